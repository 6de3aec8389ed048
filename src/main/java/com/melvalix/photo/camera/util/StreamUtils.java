/*
 * Copies one stream into another in 8 KiB chunks and reads a whole stream into a UTF-8 string,
 * closing it afterwards. The two anchored patterns match only at the start of a string, telling a
 * packaged android.resource uri from an http or https address.
 */
package com.melvalix.photo.camera.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

/**
 * Stream helpers, and the patterns that tell a packaged resource uri and a remote one apart.
 */
public class StreamUtils {
    public static final Pattern RESOURCE_REGEXP = Pattern.compile("^android\\.resource://");
    public static final Pattern REMOTE_REGEXP = Pattern.compile("^https?://");

    /**
     * Reads until read returns -1 and writes only the count actually read each time; neither
     * stream is flushed or closed here, so the caller owns both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    /** Reads the stream to its end as UTF-8 and closes it. */
    public static String getStringFromInputStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
