/*
 * Gives a fragment a shared title bar. setupViews finds the bar's views in the fragment's root
 * view and registers the fragment as their click listener. onClick then sends each click to a hook
 * that subclasses can override, and the setters change the text, visibility and colours of those
 * views. setupViews must run after the root view exists and before any setter that has no null
 * check. One progress dialog is created lazily, reused by every show call and dismissed through a
 * posted task.
 */
package com.melvalix.photo.fragment;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalix.photo.camera.util.Worker;

public class TitledFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "TitledFragment";

    /**
     * Created on the first showProgressDialog call and kept afterwards; hideProgressDialog only
     * dismisses it, so the next show call reuses the same instance.
     */
    private ProgressDialog progressDialog;

    protected RelativeLayout container;
    protected TextView txtTitle;
    protected TextView titlebarCenterTitle;
    protected LinearLayout btnReturn;
    protected TextView btnAction;
    protected ImageView titlebarIcon;
    protected TextView btnNext;
    protected LinearLayout btnActionContainer;

    /**
     * Call only once getView() returns the inflated root, and the layout must hold all eight ids.
     * Any exception (null root, missing id, wrong view type) is printed and swallowed. Every field
     * from the failing lookup onward then stays unassigned, which is why several setters check for
     * null.
     */
    protected void setupViews() {
        try {
            View root = getView();
            container = (RelativeLayout) root.findViewById(com.melvalix.activity.R.id.titlebar_container);
            txtTitle = (TextView) root.findViewById(com.melvalix.activity.R.id.titlebar_title);
            btnReturn = (LinearLayout) root.findViewById(com.melvalix.activity.R.id.titlebar_return);
            // The view behind titlebar_action_btn must be a Button for this cast to succeed, even
            // though the field only needs a TextView.
            btnAction = (Button) root.findViewById(com.melvalix.activity.R.id.titlebar_action_btn);
            titlebarIcon = (ImageView) root.findViewById(com.melvalix.activity.R.id.titlebar_icon);
            btnNext = (TextView) root.findViewById(com.melvalix.activity.R.id.titlebar_next_btn);
            btnActionContainer = (LinearLayout) root.findViewById(com.melvalix.activity.R.id.titlebar_action_container);
            titlebarCenterTitle = (TextView) root.findViewById(com.melvalix.activity.R.id.titlebar_center_title);
            // These three registrations are the only path by which clicks reach onClick below; the
            // other bound views get no listener here.
            btnReturn.setOnClickListener(this);
            btnAction.setOnClickListener(this);
            btnNext.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(CharSequence title) {
        // This call sits outside the try, so the fragment must be attached when setTitle runs.
        getActivity().setTitle(title);
        if (txtTitle != null) {
            try {
                // String.valueOf turns a null title into the text "null" rather than clearing the
                // view.
                txtTitle.setText(String.valueOf(title));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTitle(int title) {
        // Resolves the string resource through the fragment, which also requires it to be
        // attached.
        setTitle(getString(title));
    }

    /**
     * 返回按钮
     */
    public void onPressedBackBtn() {
        // Delegates to the activity's own back handling; an exception, such as a null activity
        // when detached, is printed and ignored.
        try {
            getActivity().onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; clicks from any other id are ignored, so subclasses should
        // override the hooks rather than this method.
        int id = v.getId();
        if (id == com.melvalix.activity.R.id.titlebar_return) {
            onPressedBackBtn();
        } else if (id == com.melvalix.activity.R.id.titlebar_action_btn) {
            onTitleBarBtnActionClick();
        } else if (id == com.melvalix.activity.R.id.titlebar_next_btn) {
            onNextBtnClick();
        }
    }

    /**
     * Default only logs; subclasses override it to react to the next button.
     */
    protected void onNextBtnClick() {
        Log.d(TAG, "onNextBtnClick");
    }

    protected void onTitleBarBtnActionClick() {
        Log.d(TAG, "title bar btn click");
    }

    /**
     * 添加一个view
     */
    public void addView(View view) {
        // container is set only by setupViews and is not null-checked here.
        container.addView(view);
    }

    public void setBtnActionText(String string) {
        if (btnAction != null) {
            btnAction.setText(string);
            // Setting text also makes the button visible, so one call is enough to show a hidden
            // action button.
            btnAction.setVisibility(View.VISIBLE);
        }
    }

    public void setBtnNextText(String string) {
        if (btnNext != null) {
            btnNext.setText(string);
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    public void setBtnNextEnable(boolean enable) {
        if (btnNext != null) {
            Resources res = null;
            try {
                // Resources come from the activity held in weakActivityReference; if get() returns
                // null, the NullPointerException is caught and the button keeps its current look.
                res = weakActivityReference.get().getResources();
                if (res != null) {
                    // Only text colour and background change; setEnabled is not called, so clicks
                    // still reach onNextBtnClick in both states.
                    if (enable) {
                        btnNext.setTextColor(res.getColor(com.melvalix.activity.R.color.black_text_color));
                        btnNext.setBackgroundResource(com.melvalix.activity.R.drawable.bg_orange_round);
                    } else {
                        btnNext.setTextColor(res.getColor(com.melvalix.activity.R.color.light_text_color));
                        btnNext.setBackgroundResource(com.melvalix.activity.R.drawable.background_round_grey_normal);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBtnActionVisibility(int visibility) {
        if (btnAction != null) {
            btnAction.setVisibility(visibility);
        }
    }

    public void setBtnActionEnabled(boolean value) {
        // Unlike setBtnActionVisibility, this has no null check, so setupViews must have found the
        // button first.
        btnAction.setEnabled(value);
    }

    public void addBtnAction(View view) {
        // btnActionContainer holds extra action views that callers add and remove themselves.
        btnActionContainer.addView(view);
    }

    public void removeBtnAction(View view) {
        btnActionContainer.removeView(view);
    }

    public void removeAllBtnAction() {
        btnActionContainer.removeAllViews();
    }

    public void showProgressDialog() {
        // Only this overload checks isAdded(); the one that takes explicit text does not.
        if (isAdded()) {
            showProgressDialog("加载中");
        }
    }

    public void showProgressDialog(String loading) {
        try {
            // The dialog is created once. The message is updated on every call, and show() runs
            // only when the dialog is hidden, so a repeated call just changes the text.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity()) {
                    @Override
                    public void onBackPressed() {
                        try {
                            weakActivityReference.get().onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage(loading);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        // The dismissal is handed to Worker.postMain as a Runnable rather than run inline. The
        // null check covers a hide that comes before any show.
        Worker.postMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 10);
    }
}
