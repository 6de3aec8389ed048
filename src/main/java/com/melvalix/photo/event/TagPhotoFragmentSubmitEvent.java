/*
 * Event passing the tag list from a tagging submit and the Uri of the image without a watermark.
 */
package com.melvalix.photo.event;

import android.net.Uri;

import com.melvalix.photo.bean.Tag;

import java.util.ArrayList;

public class TagPhotoFragmentSubmitEvent {
    public ArrayList<Tag> tags;
    public Uri uriWithoutWatermark;
    public TagPhotoFragmentSubmitEvent(ArrayList<Tag> tags, Uri uriWithoutWatermark) {
        this.tags = tags;
        this.uriWithoutWatermark = uriWithoutWatermark;
    }
}
