/*
 * Event carrying the PhotoBucket that was selected, set at construction.
 */
package com.melvalix.photo.event;

import com.melvalix.photo.bean.PhotoBucket;

public class PhotoBucketSelectEvent {

    public PhotoBucketSelectEvent(PhotoBucket photoBucket) {
        this.photoBucket = photoBucket;
    }

    public PhotoBucket photoBucket;

}
