/*
 * Drives a countdown on a TextView. Each tick disables clicks and shows the whole seconds left;
 * onFinish restores the prompt text and makes the view clickable again.
 */
package com.melvalix.activity.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The verification code button's countdown: while it runs the button is disabled and shows the
 * seconds left; at the end it can be pressed again.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Adding 999 before dividing rounds up, so 59,400 ms reads as 60 and the text never shows
        // 0 while ticking.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
    }
}
