/*
 * Inflates view_filter_item into this LinearLayout and keeps its image and name views, which
 * setData fills from a Filter.
 */
package com.melvalix.photo.view.normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.Filter;
import com.melvalix.photo.utils.GlideHelper;

/**
 * One filter in the editor's filter row: its thumbnail and name, marked when it is the one in use.
 */
public class FilterItemView extends LinearLayout {
    private final ImageView img;
    private final TextView txtName;

    public FilterItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_filter_item, this);
        img = (ImageView) findViewById(R.id.img);
        txtName = (TextView) findViewById(R.id.txt_name);
    }

    public void setData(Filter filter) {
        txtName.setText(filter.name);
        // Without a uri the image view is left as it was, showing its previous or layout-default
        // content.
        if (filter.uri != null) {
            GlideHelper.loadUri(filter.uri, img);
        }
        // Setting selected on the layout also passes the state down to its child views, so their
        // selectors mark the filter that is in use.
        setSelected(filter.selected);
    }
}
