/*
 * Plain holder pairing a name and key with a Uri and a selection flag.
 */
package com.melvalix.photo.bean;

import android.net.Uri;

public class Filter {
    public String name;
    public String key;
    public Uri uri;
    public boolean selected = false;
}
