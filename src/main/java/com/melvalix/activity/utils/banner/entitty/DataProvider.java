/*
 * Static holder for the addresses the next banner will show.
 */
package com.melvalix.activity.utils.banner.entitty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The picture addresses the next banner shows: callers fill urls, then hand getList() to the
 * banner's setSource.
 */
public class DataProvider {
    public static String[] urls = new String[0];

    public static List<String> getList() {
        // Returns a fresh, modifiable copy, so later changes to urls do not reach a list already
        // handed out.
        return new ArrayList<>(Arrays.asList(urls));
    }
}
