/*
 * Walks one diary lock through its life: Encryption stores a password under Encryption.KEY_LOCK,
 * DateSelect then hides the diary and asks for that password in a dialog, and Encryption removes
 * it again. The steps share the stored value, so their order matters: each screen built later sees
 * what the earlier clicks saved.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.my.fiveyearsdiary.activity.DateSelect;
import com.my.fiveyearsdiary.activity.Encryption;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiaryLockTest {
    @Before
    public void setUp() throws Exception {
        Fresh.app();
    }

    /**
     * Builds a new Encryption screen each time, so the lock button acts on the value stored at
     * that moment. With no lock stored it saves the typed password; with one stored it checks the
     * typed password and clears the lock on a match.
     */
    private static void lockButton(String password) {
        Encryption screen = Robolectric.buildActivity(Encryption.class).setup().get();
        ((EditText) screen.findViewById(R.id.pass_edit)).setText(password);
        ((Button) screen.findViewById(R.id.btn_lock)).performClick();
    }

    /**
     * Answers the dialog shown last, whose view is the password field; null presses the negative
     * button instead. Idling the main looper lets the toast, the visibility change and any new
     * dialog happen before the caller asserts.
     */
    private static AlertDialog answer(String password) {
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText field = (EditText) shadowOf(ask).getView();
        field.setText(password);
        ask.getButton(password == null ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return ask;
    }

    @Test
    public void lockIsSetAskedForAtStartAndRemoved() {
        lockButton("");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        lockButton("1234");
        assertEquals("1234", SharePrencesUtils.getInstance().getValue(Encryption.KEY_LOCK));

        DateSelect home = Robolectric.buildActivity(DateSelect.class).setup().get();
        View diary = home.findViewById(R.id.diary);
        assertEquals(View.INVISIBLE, diary.getVisibility());
        AlertDialog first = answer("0000");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, diary.getVisibility());
        // A wrong answer shows a new dialog, so the right password goes to a different dialog than
        // first.
        assertNotSame(first, answer("1234"));
        assertEquals(View.VISIBLE, diary.getVisibility());
        assertFalse(home.isFinishing());

        DateSelect other = Robolectric.buildActivity(DateSelect.class).setup().get();
        answer(null);
        assertTrue(other.isFinishing());

        lockButton("0000");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        lockButton("1234");
        assertEquals("", SharePrencesUtils.getInstance().getValue(Encryption.KEY_LOCK));
        // An empty stored value counts as no lock: the diary shows at once and no dialog is
        // answered.
        DateSelect open = Robolectric.buildActivity(DateSelect.class).setup().get();
        assertEquals(View.VISIBLE, open.findViewById(R.id.diary).getVisibility());
    }
}
