/*
 * Small text helpers: emptiness checks for strings, arrays and collections, a date format to the
 * minute, and the app's own version code from the package manager.
 */
package com.rennetia.scnews.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class TextUtil {

    /** True for a string holding more than blanks. */
    public static boolean isValidate(String s) {
        // Whitespace-only text counts as invalid: "  " gives false.
        return s != null && s.trim().length() > 0;
    }

    public static boolean isValidate(String[] a) {
        // Only the length is checked, so an array holding just nulls still counts as valid.
        return a != null && a.length > 0;
    }

    public static boolean isValidate(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    /** True for null or blank text. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /** e.g. 2014-12-19 14:05 */
    public static String fromatDate(long millis) {
        // A new formatter is made on each call and uses the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** The app's own versionCode, 0 if unknown. */
    public static int getLocalVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
