/*
 * Serializable flat row holding one comment and, in the fields ending in Re, a second comment of
 * the same shape, so a comment and its reply travel together as one list item. Every field, even
 * counts, dates and flags, is a public string.
 */
package com.melvalix.model;

import java.io.Serializable;

public class MerchReplyListModel implements Serializable {
	 public  String 	ID;
	 public  String 	MerchantsId;
	 public  String 	AccountId;
	 public  String 	BeAccountId;
	 public  String 	BeCommentId;
	 public  String 	ToNickName;
	 public  String 	CommentContent;
	 public  String 	HandleType;
	 public  String 	CreateDate;
	 public  String 	Builds;
	 public  String 	Avatar;
	 public  String 	LikeCount;
	 public  String 	Nickname;
	 public  String 	IsLike;// 为3说明无回复，其他为有回复
	 
	 /**
	  * These mirror the fields above except for Avatar, LikeCount and Nickname.
	  */
	 public  String 	IDRe;
	 public  String 	MerchantsIdRe;
	 public  String 	AccountIdRe;
	 public  String 	BeAccountIdRe;
	 public  String 	BeCommentIdRe;
	 public  String 	ToNickNameRe;
	 public  String 	CommentContentRe;
	 public  String 	HandleTypeRe;
	 public  String 	CreateDateRe;
	 public  String 	BuildsRe;
	 public  String 	IsLikeRe;
	 
}
