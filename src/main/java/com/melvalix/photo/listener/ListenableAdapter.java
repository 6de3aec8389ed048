package com.melvalix.photo.listener;

import android.widget.BaseAdapter;

/**
 * Base of the sticker list adapters: a BaseAdapter whose changes its list view listens to through
 * notifyDataSetChanged.
 */
public abstract class ListenableAdapter extends BaseAdapter {
}
