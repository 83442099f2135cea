/*
 * Settings screen whose account section depends on whether SharePrencesUtils holds a non-empty
 * "sessionToken". initValue shows the logged-in state from the stored nickName and sex, and
 * clearValue shows the logged-out one. onEventMainThread switches between the two when an
 * UpdateUserEvent arrives. Other rows open About, Encryption or the feedback screen, log out, or
 * request a password-reset email for the stored address. A banner ad is loaded in onCreate, and
 * its pause, resume and destroy follow the activity lifecycle.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.RequestPasswordResetCallback;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.event.UpdateUserEvent;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.recycleview.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class Setting extends Activity{

    TextView userName;
    ImageView iv_icon;
    AdView mAdView;
    /**
     * Progress dialog that stays shown while the password-reset request is in flight and is
     * dismissed in its callback.
     */
    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        userName=(TextView)findViewById(R.id.userName);
        iv_icon=(ImageView)findViewById(R.id.iv_icon);
        loadDialog=new LoadDialog(this);
        // With no token only the logout row is hidden here; the reset-password row and the two
        // divider lines keep the visibility set by the layout.
        if(!TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue("sessionToken"))){
            initValue();
        }else{
            findViewById(R.id.loginout).setVisibility(View.GONE);
        }
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens Login only when the user is logged out; tapping it while logged
                // in does nothing. The login result is not read in onActivityResult, and the
                // screen updates through UpdateUserEvent instead.
                if(TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue("sessionToken"))){
                    MobclickAgent.onEvent(Setting.this,UMTools.setting_login);
                    startActivityForResult(new Intent(Setting.this, Login.class), 2);
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(Setting.this,UMTools.setting_aboutus);
                startActivity(new Intent(Setting.this,About.class));
            }
        });
        findViewById(R.id.encryption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this,Encryption.class));
            }
        });
        findViewById(R.id.face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackAgent agent = new FeedbackAgent( Setting.this  );
                agent.startDefaultThreadActivity();
                MobclickAgent.onEvent(Setting.this,UMTools.setting_feedback);
            }
        });
        findViewById(R.id.loginout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the AVUser session and the stored token and userId, then shows the
                // logged-out state.
                AVUser.logOut();
                SharePrencesUtils.getInstance().remove("sessionToken");
                SharePrencesUtils.getInstance().remove("userId");
                clearValue();
                MobclickAgent.onEvent(Setting.this,UMTools.setting_logout);

            }
        });
        findViewById(R.id.resetps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(Setting.this,UMTools.setting_change_password);
                loadDialog.show();
                // The reset address is the "email" value read from SharePrencesUtils at tap time.
                AVUser.requestPasswordResetInBackground(SharePrencesUtils.getInstance().getValue("email"), new RequestPasswordResetCallback() {
                    public void done(AVException e) {
                        // The dialog is dismissed before either toast, on success and on failure
                        // alike.
                        if(loadDialog!=null&&loadDialog.isShowing()){
                            loadDialog.dismiss();
                        }
                        if (e == null) {
                            Toast.makeText(Setting.this,"已发送邮件", Toast.LENGTH_LONG).show();
                        } else {
                            e.printStackTrace();
                            // Concatenating with "" turns a null message into the text "null"
                            // rather than passing null to makeText.
                            Toast.makeText(Setting.this,""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        // Registration makes this screen receive UpdateUserEvent, for example after Login
        // succeeds; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // 广告
        mAdView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initValue(){
        userName.setText(SharePrencesUtils.getInstance().getValue("nickName"));
        // A stored sex of 1 selects the first icon and gradient. Any other value, including
        // whatever getIntValue returns when nothing is stored, selects the second set.
        if(1==SharePrencesUtils.getInstance().getIntValue("sex")){
            iv_icon.setImageResource(R.drawable.sex_1);
            findViewById(R.id.rv).setBackgroundResource(R.drawable.shape_gradient);
        }else{
            iv_icon.setImageResource(R.drawable.sex_2);
            findViewById(R.id.rv).setBackgroundResource(R.drawable.shape_gradient_sex2);
        }
        // These four views are the same ones that clearValue hides again.
        findViewById(R.id.loginout).setVisibility(View.VISIBLE);
        findViewById(R.id.resetps).setVisibility(View.VISIBLE);
        findViewById(R.id.line).setVisibility(View.VISIBLE);
        findViewById(R.id.line6).setVisibility(View.VISIBLE);

    }

    /** Hides the four views that initValue shows and puts back the logged-out icon and name. */
    private void clearValue(){
        findViewById(R.id.loginout).setVisibility(View.GONE);
        findViewById(R.id.resetps).setVisibility(View.GONE);
        findViewById(R.id.line).setVisibility(View.GONE);
        findViewById(R.id.line6).setVisibility(View.GONE);

        iv_icon.setImageResource(R.drawable.icon_login);
        findViewById(R.id.rv).setBackgroundResource(R.drawable.setting_bg);
        userName.setText("请登录");
    }

    public void onEventMainThread(UpdateUserEvent event){
        // A null event and an event with isLogin false both lead to the logged-out view.
        if(event!=null&&event.isLogin){//登录成功；
            initValue();
        }else{
            clearValue();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy, just as onPause pauses it before
        // super.onPause.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        MobclickAgent.onResume(this);
    }

    /** Returns the banner AdView. **/
    @VisibleForTesting
    AdView getAdView() {
        return mAdView;
    }
}
