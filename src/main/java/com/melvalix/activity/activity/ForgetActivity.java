/*
 * Shows a static help layout under a titled toolbar. Its only control is the back button, made
 * visible here and wired to finish the screen; nothing is sent to the server.
 */
package com.melvalix.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvalix.activity.R;

/**
 * 忘记密码: the server has no password reset, so the screen tells how to get the account back.
 */
public class ForgetActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ((TextView) findViewById(R.id.tool_title)).setText("忘记密码");
        View toolBack = findViewById(R.id.tool_back);
        toolBack.setVisibility(View.VISIBLE);
        toolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
