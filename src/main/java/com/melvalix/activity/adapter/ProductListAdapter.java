/*
 * Renders topic goods rows from two parallel lists indexed by row: gList gives each row's goods,
 * of which only the first entry is shown, and imageList gives that row's pictures. A row with more
 * than one picture shows an auto-scrolling SimpleImageBanner filled through setBanner; otherwise
 * it shows a single Glide-loaded ImageView. The unused view is hidden so that a recycled row shows
 * only one of the two. The buy-now button reports taps to OnBuyNowClickListent with the row's
 * current layout position.
 */
package com.melvalix.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.TopicDetailBean;
import com.melvalix.activity.utils.banner.SimpleImageBanner;
import com.melvalix.activity.utils.banner.entitty.DataProvider;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The row count comes from this list, so imageList must hold at least as many entries, and
     * every inner list needs an element at index 0.
     */
    private List<List<TopicDetailBean.DataBean.TopicListBean.GlistBean>> gList;
    private List<List<TopicDetailBean.DataBean.TopicListBean.ImageListBean>> imageList;
    private Context context;
    private int newDataSize;
    private OnBuyNowClickListent onBuyNowClickListent;

    // 设置条目点击监听
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickLister) {
        this.onItemClickListener = onItemClickLister;
    }

    //设置立即购买的点击事件
    public void setOnBuyNowClickListent(OnBuyNowClickListent onBuyNowClickListent) {
        this.onBuyNowClickListent = onBuyNowClickListent;
    }

    /**
     * @param gList     商品列表数据
     * @param imageList 图片列表数据
     */
    public ProductListAdapter(Context context, List<List<TopicDetailBean.DataBean.TopicListBean.GlistBean>> gList,
                              List<List<TopicDetailBean.DataBean.TopicListBean.ImageListBean>> imageList) {
        this.context = context;
        this.gList = gList;
        this.imageList = imageList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolder) {
            // More than one picture selects the banner, and exactly one picture uses the plain
            // image. Example: a row with 3 images shows a 3-page banner, while a row with 1 image
            // shows the ImageView.
            if (imageList.get(position).size() > 1) {

                ((MyViewHolder) holder).sibGlProduct.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).imgGlProdct.setVisibility(View.GONE);
                setBanner(imageList.get(position), holder);
            } else {
                // This path is prefixed with the host unless it already contains "http".
                String image = imageList.get(position).get(0).getImages();
                Glide.with(context).load(image.contains("http") ? image : "http://image.shop.example/" + image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((MyViewHolder) holder).imgGlProdct);
                ((MyViewHolder) holder).sibGlProduct.setVisibility(View.GONE);
                ((MyViewHolder) holder).imgGlProdct.setVisibility(View.VISIBLE);
            }
            ((MyViewHolder) holder).tvGlGoodsName.setText(gList.get(position).get(0).getName());
            ((MyViewHolder) holder).tvGlGoodsPrice.setText("¥" + gList.get(position).get(0).getPrice());
            ((MyViewHolder) holder).btnGlBuynowGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than bind time, so it reflects any
                    // moves since binding. The listener must be set before a tap.
                    int i = holder.getLayoutPosition();
                    onBuyNowClickListent.onBUyNowClick(((MyViewHolder) holder).itemView, i);
                }
            });

        }
    }

    /**
     * Builds full URLs into the static DataProvider.urls array, then passes DataProvider.getList()
     * to the banner and starts scrolling. The array is replaced on every call and shared by all
     * holders. Each path gets the image host prefix unless it already contains "http".
     */
    private void setBanner(List<TopicDetailBean.DataBean.TopicListBean.ImageListBean> imgList, final RecyclerView.ViewHolder holder) {
        // Sized to this row's images, so a 3-image row yields a 3-slot array.
        DataProvider.urls = new String[imgList.size()];
        for (int j = 0; j < imgList.size(); j++) {
            if (imgList.get(j).getImages().contains("http")) {
                DataProvider.urls[j] = imgList.get(j).getImages();

            } else {
                DataProvider.urls[j] = "http://image.shop.example/" + imgList.get(j).getImages();
            }
        }
        ((SimpleImageBanner) ((MyViewHolder) holder).sibGlProduct.setSource(DataProvider.getList())).startScroll();
        ((MyViewHolder) holder).sibGlProduct.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return gList.size();
    }

    /**
     * Holds both the single image and the banner, and onBindViewHolder chooses which one is
     * visible.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imgGlProdct;
        private final SimpleImageBanner sibGlProduct;
        private final TextView tvGlGoodsName;
        private final TextView tvGlGoodsPrice;
        private final Button btnGlBuynowGoods;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgGlProdct = itemView.findViewById(R.id.img_gl_prodct);
            sibGlProduct = itemView.findViewById(R.id.sib_gl_product);
            tvGlGoodsName = itemView.findViewById(R.id.tv_gl_goods_name);
            tvGlGoodsPrice = itemView.findViewById(R.id.tv_gl_goods_price);
            btnGlBuynowGoods = itemView.findViewById(R.id.btn_gl_buynow_goods);
        }
    }

    @Override
    public void onClick(View v) {
    }

    //设置条目点击监听事件
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    //设置立即购买点击监听事件
    public interface OnBuyNowClickListent {
        void onBUyNowClick(View v, int position);
    }
}
