/*
 * Event carrying the Brand chosen to be added as a tag.
 */
package com.melvalix.photo.event;

import com.melvalix.photo.bean.Brand;

public class AddTagEvent {

    public Brand brand;
    public AddTagEvent(Brand brand) {
        this.brand = brand;
    }

}
