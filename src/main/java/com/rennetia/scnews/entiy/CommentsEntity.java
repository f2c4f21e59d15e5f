/*
 * One comment of an article: the poster's avatar and name, its text and its time.
 * BaseCommentsEntity carries a list of them together with a comment count.
 */
package com.rennetia.scnews.entiy;

import java.util.ArrayList;

/**
 * One comment of an article.
 */
public class CommentsEntity {
    public String avatar;
    public String uName;
    public String content;
    public long time;

    public static class BaseCommentsEntity {
        public int commentCount;
        public ArrayList<CommentsEntity> data;
    }
}
