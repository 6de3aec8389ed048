/*
 * Pages through Bimp.tempSelectBitmap directly. The adapter keeps no copy, so its count and pages
 * follow whatever the shared list holds at each redraw. Deleting removes the current index from
 * the list, sets Bimp.max to the new size and forces every page to be rebuilt. showIndex keeps the
 * "n/total" label in step after each page change and each delete.
 */
package com.melvalix.activity.ChoosePhoto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalix.activity.ChoosePhoto.util.Bimp;
import com.melvalix.activity.R;
import com.melvalix.activity.banner.ViewPagerFixed;

/**
 * The pictures chosen for a comment, one a page, opened at the tapped one (extra "ID"); "删除"
 * drops the shown picture from Bimp.tempSelectBitmap, and with none left the screen closes.
 */
public class GalleryActivity extends Activity {
	private ViewPagerFixed pager;
	private TextView txt_gallery_index;
	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return Bimp.tempSelectBitmap.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(GalleryActivity.this);
			image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
			// Without it, a deleted picture could stay on screen at a shifted index.
			return POSITION_NONE;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.older_activity_gallery);
		txt_gallery_index = (TextView) findViewById(R.id.txt_gallery_index);
		pager = (ViewPagerFixed) findViewById(R.id.gallery_pager);
		pager.setAdapter(adapter);
		// "ID" is an index into the shared list; when the extra is absent the pager opens at 0.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		pager.addOnPageChangeListener(new ViewPagerFixed.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex();
			}
		});
		// The listener fires only on later page changes, so the first label is set here by hand.
		showIndex();
		findViewById(R.id.bt_gallery_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bt_gallery_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returning early avoids calling remove on an empty list, which would throw
				// IndexOutOfBoundsException.
				if (Bimp.tempSelectBitmap.isEmpty()) {
					finish();
					return;
				}
				Bimp.tempSelectBitmap.remove(pager.getCurrentItem());
				// Deleting one of 4 pictures leaves Bimp.max at 3.
				Bimp.max = Bimp.tempSelectBitmap.size();
				adapter.notifyDataSetChanged();
				if (Bimp.tempSelectBitmap.isEmpty()) {
					finish();
					return;
				}
				// The label is worked out again from the pager's current item and the new list
				// size.
				showIndex();
			}
		});
	}

	private void showIndex() {
		// The pager position is zero-based, so the first of three pictures shows "1/3".
		txt_gallery_index.setText((pager.getCurrentItem() + 1) + "/" + Bimp.tempSelectBitmap.size());
	}
}
