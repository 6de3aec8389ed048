/*
 * Sticker model that travels as Java serialization or as an Android Parcel and can be seeded from
 * a StickerPackage via valueOf. Its fields are plain getter and setter state. The Parcel
 * constructor must read the nineteen values in exactly the order writeToParcel writes them:
 * booleans as one byte each, and the GifSticker as a nested Parcelable. IsDelete is reached
 * through two accessor pairs, isDelete/setDelete and isIsDelete/setIsDelete, which read and write
 * the same field.
 */
package com.melvalix.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Sticker implements Serializable, Parcelable {

    /**
     * Selection flag kept on the model; it is parceled first, ahead of StickerId.
     */
    private boolean isSelected;
    private int StickerId;
    private String OpenId;
    private String Image;
    private String Description;
    private String StaticImage;
    private int StickerTag;
    private int StickerType;
    private int Index;
    private int PackageId;
    private int HasAdvertise;
    private String AdvertiseImage;
    private String AdvertiseLogo;
    private String AdvertiseContent;
    private int IsFullscreen;
    private int BigIndex;
    private String CreateDate;
    private boolean IsDelete;
    /**
     * Optional nested Parcelable, written with writeParcelable so that a null value is carried
     * through the parcel as null.
     */
    private GifSticker gifSticker;

    public GifSticker getGifSticker() {
        return gifSticker;
    }

    public void setGifSticker(GifSticker gifSticker) {
        this.gifSticker = gifSticker;
    }

    /**
     * Copies twelve matching fields from the package. StaticImage, Index, PackageId, BigIndex,
     * IsDelete, isSelected and gifSticker keep their defaults (false, 0 or null), and the
     * package's StickerList is not carried over. A null package returns null. For the package made
     * by genStickerLibaryPackage, the result has StickerId -1 and that package's Image string,
     * with everything else at its default.
     */
    public static Sticker valueOf(StickerPackage stickerPackage) {
        if (stickerPackage == null) {
            return null;
        }
        Sticker sticker = new Sticker();
        sticker.setStickerId(stickerPackage.getStickerId());
        sticker.setOpenId(stickerPackage.getOpenId());
        sticker.setImage(stickerPackage.getImage());
        sticker.setDescription(stickerPackage.getDescription());
        sticker.setCreateDate(stickerPackage.getCreateDate());
        sticker.setStickerType(stickerPackage.getStickerType());
        sticker.setStickerTag(stickerPackage.getStickerTag());
        sticker.setHasAdvertise(stickerPackage.getHasAdvertise());
        sticker.setAdvertiseImage(stickerPackage.getAdvertiseImage());
        sticker.setAdvertiseLogo(stickerPackage.getAdvertiseLogo());
        sticker.setAdvertiseContent(stickerPackage.getAdvertiseContent());
        sticker.setIsFullscreen(stickerPackage.getIsFullscreen());
        return sticker;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Same field as isIsDelete, so either accessor pair may be used.
     */
    public boolean isDelete() {
        return IsDelete;
    }

    public void setDelete(boolean delete) {
        IsDelete = delete;
    }

    public int getStickerId() {
        return StickerId;
    }

    public void setStickerId(int stickerId) {
        StickerId = stickerId;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getStaticImage() {
        return StaticImage;
    }

    public void setStaticImage(String staticImage) {
        StaticImage = staticImage;
    }

    public int getStickerTag() {
        return StickerTag;
    }

    public void setStickerTag(int stickerTag) {
        StickerTag = stickerTag;
    }

    public int getStickerType() {
        return StickerType;
    }

    public void setStickerType(int stickerType) {
        StickerType = stickerType;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public int getPackageId() {
        return PackageId;
    }

    public void setPackageId(int packageId) {
        PackageId = packageId;
    }

    public int getHasAdvertise() {
        return HasAdvertise;
    }

    public void setHasAdvertise(int hasAdvertise) {
        HasAdvertise = hasAdvertise;
    }

    public String getAdvertiseImage() {
        return AdvertiseImage;
    }

    public void setAdvertiseImage(String advertiseImage) {
        AdvertiseImage = advertiseImage;
    }

    public String getAdvertiseLogo() {
        return AdvertiseLogo;
    }

    public void setAdvertiseLogo(String advertiseLogo) {
        AdvertiseLogo = advertiseLogo;
    }

    public String getAdvertiseContent() {
        return AdvertiseContent;
    }

    public void setAdvertiseContent(String advertiseContent) {
        AdvertiseContent = advertiseContent;
    }

    public int getIsFullscreen() {
        return IsFullscreen;
    }

    public void setIsFullscreen(int isFullscreen) {
        IsFullscreen = isFullscreen;
    }

    public int getBigIndex() {
        return BigIndex;
    }

    public void setBigIndex(int bigIndex) {
        BigIndex = bigIndex;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    /**
     * Second accessor pair for IsDelete; it stays in step with isDelete and setDelete because both
     * pairs touch one field.
     */
    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    /**
     * Needed alongside the Parcel constructor, since declaring that one removes the implicit
     * no-argument constructor that valueOf uses.
     */
    public Sticker() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 1 or 0 and are read back as true for any non-zero byte.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.StickerId);
        dest.writeString(this.OpenId);
        dest.writeString(this.Image);
        dest.writeString(this.Description);
        dest.writeString(this.StaticImage);
        dest.writeInt(this.StickerTag);
        dest.writeInt(this.StickerType);
        dest.writeInt(this.Index);
        dest.writeInt(this.PackageId);
        dest.writeInt(this.HasAdvertise);
        dest.writeString(this.AdvertiseImage);
        dest.writeString(this.AdvertiseLogo);
        dest.writeString(this.AdvertiseContent);
        dest.writeInt(this.IsFullscreen);
        dest.writeInt(this.BigIndex);
        dest.writeString(this.CreateDate);
        dest.writeByte(this.IsDelete ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.gifSticker, flags);
    }

    protected Sticker(Parcel in) {
        this.isSelected = in.readByte() != 0;
        this.StickerId = in.readInt();
        this.OpenId = in.readString();
        this.Image = in.readString();
        this.Description = in.readString();
        this.StaticImage = in.readString();
        this.StickerTag = in.readInt();
        this.StickerType = in.readInt();
        this.Index = in.readInt();
        this.PackageId = in.readInt();
        this.HasAdvertise = in.readInt();
        this.AdvertiseImage = in.readString();
        this.AdvertiseLogo = in.readString();
        this.AdvertiseContent = in.readString();
        this.IsFullscreen = in.readInt();
        this.BigIndex = in.readInt();
        this.CreateDate = in.readString();
        this.IsDelete = in.readByte() != 0;
        // Uses GifSticker's class loader so the nested object can be recreated; null comes back
        // when null was written.
        this.gifSticker = in.readParcelable(GifSticker.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; builds each instance through the Parcel constructor.
     */
    public static final Parcelable.Creator<Sticker> CREATOR = new Parcelable.Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel source) {
            return new Sticker(source);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
}
