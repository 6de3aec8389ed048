/*
 * Plain data holder tying one item's id, Uri and name to a bucket's id and name.
 */
package com.melvalix.photo.bean;

import android.net.Uri;

public class PhotoGalleryItem {

    public long id;
    public Uri uri;
    public String name;
    public String bucketId;
    public String bucketName;
}
