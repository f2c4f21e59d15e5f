/*
 * Wraps one shared Gson instance so that malformed JSON or a type mismatch is logged and returns
 * null. Callers must therefore check for null instead of catching an exception.
 */
package com.rennetia.scnews.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson parsing; bad input gives null instead of an exception.
 */
public class JsonUtils {
    /**
     * Gson instances are thread-safe, so this one instance serves all callers.
     */
    private static final Gson gson = new Gson();

    public static <T> T parseJson(Class<T> clazz, String json) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            L.i("parseJson error:" + e);
            return null;
        }
    }

    /**
     * Use this form for generic targets such as a parameterised list type; the caller casts the
     * result.
     */
    public static Object deserializeByJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            L.i("deserializeByJson error:" + e);
            return null;
        }
    }
}
