/*
 * Adds or removes the diary lock that DateSelect enforces. The button label is chosen once, when
 * the screen opens, from whether a lock is stored. On a click the typed text is checked in a fixed
 * order: empty input is refused, with no lock stored it becomes the lock, with a lock stored a
 * matching entry removes it, and anything else is reported as wrong. Both successful branches log
 * an analytics event and close the screen.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.UMTools;
import com.umeng.analytics.MobclickAgent;

/**
 * The diary lock. With no lock stored the typed password becomes the lock; with one stored, the
 * matching password removes it. DateSelect asks for the lock while one is stored.
 */
public class Encryption extends Activity {
    /**
     * The preference key shared with DateSelect; a non-empty value under it means the diary is
     * locked.
     */
    public static final String KEY_LOCK = "lock";
    private EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encryption);
        passwordField = (EditText) findViewById(R.id.pass_edit);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button button = (Button) findViewById(R.id.btn_lock);
        // The label is fixed at creation; it cannot go stale because both branches that change the
        // lock also finish the screen.
        button.setText(TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue(KEY_LOCK)) ? R.string.add_lock : R.string.relieve_lock);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordField.getText().toString();
                String lock = SharePrencesUtils.getInstance().getValue(KEY_LOCK);
                // The empty check comes first, so "" can never be stored, and an empty value keeps
                // meaning that no lock is set.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(Encryption.this, "不能为空", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(lock)) {
                    // The password is stored exactly as typed, and DateSelect later compares
                    // against this same string.
                    SharePrencesUtils.getInstance().setValue(KEY_LOCK, password);
                    MobclickAgent.onEvent(Encryption.this, UMTools.add_lock);
                    Toast.makeText(Encryption.this, "日记密码已设置", Toast.LENGTH_LONG).show();
                    finish();
                } else if (lock.equals(password)) {
                    SharePrencesUtils.getInstance().remove(KEY_LOCK);
                    MobclickAgent.onEvent(Encryption.this, UMTools.relieve_lock);
                    Toast.makeText(Encryption.this, "日记密码已解除", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(Encryption.this, "密码错误", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
