/*
 * Supplies rows for a list of video models to an Android list view, reusing each inflated
 * shopping_adapter row through a ViewHolder stored as the view's tag. The constructor loads one
 * typeface from assets. getView binds a model's image, title, subtitle and play count to the row
 * and hides the description and road fields. The holder and the current model live in adapter
 * fields that every getView call overwrites, so they only ever describe the most recently bound
 * row.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.model.VideoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectionVideoAdapter extends BaseAdapter {

    private List<VideoModel> videoList;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private Context mContext;

    private VideoModel videoModel;
    private Typeface tf;

    public CollectionVideoAdapter(Context con, List<VideoModel> videoList) {

        mContext = con;
        this.videoList = videoList;
        this.mInflater = LayoutInflater.from(con);
        // Loaded once here so every row shares one Typeface instead of reading the asset on each
        // getView call.
        tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3K.TTF");
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available; otherwise the holder saved by an
        // earlier inflate is reused and the findViewById lookups are skipped.
        if (convertView == null) {

            holder = new ViewHolder();

            // Inflating with a null parent means layout params declared on the XML root are not
            // applied.
            convertView = mInflater.inflate(R.layout.shopping_adapter, null);

            holder.iv_shopping = (ImageView) convertView.findViewById(R.id.iv_shopping);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            holder.tv_des.setVisibility(View.GONE);
            holder.tv_features = (TextView) convertView.findViewById(R.id.tv_features);
            holder.tv_road = (TextView) convertView.findViewById(R.id.tv_road);
            holder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // 数据获取
        videoModel = videoList.get(position);

        // VideoImage is appended to a fixed host, so it is treated as a path on that host rather
        // than a full URL.
        ImageLoader.getInstance().displayImage("http://images.cdn.example/" + videoModel.VideoImage, holder.iv_shopping);
        holder.iv_shopping.setTag(videoModel.ID);


        holder.tv_title.setText(videoModel.VideoTitle);
        holder.tv_title.setTypeface(tf);
        holder.tv_subtitle.setText(videoModel.VideoSubTitle);
        holder.tv_subtitle.setTypeface(tf);
        // Visibility and colours are set on every bind because a recycled row arrives in whatever
        // state its previous item left.
        holder.tv_subtitle.setVisibility(View.VISIBLE);
        holder.tv_subtitle.setTextColor(mContext.getResources().getColor(R.color.light_text_color));
        // PlayCount is printed unchanged before a ten-thousands suffix, so a value of 12 reads as
        // 12万次播放, meaning 120,000 plays.
        holder.tv_features.setText(videoModel.PlayCount + "万次播放");

        holder.tv_features.setTypeface(tf);
        // setPadding takes raw pixels, so this 50 is not scaled for screen density.
        holder.tv_features.setPadding(0, 50, 0, 0);

        holder.tv_features.setTextColor(mContext.getResources().getColor(R.color.light_text_color));
        holder.tv_road.setVisibility(View.GONE);
        // Already hidden at inflate; hiding it again keeps recycled rows consistent.
        holder.tv_des.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Caches one row's child views so getView avoids repeated findViewById lookups.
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
