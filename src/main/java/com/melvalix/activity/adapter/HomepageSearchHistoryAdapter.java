/*
 * Binds each stored history row to a reused item view showing its HotName. Each row has a delete
 * icon whose listener removes the row's database record by ID, drops the entry from the list the
 * caller passed in, and redraws.
 */
package com.melvalix.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.activity.db.dao.HomepageSearchHistoryDao;
import com.melvalix.activity.db.table.HomepageSearchHistoryTable;

import java.util.List;

/**
 * The stored search words, newest last. A row's delete icon removes the word from the table and
 * from the list.
 */
public class HomepageSearchHistoryAdapter extends BaseAdapter {
    /**
     * The caller's own list, not a copy; deletions here change it for the caller too.
     */
    private final List<HomepageSearchHistoryTable> history;
    private final Context context;

    public HomepageSearchHistoryAdapter(List<HomepageSearchHistoryTable> history, Context context) {
        this.history = history;
        this.context = context;
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_search_history_item, parent, false);
        }
        TextView tvHistoryName = (TextView) convertView.findViewById(R.id.tv_history_name);
        ImageView ivHistoryDelete = (ImageView) convertView.findViewById(R.id.iv_history_delete);
        tvHistoryName.setText(history.get(position).getHotName());
        // The listener is replaced on every bind, so a recycled row always deletes the entry at
        // its current position.
        ivHistoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Record first, then memory: with [a, b, c], deleting b removes b's row by its ID
                // and leaves [a, c], and the rebind gives c position 1.
                new HomepageSearchHistoryDao(context).delHistory(history.get(position).getID());
                history.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
