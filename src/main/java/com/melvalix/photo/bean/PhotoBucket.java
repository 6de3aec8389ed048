/*
 * Plain data holder for a bucket's id, name, count, thumbnail and MIME type.
 */
package com.melvalix.photo.bean;

import android.net.Uri;

public class PhotoBucket {

    public String id;
    public String name;
    public int count;
    public Uri thumbnailUri;
    public String mimeType;
}
