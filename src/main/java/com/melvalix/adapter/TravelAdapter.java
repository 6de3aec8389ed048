/*
 * Binds a list of string maps into travel_adapter rows, reusing child views through a ViewHolder
 * kept in the row's tag. Each bind loads the small image, prefixing the image host when the
 * address has no "http", and sets the title, the subtitle and a line with the read and like
 * counts. The picture's tag is set on every bind, so a recycled row always carries the id of the
 * item it currently shows.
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
 * Rows of collected articles (maps with SmallImage, Title, SubTitle, ReadCount, ZanCount,
 * ArticleId); the picture's tag carries the ArticleId the list's click reads.
 */
public class TravelAdapter extends BaseAdapter {
    private List<Map<String, String>> list;
    private LayoutInflater mInflater;

    public TravelAdapter(Context context, List<Map<String, String>> list) {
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
        // Child lookups happen only when a row is first inflated; after that the holder is taken
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.travel_adapter, null);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.tv_features = (TextView) convertView.findViewById(R.id.tv_features);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> map = list.get(position);
        String image = map.get("SmallImage");
        // A missing SmallImage key makes the address the host followed by "null".
        ImageLoader.getInstance().displayImage(image != null && image.contains("http") ? image
                : "http://images.app.example/" + image, holder.iv_image);
        holder.iv_image.setTag(map.get("ArticleId"));
        holder.tv_title.setText(map.get("Title"));
        holder.tv_subtitle.setText(map.get("SubTitle"));
        // The counts are joined in as strings, so a missing key shows as "null".
        holder.tv_features.setText("阅读 " + map.get("ReadCount") + "  赞 " + map.get("ZanCount"));
        return convertView;
    }

    /**
     * Caches the four child views that getView fills on every bind.
     */
    public class ViewHolder {
        public ImageView iv_image;
        public TextView tv_title;
        public TextView tv_subtitle;
        public TextView tv_features;
    }
}
