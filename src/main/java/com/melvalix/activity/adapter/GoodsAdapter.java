/*
 * Shows a paged list of goods, where a first page replaces the adapter's list and later pages are
 * appended to it. Each row loads the cover image from the image host and shows the name, sub name,
 * read count and a yuan-prefixed price. A tap on the picture passes the view, position and whole
 * list to the registered listener. setData with a page must run before the RecyclerView counts
 * rows, since getItemCount reads the list.
 */
package com.melvalix.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.GoodsBean;
import com.melvalix.activity.utils.roundedimageview.RoundedImageView;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GoodsBean.DataBeanfind.ProductListBeanfind> mData;
    private OnItemClickListerer onItemClicckListener;


    public GoodsAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> datas) {
    }

    /**
     * Page 1 adopts the caller's list object itself, so later pages are appended into that same
     * object: a first page of 10 and a second of 10 leave 20 rows. Either branch then redraws
     * every row.
     */
    public void setData(List<GoodsBean.DataBeanfind.ProductListBeanfind> datas, int mPage) {
        if (mPage == 1) {
            mData = datas;
            notifyDataSetChanged();
        } else {
            mData.addAll(datas);
            notifyDataSetChanged();
        }
    }


    public void setOnItemClicckListener(GoodsAdapter.OnItemClickListerer onItemClicckListener) {
        this.onItemClicckListener = onItemClicckListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.product_item, null);
        return new VHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cover image value is always treated as a name under the image host prefix.
        Glide.with(mContext).load("http://img.example/" + mData.get(position).getCoverImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(((VHolder) holder).ivSinglePicture);

        ((VHolder) holder).tvSingleName.setText(mData.get(position).getName());
        ((VHolder) holder).tvSingleContent.setText(mData.get(position).getSubName());
        ((VHolder) holder).tvSingleNum.setText(String.valueOf(mData.get(position).getReadCount()));
        ((VHolder) holder).tvSleglePrice.setText("￥" + mData.get(position).getPrice());
        ((VHolder) holder).ivSinglePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and list are the ones seen at bind time, and the listener must be
                // registered before a picture is tapped.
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
        TextView tvSingleNum;
        TextView tvSleglePrice;
        private final RoundedImageView ivSinglePicture;

        public VHolder(View itemView) {
            super(itemView);
            tvSingleName = (TextView) itemView.findViewById(R.id.tv_single_name);
            tvSingleContent = (TextView) itemView.findViewById(R.id.tv_single_content);
            tvSingleNum = (TextView) itemView.findViewById(R.id.tv_single_num);
            tvSleglePrice = (TextView) itemView.findViewById(R.id.tv_slegle_price);
            ivSinglePicture = (RoundedImageView) itemView.findViewById(R.id.iv_single_picture);
        }
    }

    /**
     * Receives the adapter's current list along with the position, so the handler can read the
     * tapped item directly.
     */
    public interface OnItemClickListerer {
        void setOnItemClickLister(View v, int pos, List<GoodsBean.DataBeanfind.ProductListBeanfind> mData);
    }
}
