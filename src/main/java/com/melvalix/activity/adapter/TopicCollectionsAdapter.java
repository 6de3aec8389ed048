/*
 * Shows topic collections in a RecyclerView followed by one footer row that reports loading
 * status. setData replaces the list on page 1 or appends on later pages, and records in
 * newDataSize how many items the latest page brought. The footer reads that count: it shows a
 * spinner with loading text while pages keep arriving, and an end-of-list message once a page
 * comes back empty. getItemCount adds the footer only when the list has items, and getItemViewType
 * marks the last position as the footer.
 */
package com.melvalix.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.melvalix.activity.bean.TopicCollectionsBean;

import java.util.List;

/**
 * 专题合集
 */

public class TopicCollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private OnItemClickListener onItemClickListener;
    /**
     * Size of the most recent page; 0 means the last request returned nothing, which switches the
     * footer to its end message.
     */
    private  int newDataSize;

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    private Context context;

    private  List<TopicCollectionsBean.DataBean.TopicListBean> topicList;

    /**
     * 正常条目 type
     */
     private static final int TYPE_ITEM=0;

    /**
     * 底部条目 type
     */
    private static final int TYPE_FOOTER=1;


    public TopicCollectionsAdapter(Context context){
        this.context=context;
    }

    /**
     * 设置回调监听
     * @param onItemClickLister
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickLister){
        this.onItemClickListener = onItemClickLister;
    }


    /**
      * 外界调用的这个方法，刷新数据
     */
   public  void  setData(List<TopicCollectionsBean.DataBean.TopicListBean> newData, int page){
        //第一页的时候，不用add
        if(page==1){
          this.topicList = newData;
          // Page 1 does not notify, so this list must be in place before the first layout.
          newDataSize = newData.size();
        }else {
                   // Appends into the list object received on page 1, so that caller-owned list
                   // grows too.
                   topicList.addAll(newData);
                   newDataSize = newData.size();
                    notifyDataSetChanged();
         }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
           // Stays null only for a type other than 0 or 1, and getItemViewType returns only those
           // two.
           RecyclerView.ViewHolder  holder = null;
           if (viewType == TYPE_ITEM){
                View view = LayoutInflater.from(context).inflate(R.layout.homepage_topic_item,parent, false);
                holder = new MyViewHolder(view);
           }else if(viewType == TYPE_FOOTER){
               View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent,false);
               holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

       if (holder instanceof MyViewHolder){
           ImageView ivTopicPicture = ((MyViewHolder) holder).ivTopicPicture;
           TopicCollectionsBean.DataBean.TopicListBean topicListBean = this.topicList.get(position);
           String coverImage = topicListBean.getCoverImage();


            // Paths without "http" are treated as relative and get the host prefix; full URLs pass
            // through unchanged.
            if(!coverImage.contains("http")){
                coverImage= "http://image.photohost.example/"+coverImage;
            }
            ((MyViewHolder)holder).ivHtIsvideo.setVisibility(View.GONE);
            Glide.with(context).load(coverImage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivTopicPicture);
           ((MyViewHolder)holder).tvTopicTitle.setText(topicListBean.getTitle());
           ((MyViewHolder)holder).tvTopicSubtitle.setText(topicListBean.getSubTitle());

           ((MyViewHolder)holder).relTopicItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind, and the listener must be set before the
                    // first tap.
                    onItemClickListener.onItemClick(view,position);
               }
            });

       }else if(holder instanceof FootViewHolder){

          // For example, a later page of 10 keeps the spinner visible. A later page of 0 hides it
          // (INVISIBLE, keeping its space) and shows the end text.
          if(newDataSize==0){
                ((FootViewHolder) holder).progressBar.setVisibility(View.INVISIBLE);
                ((FootViewHolder) holder).tvLoading.setText("都被你看光了~~");
           }else {
                ((FootViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).tvLoading.setText("加载中");
          }
      }
   }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer. Ten topics give 11 rows, with row 10
        // as the footer.
        return topicList.size()==0?0:topicList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer: with 11 rows, position 10 gets TYPE_FOOTER and
        // positions 0–9 get TYPE_ITEM.
        if(position+1 ==getItemCount()){
            return TYPE_FOOTER;
        }else{
           return TYPE_ITEM;
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Footer row holding the spinner and the status text that onBindViewHolder switches on
     * newDataSize.
     */
    static class FootViewHolder extends  RecyclerView.ViewHolder{

        private ProgressBar progressBar;
        private TextView tvLoading;
        public FootViewHolder(View view) {
            super( view);
            progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
            tvLoading = (TextView)view.findViewById(R.id.tvLoading);

        }
    }


     class MyViewHolder extends RecyclerView.ViewHolder {

       private ImageView ivTopicPicture;

        private TextView tvTopicTitle;

        private TextView tvTopicSubtitle;

       private ImageView ivHtIsvideo;

       private  RelativeLayout relTopicItem;

        public MyViewHolder(View view) {
            super(view);
                ivTopicPicture=(ImageView)view.findViewById(R.id.iv_topic_picture);
                tvTopicTitle=(TextView)view.findViewById(R.id.tv_topic_title);
                tvTopicSubtitle=(TextView)view.findViewById(R.id.tv_topic_subtitle);
                ivHtIsvideo=(ImageView)view.findViewById(R.id.iv_ht_isvideo);
                relTopicItem=(RelativeLayout) view.findViewById(R.id.rel_topic_item);

        }
    }
}
