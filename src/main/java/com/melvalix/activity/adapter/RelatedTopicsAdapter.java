/*
 * Lists topics related to a topic detail, each with a cover image, title, tag name, subtitle and
 * video badge, from a list passed at construction. Binding runs only once an item listener is set.
 * A tap on the picture reports the bind-time position to that listener.
 */
package com.melvalix.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.TopicDetailBean;

import java.util.List;

public class RelatedTopicsAdapter extends RecyclerView.Adapter {
    private List<TopicDetailBean.DataBean.RelatedListBean> relatedList;
    private Context mContext;
    // 设置条目点击监听
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickLister) {
        this.onItemClickListener = onItemClickLister;
    }

    /**
     * Stores the caller's list, and getItemCount reads its size, so the list must be non-null.
     */
    public RelatedTopicsAdapter(Context context, List<TopicDetailBean.DataBean.RelatedListBean> relatedList) {
        this.relatedList = relatedList;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.related_topic_item, null);
        Holder holder = new Holder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Everything is bound inside this check, not just the click, so with no listener a row
        // stays as inflated or as a recycled holder left it.
        if (onItemClickListener != null) {
            ImageView ivTopicPicture = ((Holder) holder).ivTopicPicture;
            TopicDetailBean.DataBean.RelatedListBean relatedListBean = relatedList.get(position);
            String topicImage = relatedListBean.getCoverImage();
            // Paths without "http" get the image host prefix. For example, "t/5.png" becomes the
            // prefix followed by "t/5.png".
            if (!topicImage.contains("http")) {
                topicImage = "http://image.shop.example/" + topicImage;
            }
            // The badge is set in both cases so recycled holders do not keep an earlier row's
            // state.
            if (relatedListBean.isIsVideo()) {
                ((Holder) holder).ivHtIsvideo.setVisibility(View.VISIBLE);
            } else {
                ((Holder) holder).ivHtIsvideo.setVisibility(View.GONE);
            }
            Glide.with(mContext).load(topicImage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivTopicPicture);
            ((Holder) holder).tvTopicTitle.setText(relatedListBean.getTitle());
            // The " | " separator follows the tag only when both the tag and the subtitle are
            // non-empty, because the subtitle appears in a separate TextView. Example: tag "Tips"
            // with subtitle "Care" shows "Tips | ". With an empty subtitle it shows just "Tips",
            // and an empty tag is shown unchanged.
            if (TextUtils.isEmpty(relatedListBean.getSubTitle()) || TextUtils.isEmpty(relatedListBean.getTagName())) {
                ((Holder) holder).tvTopicTagneme.setText(relatedListBean.getTagName());
            } else {
                ((Holder) holder).tvTopicTagneme.setText(relatedListBean.getTagName() + " | ");
            }
            ((Holder) holder).tvTopicSubtitle.setText(relatedListBean.getSubTitle());
            ((Holder) holder).ivTopicPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time.
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return relatedList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {

        private final RelativeLayout relTopicItem;
        private final ImageView ivTopicPicture;
        private final TextView tvTopicTitle;
        private final TextView tvTopicSubtitle;
        private final TextView tvTopicTagneme;
        private final ImageView ivHtIsvideo;

        public Holder(View itemView) {
            super(itemView);
            ivTopicPicture = itemView.findViewById(R.id.iv_rt_picture);
            ivHtIsvideo = itemView.findViewById(R.id.iv_rt_isvideo);
            tvTopicTitle = itemView.findViewById(R.id.tv_rt_title);
            tvTopicSubtitle = itemView.findViewById(R.id.tv_rt_subtitle);
            tvTopicTagneme = itemView.findViewById(R.id.tv_rt_tagneme);
            relTopicItem = itemView.findViewById(R.id.rel_rt_item);
        }
    }

    //设置条目点击监听事件
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
