/*
 * Package-level sticker record with getters and setters for the same descriptive and advertising
 * fields as Sticker, plus a list of member Stickers. Sticker.valueOf reads these getters to seed a
 * Sticker, and genStickerLibaryPackage builds a fixed entry. Unlike Sticker, it implements neither
 * Serializable nor Parcelable.
 */
package com.melvalix.photo.bean;

import java.util.List;

public class StickerPackage {

    private int StickerId;
    private String OpenId;
    private String Image;
    private String Description;
    private String CreateDate;
    private int StickerType;
    private String StaticImage;
    private int StickerTag;
    private int HasAdvertise;
    private String AdvertiseImage;
    private String AdvertiseLogo;
    private String AdvertiseContent;
    private int IsFullscreen;
    /**
     * Stored and returned as the same list reference, not a copy, so changes made through
     * getStickerList show up in the package.
     */
    private List<Sticker> StickerList;

    /**
     * Returns a package with StickerId -1 and a fixed Image string. Every other field keeps its
     * default, so numbers are 0 and the remaining strings and StickerList are null. Passed to
     * Sticker.valueOf, it yields a sticker with the same id and image.
     */
    public static StickerPackage genStickerLibaryPackage(){
        StickerPackage stickerPackage = new StickerPackage();
        stickerPackage.setStickerId(-1);
        stickerPackage.setImage("xxxxxx");
        return stickerPackage;
    }

    public void setStickerId(int stickerId){
        this.StickerId = stickerId;
    }

    public void setOpenId(String openId){
        this.OpenId = openId;
    }

    public void setImage(String image){
        this.Image = image;
    }

    public void setDescription(String description){
        this.Description = description;
    }

    public void setCreateDate(String createDate){
        this.CreateDate = createDate;
    }

    public void setStickerType(int stickerType){
        this.StickerType = stickerType;
    }

    public void setStaticImage(String staticImage){
        this.StaticImage = staticImage;
    }

    public void setStickerTag(int stickerTag){
        this.StickerTag = stickerTag;
    }

    public void setHasAdvertise(int hasAdvertise){
        this.HasAdvertise = hasAdvertise;
    }

    public void setAdvertiseImage(String advertiseImage){
        this.AdvertiseImage = advertiseImage;
    }

    public void setAdvertiseLogo(String advertiseLogo){
        this.AdvertiseLogo = advertiseLogo;
    }

    public void setAdvertiseContent(String advertiseContent){
        this.AdvertiseContent = advertiseContent;
    }

    public void setIsFullscreen(int isFullscreen){
        this.IsFullscreen = isFullscreen;
    }

    /**
     * Keeps the caller's list itself; null is accepted and returned as is by getStickerList.
     */
    public void setStickerList(List<Sticker> StickerList) {
        this.StickerList = StickerList;
    }

    public int getStickerId() {
        return StickerId;
    }

    public String getOpenId() {
        return OpenId;
    }

    public String getImage() {
        return Image;
    }

    public String getDescription() {
        return Description;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public int getStickerType() {
        return StickerType;
    }

    public String getStaticImage() {
        return StaticImage;
    }

    public int getStickerTag() {
        return StickerTag;
    }

    public int getHasAdvertise() {
        return HasAdvertise;
    }

    public String getAdvertiseImage() {
        return AdvertiseImage;
    }

    public String getAdvertiseLogo() {
        return AdvertiseLogo;
    }

    public String getAdvertiseContent() {
        return AdvertiseContent;
    }

    public int getIsFullscreen() {
        return IsFullscreen;
    }

    /**
     * May be null, for example for the package from genStickerLibaryPackage or when the setter was
     * never called.
     */
    public List<Sticker> getStickerList() {
        return StickerList;
    }
}
