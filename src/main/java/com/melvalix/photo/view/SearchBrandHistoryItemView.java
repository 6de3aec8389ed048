/*
 * A list row for the brand search history: it inflates history_list_item and shows a Brand's name.
 * It is built either by the constructor followed by setData, or in one step by getInstance.
 */
package com.melvalix.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.Brand;

import java.lang.ref.WeakReference;

public class SearchBrandHistoryItemView extends RelativeLayout {
    private static final String TAG = "SearchBrandItemView";
    private static int pos;
    private WeakReference<Context> contextWeakReference;
    private TextView txtName;
    private Brand data;

    public SearchBrandHistoryItemView(Context context) {
        this(context, null);
    }

    public SearchBrandHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextWeakReference = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.history_list_item, this);
        txtName = (TextView) findViewById(R.id.txt_name);
    }

    /**
     * A factory that builds the row and binds the brand and position before returning it.
     */
    public static SearchBrandHistoryItemView getInstance(Context context, Brand brand, int position) {
        SearchBrandHistoryItemView searchBrandItemView = new SearchBrandHistoryItemView(context);
        searchBrandItemView.setData(brand, position);
        return searchBrandItemView;
    }

    /**
     * Stores the brand and redraws at once; a null brand leaves the previous text in place.
     */
    public void setData(Brand brand, int postion) {
        this.pos = postion;
        this.data = brand;
        refresh();
    }

    public Brand getData() {
        return data;
    }

    private void refresh() {
        if (data != null) {
            // Only logs the brand's type; the type does not change what is displayed.
            Log.d(TAG, "type is:" + data.type);
            txtName.setText(data.name);
        }
    }
}
