/*
 * Drives ConfrimDialog's three forms, backup, restore and delete, on a bare activity. It checks
 * each form's texts and that a button click closes the dialog, and records which listener method
 * each click reaches.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.my.fiveyearsdiary.view.ConfrimDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    /**
     * One word per callback, in order, so the final string shows both which button reached which
     * listener method and the sequence.
     */
    private final StringBuilder answers = new StringBuilder();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void backupRestoreAndDeleteShowTheirTextAndReportTheAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfrimDialog confirm = new ConfrimDialog(activity, new ConfrimDialog.DialogListener() {
            @Override
            public void ensureListener() {
                answers.append("sure ");
            }

            @Override
            public void cancelListener() {
                answers.append("cancel ");
            }
        });
        // true selects the backup wording and false the restore wording; the no-argument form
        // below gives the delete wording.
        Dialog backup = confirm.initDialog(true);
        assertEquals("是否要备份?", text(backup, R.id.title));
        assertEquals("备份", text(backup, R.id.tv_srue));
        backup.findViewById(R.id.tv_srue).performClick();
        assertFalse(backup.isShowing());

        Dialog restore = confirm.initDialog(false);
        assertEquals("是否要恢复?", text(restore, R.id.title));
        assertEquals("恢复成功之后将覆盖手机里的日记", text(restore, R.id.content));
        restore.findViewById(R.id.tv_cancel).performClick();
        assertFalse(restore.isShowing());

        Dialog delete = confirm.initDialog();
        assertEquals("删除", text(delete, R.id.tv_srue));
        delete.findViewById(R.id.tv_srue).performClick();
        // Backup sure, restore cancel, delete sure: three callbacks, in the order the clicks were
        // made.
        assertEquals("sure cancel sure ", answers.toString());
    }
}
