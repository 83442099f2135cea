/*
 * Robolectric tests of the account screens: sign-up through Registered opened from Login, logging
 * in, and the forgotten-password dialog. Each test starts from Fresh.app() and registers with the
 * default EventBus so it can collect UpdateUserEvent posts. signUp drives the real screens and
 * returns Login after Registered's result has been delivered. Email addresses carry
 * System.nanoTime() so that each run signs up a new account. The assertions check the latest toast
 * text, the cached preference values and whether each screen finished.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.my.fiveyearsdiary.activity.Agreement;
import com.my.fiveyearsdiary.activity.Login;
import com.my.fiveyearsdiary.activity.Registered;
import com.my.fiveyearsdiary.event.UpdateUserEvent;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Filled by onEventMainThread, which EventBus calls by name once this test object has been
     * registered.
     */
    private final List<UpdateUserEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Fresh.app();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(UpdateUserEvent event) {
        events.add(event);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Signs up through Registered, opened from Login, and hands the result back to Login. */
    static Login signUp(String name, String password, String email) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready to be clicked.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // This is the Intent that Login started for Registered; it is reused both to build
        // Registered and to route the result back.
        Intent request = shadowOf(login).getNextStartedActivity();
        Registered registered = Robolectric.buildActivity(Registered.class, request).setup().get();
        type(registered, R.id.content_text1, name);
        type(registered, R.id.pass_edit, password);
        type(registered, R.id.content_email, email);
        registered.findViewById(R.id.rv_sex_male).performClick();
        registered.findViewById(R.id.btn_login).performClick();
        // Only a finished Registered has a result to return; a refused sign-up leaves Login
        // untouched, and that case is what the first assertion below relies on.
        if (registered.isFinishing()) {
            shadowOf(login).receiveResult(request, shadowOf(registered).getResultCode(), shadowOf(registered).getResultIntent());
        }
        return login;
    }

    @Test
    public void signUpReturnsTheAccountToLoginWhichLogsIn() {
        String email = "su" + System.nanoTime() + "@example.com";
        // An empty name is refused: Login stays open, and the latest toast reads "不能为空".
        assertFalse(signUp("", "pw", email).isFinishing());
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());

        Login login = signUp("小明", "pw", email);
        assertTrue(login.isFinishing());
        assertEquals("小明", SharePrencesUtils.getInstance().getValue("nickName"));
        assertEquals(email, SharePrencesUtils.getInstance().getValue("email"));
        // Choosing the male option during sign-up is cached as sex 1.
        assertEquals(1, SharePrencesUtils.getInstance().getIntValue("sex"));
    }

    @Test
    public void logInRefusesEmptyFieldsAndWrongPasswordsThenCachesTheUser() {
        String email = "li" + System.nanoTime() + "@example.com";
        signUp("小红", "secret", email);
        events.clear();
        // The token is removed first, so the non-empty check further down shows that the login
        // itself stored it.
        SharePrencesUtils.getInstance().remove("sessionToken");

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.content_text1, email);
        // Only the email is typed, so the empty password triggers the empty-field toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.pass_edit, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Failed logins post no UpdateUserEvent; the list was cleared after sign-up so that
        // earlier posts don't count.
        assertTrue(events.isEmpty());

        type(login, R.id.pass_edit, "secret");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.get(0).isLogin);
        assertFalse(SharePrencesUtils.getInstance().getValue("sessionToken").isEmpty());
        assertFalse(SharePrencesUtils.getInstance().getValue("userId").isEmpty());
        assertTrue(login.isFinishing());

        // The agreement link still starts Agreement even though Login is already finishing.
        login.findViewById(R.id.agreement).performClick();
        assertEquals(Agreement.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the forget dialog from Login, types into its email field and taps sure; the dialog
     * must close either way.
     */
    private static void forget(Login login, String typed) {
        login.findViewById(R.id.forget).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content_email)).setText(typed);
        dialog.findViewById(R.id.tv_srue).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forgottenPasswordMailsTheTypedEmail() {
        String email = "fp" + System.nanoTime() + "@example.com";
        Login login = signUp("小刚", "pw", email);
        // An address with no account brings a "not found" toast, while the signed-up address
        // brings the "email sent" toast.
        forget(login, "nobody@example.com");
        assertEquals("找不到该邮箱的用户", ShadowToast.getTextOfLatestToast());
        forget(login, email);
        assertEquals("电子邮件已经发送，请重新设置", ShadowToast.getTextOfLatestToast());
    }
}
