/*
 * Holds the views of one feed card, looked up once by ID when the holder is created, so binding
 * never searches the view tree again. The class and its fields are package-private and read
 * directly by the adapter in this package. Each lookup casts to the expected widget type and
 * throws ClassCastException if the layout uses a different one.
 */
package com.melvalix.multicolumn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.view.CircleImageView;

class MyViewHolder extends RecyclerView.ViewHolder {

 TextView txt_comm_content;//内容
 TextView txt_comm_name;//昵称
 TextView txt_comm_bonum;//点赞数
 ImageView img_comm_picture;//图片
 ImageView img_comm_bo;//点赞图标
 CircleImageView img_comm_avatar;//头像
 TextView txt_line_bg;//背景色
 ImageView img_comm_gif;// 右上角图标
 RelativeLayout rel_comm_bo;//点赞

	public MyViewHolder(View itemView) {
		super(itemView);
		txt_comm_content=(TextView) itemView.findViewById(R.id.txt_comm_content);
		txt_comm_name=(TextView) itemView.findViewById(R.id.txt_comm_name);
		txt_comm_bonum=(TextView) itemView.findViewById(R.id.txt_comm_bonum);
		img_comm_picture=(ImageView) itemView.findViewById(R.id.img_comm_picture);
		img_comm_bo=(ImageView) itemView.findViewById(R.id.img_comm_bo);
		img_comm_avatar=(CircleImageView) itemView.findViewById(R.id.img_comm_avatar);
		txt_line_bg=(TextView) itemView.findViewById(R.id.txt_line_bg);
		img_comm_gif=(ImageView) itemView.findViewById(R.id.img_comm_gif);
		rel_comm_bo = (RelativeLayout) itemView.findViewById(R.id.rel_comm_bo);
	}

}
