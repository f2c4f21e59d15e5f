/*
 * Shows a short-duration toast with the given text.
 */
package com.rennetia.scnews.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public class T {
    public static void showShort(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
