/*
 * Supplies rows for a comment-reply list, turning each ReplyListModel into a comm_deta_item row
 * whose views are bound through a ButterKnife ViewHolder kept as the row's tag. getView first
 * resets the row with initClear, then fills in the avatar, name, date and content, shows a reply
 * target for handle type 2, and lays out thumbnails from a comma-separated image list. Tapping a
 * thumbnail starts PicActivity with the full image string and that thumbnail's index. The
 * constructor needs an Activity context because it reads the screen width used to size thumbnails.
 */
package com.melvalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvalix.activity.PicActivity;
import com.melvalix.activity.R;
import com.melvalix.model.BannerModel;
import com.melvalix.model.ReplyListModel;
import com.melvalix.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommDetaAdapter extends BaseAdapter {
    /**
     * Read again at click time, so a listener sees whatever list is held when tapped, not the list
     * held when the row was bound.
     */
    public List<ReplyListModel> mReply;

    public Context mContext;

    private final LayoutInflater mInflater;
    /**
     * Screen width in pixels, captured once at construction.
     */
    private final int width;
    private ViewHolder holder;
    private ArrayList<BannerModel> img = new ArrayList<BannerModel>();
    private ReplyListModel bean;
    private String[] split;
    private List<ImageView> pictureList;
    private ImageView imageView;
    private String[] splitban;
    private int finalY;

    public CommDetaAdapter(Context context, List<ReplyListModel> mReply) {
        this.mReply = mReply;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The context is cast to Activity to reach its WindowManager, so passing any other Context
        // type throws ClassCastException.
        WindowManager wm = ((Activity) context).getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        // A null list yields an empty adapter instead of failing.
        return (mReply == null) ? 0 : mReply.size();
    }

    @Override
    public ReplyListModel getItem(int i) {
        return mReply.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.comm_deta_item, null);
            // Constructing the holder runs ButterKnife injection on the new row, binding all of
            // its fields once.
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bean = getItem(i);
        // Resetting first matters because recycled rows keep the visibility left by their previous
        // item; without it, a reply marker or thumbnails from an earlier row would stay on screen.
        initClear(holder);
        holder.tvNameCd.setText(bean.Nickname);
        holder.tvDataCd.setText(bean.CreateDate);
        // An avatar value that contains "http" anywhere is used as a full URL; any other value is
        // treated as a path on the image host.
        if (!bean.Avatar.contains("http")) {
            ImageLoader.getInstance().displayImage("http://images.cdn.example/" + bean.Avatar, holder.ivTx);
        } else {
            ImageLoader.getInstance().displayImage(bean.Avatar, holder.ivTx);
        }

        // HandleType "2" gives a reply-style row, which shows the reply marker and the target
        // nickname followed by a colon.
        if (bean.HandleType.equals("2")) {
            holder.tvRe.setVisibility(View.VISIBLE);
            holder.tvNameRe.setVisibility(View.VISIBLE);
            holder.tvNameRe.setText(bean.ToNickName + " :");
            holder.tvContentCd.setText(bean.CommentContent);
        } else {
            holder.tvContentCd.setText(bean.CommentContent);
        }
        // An empty CommentImage leaves all six thumbnails hidden by initClear.
        if (!bean.CommentImage.equals("")) {


            // For example, "a.jpg,b.jpg" splits into two entries, so only pic1 and pic2 are shown
            // and loaded.
            split = bean.CommentImage.trim().split(",");

            // The six thumbnail views are gathered in order so that a split index maps straight to
            // its view.
            pictureList = new ArrayList<ImageView>();
            pictureList.add(0, holder.pic1);
            pictureList.add(1, holder.pic2);
            pictureList.add(2, holder.pic3);
            pictureList.add(3, holder.pic4);
            pictureList.add(4, holder.pic5);
            pictureList.add(5, holder.pic6);
            BannerModel bannerModel = new BannerModel();
            for (int y = 0; y < split.length; y++) {
                pictureList.get(y).setVisibility(View.VISIBLE);
                // Each thumbnail is a square (width - 200) / 4 pixels wide; on a 1080-pixel screen
                // that is 880 / 4 = 220.
                pictureList.get(y).getLayoutParams().width = (width - 200) / 4;
                pictureList.get(y).getLayoutParams().height = (width - 200) / 4;
                pictureList.get(y).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("http://images.cdn.example/" + split[y], pictureList.get(y));
                finalY = y;
                // each picture opens the viewer at its own index
                final int clickedPosition = y;
                // The listener captures both the row index i and this thumbnail's index, so
                // PicActivity receives the whole comma-separated string plus the tapped entry's
                // index as position.
                pictureList.get(y).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = mReply.get(i).CommentImage;
                        Intent intent = new Intent(mContext, PicActivity.class);
                        intent.putExtra("picPaths", s);
                        intent.putExtra("position", clickedPosition);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Puts every toggled view back in its default state: avatar and text visible, reply marker and
     * all six thumbnails hidden.
     */
    private void initClear(ViewHolder holder) {
        holder.ivTx.setVisibility(View.VISIBLE);
        holder.tvNameCd.setVisibility(View.VISIBLE);
        holder.tvDataCd.setVisibility(View.VISIBLE);
        holder.tvContentCd.setVisibility(View.VISIBLE);
        holder.pic1.setVisibility(View.GONE);
        holder.pic2.setVisibility(View.GONE);
        holder.pic3.setVisibility(View.GONE);
        holder.pic4.setVisibility(View.GONE);
        holder.pic5.setVisibility(View.GONE);
        holder.pic6.setVisibility(View.GONE);
        holder.tvRe.setVisibility(View.GONE);
        holder.tvNameRe.setVisibility(View.GONE);
    }

    /**
     * Fields are package-private because ButterKnife's injector class in this package assigns them
     * directly.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_tx)
        RoundImageView ivTx;
        @InjectView(R.id.tv_name_cd)
        TextView tvNameCd;
        @InjectView(R.id.tv_data_cd)
        TextView tvDataCd;
        @InjectView(R.id.tv_content_cd)
        TextView tvContentCd;
        @InjectView(R.id.pic1)
        ImageView pic1;
        @InjectView(R.id.pic2)
        ImageView pic2;
        @InjectView(R.id.pic3)
        ImageView pic3;
        @InjectView(R.id.pic4)
        ImageView pic4;
        @InjectView(R.id.pic5)
        ImageView pic5;
        @InjectView(R.id.pic6)
        ImageView pic6;
        @InjectView(R.id.rl_pic)
        RelativeLayout rlPic;
        @InjectView(R.id.tv_re)
        TextView tvRe;
        @InjectView(R.id.tv_name_re)
        TextView tvNameRe;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
