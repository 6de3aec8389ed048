/*
 * Serializable video summary of public string fields plus an IsCollect flag that is boxed, so it
 * stays null until set.
 */
package com.melvalix.model;

import java.io.Serializable;

public class VideoModel implements Serializable {
    public  String ID;
    public String VideoTitle;
    public String VideoSubTitle;
    public String VideoImage;  //图片
    public String PlayCount;
    public String TypeName;//生活
    public String Duration;
    public String VideoUrl;

    public Boolean IsCollect;  //是否收藏
}
