/*
 * Sign-up screen that collects a nickname, password, email and a sex choice and creates an AVUser
 * whose username and email are both the typed email. Besides the password it stores the custom
 * fields gender, os, isVip (false), deviceid from DBTool and nickName, then calls
 * signUpInBackground. On success it returns RESULT_OK with the email under "name" and the password
 * under "password", so Login can sign in at once, and closes. A failure shows the server's
 * message.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SignUpCallback;
import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.recycleview.LoadDialog;
import com.umeng.analytics.MobclickAgent;

public class Registered extends Activity {

    private EditText nickNameField;
    private EditText passwordField;
    private EditText emailField;
    /**
     * The sex choice: 0 until one is picked, 1 for male and 2 for female. It is sent as "gender",
     * and Login later reads it back into the "sex" preference.
     */
    private int sex = 0 ;
    private LoadDialog loadDialog;
    private View rv_sex_female;
    private View rv_sex_male;

    TextView tv_male;
    TextView tv_female;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_registered );
        nickNameField = (EditText) findViewById(R.id.content_text1);
        passwordField = (EditText) findViewById(R.id.pass_edit);
        tv_male = (TextView) findViewById(R.id.tv_male);
        tv_female = (TextView) findViewById(R.id.tv_female);

        emailField = (EditText) findViewById(R.id.content_email);
        passwordField.setTypeface(Typeface.DEFAULT);

        loadDialog = new LoadDialog(this);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());

        rv_sex_female = findViewById(R.id.rv_sex_female);
        rv_sex_male = findViewById(R.id.rv_sex_male);
        rv_sex_female.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Each choice sets both options' text colours and backgrounds, so only one option
                // looks selected at a time.
                sex = 2 ;
                tv_female.setTextColor(Color.parseColor("#ffffff"));
                tv_male.setTextColor(Color.parseColor("#e3e3e3"));

                rv_sex_female.setBackgroundResource( R.drawable.sex_fmale_bg );
                rv_sex_male.setBackgroundResource( R.drawable.sex_noselect_bg );
            }
        } );
        TextView agreement = (TextView) findViewById(R.id.agreement);
        agreement .setText(Html.fromHtml("使用即为同意 <font color = '#3999df' >软件用户协议 </font >"));
        agreement.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                startActivity(new Intent(Registered .this ,Agreement .class) );
            }
        });

        rv_sex_male.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                sex = 1;
                tv_male.setTextColor(Color.parseColor("#ffffff"));
                tv_female.setTextColor(Color.parseColor("#e3e3e3"));
                rv_sex_male.setBackgroundResource( R.drawable.sex_male_bg );
                rv_sex_female.setBackgroundResource( R.drawable.sex_noselect_bg );
            }
        } );

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(final View v) {
                MobclickAgent.onEvent(Registered.this, UMTools.register_account);
                // The three text fields must be non-empty, but a sex choice is not required, so
                // gender 0 can be sent.
                if (!TextUtils.isEmpty(   nickNameField.getText().toString() ) && !TextUtils.isEmpty(  passwordField.getText().toString() ) && !TextUtils.isEmpty( emailField.getText().toString() )) {
                    AVUser user = new AVUser();
                    // Using the email as the username is what lets Login sign in with the "name"
                    // extra returned below.
                    user.setUsername(emailField.getText().toString());
                    user.setEmail(emailField.getText().toString());
                    user.setPassword(passwordField.getText().toString());
                    user.put("gender", sex  );
                    user.put("os", "android");
                    user.put("isVip", false);
                    user.put("deviceid", DBTool.genDeviceId( Registered.this  ) );
                    user.put("nickName",nickNameField.getText().toString());
                    // Shown before the asynchronous call. The callback dismisses it whether
                    // sign-up succeeds or fails.
                    loadDialog.show();
                    user.signUpInBackground(new SignUpCallback() {
                        @Override
                        public void done(AVException e) {
                            if (loadDialog != null && loadDialog.isShowing()) {
                                loadDialog.dismiss();
                            }
                            if (e == null) {
                                // The extras are read from the fields again when the callback
                                // runs, not captured at the moment of the click.
                                setResult(RESULT_OK, new Intent().putExtra("name", emailField.getText().toString() ).putExtra("password" ,  passwordField.getText().toString() ) );

                                Toast.makeText(Registered.this, "注册成功", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(Registered.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    // Shown when any of the three fields is empty, and no request is sent.
                    Toast.makeText(Registered.this, "不能为空", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
    }
    @Override
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause for analytics session timing.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
