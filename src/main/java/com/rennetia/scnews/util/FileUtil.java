package com.rennetia.scnews.util;

import android.content.Context;

import com.rennetia.scnews.base.MyApplication;

import java.io.File;

/**
 * The app's folders: external storage when there is some, else internal.
 */
public class FileUtil {

    /** Where downloaded APKs go. */
    public static File getAppDownloadDir() {
        Context c = MyApplication.mContext;
        // null when external storage is not available; the internal files folder is used then.
        File base = c.getExternalFilesDir(null);
        return mkdirs(new File(base != null ? base : c.getFilesDir(), "download"));
    }

    /** The image loader's disk cache. */
    public static File getImageFolder() {
        Context c = MyApplication.mContext;
        File base = c.getExternalCacheDir();
        return mkdirs(new File(base != null ? base : c.getCacheDir(), "images"));
    }

    /** Deletes the files in dir, keeping dir; with deep, also those of its sub-folders. */
    public static void deleteFileOfDir(File dir, boolean deep) {
        // listFiles gives null for a missing path or a plain file. A null dir is handled the same
        // way: nothing is deleted.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                // Sub-folders are kept, only emptied.
                if (deep) deleteFileOfDir(f, true);
            } else {
                f.delete();
            }
        }
    }

    private static File mkdirs(File dir) {
        // Returns dir whether it had to be made or already existed.
        dir.mkdirs();
        return dir;
    }
}
