package com.rennetia.scnews.entiy;

import java.util.ArrayList;

/**
 * One feedback message.
 */
public class ChatFeedEntity {
    /** 0: left bubble (the staff), else right bubble (the user). */
    public int role;
    public String content;
    public long createDate;

    /**
     * Response wrapper: the message list sits under the data key.
     */
    public static class BaseChatFeedEntity {
        public ArrayList<ChatFeedEntity> data;
    }
}
