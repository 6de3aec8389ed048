/*
 * Turns a list of title and fragment pairs into pager pages: position n gives item n's fragment,
 * and the tab strip reads item n's title.
 */
package com.melvalix.photo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvalix.photo.bean.PagerItem;

import java.util.List;

/**
 * Pages made of PagerItems: each page's fragment, titled by its tab title.
 */
public class KizzFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference; the page count is always the list's current size.
     */
    private final List<PagerItem> items;

    public KizzFragmentPagerAdapter(FragmentManager fm, List<PagerItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
