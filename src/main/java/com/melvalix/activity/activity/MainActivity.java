/*
 * Runs the home screen: three tabs whose fragments share one container, plus a pop-up advert
 * loaded from the network at start. onCreate binds the views, registers a push alias, recovers any
 * fragments the fragment manager restored by tag, and then selects tab 1. setTabSelection resets
 * every tab's icon and text, hides each fragment that exists, then adds or shows the chosen one in
 * a single transaction. initData fetches advert data on a background call. If data comes back, it
 * shows a dialog whose image opens a topic, a product or a web page, depending on the first
 * entry's type.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.melvalix.activity.R;
import com.melvalix.activity.bean.YouKuOneBean;
import com.melvalix.activity.homeFragment.HomepageFragment;
import com.melvalix.activity.homeFragment.PersonalFragment;
import com.melvalix.activity.homeFragment.SingleProductFragment;
import com.melvalix.activity.net.RetorfitRe;
import com.melvalix.activity.utils.UserInfoInit;
import com.melvalix.activity.utils.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    @InjectView(R.id.fl_homecontext)
    FrameLayout flHomecontext;
    @InjectView(R.id.img_homepage)
    ImageView imgHomepage;
    @InjectView(R.id.tv_homepage)
    TextView tvHomepage;
    @InjectView(R.id.img_singleproduct)
    ImageView imgSingleproduct;
    @InjectView(R.id.tv_singleproduct)
    TextView tvSingleproduct;
    @InjectView(R.id.img_personalpage)
    ImageView imgPersonalpage;
    @InjectView(R.id.tv_personalpage)
    TextView tvPersonalpage;
    @InjectView(R.id.rel_homepage)
    RelativeLayout relHomepage;
    @InjectView(R.id.rel_singleproduct)
    RelativeLayout relSingleproduct;
    @InjectView(R.id.rel_personal)
    RelativeLayout relPersonal;

    /**
     * The support fragment manager. It is set in onCreate before any tab is selected, and every
     * tab transaction is started from it.
     */
    private FragmentManager frManager;

    /**
     * Each tab fragment stays null until it is first selected or restored by tag. Once set, it is
     * reused by show and hide and never created again.
     */
    private HomepageFragment homepageFragment;
    private SingleProductFragment singleProductFragment;
    private PersonalFragment personalFragment;
    /**
     * Static handle to the running instance. onCreate sets it so other code can reach this
     * activity.
     */
    public static Activity main;
    private RoundedImageView floatPicture;
    /**
     * The three advert fields are filled from the first data entry when the response arrives. The
     * image click listener reads them later. Until then they keep their defaults of null and 0.
     */
    private String floatResponse;
    private int floatId;
    private int floatType;

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    break;
                default:
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        // Registers the alias with no tags. The service reports the outcome to mAliasCallback,
        // whose switch takes no action for any code.
        JPushInterface.setAliasAndTags(this,"1234",null,mAliasCallback);
        frManager = getSupportFragmentManager();
        // After the activity is re-created, the fragment manager brings back fragments it had
        // already added. Finding them by the same tags used in setTabSelection lets them be shown
        // again rather than added a second time.
        homepageFragment = (HomepageFragment) frManager.findFragmentByTag("homepage");
        singleProductFragment = (SingleProductFragment) frManager.findFragmentByTag("singleproduct");
        personalFragment = (PersonalFragment) frManager.findFragmentByTag("personal");
        main = this;
        initView();
        initData();
        // Tab 1, the home page, is the starting tab. The view fields must be bound first, because
        // setTabSelection changes their icons and colours.
        setTabSelection(1);
    }

    private void initData() {
        // Asks for the advert data with argument 1. The call runs asynchronously, so the dialog
        // appears only after onCreate has finished.
        Call<ResponseBody> recommendInterface = RetorfitRe.getInstance().getRestApi().youKu(1);
        recommendInterface.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a successful response is handled. An unsuccessful status, and onFailure,
                // both end without showing anything.
                if (response.isSuccess()) {
                    View view;
                    int _id1=R.layout.youku_choose_dialog;
                    view= LayoutInflater.from(MainActivity.this).inflate(_id1, null);
                    // The dialog is built for every successful response but is shown only further
                    // down, when the data list has entries.
                    final Dialog pictureDialog = new Dialog(MainActivity.this, R.style.transparentFrameWindowStyle);
                    pictureDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    pictureDialog.setCanceledOnTouchOutside(true);
                    RoundedImageView ivAdvertPicture = (RoundedImageView) view.findViewById(R.id.iv_advert_picture);
                    ImageView ivCancelAdvert = (ImageView) view.findViewById(R.id.iv_cancel_advert);
                    Gson gson = new Gson();
                    try {
                        // The body can be read only once, so its text is kept in a local before
                        // Gson parses it.
                        String responseString = response.body().string();
                        YouKuOneBean youKuTwoBean = gson.fromJson(responseString, YouKuOneBean.class);
                        // With an empty list, the dialog stays hidden and the advert fields keep
                        // their previous values. Only entry 0 is used, even when the list holds
                        // more.
                        if (youKuTwoBean.getData().size() != 0) {
                            pictureDialog.show();
                            String floatImage = youKuTwoBean.getData().get(0).getFloatImage();
                            // The image path from the response is appended to a fixed base
                            // address. The disk cache keeps the downloaded source data for later
                            // loads.
                            Glide.with(MainActivity.this).load("http://cdn.example/" + floatImage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivAdvertPicture);
                             floatResponse = youKuTwoBean.getData().get(0).getFloatResponse();
                            floatId = youKuTwoBean.getData().get(0).getID();
                            floatType = youKuTwoBean.getData().get(0).getFloatType();

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ivAdvertPicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Example: type 1 with floatId 42 opens TopicDetailActivity with
                            // topicId 42, type 2 opens SingleDetailsActivity with productId 42,
                            // and type 3 passes floatResponse as the web view's address. Any other
                            // type does nothing, and the dialog stays open in every case.
                            if (floatType==1){
                                Intent intent=new Intent(MainActivity.this,TopicDetailActivity.class);
                                intent.putExtra("topicId",floatId);
                                startActivity(intent);
                            }else if (floatType==2){
                                Intent intent=new Intent(MainActivity.this,SingleDetailsActivity.class);
                                intent.putExtra("productId",floatId);
                                startActivity(intent);
                            }else if (floatType==3){
                                Intent intent=new Intent();
                                intent.setClass(MainActivity.this,YouZanWebViewActivity.class);
                                intent.putExtra("youzanurl",floatResponse);
                                startActivity(intent);
                            }
                        }
                    });

                    // The close icon dismisses the dialog. A touch outside it also closes it,
                    // because setCanceledOnTouchOutside(true) is set above.
                    ivCancelAdvert.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pictureDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * All three tab areas send their clicks to this activity's onClick, which tells them apart by
     * view id.
     */
    private void initView() {
        relHomepage.setOnClickListener(this);
        relSingleproduct.setOnClickListener(this);
        relPersonal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id is checked on its own, and a view has one id, so one click selects at most one
        // tab.
        if (v.getId() == R.id.rel_homepage) {
            setTabSelection(1);

        }
        if (v.getId() == R.id.rel_singleproduct) {
            setTabSelection(2);
        }
        if (v.getId() == R.id.rel_personal) {
            // The personal tab requires a non-empty UserInfoInit.pushId. Without one, the login
            // screen opens, and the current tab, icons and fragments stay as they were.
            if (TextUtils.isEmpty(UserInfoInit.pushId)) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                setTabSelection(3);
            }
        }
    }

    /**
     * The order matters. Icons are reset first so only the chosen tab ends up highlighted, and
     * every existing fragment is hidden before the chosen one is added or shown. Example: the
     * first call with 2 hides the home fragment, creates a SingleProductFragment and adds it under
     * the tag "singleproduct". An index outside 1 to 3 leaves every fragment hidden and every icon
     * off.
     */
    public void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = frManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragment(transaction);
        if (index == 1) {
            // 当点击了首页tab时，改变控件的图片和文字颜色
            imgHomepage.setImageResource(R.mipmap.home_page_on);
            tvHomepage.setTextColor(getResources().getColor(R.color.gry_text_color));
            if (homepageFragment == null) {
                // 如果HomepageFragment为空，则创建一个并添加到界面上
                homepageFragment = new HomepageFragment();
                // The tag must match the one looked up in onCreate, or a restored fragment would
                // not be found and a second copy would be added.
                transaction.add(R.id.fl_homecontext, homepageFragment, "homepage");
            } else {
                // 如果HomepageFragment不为空，则直接将它显示出来
                transaction.show(homepageFragment);
            }

        }
        if (index == 2) {
            // 当点击了单品tab时，改变控件的图片和文字颜色
            imgSingleproduct.setImageResource(R.mipmap.single_product_on);
            tvSingleproduct.setTextColor(getResources().getColor(R.color.gry_text_color));
            if (singleProductFragment == null) {
                // 如果SingleProductFragment为空，则创建一个并添加到界面上
                singleProductFragment = new SingleProductFragment();
                transaction.add(R.id.fl_homecontext, singleProductFragment, "singleproduct");
            } else {
                // 如果SingleProductFragment不为空，则直接将它显示出来
                transaction.show(singleProductFragment);
            }

        }

        if (index == 3) {
            // 当点击了个人tab时，改变控件的图片和文字颜色
            imgPersonalpage.setImageResource(R.mipmap.personal_on);
            tvPersonalpage.setTextColor(getResources().getColor(R.color.gry_text_color));
            if (personalFragment == null) {
                // 如果PersonalFragment为空，则创建一个并添加到界面上
                personalFragment = new PersonalFragment();
                transaction.add(R.id.fl_homecontext, personalFragment, "personal");
            } else {
                // 如果PersonalFragment不为空，则直接将它显示出来
                transaction.show(personalFragment);
            }

        }
        // Nothing done to the transaction above, including the hides, takes effect until this
        // commit, so the switch is applied as one change.
        transaction.commit();
    }

    /**
     * Puts all three tabs into their unselected state, with the off icons and main_text colour.
     * setTabSelection then lights up only the chosen tab.
     */
    public void clearSelection() {

        imgHomepage.setImageResource(R.mipmap.home_page_off);
        imgSingleproduct.setImageResource(R.mipmap.single_product_off);
        imgPersonalpage.setImageResource(R.mipmap.personal_off);
        tvHomepage.setTextColor(getResources().getColor(R.color.main_text));
        tvSingleproduct.setTextColor(getResources().getColor(R.color.main_text));
        tvPersonalpage.setTextColor(getResources().getColor(R.color.main_text));
    }

    /**
     * Skips any fragment that is still null, which is any tab never opened. hide on the
     * transaction receives only fragments that exist.
     */
    public void hideFragment(FragmentTransaction transaction) {
        if (homepageFragment != null) {
            transaction.hide(homepageFragment);
        }
        if (singleProductFragment != null) {
            transaction.hide(singleProductFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics onResume here and onPause in onPause are called as a pair, one on each
        // lifecycle step.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);


    }
}
