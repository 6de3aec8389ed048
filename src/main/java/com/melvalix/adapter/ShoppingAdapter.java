/*
 * Binds a list of string maps into shopping_adapter rows. It uses a ViewHolder kept in the row's
 * tag, so the child lookups happen only when a row is first inflated. Each bind loads the image
 * through Universal Image Loader, prefixing the image host when the address has no "http", and
 * tags the picture with the merchant id. A key missing from a map leaves its text view empty.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Rows of collected merchants (maps with Image, Title, Subtitle, MerchName, MerchRoad,
 * MerchantsId) in the shopping_adapter layout.
 */
public class ShoppingAdapter extends BaseAdapter {
    private List<Map<String, String>> list;
    private LayoutInflater mInflater;

    public ShoppingAdapter(Context context, List<Map<String, String>> list) {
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
        ViewHolder holder;
        // A fresh row caches its child views in a holder stored as the row's tag; a recycled row
        // takes them back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.shopping_adapter, null);
            holder.iv_shopping = (ImageView) convertView.findViewById(R.id.iv_shopping);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.tv_features = (TextView) convertView.findViewById(R.id.tv_features);
            holder.tv_road = (TextView) convertView.findViewById(R.id.tv_road);
            holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> map = list.get(position);
        String image = map.get("Image");
        // An image without "http" is joined onto the image host, so a missing Image key loads the
        // host followed by "null".
        ImageLoader.getInstance().displayImage(image != null && image.contains("http") ? image
                : "http://images.app.example/" + image, holder.iv_shopping);
        // Tagging on every bind keeps a recycled row from carrying the previous merchant's id.
        holder.iv_shopping.setTag(map.get("MerchantsId"));
        holder.tv_title.setText(map.get("Title"));
        holder.tv_subtitle.setText(map.get("Subtitle"));
        holder.tv_features.setText(map.get("MerchName"));
        holder.tv_road.setText(map.get("MerchRoad"));
        // tv_des is hidden on every bind, so this row layout never shows it.
        holder.tv_des.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Holds the row's child views so that getView can skip findViewById when a row is recycled.
     */
    public class ViewHolder {
        public ImageView iv_shopping;
        public TextView tv_title;
        public TextView tv_subtitle;
        public TextView tv_features;
        public TextView tv_road;
        public TextView tv_des;
    }
}
