/*
 * A Parcelable tag placement: public fields set directly, parcelled in the order brand, x, y, then
 * direction.
 */
package com.melvalix.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag on a photo: its brand (name), its anchor point in the photo's 0-300 space on each axis,
 * and the side its label is drawn on.
 */
public class Tag implements Parcelable {

    public enum Direction {
        LEFT,
        RIGHT
    }

    public Brand brand;
    /**
     * In the 0-300 space, 150 is the middle of the photo on this axis.
     */
    public float x;
    public float y;
    /**
     * Null allowed; the parcel stores it as -1.
     */
    public Direction direct;

    public Tag() {
    }

    protected Tag(Parcel in) {
        brand = in.readParcelable(Brand.class.getClassLoader());
        x = in.readFloat();
        y = in.readFloat();
        int direction = in.readInt();
        // -1 reads back as null; any other value is an ordinal, so RIGHT is 1, and reordering the
        // enum changes what stored parcels mean.
        direct = direction == -1 ? null : Direction.values()[direction];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(brand, flags);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeInt(direct == null ? -1 : direct.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
