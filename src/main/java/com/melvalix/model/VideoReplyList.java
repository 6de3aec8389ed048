/*
 * Serializable flat row of a video comment plus, in the Re fields, a reply of the same shape.
 * Unlike the merchant reply row, it also carries a video ID for each half.
 */
package com.melvalix.model;

import java.io.Serializable;

public class VideoReplyList implements Serializable {
	public String ID;
	public String MerchantsId;//编号
	public String AccountId;/// 用户编号
	public String BeAccountId;//被回复人编号
	public String BeCommentId;//被回复编号
	public String ToNickName;//要回复人名称
	public String CommentContent;//内容
	public String HandleType;//0-正常回复|1-顾客回复|2-商家回复|3-评论点赞
	public String CreateDate;// 创建时间
	public String Builds;//楼层
	public String Avatar;//链接地址(头像)
	public String LikeCount;//赞次数
	public String Nickname;//昵称
	public String IsLike;// 回复时候为3 其他是普通情况
	
	/**
	 * These mirror the first comment's fields except for Avatar, LikeCount and Nickname.
	 */
	public String IDRe;
	public String MerchantsIdRe;
	public String AccountIdRe;
	public String BeAccountIdRe;
	public String BeCommentIdRe;
	public String ToNickNameRe;
	public String CommentContentRe;
	public String HandleTypeRe;//0-正常回复|1-顾客回复|2-商家回复|3-评论点赞
	public String CreateDateRe;
	public String BuildsRe;
	public String IsLikeRe;//为3说明无回复，其他为有回复 
	

	public String VideoIdRe;// 视频ID
	public String VideoId;// 视频ID
	
}
