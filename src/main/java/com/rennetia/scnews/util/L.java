/*
 * Writes info and debug messages to Android's log under a single fixed tag.
 */
package com.rennetia.scnews.util;

import android.util.Log;

/**
 * Log under one tag.
 */
public class L {
    private static final String TAG = "scnews";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
