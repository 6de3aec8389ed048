/*
 * Immutable holder of one video's file path, set once in the constructor.
 */
package com.melvalix.photo.bean;

/**
 * A video on the device, by its file path.
 */
public class VideoInfos {
    private final String path;

    public VideoInfos(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
