/*
 * Base activity for screens with a shared title bar: a return button, a text title, an optional
 * action button and a container for extra buttons. Subclasses set their layout, then call
 * setupViews to look up the bar views and route return and action clicks to onClick. Title and
 * button helpers work only after that lookup, and several of them do nothing while the views are
 * still null.
 */
package com.melvalix.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.photo.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class TitledActivity extends FragmentActivity implements View.OnClickListener {
    private final static String TAG = "titledActivity";

    protected TextView txtTitle;
    protected LinearLayout btnReturn;
    protected TextView btnAction;
    protected ImageView titlebarIcon;
    protected LinearLayout btnActionContainer;
    protected TextView titlebarCenterTitle;
    protected WeakReference<Activity> weakActivityReference;
    protected RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reference is to this activity, which setupViews casts to a click listener.
        weakActivityReference = new WeakReference<Activity>(this);
    }

    protected void setupViews() {
        try {
            container = (RelativeLayout) findViewById(R.id.titlebar_container);
            txtTitle = (TextView) findViewById(R.id.titlebar_title);
            btnReturn = (LinearLayout) findViewById(R.id.titlebar_return);
            btnAction = (Button) findViewById(R.id.titlebar_action_btn);
            titlebarIcon = (ImageView) findViewById(R.id.titlebar_icon);
            btnActionContainer = (LinearLayout) findViewById(R.id.titlebar_action_container);
            titlebarCenterTitle = (TextView) findViewById(R.id.titlebar_center_title);

            // The referenced activity is this one, so both buttons call this class's onClick, and
            // any lookup or cast failure is only printed.
            btnReturn.setOnClickListener((View.OnClickListener) weakActivityReference.get());
            btnAction.setOnClickListener((View.OnClickListener) weakActivityReference.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        // btnReturn being non-null shows that setupViews has run, so a title set before that
        // updates only the window title.
        if (btnReturn != null) {
            try {
                txtTitle.setText(String.valueOf(title));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        // The resource id is turned into text first, so both overloads share the same null guard.
        setTitle(getString(titleId));
    }

    public void setTitleNoIcon(CharSequence title) {
        super.setTitle(title);

        if (btnReturn != null) {
            try {
                // Disables the return button and hides the icon before setting the text, for
                // titles with no back action.
                btnReturn.setEnabled(false);
                titlebarIcon.setVisibility(View.GONE);
                txtTitle.setText(String.valueOf(title));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void setCenterTitle(CharSequence title) {
        // Null or empty text leaves the current center title unchanged.
        if (!TextUtils.isEmpty(title)) {
            titlebarCenterTitle.setText(title);
        }
    }

    public void onPressedBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatch is by view id, so only the return and action buttons have an effect, and
        // subclasses change behaviour by overriding onPressedBackBtn or onTitleBarBtnActionClick.
        if (id == R.id.titlebar_return) {
            onPressedBackBtn();
        } else if (id == R.id.titlebar_action_btn) {
            onTitleBarBtnActionClick();
        }
    }

    protected void onTitleBarBtnActionClick() {
        Log.d(TAG, "title bar btn click");
    }

    public void addView(View child) {
        container.addView(child);
    }

    public void setBtnActionText(String text) {
        if (btnAction != null) {
            btnAction.setText(text);
            // Setting text also makes the action button visible.
            btnAction.setVisibility(View.VISIBLE);
        }
    }

    public void setBtnActionVisibility(int value) {
        if (btnAction != null) {
            btnAction.setVisibility(value);
        }
    }

    public void setBtnActionEnabled(boolean value) {
        btnAction.setEnabled(value);
    }

    public void addBtnAction(View view) {
        btnActionContainer.addView(view);
    }

    public void addBtnAction(int drawableId, View.OnClickListener onClickListener) {
        // Builds a 50dp square ImageButton centred in the action container, using the return
        // button background.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ScreenUtils.dp2px(this, 50),
                ScreenUtils.dp2px(this, 50));
        lp.gravity = Gravity.CENTER;

        // This local button shadows the btnAction field, so the field is left unchanged.
        ImageButton btnAction = new ImageButton(this);
        btnAction.setBackgroundResource(R.drawable.btn_title_return_bg);
        btnAction.setImageResource(drawableId);
        btnAction.setLayoutParams(lp);
        btnAction.setOnClickListener(onClickListener);

        addBtnAction(btnAction);
    }

    public void removeBtnAction(View view) {
        btnActionContainer.removeView(view);
    }

    public void removeAllBtnAction() {
        btnActionContainer.removeAllViews();
    }

}
