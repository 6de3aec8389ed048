/*
 * Lays out topic detail modules in a RecyclerView, one per entry of the list passed to the
 * constructor. Each bind hides whichever of the three text blocks and the title are empty. A goods
 * card appears only when the module has goods, using an image banner for several images or a
 * single ImageView for one. The module image is sized to the screen width, keeping its aspect
 * ratio. The context must be an Activity, because it is cast to one to read the display width. The
 * buy button reports its row through a listener set with setOnBuyNowClickListent.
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
import com.melvalix.activity.bean.TopicDetailBean;
import com.melvalix.activity.utils.banner.SimpleImageBanner;
import com.melvalix.activity.utils.banner.entitty.DataProvider;

import java.util.List;

/**
 * 专题详情页面
 */

public class TopicDetailAdapter extends RecyclerView.Adapter<TopicDetailAdapter.TopicDetailHolder>{
    private Context context;
    /**
     * Stored as given; getItemCount and the bind method read this list directly.
     */
    private List<TopicDetailBean.DataBean.TopicListBean> topicList;

   public TopicDetailAdapter(Context context,List<TopicDetailBean.DataBean.TopicListBean> topicList){
       this.context=context;
       this.topicList=topicList;
   }
    @Override
    public TopicDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {

       return  new TopicDetailHolder(LayoutInflater.from(context).inflate(R.layout.topic_detail_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final TopicDetailHolder holder, final int position) {
        if (holder instanceof TopicDetailHolder) {
            TopicDetailBean.DataBean.TopicListBean topicListBean = topicList.get(position);
            //第一条文案
            if(TextUtils.isEmpty(topicListBean.getModuleContentOne())){
                 // Every branch sets visibility explicitly, because a recycled holder may still
                 // carry the previous module's state.
                 holder.tvModuleContentOne.setVisibility(View.GONE);
             }else{
                holder.tvModuleContentOne.setText(topicListBean.getModuleContentOne());
                holder.tvModuleContentOne.setVisibility(View.VISIBLE);
            }


            //模块标题
            if(TextUtils.isEmpty(topicListBean.getModuleTitle())){
                  holder.tvModuleTitle.setVisibility(View.GONE);
             }else{
                  holder.tvModuleTitle.setText(topicListBean.getModuleTitle());
                  holder.tvModuleTitle.setVisibility(View.VISIBLE);
            }

            //第二条文案
            if(TextUtils.isEmpty(topicListBean.getModuleContentTwo())){
                 holder.tvModuleContentTwo.setVisibility(View.GONE);
             }else{
                holder.tvModuleContentTwo.setVisibility(View.VISIBLE);
                holder.tvModuleContentTwo.setText(topicListBean.getModuleContentTwo());
            }
            //商品卡片
            if(topicListBean.getGlist().size()==0){
               // The card is hidden whenever the goods list is empty, and when shown it displays
               // only goods entry 0.
               holder.linGoodsCard.setVisibility(View.GONE);
             }else{
                holder.linGoodsCard.setVisibility(View.VISIBLE);

                //多余一张图片时候，轮播图使用
                if(topicListBean.getImageList().size()>1){
                    // The single-image branch reads index 0, so a module with goods is expected to
                    // carry at least one image.
                    holder.sibTdProduct.setVisibility(View.VISIBLE);
                    holder.imgTdProdct.setVisibility(View.GONE);
                    setBanner(topicListBean.getImageList(),holder);
                 }else{
                    //单张图片，使用Imgview
                    String image = topicListBean.getImageList().get(0).getImages();
                    // Values containing "http" are loaded as they are; other paths get the host
                    // prefix.
                    Glide.with(context).load(image.contains("http") ? image : "http://image.photohost.example/"+image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTdProdct);
                    holder.sibTdProduct.setVisibility(View.GONE);
                    holder.imgTdProdct.setVisibility(View.VISIBLE);
               }

                //商品描述和价格
                holder.tvTdGoodsName.setText(topicListBean.getGlist().get(0).getName());
                // Only the first goods entry's name and price appear, the price behind a currency
                // sign.
                holder.tvTdGoodsPrice.setText("¥"+topicListBean.getGlist().get(0).getPrice());
           }
            //第三条文案
              if(TextUtils.isEmpty(topicListBean.getModuleContentThree())){
                  holder.tvModuleContentThree.setVisibility(View.GONE);
              }else {
                 holder.tvModuleContentThree.setVisibility(View.VISIBLE);
                 holder.tvModuleContentThree.setText(topicListBean.getModuleContentThree());
              }

            //模块图片
            if(TextUtils.isEmpty(topicListBean.getModuleImage())){
                holder.ivTdModuleImage.setVisibility(View.GONE);
           }else {
               //按屏幕宽度和图片宽高比计算 ImageView 的尺寸
                WindowManager wm = ((Activity)context).getWindowManager();
                int width = wm.getDefaultDisplay().getWidth();
                // Width divided by height. For example, a 750×500 image on a 1080-pixel display
                // gives 1.5, so height is 720 and the view becomes 1080×720.
                double i=(double) topicListBean.getImageWidth()/(double)topicListBean.getImageHeight();
                int height=(int)(width/i);
                holder.ivTdModuleImage.setVisibility(View.VISIBLE);
               Glide.with(context).load("http://image.photohost.example/"+topicListBean.getModuleImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.ivTdModuleImage);
               // Overwrites width and height on the view's existing layout params so it takes the
               // computed size.
               holder.ivTdModuleImage.getLayoutParams().width=width;
               holder.ivTdModuleImage.getLayoutParams().height=height;
            }

            holder.btnBuynowGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at click time rather than the bind-time
                    // position, so it reflects any shift since binding. The listener must already
                    // be set.
                    int position = holder.getLayoutPosition();
                    onBuyNowClickListent.onBUyNowClick(holder.itemView,position);
                }
            });

       }
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }


    private void setBanner(List<TopicDetailBean.DataBean.TopicListBean.ImageListBean> imageList,final TopicDetailHolder holder) {
        // Rebuilds the static DataProvider.urls array, which every holder shares, so each banner
        // bind replaces what the previous one wrote.
        DataProvider.urls = new String[imageList.size()];
        for (int i=0;i<imageList.size();i++){
            // Same rule as the single image: absolute URLs are kept, others are prefixed with the
            // host.
            if(imageList.get(i).getImages().contains("http")){
                DataProvider.urls[i]=imageList.get(i).getImages();
            }else{
                DataProvider.urls[i]= "http://image.photohost.example/"+imageList.get(i).getImages();
            }
        }

        // Hands DataProvider.getList() to the banner and starts auto-scrolling, after urls has
        // been filled above.
        holder.sibTdProduct.setSource(DataProvider.getList()).startScroll();
        holder.sibTdProduct.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                //点击回调


            }
        });

    }

    /**
     * Holds one module's views, each looked up once in the constructor.
     */
    class TopicDetailHolder extends  RecyclerView.ViewHolder{
        //商品卡片
        private LinearLayout linGoodsCard;
        //第一条文案
        private TextView tvModuleContentOne;
        //第一条模块标题
        private TextView tvModuleTitle;
        //第二条文案
        private TextView tvModuleContentTwo;
        //商品描述
        private  TextView tvTdGoodsName;
        //商品价格
        private  TextView tvTdGoodsPrice;
        //第三条文案
        private TextView tvModuleContentThree;
        //商品图
        private ImageView imgTdProdct;
        //轮播图
        private SimpleImageBanner  sibTdProduct;
        //模块图片
        private  ImageView ivTdModuleImage;
        //立即购买
        private Button btnBuynowGoods;
        public TopicDetailHolder(View itemView) {
            super(itemView);
            tvModuleContentOne=(TextView)itemView.findViewById(R.id.tv_module_content_one);
            tvModuleTitle = (TextView)itemView.findViewById(R.id.tv_module_title);
            tvModuleContentTwo = (TextView)itemView.findViewById(R.id.tv_module_content_two);
            tvTdGoodsName = (TextView)itemView.findViewById(R.id.tv_td_goods_name);
            tvTdGoodsPrice = (TextView)itemView.findViewById(R.id.tv_td_goods_price);
            tvModuleContentThree = (TextView)itemView.findViewById(R.id.tv_module_content_three);
            imgTdProdct = (ImageView)itemView.findViewById(R.id.img_td_prodct);
            ivTdModuleImage = (ImageView)itemView.findViewById(R.id.iv_td_module_image);
            sibTdProduct = (SimpleImageBanner)itemView.findViewById(R.id.sib_td_product);
            btnBuynowGoods = (Button) itemView.findViewById(R.id.btn_buynow_goods);
            linGoodsCard = (LinearLayout)itemView. findViewById(R.id.lin_goods_card);
        }
    }

    /**
     * Must be set before any buy button is tapped, since the click handler calls it directly.
     */
    private OnBuyNowClickListent onBuyNowClickListent;
    public void setOnBuyNowClickListent(OnBuyNowClickListent onBuyNowClickListent) {
        this.onBuyNowClickListent=onBuyNowClickListent;

    }
    public interface OnBuyNowClickListent{
         /**
          * Receives the row's item view and its current layout position.
          */
         void  onBUyNowClick(View view,int postion);
    }


}
