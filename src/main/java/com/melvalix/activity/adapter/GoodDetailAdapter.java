/*
 * Binds a product's detail modules into a RecyclerView, one row per module from the list given at
 * construction, with every row using one layout. Binding fills the title and first text, shows the
 * second and third texts and the module image only when they are non-empty, and hides the goods
 * card. When an image exists, its height is scaled from the screen width by the module's stored
 * width-to-height ratio, and Glide then loads it from the image host. The context must be an
 * Activity, since binding casts it to reach the window manager.
 */
package com.melvalix.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.ProductBean;
import com.melvalix.activity.bean.TopicDetailBean;
import com.melvalix.activity.utils.banner.SimpleImageBanner;
import com.melvalix.activity.utils.banner.entitty.DataProvider;

import java.util.List;

public class GoodDetailAdapter extends RecyclerView.Adapter<GoodDetailAdapter.TopicDetailHolder> {
    private Context context;
    /**
     * Kept by reference rather than copied, and read by position in onBindViewHolder and by size
     * in getItemCount, so it must not be null.
     */
    private List<ProductBean.DataBean.ModuleListBean> moduleList;

    public GoodDetailAdapter(Context context, List<ProductBean.DataBean.ModuleListBean> moduleList) {
        this.context = context;
        this.moduleList = moduleList;
    }

    @Override
    public TopicDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView while leaving the attaching to the RecyclerView itself.
        return new TopicDetailHolder(LayoutInflater.from(context).inflate(R.layout.topic_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TopicDetailHolder holder, int position) {
        if (holder instanceof TopicDetailHolder) {

            ProductBean.DataBean.ModuleListBean moduleListBean = moduleList.get(position);

            holder.tvModuleContentOne.setText(moduleListBean.getModuleContentOne());
            holder.tvModuleTitle.setText(moduleListBean.getModuleTitle());
            // TextUtils.isEmpty is true for null or an empty string, and GONE removes the view's
            // space. The else branch sets VISIBLE again because a recycled holder may arrive
            // hidden from an earlier row.
            if (TextUtils.isEmpty(moduleListBean.getModuleContentTwo())) {
                holder.tvModuleContentTwo.setVisibility(View.GONE);
            } else {
                holder.tvModuleContentTwo.setVisibility(View.VISIBLE);
                holder.tvModuleContentTwo.setText(moduleListBean.getModuleContentTwo());
            }
            // The goods card is hidden on every bound row, whatever the module holds.
            holder.linGoodsCard.setVisibility(View.GONE);
            if (TextUtils.isEmpty(moduleListBean.getModuleContentThree())) {
                holder.tvModuleContentThree.setVisibility(View.GONE);
            } else {
                holder.tvModuleContentThree.setVisibility(View.VISIBLE);
                holder.tvModuleContentThree.setText(moduleListBean.getModuleContentThree());
            }
            if (TextUtils.isEmpty(moduleListBean.getModuleImage())) {
                holder.ivTdModuleImage.setVisibility(View.GONE);
            } else {
                //获取屏幕宽度
                WindowManager wm = ((Activity) context).getWindowManager();
                // Display width in pixels, which the image is laid out to span.
                int width = wm.getDefaultDisplay().getWidth();
                //通过比例计算高度
                double i = (double) moduleListBean.getImageWidth() / moduleListBean.getImageHeight();
                int height = (int) (width / i);
                holder.ivTdModuleImage.setVisibility(View.VISIBLE);
                // The stored image value is treated as a name appended to the image host prefix,
                // and SOURCE tells Glide to cache the original downloaded data on disk.
                Glide.with(context).load("http://img.example/" + moduleListBean.getModuleImage())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.ivTdModuleImage);
                // Writes straight into the view's current LayoutParams so the image keeps the
                // source aspect ratio at full width; every bind that has an image rewrites both
                // values, replacing whatever a recycled row left there.
                holder.ivTdModuleImage.getLayoutParams().width = width;
                holder.ivTdModuleImage.getLayoutParams().height = height;
            }

        }
    }

    @Override
    public int getItemCount() {
        return moduleList.size();
    }

    /**
     * Looks each child view up once when the row is inflated, so binding reuses the references
     * instead of searching the view tree on each bind.
     */
    class TopicDetailHolder extends RecyclerView.ViewHolder {
        private TextView tvModuleContentOne;
        private TextView tvModuleTitle;
        private TextView tvModuleContentTwo;
        private TextView tvTdGoodsName;
        private TextView tvTdGoodsPrice;
        private TextView tvModuleContentThree;
        private ImageView imgTdProdct;
        private ImageView ivTdModuleImage;
        private SimpleImageBanner sibTdProduct;
        private Button btnBuynowGoods;
        private LinearLayout linGoodsCard;

        public TopicDetailHolder(View itemView) {
            super(itemView);
            tvModuleContentOne = (TextView) itemView.findViewById(R.id.tv_module_content_one);
            tvModuleTitle = (TextView) itemView.findViewById(R.id.tv_module_title);
            tvModuleContentTwo = (TextView) itemView.findViewById(R.id.tv_module_content_two);
            tvTdGoodsName = (TextView) itemView.findViewById(R.id.tv_td_goods_name);
            tvTdGoodsPrice = (TextView) itemView.findViewById(R.id.tv_td_goods_price);
            tvModuleContentThree = (TextView) itemView.findViewById(R.id.tv_module_content_three);
            imgTdProdct = (ImageView) itemView.findViewById(R.id.img_td_prodct);
            ivTdModuleImage = (ImageView) itemView.findViewById(R.id.iv_td_module_image);
            sibTdProduct = (SimpleImageBanner) itemView.findViewById(R.id.sib_td_product);
            btnBuynowGoods = (Button) itemView.findViewById(R.id.btn_buynow_goods);
            linGoodsCard = (LinearLayout) itemView.findViewById(R.id.lin_goods_card);
        }
    }

    private void setBanner(List<TopicDetailBean.DataBean.TopicListBean.ImageListBean> imageList, TopicDetailHolder holder) {

        DataProvider.urls = new String[imageList.size()];
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getImages().contains("http")) {
                DataProvider.urls[i] = imageList.get(i).getImages();
            } else {
                DataProvider.urls[i] = "http://img.example/" + imageList.get(i).getImages();
            }
        }
        ((SimpleImageBanner) holder.sibTdProduct.setSource(DataProvider.getList())).startScroll();

        holder.sibTdProduct.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }
}
