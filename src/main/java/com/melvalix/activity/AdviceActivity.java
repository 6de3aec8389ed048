/*
 * Collects feedback text and a contact field labelled QQ or phone. When both are filled, it hands
 * them to an email app through a chooser; otherwise it shows a toast naming what is missing. The
 * header bar shows a send label, and back simply closes the screen. The Umeng lifecycle reporting
 * is the same as on the other screens.
 */
package com.melvalix.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.widget.Toast;

import com.melvalix.R;
import com.melvalix.autolayout.AutoLayoutActivity;
import com.umeng.analytics.MobclickAgent;

public class AdviceActivity extends AutoLayoutActivity {

    private LinearLayout lay_back;
    private Button btn_exit;
    private TextView txt_news_title;
    private ImageView img_share;
    private EditText etInput;
    private EditText etNumber;
    private Typeface tf;
    private TextView txtdSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.older_activity_advice);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        tf  = Typeface.createFromAsset(getAssets(),"fonts/FZY3K.TTF" );

        lay_back = (LinearLayout) findViewById(R.id.lay_back);
        btn_exit = (Button) findViewById(R.id.btn_exit);
        txt_news_title = (TextView) findViewById(R.id.txt_news_title);
        img_share = (ImageView) findViewById(R.id.img_share);

        lay_back.setVisibility(lay_back.VISIBLE);
        img_share.setVisibility(img_share.INVISIBLE);

        txt_news_title.setText("意见反馈");
        txt_news_title.setTypeface(tf);

        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etInput = (EditText) findViewById(R.id.et_input);
        etNumber = (EditText) findViewById(R.id.et_number);

        txtdSave = (TextView) findViewById(R.id.txt_save);

        txtdSave.setVisibility(View.VISIBLE);
        txtdSave.setText("发送");
        txtdSave.setTypeface(tf);

        txtdSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are four cases: both filled sends, both empty asks for feedback, and
                // otherwise the toast names the empty field. For example, body "slow" with an
                // empty contact fails the first three tests and shows the QQ-or-phone prompt.
                // There is no trim, so text made only of spaces counts as filled.
                if(!etInput.getText().toString().equals("")
                        &&!etNumber.getText().toString().equals("")){
                    //调用系统发送邮件
                    Uri uri = Uri.parse("mailto:support@mail.example");

                    String[] email = {"support@mail.example"};

                    // ACTION_SENDTO with a mailto URI limits the handlers to apps registered for
                    // the mailto scheme. The recipient comes from the URI itself.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);


                    intent.putExtra(Intent.EXTRA_SUBJECT, "Kizz信息反馈"); // 主题
                    // The contact and the body are joined with CRLF. For example, contact "123"
                    // and body "hi" give "QQ或电话：123\r\n正文：hi".
                    intent.putExtra(Intent.EXTRA_TEXT, "QQ或电话："+etNumber.getText().toString()+"\r\n"+"正文："+etInput.getText().toString()); // 正文

                    // The chooser makes the user pick an app every time instead of using a
                    // remembered default. The screen stays open afterwards.
                    startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                }else if(etInput.getText().toString().equals("")&&etNumber.getText().toString().equals("")){
                    Toast.makeText(AdviceActivity.this,"请输入反馈信息",Toast.LENGTH_SHORT).show();
                }else if(etInput.getText().toString().equals("")){
                    Toast.makeText(AdviceActivity.this,"请输入反馈正文",Toast.LENGTH_SHORT).show();
                }else if(etNumber.getText().toString().equals("")){
                    Toast.makeText(AdviceActivity.this,"请输入QQ或电话",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This name must match the one given to onPageEnd so the analytics pairs the start and end
        // events.
        MobclickAgent.onPageStart("AdviceActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AdviceActivity"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

}
