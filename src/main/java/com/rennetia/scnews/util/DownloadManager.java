/*
 * Streams a URL over HttpURLConnection into a file in the given folder and reports percent
 * progress to a ProgressDialog. getFileName supplies the file name from the URL's last path
 * segment.
 */
package com.rennetia.scnews.util;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app's update package.
 */
public class DownloadManager {

    /** The last path segment of url, ending in ".apk". */
    public static String getFileName(String url) {
        // Everything after the last slash is kept: ".../scnews.apk" stays "scnews.apk", while
        // ".../v2" becomes "v2.apk".
        String name = url.substring(url.lastIndexOf('/') + 1);
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    /** Downloads url into dir under getFileName(url), with pd going from 0 to 100; runs off the main thread. */
    public static boolean download(String url, File dir, ProgressDialog pd) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 returns false before a file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            // This is -1 when the server sends no length; progress then stays at 0 until it is set
            // to 100 at the end.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(new File(dir, getFileName(url)));
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                pd.setProgress(0);
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // done is a long, so done * 100 cannot overflow for large files; 4 MB of 8 MB
                    // gives 50.
                    if (total > 0) pd.setProgress((int) (done * 100 / total));
                }
            } finally {
                out.close();
                in.close();
            }
            pd.setProgress(100);
            return true;
        } finally {
            conn.disconnect();
        }
    }
}
