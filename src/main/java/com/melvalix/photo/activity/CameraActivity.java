/*
 * Opens the photo picker for a result on first creation and finishes as soon as that request
 * returns, whatever its result code.
 */
package com.melvalix.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Entry of the photo editor (the community tab's camera icon): it opens the photo picker,
 * PhotoGalleryActivity, and closes when the picker returns, whether a photo went on to the editor
 * or the user backed out.
 */
public class CameraActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the picker is already open, and its result
        // still returns here.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, PhotoGalleryActivity.class), PhotoGalleryActivity.ACT_PHOTO_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored and leave this screen open.
        if (requestCode == PhotoGalleryActivity.ACT_PHOTO_GALLERY) {
            finish();
        }
    }
}
