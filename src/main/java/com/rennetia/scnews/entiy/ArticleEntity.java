package com.rennetia.scnews.entiy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news item as the backend sends it; field names are the JSON keys.
 */
public class ArticleEntity implements Serializable {
    /**
     * Passed whole through intent extras, as ImageDetailsActivity does, so it and every field type
     * must stay serializable.
     */
    private static final long serialVersionUID = 1L;

    public int id;
    /** Row kind: 1 image set, 3 audio, 4 topic, 5 text; other values are plain news. */
    public int articleType;
    public String title;
    public String summary;
    /** Image URLs. */
    public String[] imageTitle;
    public String url;
    public int commentCount;
    public String source;
    public String thumb;
    public boolean isFormPush;
    public long publishTime;
    public int type;
    public String area;
    public boolean isTopic;

    /** Response of every news-list request. */
    public static class BaseEntity {
        public ArrayList<ArticleEntity> focus;
        public ArrayList<ArticleEntity> data;
        public ArticleEntity header;
    }
}
