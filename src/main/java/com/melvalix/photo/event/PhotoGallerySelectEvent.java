/*
 * Event whose public data field holds a selected gallery item.
 */
package com.melvalix.photo.event;

import com.melvalix.photo.bean.PhotoGalleryItem;

public class PhotoGallerySelectEvent {

    public PhotoGalleryItem data;
}
