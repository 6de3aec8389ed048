/*
 * Shows the latest goods from a list supplied at construction, one card per item with a cover
 * image, video badge and name. A cover value containing "http" is loaded as is; otherwise it is
 * prefixed with the image host. Taps on the card forward the view and position to the registered
 * listener, which must be set before any tap.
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
import com.melvalix.activity.bean.HomePageBean;

import java.util.List;

public class LatestSingleProductAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<HomePageBean.DataBean.GoodsListBean> mData;
    private OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    public LatestSingleProductAdapter(Context context, List<HomePageBean.DataBean.GoodsListBean> goodsList) {
        mData = goodsList;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickLister) {
        this.onItemClickListener = onItemClickLister;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.latest_single_product_item, null);
        Holder holder = new Holder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {

            // Read fresh on each bind from the item's cover image field before the prefix check.
            String singleProductImg = mData.get(position).getCoverImage();
            if (!singleProductImg.contains("http")) {
                singleProductImg = "http://img.example/" + singleProductImg;
            }

            // Visibility is set in both branches because a recycled holder keeps the badge state
            // of its previous item.
            if (mData.get(position).isIsVideo()) {
                ((Holder) holder).ivSdIsvideo.setVisibility(View.VISIBLE);
            } else {
                ((Holder) holder).ivSdIsvideo.setVisibility(View.GONE);
            }

            // Loaded with SOURCE disk caching, so Glide stores the original download.
            Glide.with(mContext).load(singleProductImg)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(((Holder) holder).rivSingleproduct);


            ((Holder) holder).tvSingleproductName.setText(mData.get(position).getName());

            ((Holder) holder).cvSingleProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound.
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the card, image, badge and name views found once per inflated row.
     */
    private class Holder extends RecyclerView.ViewHolder {
        private ImageView rivSingleproduct;
        private TextView tvSingleproductName;
        private CardView cvSingleProduct;
        private ImageView ivSdIsvideo;

        public Holder(View itemView) {
            super(itemView);
            cvSingleProduct = (CardView) itemView.findViewById(R.id.cv_single_product);
            rivSingleproduct = (ImageView) itemView.findViewById(R.id.riv_singleproduct);
            ivSdIsvideo = (ImageView) itemView.findViewById(R.id.iv_sd_isvideo);
            tvSingleproductName = (TextView) itemView.findViewById(R.id.tv_singleproduct_name);
        }
    }

    /**
     * Callback for card taps, given the card view and its bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
