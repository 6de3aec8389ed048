/*
 * Works out the size of folder trees and deletes them. Both walks recurse into subfolders, and the
 * formatting step turns a byte count into a short human-readable string.
 */
package com.melvalix.activity.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's cache folders for the personal tab's "clear cache" row.
 */
public class DataCleanManager {
    /** The bytes of all files under the folder (0 for a folder that doesn't exist). */
    public long getFolderSize(File file) throws Exception {
        long size = 0;
        // listFiles returns null for a path that is not a folder or cannot be read, so a plain
        // file passed in counts as 0, not as its own length.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    /** The size in Byte, KB, MB, GB or TB, with up to two decimals. */
    public String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        double kilo = size / 1024;
        // Anything under 1024 is returned as the raw double, so 512 comes out as "512.0Byte".
        if (kilo < 1) {
            return size + "Byte";
        }
        double value = kilo;
        int unit = 0;
        // For example, 3,145,728 bytes gives kilo 3072, which divides once to 3 with unit 1,
        // producing "3.00MB". Values stop growing at TB however large they are.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /** Deletes everything under the path, and the path itself when deleteThisPath is set. */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Children are always deleted, even when deleteThisPath is false, because
                // File.delete fails on a folder that is not empty.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
