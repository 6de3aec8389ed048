/*
 * Lists notices in pages: setData replaces the list on page 1 and appends otherwise, and it also
 * stores the context used for inflating rows and for Glide. setData does not notify the
 * RecyclerView, so the caller must do so after each call, and the first call must come before any
 * row is created or counted. Each row shows a bordered round avatar, the sender name, the message,
 * the creation date and a right-hand image. A tap on the row goes to the registered listener.
 */
package com.melvalix.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.MessageBean;
import com.melvalix.activity.utils.CircleImageView;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    private List<MessageBean.DataBeanfind> mData;
    private OnItemClickItem onItemClickItem;

    public interface OnItemClickItem {
        void onItemClickItem(View view, int position);
    }

    public void setOnItemClickItem(OnItemClickItem onItemClickItem) {
        this.onItemClickItem = onItemClickItem;
    }

    private Context mContext;
    private int mPage;

    /**
     * Page 1 adopts the caller's list object, so later pages are added into it; 20 items and then
     * 20 more give 40 rows once the caller notifies.
     */
    public void setData(List<MessageBean.DataBeanfind> datas, Context mContext, int mPage) {
        if (mPage == 1) {
            this.mData = datas;
        } else {
            mData.addAll(datas);
        }
        this.mContext = mContext;
        this.mPage = mPage;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.message_item, null);
        return new MessageHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       /* 设置头像圆形部分 */
        ((MessageHolder) holder).civHead.setBorderWidth(3);
        ((MessageHolder) holder).civHead.setBorderColor(Color.rgb(204, 204, 204));

        ((MessageHolder) holder).tvtitle.setText(mData.get(position).getName());
        ((MessageHolder) holder).tvContent.setText(mData.get(position).getMessage());
        ((MessageHolder) holder).tvTime.setText(mData.get(position).getCreateDate());

        // The notice image value is always appended to the image host prefix, with SOURCE disk
        // caching.
        Glide.with(mContext).load("http://img.example/" + mData.get(position).getNoticeImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(((MessageHolder) holder).ivPicright);
        /* 实现条目点击事件 */
        ((MessageHolder) holder).llMessageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position bound for this row; the listener must be set before a row
                // is tapped.
                onItemClickItem.onItemClickItem(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class NullHolder extends RecyclerView.ViewHolder {
        public NullHolder(View inflate) {
            super(inflate);
        }
    }

    /**
     * Finds the avatar, texts, image and clickable row container once per inflated row.
     */
    private class MessageHolder extends RecyclerView.ViewHolder {
        private final CircleImageView civHead;
        private final TextView tvtitle;
        private final TextView tvContent;
        private final TextView tvTime;
        private final ImageView ivPicright;
        private final LinearLayout llMessageItem;

        public MessageHolder(View inflate) {
            super(inflate);
            civHead = (CircleImageView) inflate.findViewById(R.id.civ_head);
            tvtitle = (TextView) inflate.findViewById(R.id.tv_title);
            tvContent = (TextView) inflate.findViewById(R.id.tv_content);
            tvTime = (TextView) inflate.findViewById(R.id.tv_time);
            ivPicright = (ImageView) inflate.findViewById(R.id.iv_pic_right);
            llMessageItem = (LinearLayout) inflate.findViewById(R.id.ll_message_item);
        }

    }
}
