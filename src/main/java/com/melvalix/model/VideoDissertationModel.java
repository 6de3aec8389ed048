/*
 * Serializable video item whose counts, date and duration are public strings, while IsLike is a
 * boxed Boolean.
 */
package com.melvalix.model;

import java.io.Serializable;

public class VideoDissertationModel implements Serializable {
    public  String ID;
    public  String Title;
    public  String SubTitle;
    public  String Avatar;
    public  String Nickname;
    /**
     * Boxed, so it may be null; unboxing it in a comparison such as == true would then throw
     * NullPointerException.
     */
    public  Boolean IsLike;

    public  String CommentCount;
    public  String ReadCount;  //观看数

    public  String CreateDate;
    public  String Duration;  // 时长

    public  String TagName;
    public  String SmallImage;
    public  String ZanCount;
    public  String ThemeType;
    public  String Url;
   public  String AuthorID;
   public  String Content;
   public  String CommentsCount;
   public  String CommentsImage;
   
}
