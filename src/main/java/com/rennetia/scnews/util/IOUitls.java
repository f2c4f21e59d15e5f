/*
 * Reads an InputStream into memory 4 KB at a time and decodes it all as UTF-8, closing the stream
 * whether reading succeeds or throws.
 */
package com.rennetia.scnews.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUitls {
    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String getInputStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding once at the end means a multi-byte character split across two reads still
            // decodes whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
