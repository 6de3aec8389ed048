/*
 * Feeds a RecyclerView with product cards from a paged list of like-list entries. Each row shows a
 * Glide-loaded cover image, name, subtitle, read count, a "￥"-prefixed price and a video badge.
 * Pages arrive through the two-argument setData, which replaces the list on page 1 and appends
 * otherwise, then notifyDataSetChanged redraws the list. Taps on the picture go to
 * OnItemClickListerer along with the whole backing list.
 */
package com.melvalix.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.SingleProductBean;
import com.melvalix.activity.utils.roundedimageview.RoundedImageView;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Stays null until the two-argument setData runs, and getItemCount reads its size, so data
     * must be set before the RecyclerView asks for a count.
     */
    private List<SingleProductBean.DataBeanfind.LikeListBeanfind> mData;
    private OnItemClickListerer onItemClicckListener;

    public void setData(List<String> likeList) {
    }

    public ProductAdapter(Context context) {
        mContext = context;
    }

    /**
     * A pagerNum of 1 stores the caller's list itself, and any other value appends into that
     * stored list, so the caller's page-1 list grows as well. Page 1 must come first, because
     * appending needs mData to exist. Example: page 1 with 10 items followed by page 2 with 10
     * items gives 20 rows.
     */
    public void setData(List<SingleProductBean.DataBeanfind.LikeListBeanfind> data, int pagerNum) {
        if (pagerNum == 1) {
            this.mData = data;
            notifyDataSetChanged();
        } else {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClicckListener(OnItemClickListerer onItemClicckListener) {
        this.onItemClicckListener = onItemClicckListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.product_item, null);
        VHolder vHolder = new VHolder(inflate);
        return vHolder;
    }

    /**
     * Sets the video badge to GONE first and shows it only for video items, so a recycled holder
     * never keeps a badge from an earlier row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((VHolder) holder).ivIcon.setVisibility(View.GONE);
        // The cover path is always appended to the image host prefix, unlike the related-item
        // adapters, which first check for "http".
        Glide.with(mContext).load("http://image.shop.example/" + mData.get(position).getCoverImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((VHolder) holder).ivSinglePicture);
        ((VHolder) holder).tvSingleName.setText(mData.get(position).getName());
        ((VHolder) holder).tvSingleContent.setText(mData.get(position).getSubName());
        ((VHolder) holder).tvSingleNum.setText(String.valueOf(mData.get(position).getReadCount()));
        ((VHolder) holder).tvSleglePrice.setText("￥" + mData.get(position).getPrice());
        if (mData.get(position).isIsVideo()) {
            ((VHolder) holder).ivIcon.setVisibility(View.VISIBLE);
        }
        ((VHolder) holder).ivSinglePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time and passes mData itself, so the
                // listener also sees pages appended later. A listener must be set before any tap.
                onItemClicckListener.setOnItemClickLister(v, position, mData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class VHolder extends RecyclerView.ViewHolder {
        TextView tvSingleName;
        TextView tvSingleContent;
        private final RoundedImageView ivSinglePicture;
        TextView tvSingleNum;
        TextView tvSleglePrice;
        private final ImageView ivIcon;

        public VHolder(View itemView) {
            super(itemView);
            tvSingleName = itemView.findViewById(R.id.tv_single_name);
            tvSingleContent = itemView.findViewById(R.id.tv_single_content);
            tvSingleNum = itemView.findViewById(R.id.tv_single_num);
            tvSleglePrice = itemView.findViewById(R.id.tv_slegle_price);
            ivSinglePicture = itemView.findViewById(R.id.iv_single_picture);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface OnItemClickListerer {
        void setOnItemClickLister(View v, int position, List<SingleProductBean.DataBeanfind.LikeListBeanfind> likeList);
    }
}
