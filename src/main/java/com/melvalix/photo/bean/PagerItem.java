/*
 * Pairs a tab title with its page fragment; both are fixed at construction and read by the pager
 * adapter.
 */
package com.melvalix.photo.bean;

import android.support.v4.app.Fragment;

/**
 * One page of a tabbed pager: its tab title and its fragment.
 */
public class PagerItem {
    private final String title;
    private final Fragment fragment;

    public PagerItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
