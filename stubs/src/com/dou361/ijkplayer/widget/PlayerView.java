package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import java.util.List;

/**
 * Plain stand-in for ijkplayer's video view (a native video decoder): it decodes nothing. It puts
 * a player box over the activity's content showing the thumbnail, the title and the stream that
 * startPlay() picked.
 */
public class PlayerView {
    private final FrameLayout box;
    private final ImageView thumbnail;
    private final TextView title;
    private List<VideoijkBean> sources;

    public PlayerView(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        box = new FrameLayout(activity);
        box.setBackgroundColor(Color.BLACK);
        thumbnail = new ImageView(activity);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        box.addView(thumbnail, new FrameLayout.LayoutParams(-1, -1));
        title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 24, 24, 24);
        box.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        content.addView(box, new FrameLayout.LayoutParams(-1, -1));
    }

    public PlayerView setTitle(String text) {
        title.setText(text);
        return this;
    }

    /**
     * Ignores the type, like the setters below up to setPlaySource; ijkplayer's view applies each
     * of these settings.
     */
    public PlayerView setScaleType(int type) {
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        return this;
    }

    public PlayerView setOnlyFullScreen(boolean only) {
        return this;
    }

    public PlayerView hideRotation(boolean hide) {
        return this;
    }

    public PlayerView setNetWorkTypeTie(boolean tie) {
        return this;
    }

    public PlayerView hideSteam(boolean hide) {
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        listener.onShowThumbnail(thumbnail);
        return this;
    }

    public PlayerView setPlaySource(List<VideoijkBean> list) {
        sources = list;
        return this;
    }

    /** Starts the first source; with none there is nothing to play. */
    public PlayerView startPlay() {
        // Plays nothing, unlike ijkplayer, which decodes the stream; only the first source's
        // stream name is added to the title.
        if (sources != null && !sources.isEmpty()) {
            title.append("  " + sources.get(0).getStream());
        }
        return this;
    }

    /** Stops playing: the player box leaves the screen. */
    public void onDestroy() {
        ((ViewGroup) box.getParent()).removeView(box);
    }
}
