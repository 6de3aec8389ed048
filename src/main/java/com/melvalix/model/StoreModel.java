package com.melvalix.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Mixed types: CreateDate is a Date, and IsVideo, IsLike and IsCollect are boxed Booleans that
 * stay null until set, so unboxing them can throw.
 */
public class StoreModel implements Serializable {
    public String ID;
    public String Title;//标题
    public String SmallImage;//第一个图片 list中显示
    public String Image;//图文集合
    public String Url;//商家链接

    public String Subtitle;//文章副标题
    public String IsRecommend;// 是否为推荐（0否，1是）
    public String CommentCount;  //评论总数

    public Date CreateDate;//创建时间

    //---------------- 商家地址 信息 详情页面显示-------
    public String MerchName;//商家名称
    public String MerchAddress;//商家地址
    public String Lng;//经度
    public String Lat;//纬度
    public String MerchPhone;//商家电话
    public String MerchPrice;//商家人均
    public String MerchIntroduce;//商家简介
    public String MerchAttach;//商家附加值
    public String OpenDay;//营业时间
    public String Tips;//小提示

    public String ZanCount;//点赞人数
    /**
     * CommentsCount sits beside CommentCount above; both are strings and neither is derived from
     * the other here.
     */
    public String CommentsCount;//评论人数
    public String ReadCount;//阅读人数
    public String AuthorID;//文章作者
    public String ThemeType;//主题类型（显示主题）
    public Boolean IsVideo;//是否为视频
    public String MerchRoad;//商家地址路段
    public String MerchUnit;//商家人均单位
    public String MerchUnit1;//商家人均单位
    public Boolean IsLike;//是否点赞
    public Boolean IsCollect; //是否收藏

    /**
     * type is lowercase, unlike every other field here.
     */
    public String type;//2 为商家文章 其他为全站文章
}
