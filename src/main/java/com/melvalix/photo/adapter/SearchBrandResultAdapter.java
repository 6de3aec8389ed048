/*
 * Shows search results as rows of a title and an optional subtitle, for any object exposing the
 * SearchResult interface. getView inflates one of two row layouts chosen by blackStyle, caches the
 * text views in a ViewHolder stored as the view tag, and fills the title through getText, which
 * gives the first two positions their own text. append and update change the backing list and
 * trigger a redraw.
 */
package com.melvalix.photo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.photo.bean.Brand;
import com.melvalix.photo.view.normal.SquareImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchBrandResultAdapter extends BaseAdapter {
	
	private static final String TAG = "SearchDianpingResultAdapter";
	
	/**
	 * Kinds of row a SearchResult can report; getView only tells DIANPING_HEADER apart from the
	 * rest, and getFirstLineText only checks ADD_CUSTOM_TAG.
	 */
	public static enum SearchResultType{
		ADD_CUSTOM_TAG, 
		USER_TIPS,
		SEARCH_TAG,
		NO_RESULT, 
		DIANPING_HEADER, 
		USER_SEARCH,
		USER_ADD, 
		NORMAL
	}
	
	/**
	 * Caches the row's views so findViewById runs only when a row is inflated; getView fills only
	 * txtTitle and txtSubTitle, and searchResult records the item the row was inflated for, not
	 * the one it last showed.
	 */
	private class ViewHolder{
		public RelativeLayout imgWrapper;
		public SquareImageView imgPic;
		public ImageView iconVerified;
		public TextView txtTitle, txtSubTitle;
		public SearchResult searchResult;
	}
	
	public static interface SearchResult{
		long getId();
		String getTitle();
		String getSubtitle();
		String getPic();
		Object getResult();
		SearchResultType getSearchResultType();
	}
	
	private WeakReference<Context> contextWeakReference;
	private LayoutInflater inflater;
	private Brand.Type type;
	
	private List<SearchResult> items;
	private boolean blackStyle = false;
	
	public SearchBrandResultAdapter(Context context, Brand.Type type){
		contextWeakReference = new WeakReference<Context>(context);
		inflater = LayoutInflater.from(context);
		this.type = type;
		items = new ArrayList<SearchResult>();
	}
	
	public SearchBrandResultAdapter(Context context, Brand.Type type, boolean blackStyle) {
		this(context, type);
		this.blackStyle = blackStyle;
	}
	
	public void append(List<SearchResult> data){
		items.addAll(data);
		notifyDataSetChanged();
	}
	
	public void update(List<SearchResult> data){
		items = data;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SearchResult getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchResult searchResult = getItem(position);
		ViewHolder holder;
		// initialize view for first time;
		if (convertView == null) {
			// Inflating with a null parent means the layout's root layout parameters are not
			// applied; the holder is filled once here and attached as the tag.
			convertView = inflater.inflate(
					getDianpingItemViewRes(),
					null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.txtSubTitle = (TextView) convertView
					.findViewById(R.id.txt_subtitle);

			holder.searchResult = searchResult;
			convertView.setTag(holder);
		}

		// view switching
		if (((ViewHolder)convertView.getTag()).searchResult.getSearchResultType() == SearchBrandResultAdapter.SearchResultType.DIANPING_HEADER && 
			searchResult.getSearchResultType() != SearchBrandResultAdapter.SearchResultType.DIANPING_HEADER)
		{
			// A row first inflated for a DIANPING_HEADER item is not reused for any other kind: a
			// fresh row is inflated and its holder records the current item. For example, a header
			// row recycled for a NORMAL result is replaced, while a NORMAL row recycled for a
			// header is kept.
			convertView = inflater.inflate(
					getDianpingItemViewRes(),
					null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.txtSubTitle = (TextView) convertView
					.findViewById(R.id.txt_subtitle);
			holder.searchResult = searchResult;
			convertView.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();

		if (holder.txtTitle != null) {
			holder.txtTitle.setText(getText(contextWeakReference.get(), type, searchResult, position));
		}
		if (holder.txtSubTitle != null) {
			holder.txtSubTitle.setText(searchResult.getSubtitle());
			// TextUtils.isEmpty treats null and empty alike, so either hides the subtitle with
			// GONE.
			holder.txtSubTitle.setVisibility(TextUtils.isEmpty(searchResult.getSubtitle()) ? View.GONE
					: View.VISIBLE);
		}

		return convertView;
	}
	
	/**
	 * Only positions 0 and 1 get their own text; every other row shows the bare title. Position 0
	 * goes through getFirstLineText, position 1 through getSecondLineText, which also returns the
	 * plain title.
	 */
	private static Spannable getText(Context context, Brand.Type type, SearchResult searchResult, int position){
		Spannable str = SpannableString.valueOf(searchResult.getTitle());
		if(position == 0){
			str = getFirstLineText(context, type, searchResult);
		}
		else if(position == 1){
			str = getSecondLineText(context, type, searchResult);
		}
		return str;
	}
	
	private static Spannable getFirstLineText(Context context, Brand.Type type, SearchResult searchResult){
		int res = R.string.add_tag_word;
		
		Spannable str = SpannableString.valueOf(searchResult.getTitle());
		if(res != 0){
			// The title is passed as the format argument to the add_tag_word string resource.
			str = SpannableString.valueOf(String.format(context.getString(res), searchResult.getTitle()));
		}
		if(searchResult.getSearchResultType() == SearchResultType.ADD_CUSTOM_TAG){
			// Only an ADD_CUSTOM_TAG result gets the brand_orange colour, spanning the whole
			// formatted text from index 0 to its length.
			str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.brand_orange)),  0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return str;
	}
	
	private static Spannable getSecondLineText(Context context, Brand.Type type, SearchResult searchResult){
		String str = searchResult.getTitle();
		
		return SpannableString.valueOf(str);
	}

	private int getDianpingItemViewRes() {
		return blackStyle ? R.layout.search_dianping_item_view_black
				: R.layout.search_dianping_item_view;
	}

}
