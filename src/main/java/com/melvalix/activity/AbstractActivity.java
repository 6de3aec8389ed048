/*
 * Lets the user edit a piece of text passed in under the "abstract" intent extra and sends the
 * edited text back to the caller as an activity result. The shared header bar is set up so that
 * back closes the screen and a save label returns the text. The font loaded once in onCreate is
 * applied to the title, the save label and the input field. onResume and onPause report page start
 * and end, and time on screen, to the Umeng analytics agent.
 */
package com.melvalix.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalix.R;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.umeng.analytics.MobclickAgent;

public class AbstractActivity extends AutoLayoutActivity {

    private LinearLayout lay_back;
    private Button btn_exit;
    private TextView txt_news_title;
    private ImageView img_share;
    private EditText etInput;
    private EditText etNumber;
    private EditText etInputjj;
    private Typeface tf;
    private TextView txtSave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; asking
        // afterwards throws a runtime exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_abstract);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 up the status bar is made translucent, so the layout draws beneath it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        tf  = Typeface.createFromAsset(getAssets(), "fonts/FZY3K.TTF");

        lay_back = (LinearLayout) findViewById(R.id.lay_back);
        btn_exit = (Button) findViewById(R.id.btn_exit);
        txt_news_title = (TextView) findViewById(R.id.txt_news_title);
        img_share = (ImageView) findViewById(R.id.img_share);
        txtSave = (TextView) findViewById(R.id.txt_save);

        txtSave.setVisibility(View.VISIBLE);
        txtSave.setText("保存");
        txtSave.setTypeface(tf);
        lay_back.setVisibility(lay_back.VISIBLE);
        img_share.setVisibility(img_share.INVISIBLE);

        txt_news_title.setText("编辑简介");
        txt_news_title.setTypeface(tf);

        // Back calls finish() without setResult, so the caller gets RESULT_CANCELED and no data,
        // and any edits are dropped.
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getStringExtra returns null when the extra is absent, and setText(null) then shows an
        // empty field.
        String abs = getIntent().getStringExtra("abstract");
        etInputjj = (EditText) findViewById(R.id.et_input);
        etInputjj.setText(abs);
        etInputjj.setTypeface(tf);

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentjj = new Intent();
                // The text goes back under the same "abstract" key it was read from, so the caller
                // reads both directions with one key. An empty field is returned as an empty
                // string.
                intentjj.putExtra("abstract", etInputjj.getText().toString());
                setResult(RESULT_OK, intentjj);
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two events pair
        // up.
        MobclickAgent.onPageStart("AbstractActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AbstractActivity"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

}
