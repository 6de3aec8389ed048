package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

/** Stand-in for ijkplayer's thumbnail callback: the caller loads the picture into the view. */
public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
