/*
 * Gives the older screens a helper that wires up their shared title bar.
 */
package com.melvalix.autolayout;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.melvalix.activity.R;

/**
 * Base of the older version's screens: a support FragmentActivity, so they can host support
 * fragments. Layouts are taken at their given sizes.
 */
public class AutoLayoutActivity extends FragmentActivity {

	/**
	 * The title bar of a screen that has one: back shown and finishing the screen, share hidden.
	 * Returns the title's view.
	 */
	protected TextView initTitleBar() {
		// setContentView must have run first with a layout holding lay_back, img_share and
		// txt_news_title; otherwise findViewById returns null.
		View lay_back = findViewById(R.id.lay_back);
		lay_back.setVisibility(View.VISIBLE);
		findViewById(R.id.img_share).setVisibility(View.INVISIBLE);
		lay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The caller sets the title text on the view returned here.
		return (TextView) findViewById(R.id.txt_news_title);
	}
}
