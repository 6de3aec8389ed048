/*
 * A list row for brand search results, inflating search_brand_item_view and showing a Brand's
 * name. When the stored position is 0, it shows the name inside the add_tag_word format string
 * instead. It is built by the constructor followed by setData, or by getInstance.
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

public class SearchBrandItemView extends RelativeLayout {
    private static final String TAG = "SearchBrandItemView";
    /**
     * Static, so there is one value for the class; each setData call on any row overwrites it, and
     * refresh reads it.
     */
    private static int pos;
    private WeakReference<Context> contextWeakReference;
    private TextView txtName;
    private Brand data;

    public SearchBrandItemView(Context context) {
        this(context, null);
    }

    public SearchBrandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextWeakReference = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.search_brand_item_view, this);
        txtName = (TextView) findViewById(R.id.txt_name);
    }

    public static SearchBrandItemView getInstance(Context context, Brand brand, int position) {
        SearchBrandItemView searchBrandItemView = new SearchBrandItemView(context);
        searchBrandItemView.setData(brand, position);
        return searchBrandItemView;
    }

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
            Log.d(TAG, "type is:" + data.type);
            String str = data.name;
            // At position 0 the name is passed as the single format argument to the add_tag_word
            // string resource; other positions show the bare name.
            if(pos == 0) {
                str = String.format(contextWeakReference.get().getString(R.string.add_tag_word), data.name);
            }
            txtName.setText(str);
        }
    }
}
