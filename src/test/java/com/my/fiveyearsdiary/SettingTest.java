/*
 * Checks that the open Setting screen reflects the login state without being rebuilt. When logged
 * out, the logout and reset rows are gone and the icon opens Login; after a signup the name, icon
 * and rows appear; after logout they go again and the session token is cleared. Agreement and
 * About are checked for their text and their back button.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.fiveyearsdiary.activity.About;
import com.my.fiveyearsdiary.activity.Agreement;
import com.my.fiveyearsdiary.activity.Encryption;
import com.my.fiveyearsdiary.activity.Login;
import com.my.fiveyearsdiary.activity.Setting;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Before
    public void setUp() throws Exception {
        Fresh.app();
    }

    private static int visibility(Setting setting, int id) {
        return setting.findViewById(id).getVisibility();
    }

    /**
     * Clicks a row and gives the class of the activity it started, taking that intent off the
     * queue so the next call sees only its own.
     */
    private static String opened(Setting setting, int row) {
        setting.findViewById(row).performClick();
        return shadowOf(setting).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsFollowTheLoginAndLogout() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        TextView userName = setting.findViewById(R.id.userName);
        ImageView icon = setting.findViewById(R.id.iv_icon);
        assertEquals(View.GONE, visibility(setting, R.id.loginout));
        assertEquals(View.GONE, visibility(setting, R.id.resetps));
        assertEquals(Login.class.getName(), opened(setting, R.id.iv_icon));

        // nanoTime gives a new address on each run, so the signup never repeats an earlier email.
        String email = "st" + System.nanoTime() + "@example.com";
        AccountTest.signUp("阿明", "pw", email);
        assertEquals("阿明", userName.getText().toString());
        // getCreatedFromResId names the drawable resource the icon was loaded from.
        assertEquals(R.drawable.sex_1, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The rows and their divider views switch together; the same four go back to GONE after
        // logout.
        for (int id : new int[]{R.id.loginout, R.id.resetps, R.id.line, R.id.line6}) {
            assertEquals(View.VISIBLE, visibility(setting, id));
        }
        setting.findViewById(R.id.resetps).performClick();
        assertEquals("已发送邮件", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.loginout).performClick();
        assertEquals("请登录", userName.getText().toString());
        assertEquals(R.drawable.icon_login, shadowOf(icon.getDrawable()).getCreatedFromResId());
        for (int id : new int[]{R.id.loginout, R.id.resetps, R.id.line, R.id.line6}) {
            assertEquals(View.GONE, visibility(setting, id));
        }
        // After logout, sessionToken reads back as empty.
        assertEquals("", SharePrencesUtils.getInstance().getValue("sessionToken"));

        assertEquals(About.class.getName(), opened(setting, R.id.about));
        assertEquals(Encryption.class.getName(), opened(setting, R.id.encryption));
        // Tapping face sets the adView text on this screen.
        setting.findViewById(R.id.face).performClick();
        assertEquals("广告", ((TextView) setting.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void agreementShowsItsTextAndBackCloses() {
        Agreement agreement = Robolectric.buildActivity(Agreement.class).setup().get();
        TextView text = agreement.findViewById(R.id.content);
        // The shown text must equal the string resource R.string.agreement.
        assertEquals(agreement.getString(R.string.agreement), text.getText().toString());
        agreement.findViewById(R.id.iv_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void aboutShowsTheNameAndVersionAndBackCloses() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // Both values are compared as the exact strings displayed.
        assertEquals("五年日记", ((TextView) about.findViewById(R.id.title)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }
}
