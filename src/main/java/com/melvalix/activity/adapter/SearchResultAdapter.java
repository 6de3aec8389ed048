/*
 * Binds search results into list rows, each showing an image, read count, a tag-and-subtitle line,
 * a title, a keyword line and a type badge. getView inflates a row only when no recycled view is
 * passed in, caches its child views in a ViewHolder stored as the view's tag, then fills every
 * field from the DataBean at that position. Title and subtitle that contain the search keyword go
 * through setTextViewColorAndBlod, which makes each match dark and bold. When neither contains it,
 * a separate keyword line is shown instead.
 */
package com.melvalix.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.SearchResultBean;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    /**
     * Stored as given rather than copied, so getCount and getView read the caller's list directly.
     */
    private List<SearchResultBean.DataBean> ar;
    private Context context;
    private LayoutInflater inflater;

    public SearchResultAdapter(List<SearchResultBean.DataBean> ar, Context context){
        this.ar=ar;
        this.context=context;
        // Fetched once from the system service and reused for every new row.
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return ar.size();
    }

    @Override
    public Object getItem(int position) {
        return ar.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay unique only within the current list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // A null convertView means there is no row to recycle, so one is inflated and its children
        // are looked up once. Otherwise the cached holder comes back from the tag, which avoids
        // repeated findViewById calls.
        if (convertView==null){
               viewHolder=new ViewHolder();
               convertView=inflater.inflate(R.layout.search_result_item,null);
               viewHolder.ivSrImage=(ImageView)convertView.findViewById(R.id.iv_sr_image);
               viewHolder.imgType=(ImageView)convertView.findViewById(R.id.img_type);
            viewHolder.imgReadcount=(ImageView)convertView.findViewById(R.id.img_readcount);
               viewHolder.tvSrReadcount=(TextView)convertView.findViewById(R.id.tv_sr_readcount);
               viewHolder.tvSrTagname=(TextView)convertView.findViewById(R.id.tv_sr_tagname);
               viewHolder.tvSrSubtitle=(TextView)convertView.findViewById(R.id.tv_sr_subtitle);
               viewHolder.tvSrType=(TextView)convertView.findViewById(R.id.tv_sr_type);
               viewHolder.tvSrTitle=(TextView)convertView.findViewById(R.id.tv_sr_title);
               viewHolder.tvSrKeywords=(TextView)convertView.findViewById(R.id.tv_sr_keywords);
               convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        SearchResultBean.DataBean dataBean=ar.get(position);
        // The image field is appended to a fixed host prefix. SOURCE disk caching keeps the
        // original download rather than resized copies.
        Glide.with(context).load("http://image.photohost.example/"+dataBean.getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.ivSrImage);
        viewHolder.imgReadcount.setBackgroundResource(R.mipmap.lookat);
        // Appending an empty string passes text; a bare int would be read by setText as a string
        // resource id.
        viewHolder.tvSrReadcount.setText(dataBean.getReadCount()+"");
        // An empty tag clears the text. When a subtitle follows, "  |  " is
        // appended so the tag and subtitle read as one line.
        if(!TextUtils.isEmpty(dataBean.getTagName())){
            if(TextUtils.isEmpty(dataBean.getSubTitle())){
                viewHolder.tvSrTagname.setText(dataBean.getTagName());
            }else{
                viewHolder.tvSrTagname.setText(dataBean.getTagName()+"  |  ");
            }
        }else{
            viewHolder.tvSrTagname.setText("");
        }
        // The keyword line appears only when neither title nor subtitle contains the keyword.
        // INVISIBLE rather than GONE keeps its space in the layout.
        if(!dataBean.getTitle().contains(dataBean.getKeyWords()) && !dataBean.getSubTitle().contains(dataBean.getKeyWords())) {
            viewHolder.tvSrKeywords.setVisibility(View.VISIBLE);
            viewHolder.tvSrKeywords.setText("关键词："+dataBean.getKeyWords());
        }else{
            viewHolder.tvSrKeywords.setVisibility(View.INVISIBLE);
        }

        // A title containing the keyword gets highlight spans. Any other title is set as plain
        // text, which also replaces spans left by a recycled row.
        if(dataBean.getTitle().contains(dataBean.getKeyWords())){
            setTextViewColorAndBlod(viewHolder.tvSrTitle,dataBean.getKeyWords(),dataBean.getTitle());
        }else{
            viewHolder.tvSrTitle.setText(dataBean.getTitle());
        }

        if(dataBean.getSubTitle().contains(dataBean.getKeyWords())){
            setTextViewColorAndBlod(viewHolder.tvSrSubtitle,dataBean.getKeyWords(),dataBean.getSubTitle());
        }else{
            viewHolder.tvSrSubtitle.setText(dataBean.getSubTitle());
        }

        // Type 1 shows the topic label and icon; every other value falls through to the
        // single-product label and icon.
        if(dataBean.getType()==1){
            viewHolder.tvSrType.setText("专题");
            viewHolder.imgType.setBackgroundResource(R.mipmap.topic);
        }else{
            viewHolder.tvSrType.setText("单品");
            viewHolder.imgType.setBackgroundResource(R.mipmap.single_product);
        }
        return convertView;
    }
    /**
     * Holds a row's child views so a recycled row is refilled without searching its view tree
     * again.
     */
    public  class  ViewHolder{
        private ImageView ivSrImage;
        private ImageView imgType;
        private ImageView imgReadcount;
        private TextView tvSrReadcount;
        private TextView tvSrTagname;
        private TextView tvSrSubtitle;
        private TextView tvSrType;
        private TextView tvSrTitle;
        private TextView tvSrKeywords;
    }
    // 将文本中所有关键词标为深色加粗
    private void setTextViewColorAndBlod(TextView textView,String keywords,String strings) {
        // Each match is found by searching again from the end of the previous one. For "ab" in
        // "abxab", spans cover 0–2, then 3–5, and the next indexOf returns -1, which ends the
        // loop. Empty keywords fall back to plain text.
        if (!TextUtils.isEmpty(strings)) {
            if (!TextUtils.isEmpty(keywords)) {
                SpannableStringBuilder style = new SpannableStringBuilder(strings);
                String source = strings;
                int start = source.indexOf(keywords);
                if (start >= 0) {
                    int end = start + keywords.length();
                    while (start < source.length() && start >= 0) {
                        style.setSpan(new ForegroundColorSpan(Color.rgb(8,8,8)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        start = source.indexOf(keywords, end);
                        end = start + keywords.length();
                        // Called once per match, so the final call, made after the last span is
                        // added, is what the view ends up showing.
                        textView.setText(style);
                    }
                } else {
                    textView.setText(strings);
                }
            }else {
                textView.setText(strings);
            }
        }
    }
}
