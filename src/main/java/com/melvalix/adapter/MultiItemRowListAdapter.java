/*
 * Wraps another adapter and groups its items into horizontal rows of itemsPerRow equal-width
 * cells. An observer forwards the wrapped adapter's change events, so the rows are rebuilt
 * whenever its data changes. Each row is built fresh, and the wrapped views are asked for without
 * a convertView, so nothing is recycled.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows a one-item-a-row adapter in a ListView with several items a row, spaced by the given
 * pixels; it follows the wrapped adapter's changes.
 */
public class MultiItemRowListAdapter extends BaseAdapter {
    private final Context context;
    private final ListAdapter adapter;
    private final int itemsPerRow;
    private final int spacing;

    public MultiItemRowListAdapter(Context context, ListAdapter adapter, int itemsPerRow, int spacing) {
        this.context = context;
        this.adapter = adapter;
        this.itemsPerRow = itemsPerRow;
        this.spacing = spacing;
        // The observer stays registered for the wrapped adapter's whole lifetime.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items at 3 per row gives (7 + 2) / 3 = 3 rows, the last holding one item.
        return (adapter.getCount() + itemsPerRow - 1) / itemsPerRow;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Half the spacing goes on each side, so neighbouring cells sit one full spacing apart;
        // with an odd spacing, integer division loses 1px.
        row.setPadding(0, spacing / 2, 0, spacing / 2);
        for (int i = 0; i < itemsPerRow; i++) {
            int index = position * itemsPerRow + i;
            // Zero width with weight 1 gives every cell an equal share of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = spacing / 2;
            lp.rightMargin = spacing / 2;
            if (index < adapter.getCount()) {
                row.addView(adapter.getView(index, null, row), lp);
            } else {
                // Empty filler views keep the last row's cells the same width as full rows.
                row.addView(new View(context), lp);
            }
        }
        return row;
    }
}
