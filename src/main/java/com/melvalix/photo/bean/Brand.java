/*
 * Data model for a searchable entry shown through SearchBrandResultAdapter's SearchResult
 * interface, which reports its id, its name as title, its joined aliases as subtitle and its pic.
 * It can travel as Java serialization or as an Android Parcel. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them. Type maps text codes to constants and back.
 */
package com.melvalix.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvalix.photo.adapter.SearchBrandResultAdapter;
import com.melvalix.photo.utils.ArrayUtils;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class Brand implements Serializable, SearchBrandResultAdapter.SearchResult, Parcelable {
    private static final String TAG = "Brand";

    public long id;
    public long tagId;
    /**
     * Defaults to empty text, but a copy rebuilt from a parcel can hold null here if null was
     * written.
     */
    public String name = "";
    public String pic = "";
    public String description = "";
    public List<String> alias;
    public boolean own;
    public Type type;
    /**
     * Defaults to NORMAL; a parcel may restore null, which getSearchResultType then returns as is.
     */
    public SearchBrandResultAdapter.SearchResultType searchResultType = SearchBrandResultAdapter.SearchResultType.NORMAL;

    @Override
    public SearchBrandResultAdapter.SearchResultType getSearchResultType() {
        return searchResultType;
    }

    public Brand() {

    }


    @Override
    public long getId() {
        return id;
    }

    @Override
    public Object getResult() {
        return this;
    }


    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubtitle() {
        // A null alias list gives an empty subtitle instead of calling join.
        return alias == null ? "" : ArrayUtils.join(alias.toArray(), ", ");
    }

    @Override
    public String getPic() {
        return pic;
    }

    public enum Type {
        BRAND("exists"), CUSTOM_GEOLOCATION("custom_point"), OFFICIAL_GEOLOCATION("offical_point"), INTEREST("interest"), USER("user"), CUSTOM("undefined"), OTHER("other");

        public String raw = "";

        Type(String raw) {
            this.raw = raw;
        }

        /**
         * Accepts two spellings for BRAND ("exists", "brand") and two for CUSTOM (empty text,
         * "undefined"). Any other unmatched text throws, and a null value fails on value.equals
         * with NullPointerException. Because toString returns raw, getInstance(t.toString()) gives
         * back t for every constant.
         */
        public static Type getInstance(String value) throws Exception {
            Type type;
            if (value.equals("exists") || value.equals("brand")) {
                type = BRAND;
            } else if (value.equals("custom_point")) {
                type = CUSTOM_GEOLOCATION;
            } else if (value.equals("offical_point")) {
                type = OFFICIAL_GEOLOCATION;
            } else if (value.equals("interest")) {
                type = INTEREST;
            } else if (value.equals("user")) {
                type = USER;
            } else if (value.equals("") || value.equals("undefined")) {
                type = CUSTOM;
            } else if (value.equals("other")) {
                type = OTHER;
            } else {
                throw new Exception("unknown type raw:" + value);
            }
            return type;
        }

        @Override
        public String toString() {
            return raw;
        }

    }


    /**
     * Enums are restored by ordinal, with -1 meaning null. Reordering the constants of Type or
     * SearchResultType therefore changes which constant an already written parcel decodes to.
     */
    protected Brand(Parcel in) {
        id = in.readLong();
        tagId = in.readLong();
        name = in.readString();
        pic = in.readString();
        description = in.readString();
        alias = in.createStringArrayList();
        own = in.readByte() != 0;
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : Type.values()[tmpType];
        int tmpSearchResultType = in.readInt();
        searchResultType = tmpSearchResultType == -1 ? null : SearchBrandResultAdapter.SearchResultType.values()[tmpSearchResultType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(tagId);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(description);
        dest.writeStringList(alias);
        dest.writeByte(own ? (byte) 1 : (byte) 0);
        // Writes the ordinal, or -1 for null, to match the decoding in the Parcel constructor.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeInt(searchResultType != null ? searchResultType.ordinal() : -1);
    }

    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
