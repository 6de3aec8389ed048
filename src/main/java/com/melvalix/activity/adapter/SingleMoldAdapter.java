/*
 * Feeds product cards to a RecyclerView from a list supplied page by page through setData. Page 1
 * replaces the list; later pages are appended and the view is told to redraw. Each card shows a
 * cover image, name, sub name, read count and a price with a currency sign. Tapping the image
 * reports the position and the whole list to a listener set from outside.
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
import com.melvalix.activity.bean.SingleMoldBean;
import com.melvalix.activity.utils.roundedimageview.RoundedImageView;

import java.util.List;

public class SingleMoldAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<SingleMoldBean.DateBeanfind> mdata;

    /**
     * Must be set before any card image is tapped, because the click handler calls it directly.
     */
    private OnItemClickListener onItemClickLister;

    public void setOnItemClickListener(OnItemClickListener onItemClickLister){
        this.onItemClickLister = onItemClickLister;
    }


    public SingleMoldAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.product_item,null);
        return new SingleMoldHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

       // The cover path is appended to a fixed host prefix. SOURCE keeps the original download in
       // the disk cache.
       Glide.with(mContext).load("http://image.photohost.example/"+mdata.get(position).getCoverImage()).
               diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((SingleMoldHolder)holder).ivSinglePicture);
        ((SingleMoldHolder)holder).tvSingleName.setText(mdata.get(position).getName());
        ((SingleMoldHolder)holder).tvSingleContent.setText(mdata.get(position).getSubName());
        ((SingleMoldHolder)holder).tvSingleNum.setText(mdata.get(position).getReadCount()+"");
        ((SingleMoldHolder)holder).tvSleglePrice.setText("￥"+mdata.get(position).getPrice());
        ((SingleMoldHolder)holder).ivSinglePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, and the listener gets the full
                // list so it can look the item up itself.
                onItemClickLister.onItemClickLister(view,position,mdata);
            }
        });


    }

    @Override
    public int getItemCount() {
        // mdata is assigned only in setData, so setData with page 1 has to run before the adapter
        // is attached.
        return mdata.size();
    }

        public void setData(List<SingleMoldBean.DateBeanfind> data, int page) {

        // Page 1 stores the given list itself and does not notify, so it is expected before the
        // first layout. Any other page appends into that same list object and notifies.
        if(page==1){
                    this.mdata=data;
        }else{
                    this.mdata.addAll(data);
                    notifyDataSetChanged();
         }



    }

    private class SingleMoldHolder extends RecyclerView.ViewHolder {

       TextView tvSingleName;
        TextView tvSingleContent;
        TextView tvSingleNum;
        TextView  tvSleglePrice;

        RoundedImageView ivSinglePicture;
        public SingleMoldHolder(View inflate) {
            super(inflate);
            tvSingleName = (TextView)inflate.findViewById(R.id.tv_single_name);
            tvSingleContent = (TextView)inflate.findViewById(R.id.tv_single_content);
            tvSingleNum = (TextView)inflate.findViewById(R.id.tv_single_num);
            tvSleglePrice = (TextView)inflate.findViewById(R.id.tv_slegle_price);
            ivSinglePicture = (RoundedImageView) inflate.findViewById(R.id.iv_single_picture);
        }
    }
        public interface OnItemClickListener{
        /**
         * Reports the tapped view, its bind-time position and the adapter's current list.
         */
        void onItemClickLister(View view, int postion, List<SingleMoldBean.DateBeanfind> data);
  }


}
