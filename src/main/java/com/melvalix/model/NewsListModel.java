package com.melvalix.model;

import java.io.Serializable;

/**
 * One message row for every Type; which fields are filled depends on Type.
 */
public class NewsListModel implements Serializable {

	/*
	 * 
type 消息类型（0-系统通知 1-视频 2-图片 3-美食 4-评论回复 5-关注 6文章）
//发布类消息
notice 系统通知
articleid 文章Id
pictureId 图片Id
videoId 视频Id
merchantsid 美食
接口参数
Content 系统通知内容
Image 头像
Type 消息类型
Url 跳转链接

//系统通知
NoticeId 系统通知Id
Name 通知名称
Read 是否已读 true已读
CreateDate 时间
//评论回复
MerchantsId 商家Id
Tag 跳转标识(也就是行数)
picType 跳转类型1-视频 0-图片 6文章 7-美食
action1 跳转动画（0-左右，1-上下）
//关注
AccountId 会员Id
Message 消息内容("weiguanzhule")

	 */
	public String   Type;//消息类型（0-系统通知 1-视频 2-图片 3-美食 4-评论回复 5-关注 6文章）
    public String   NoticeId;        //系统通知Id
	public String   Name;     //通知名称
	/**
	 * Read holds text, so it is compared as the string "true", not tested as a boolean.
	 */
	public String   Read;       //是否已读 true已读
	public String   CreateDate;
	public String   Content;
	public String   Image;
	public String   Url;          //跳转链接
	public String   MerchantsId;//商家Id
	/**
	 * Tag is a row index carried as a String and must be parsed before use as a position.
	 */
	public String   Tag;      //跳转标识(也就是行数)
	public String   PicType;    //跳转类型1-视频 0-图片 6文章 7-美食
	public String   ArticleId;    //文章Id
	public String   PictureId;     //图片Id
	public String   VideoId;       //视频Id
	public String   AccountId;
	public String   Nickname;
	public String   Avatar;
	public String   Message;
}
