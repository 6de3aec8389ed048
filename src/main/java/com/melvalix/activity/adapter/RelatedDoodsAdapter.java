/*
 * Lists related goods for a product as cards with a cover image, name and video badge, from a list
 * given at construction. A tap on a card reports its bind-time position to OnItemClickListener.
 */
package com.melvalix.activity.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.ProductBean;

import java.util.List;

public class RelatedDoodsAdapter extends RecyclerView.Adapter {
    private List<ProductBean.DataBean.RelatedListBean> relatedList;
    private Context mContext;
    // 设置条目点击监听
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickLister) {
        this.onItemClickListener = onItemClickLister;
    }

    /**
     * Keeps the caller's list, so rebound rows show its current contents. getItemCount reads its
     * size, so the list must be non-null.
     */
    public RelatedDoodsAdapter(Context context, List<ProductBean.DataBean.RelatedListBean> relatedList) {
        this.relatedList = relatedList;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so RecyclerView gives the item root default layout params.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.latest_single_product_item, null);

        Holder holder = new Holder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // All binding sits inside this check, so without a listener a row keeps whatever the
        // layout or a recycled holder already shows.
        if (onItemClickListener != null) {
            String singleProductImg = relatedList.get(position).getCoverImage();
            // A path such as "img/1.jpg" gets the image host prefix, while any value containing
            // "http" anywhere is loaded as is.
            if (!singleProductImg.contains("http")) {
                singleProductImg = "http://image.shop.example/" + singleProductImg;
            }
            // The badge is set in both cases because recycled holders may carry a previous row's
            // state.
            if (relatedList.get(position).isIsVideo()) {
                ((Holder) holder).ivSdIsvideo.setVisibility(View.VISIBLE);
            } else {
                ((Holder) holder).ivSdIsvideo.setVisibility(View.GONE);
            }
            Glide.with(mContext).load(singleProductImg)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((Holder) holder).rivSingleproduct);
            ((Holder) holder).tvSingleproductName.setText(relatedList.get(position).getName());
            ((Holder) holder).cvSingleProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time value captured by the final parameter.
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

        private final CardView cvSingleProduct;
        private final ImageView rivSingleproduct;
        private final ImageView ivSdIsvideo;
        private final TextView tvSingleproductName;

        public Holder(View itemView) {
            super(itemView);
            cvSingleProduct = itemView.findViewById(R.id.cv_single_product);
            rivSingleproduct = itemView.findViewById(R.id.riv_singleproduct);
            ivSdIsvideo = itemView.findViewById(R.id.iv_sd_isvideo);
            tvSingleproductName = itemView.findViewById(R.id.tv_singleproduct_name);
        }
    }

    //设置条目点击监听事件
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
