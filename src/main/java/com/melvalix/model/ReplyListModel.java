package com.melvalix.model;

import java.io.Serializable;

/**
 * Unlike the other reply models, IsLike here is a real boolean and there are no Re fields.
 */
public class ReplyListModel implements Serializable {
	public  String ID;
	public  boolean IsLike;//是否点赞
	public  String AccountId;//会员编号
	/**
	 * MerchantsId is a String, so the zero check compares the text "0".
	 */
	public  String MerchantsId;//商家编号，为0是视频，其他是美食
	public  String BeAccountId;//被回复会员编号
	public  String BeCommentId;//被回复评论编号
	public  String Builds;//被回复楼层
	public  String ToNickName;//要回复人昵称
	public  String CommentContent;//内容
	public  String HandleType;// 回复类型（0，正常回复|1，顾客回复|2，商家回复|3，评论点赞）
	public  String CreateDate;//创建时间
	public  String Avatar;// 图片链接(头像)
	public  String LikeCount;//赞次数
	public  String Nickname;  //昵称
	public  String CommentImage;
}
