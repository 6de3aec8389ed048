package com.melvalix.photo.utils;

/**
 * Builds the FFmpeg arguments that turn part of a video into a gif.
 */
public class GifUtils {

    /**
     * Arguments for a gif of `length` seconds from second `start` of the video, at `frameRate`
     * frames a second and width x height pixels, written over any existing output. Each path is one
     * argument, spaces and all.
     */
    public static String[] getVideo2gifCommand(int start, int length, int frameRate, String input, String output,
                                               int width, int height) {
        return new String[] {"-y", "-ss", "" + start, "-t", "" + length, "-i", input, "-r", "" + frameRate,
                "-s", width + "x" + height, "-f", "gif", output};
    }
}
