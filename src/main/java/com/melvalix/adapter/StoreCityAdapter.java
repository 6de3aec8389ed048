/*
 * Shows one city name per row in store_city_line. The name view holds the same string as both its
 * text and its tag, for the click handler to read back.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalix.activity.R;

import java.util.List;

/**
 * The city names to switch to; each row's name view carries the name as its tag, which the
 * list's click reads.
 */
public class StoreCityAdapter extends BaseAdapter {
    private List<String> list;
    private LayoutInflater mInflater;

    public StoreCityAdapter(List<String> list, Context context) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is only refilled, and the view lookup still runs on every bind.
            convertView = mInflater.inflate(R.layout.store_city_line, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.txt_line_cityName);
        name.setText(list.get(position));
        // The tag is set again on every bind, so a recycled row carries the city it currently
        // shows.
        name.setTag(list.get(position));
        return convertView;
    }
}
