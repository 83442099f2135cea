/*
 * Login screen that signs a user in with AVUser.logInInBackground and, on success, caches the
 * user's id, email, username, session token and the custom fields isVip, gender and nickName in
 * SharePrencesUtils, posts UpdateUserEvent and closes. The register link opens Registered for a
 * result, and a successful sign-up comes back through onActivityResult into the same login()
 * method. The forgot link opens a ForgetDialog, and confirming it requests a password-reset email.
 * Clicks and the resume/pause lifecycle are also reported to MobclickAgent analytics.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestPasswordResetCallback;
import com.avos.avoscloud.SaveCallback;
import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.event.UpdateUserEvent;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.ForgetDialog;
import com.my.fiveyearsdiary.view.recycleview.LoadDialog;
import com.umeng.analytics.MobclickAgent;

public class Login extends Activity {
    private EditText usernameField;
    private EditText passwordField;
    private LoadDialog loadDialog;

    TextView tv_register;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_login );
        loadDialog = new LoadDialog(this);
        usernameField = (EditText) findViewById(R.id.content_text1);
        passwordField = (EditText) findViewById(R.id.pass_edit);
        passwordField.setTypeface(Typeface.DEFAULT);

        // Masks the typed characters whatever input type the layout gives the field.
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        tv_register = (TextView) findViewById(R.id.register);
        tv_register.setText(Html.fromHtml("没有账号? <font color = '#3999df' >点击注册一下</font >"));
        TextView agreement = (TextView) findViewById(R.id.agreement);
        agreement .setText(Html.fromHtml("使用即为同意 <font color = '#3999df' >软件用户协议 </font >"));

        agreement.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                startActivity(new Intent(Login.this ,Agreement .class) );
            }
        });


        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(Login.this, UMTools.login_account);
                // TextUtils.isEmpty only tests for null or zero length, so a field holding only
                // spaces passes and is sent to the server as typed.
                if (!TextUtils.isEmpty(usernameField.getText().toString()) && !TextUtils.isEmpty(passwordField.getText().toString())) {
                    login(usernameField.getText().toString(), passwordField.getText().toString());
                } else {
                    Toast.makeText(Login.this, "不能为空", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(Login.this, UMTools.login_register);
                // Request code 2 is the value onActivityResult checks before it logs in with the
                // returned credentials.
                startActivityForResult(new Intent(Login.this, Registered.class), 2);
            }
        });
        findViewById(R.id.forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forgetDialog is only assigned further down in onCreate, but a click cannot
                // arrive until onCreate has returned, so the field is set by then.
                forgetDialog.initDialog();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        forgetDialog = new ForgetDialog(this, new ForgetDialog.DialogListener() {
            @Override
            public void ensureListener(String code) {
                // The string the dialog hands back is used as the account's email for the reset
                // request. Success shows a toast, and a failure shows the exception message.
                AVUser.requestPasswordResetInBackground(code, new RequestPasswordResetCallback() {
                    @Override
                    public void done(AVException e) {
                        if(e == null){
                            Toast.makeText(Login.this, "电子邮件已经发送，请重新设置", Toast.LENGTH_LONG).show();
                        }else{
                            e.printStackTrace();
                            Toast.makeText(Login.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });


    }
    ForgetDialog forgetDialog;
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Only a successful return from Registered starts a login. Registered puts the email under
        // "name" and the password under "password", so the user is signed in straight after
        // sign-up.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String password = data.getStringExtra("password");
            login( name , password );
        }
    }
    private void login(String name, String password) {
        // The dialog stays visible until the callback dismisses it, whether the login succeeded or
        // failed.
        loadDialog.show();
        MobclickAgent.onEvent(this, UMTools.register_login);

        AVUser.logInInBackground(name, password, new LogInCallback<AVUser>() {
            public void done(AVUser user, AVException e) {
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                if (e == null && user != null) {
                    Toast.makeText(Login.this, "登录成功", Toast.LENGTH_LONG).show();
                    // The session is cached locally under these keys. isVip, gender and nickName
                    // are the custom fields Registered writes at sign-up: false, the chosen sex 0,
                    // 1 or 2, and the typed nickname.
                    SharePrencesUtils.getInstance().setValue("userId", user.getObjectId());
                    SharePrencesUtils.getInstance().setValue("email", user.getEmail());
                    SharePrencesUtils.getInstance().setValue("Username", user.getUsername());
                    SharePrencesUtils.getInstance().setValue("sessionToken", user.getSessionToken());
                    SharePrencesUtils.getInstance().setBooleanValue("isVip", (Boolean) user.get("isVip"));
                    SharePrencesUtils.getInstance().setIntValue("sex", (Integer)user.get("gender"));
                    SharePrencesUtils.getInstance().setValue("nickName",(String)user.get("nickName"));

                    // Tells subscribers that the signed-in user has changed.
                    UpdateUserEvent.post(true);

                    //刷新用户
                    user.put("os", "android");
                    // The save runs in the background and its result is ignored. finish() on the
                    // next lines runs without waiting for it.
                    user.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                        }
                    });

                    finish();
                } else {
                    Toast.makeText(Login.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause so analytics can measure the time spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
