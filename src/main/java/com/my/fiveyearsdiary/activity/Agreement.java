/*
 * Shows the user agreement layout as a static page; its only behaviour is the back arrow, which
 * finishes the activity and returns to the screen that opened it, such as Login.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.my.fiveyearsdiary.R;

/**
 * 用户协议
 */
public class Agreement extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
