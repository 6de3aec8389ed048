/*
 * Gathers what publishing needs into one Parcelable so it can pass through intents or bundles.
 * Setters fill every field but the topic id, which starts at 0 and has no setter. The parcel
 * constructor and writeToParcel keep one order: uri, caption, stickers, tags, token, topic.
 */
package com.melvalix.photo.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo on its way to being published: the picture, its caption, stickers and tags, the topic
 * it belongs to (0 for none) and the upload token.
 */
public class PublishPhoto implements Parcelable {
    private Uri uri;
    private String content;
    /**
     * A null list stays null through the parcel: a typed list writes a null marker and reads back
     * as null.
     */
    private List<Sticker> stickerList;
    private List<Tag> tagList;
    private String token;
    private int topicId;

    public PublishPhoto() {
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Sticker> getStickerList() {
        return stickerList;
    }

    public void setStickerList(List<Sticker> stickerList) {
        this.stickerList = stickerList;
    }

    /** Never null: no tags is an empty list. */
    public List<Tag> getTagList() {
        // The empty list is new on each call and not stored, so adding to it changes nothing; use
        // setTagList.
        return tagList == null ? new ArrayList<Tag>() : tagList;
    }

    public void setTagList(List<Tag> tagList) {
        this.tagList = tagList;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTopicId() {
        return topicId;
    }

    protected PublishPhoto(Parcel in) {
        // Read with Uri's class loader, which is needed to rebuild the Uri.
        uri = in.readParcelable(Uri.class.getClassLoader());
        content = in.readString();
        // Sticker and Tag both need a CREATOR for these typed reads.
        stickerList = in.createTypedArrayList(Sticker.CREATOR);
        tagList = in.createTypedArrayList(Tag.CREATOR);
        token = in.readString();
        topicId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(content);
        dest.writeTypedList(stickerList);
        dest.writeTypedList(tagList);
        dest.writeString(token);
        dest.writeInt(topicId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublishPhoto> CREATOR = new Creator<PublishPhoto>() {
        @Override
        public PublishPhoto createFromParcel(Parcel in) {
            return new PublishPhoto(in);
        }

        @Override
        public PublishPhoto[] newArray(int size) {
            return new PublishPhoto[size];
        }
    };
}
