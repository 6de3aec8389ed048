/*
 * Static file helpers that classify Uris with StreamUtils patterns and create app folders under
 * external storage. They also delete trees recursively, sum directory sizes, and read or copy
 * files, raw resources and assets as text through StreamUtils. None of them hold state, so each
 * call stands alone.
 */
package com.melvalix.photo.camera.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

public class FileUtils {


    private static final String TAG = "FileUtils";

    public static boolean isResource(Uri uri) {
        // find() matches anywhere in the string form, so the pattern need not cover the whole Uri.
        return StreamUtils.RESOURCE_REGEXP.matcher(uri.toString()).find();
    }

    public static boolean isHttp(Uri uri) {
        return StreamUtils.REMOTE_REGEXP.matcher(uri.toString()).find();
    }

    /**
     * 获取一个随机的文件名
     */
    public static String getRandomFileName(String suffix) {
        return UUID.randomUUID().toString() + suffix;
    }

    public static File getAppDir(String name) {
        // For name "cache" the path is the external storage root followed by /nice/cache/.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/nice/" + name + "/";
        File appDir = new File(path);
        // mkdirs also creates missing parent folders; a folder that already exists is returned as
        // is.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir;
    }

    public static void deleteFile(File file) {
        try {
            // Children are removed first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteFile(f);
                }
            }
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getStringFromFile(String path) throws Exception {
        File wallFile = new File(path);
        FileInputStream openResource = new FileInputStream(wallFile);
        return StreamUtils.getStringFromInputStream(openResource);
    }

    public static void copy(File source, File dst) throws Exception {
        FileInputStream is = new FileInputStream(source);
        FileOutputStream os = new FileOutputStream(dst);
        StreamUtils.copy(is, os);
        is.close();
        os.close();
    }

    public static String getRawFileString(int id, Context context) {
        // Stays empty if the resource cannot be read.
        String string = "";
        try {
            string = StreamUtils.getStringFromInputStream(context.getResources().openRawResource(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    public static float getDirSize(File dir) {
        float size = 0;
        if (dir.exists()) {
            // Only direct children count; a subdirectory adds its own File.length, not the size of
            // its contents.
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error or for a non-directory, and that case gives a
            // size of zero.
            for (File f : files != null ? files : new File[0]) {
                size += f.length();
            }
        }
        return size;
    }

    public static String getStringFromAsset(Context context, String fileName) {
        BufferedReader input = null;
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            // Puts '\n' only between lines, so there is no trailing newline: the lines "a" and "b"
            // give "a\nb".
            boolean needSpace = false;

            InputStream in = context.getAssets().open(fileName);
            input = new BufferedReader(new InputStreamReader(in));
            while ((line = input.readLine()) != null) {
                if (needSpace) {
                    sb.append('\n');
                } else {
                    needSpace = true;
                }
                sb.append(line);
            }
            return sb.toString();

        } catch (IOException e) {
            Log.e(TAG, "Error opening asset " + fileName);
            // A missing or unreadable asset yields null, not an empty string.
            return null;
        } finally {
            // input is still null when opening fails, so there is nothing to close.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing asset " + fileName);
                }
            }
        }
    }

}
