/*
 * Lists home page topics with one trailing footer row that reports whether more can be loaded.
 * setData replaces the list on page 1 and appends otherwise, noting the size of the incoming
 * batch. The footer reads that size to show either a spinner with loading text or an end-of-list
 * message. getItemCount adds the footer only when topics exist, and getItemViewType marks the last
 * position as the footer. Topic rows show the cover image, a video badge, the title, tag and
 * subtitle, and pass taps to the registered listener.
 */
package com.melvalix.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.HomePageBean;

import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<HomePageBean.DataBean.TopicListBean> topicList;
    /**
     * Size of the most recent batch, not of the whole list; an empty later page sets it to 0 and
     * turns the footer into the end message.
     */
    private int newDataSize;


    public HomePageAdapter(Context context) {
        this.context = context;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickLister) {
        this.onItemClickListener = onItemClickLister;
    }

    //刷新或加载
    public void setData(List<HomePageBean.DataBean.TopicListBean> datas, int mPage) {
        // Page 1 keeps the caller's list object itself, so later pages append into it. A page of 0
        // items still triggers a redraw, so the footer can update.
        if (mPage == 1) {
            this.topicList = datas;
            newDataSize = datas.size();
            notifyDataSetChanged();
        } else {
            this.topicList.addAll(datas);
            newDataSize = datas.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View inflate;
        if (viewType == TYPE_ITEM) {
            inflate = LayoutInflater.from(context).inflate(R.layout.homepage_topic_item, parent, false);
            holder = new MyViewHolder(inflate);
        } else if (viewType == TYPE_FOOTER) {
            inflate = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            holder = new FootViewHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {     /* 话题 */
            ImageView ivTopicPicture = ((MyViewHolder) holder).ivTopicPicture;
            HomePageBean.DataBean.TopicListBean topicListBean = topicList.get(position);
            String topicImage = topicListBean.getCoverImage();
            // Any value containing "http" is used as a full address, and anything else is treated
            // as a name under the image host prefix.
            if (!topicImage.contains("http")) {
                topicImage = "http://img.example/" + topicImage;
            }

            // Both branches set visibility because a recycled holder keeps the state of the row it
            // last showed.
            if (topicListBean.isIsVideo()) {
                ((MyViewHolder) holder).ivHtIsvideo.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).ivHtIsvideo.setVisibility(View.GONE);
            }

            Glide.with(context).load(topicImage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivTopicPicture);
            ((MyViewHolder) holder).tvTopicTitle.setText(topicListBean.getTitle());
            // The separator is added only when both parts are present: tag "Travel" with subtitle
            // "Tips" shows "Travel | " before "Tips", while an empty subtitle leaves just
            // "Travel".
            if (TextUtils.isEmpty(topicListBean.getSubTitle()) || TextUtils.isEmpty(topicListBean.getTagName())) {
                ((MyViewHolder) holder).tvTopicTagneme.setText(topicListBean.getTagName());
            } else {
                ((MyViewHolder) holder).tvTopicTagneme.setText(topicListBean.getTagName() + " | ");
            }

            ((MyViewHolder) holder).tvTopicSubtitle.setText(topicListBean.getSubTitle());
            ((MyViewHolder) holder).relTopicItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        } else if (holder instanceof FootViewHolder) {      /* 底部栏 */
            // Footer text depends only on the last batch: 10 new items keep the spinner and
            // loading text, while 0 hides the spinner and shows the end message.
            if (newDataSize == 0) {   // 如果集合中数量为0
                ((FootViewHolder) holder).progressBar.setVisibility(View.INVISIBLE);
                ((FootViewHolder) holder).tvLoading.setText("都被你看光了~~");
            } else {
                ((FootViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).tvLoading.setText("加载中");
            }
        }

    }


    @Override
    public int getItemCount() {
        // 10 topics give 11 rows with the footer at position 10; an empty list gives 0 rows, so no
        // lone footer appears.
        return topicList.size() == 0 ? 0 : topicList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, where position + 1 equals the count, is the footer; every
        // earlier position is a topic.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTopicPicture;
        private TextView tvTopicTitle;
        private TextView tvTopicTagneme;
        private TextView tvTopicSubtitle;
        private RelativeLayout relTopicItem;
        private ImageView ivHtIsvideo;

        public MyViewHolder(View view) {
            super(view);
            ivTopicPicture = (ImageView) view.findViewById(R.id.iv_topic_picture);
            ivHtIsvideo = (ImageView) view.findViewById(R.id.iv_ht_isvideo);
            tvTopicTitle = (TextView) view.findViewById(R.id.tv_topic_title);
            tvTopicSubtitle = (TextView) view.findViewById(R.id.tv_topic_subtitle);
            tvTopicTagneme = (TextView) view.findViewById(R.id.tv_topic_tagneme);
            relTopicItem = (RelativeLayout) view.findViewById(R.id.rel_topic_item);

        }
    }

    /**
     * 加载更多布局视图
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private TextView tvLoading;

        public FootViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            tvLoading = (TextView) view.findViewById(R.id.tvLoading);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the tapped row's view and its adapter position as of the last bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
