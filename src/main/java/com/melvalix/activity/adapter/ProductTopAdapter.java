/*
 * Shows a row of top images for a single product from a list of view entries, each loaded through
 * Glide after prefixing the image host. Taps on an image go to OnTopItemClickListener with the
 * bind-time position.
 */
package com.melvalix.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.SingleProductBean;

import java.util.List;

public class ProductTopAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<SingleProductBean.DataBeanfind.ViewBeanfind> mData;
    private OnTopItemClickListener mOnTopItemClickListener;

    public ProductTopAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only stores the list reference and does not notify, so the caller must call
     * notifyDataSetChanged or set the data before the adapter is attached. getItemCount needs the
     * list to be set first.
     */
    public void setData(List<SingleProductBean.DataBeanfind.ViewBeanfind> likeList) {
        mData = likeList;
    }

    public void setOnTopItemClickListener(OnTopItemClickListener onTopItemClickListener) {
        this.mOnTopItemClickListener = onTopItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so RecyclerView supplies default layout params for the item
        // root.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.product_item_top, null);
        Holder holder = new Holder(inflate);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Glide.with(mContext).load("http://image.shop.example/" + mData.get(position).getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((Holder) holder).iv_item);
        // The click handler is attached only if a listener exists at bind time, so a listener set
        // later reaches only rows bound after that.
        if (mOnTopItemClickListener != null) {
            ((Holder) holder).iv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnTopItemClickListener.onTopItemClick(v, position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class Holder extends RecyclerView.ViewHolder {

        ImageView iv_item;

        public Holder(View itemView) {
            super(itemView);

            iv_item = itemView.findViewById(R.id.iv_top);
        }
    }

    public interface OnTopItemClickListener {
        void onTopItemClick(View v, int position);
    }
}
