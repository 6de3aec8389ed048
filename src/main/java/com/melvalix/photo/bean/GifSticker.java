/*
 * Carries one sticker's placement for a gif: setters fill it, and Parcelable moves it between
 * components. The parcel constructor reads fields in exactly the order writeToParcel writes them:
 * id, angle, width, height, x, y, then url; a new field must go at the same place in both.
 */
package com.melvalix.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a sticker sits on a gif: its id and image, its turn in degrees, and its size and top-left
 * corner as fractions of the picture's width. Sent with a published gif.
 */
public class GifSticker implements Parcelable {
    private int id;
    private float angle;
    /**
     * Fractions of the picture width: on a 600px gif, a width of 0.25 is 150px.
     */
    private double width;
    private double height;
    private double x;
    private double y;
    /**
     * May be null; writeString and readString carry null through.
     */
    private String url;

    public GifSticker() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected GifSticker(Parcel in) {
        id = in.readInt();
        angle = in.readFloat();
        width = in.readDouble();
        height = in.readDouble();
        x = in.readDouble();
        y = in.readDouble();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(angle);
        dest.writeDouble(width);
        dest.writeDouble(height);
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // No file descriptors in the parcel.
        return 0;
    }

    /**
     * Required by Parcelable: Android finds this field by name to rebuild the object.
     */
    public static final Creator<GifSticker> CREATOR = new Creator<GifSticker>() {
        @Override
        public GifSticker createFromParcel(Parcel in) {
            return new GifSticker(in);
        }

        @Override
        public GifSticker[] newArray(int size) {
            return new GifSticker[size];
        }
    };
}
