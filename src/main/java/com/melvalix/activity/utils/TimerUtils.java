/*
 * Counts down on a TextView, showing the skip label and the seconds left on each tick. When the
 * time is up it calls the optional Complete listener.
 */
package com.melvalix.activity.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The splash advert's countdown: shows the seconds left with "跳过" on the text view each tick,
 * and tells the Complete listener when the time is up.
 */
public class TimerUtils extends CountDownTimer {
    private final TextView textView;
    /**
     * May stay null; onFinish then only updates the text.
     */
    private Complete complete;

    public interface Complete {
        void completeTime();
    }

    public TimerUtils(TextView textView, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public void setComplete(Complete complete) {
        this.complete = complete;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up, for example 2,100 ms shows "2" → "跳过 3s", so a tick never shows 0 and the
        // zero text has to be set in onFinish.
        textView.setText("跳过 " + (millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText("跳过 0s");
        if (complete != null) {
            complete.completeTime();
        }
    }
}
