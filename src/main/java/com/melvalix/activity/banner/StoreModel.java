/*
 * Serializable data holder for a store or merchant entry: titles, images, address, coordinates,
 * price, phone, opening days, counters and like or collect state, all as public fields with no
 * logic. Most values, including coordinates and counts, are kept as text.
 */
package com.melvalix.activity.banner;

import java.io.Serializable;
import java.util.Date;

public class StoreModel implements Serializable {

    public String AuthorID;
    public String SmallImage;
    public String Url;
    public String Title;
    public String type;
    public String Tips;
    public String Image;
    public String MerchRoad;
    public String MerchName;
    public String MerchAddress;
    public String MerchPrice;
    public String Lat;
    public String Lng;
    public String ID;
    public Date CreateDate;
    public String IsRecommend;
    public String ZanCount;
    public String ReadCount;
    public String CommentCount;
    public String Subtitle;
    public String OpenDay;
    public String MerchAttach;
    public String MerchPhone;
    public String MerchUnit;
    public String MerchIntroduce;
    /**
     * Boxed Booleans, so they can be null as well as true or false.
     */
    public Boolean IsLike;
    public Boolean IsCollect;

    public StoreModel() {
    }
}
