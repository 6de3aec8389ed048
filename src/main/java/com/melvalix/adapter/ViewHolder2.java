/*
 * Groups an avatar view with name, content and time text views as public fields for one list row.
 */
package com.melvalix.adapter;

import android.widget.TextView;

import com.melvalix.view.RoundImageView;

class ViewHolder2 {
	public	RoundImageView ivSy;
	public TextView tvName,tvContent,tvTime;
	
}
