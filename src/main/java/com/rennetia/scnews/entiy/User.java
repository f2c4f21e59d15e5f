package com.rennetia.scnews.entiy;

/**
 * The signed-in user of this app.
 */
public class User {
    public int userId;
    public String username;
    public String avatar;

    /** Login response; code 0 means success. */
    public static class BaseUser {
        public int code;
        /**
         * The signed-in user, read from the data key of the login response.
         */
        public User data;
    }
}
