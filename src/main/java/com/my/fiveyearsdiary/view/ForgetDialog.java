/*
 * Builds an email prompt dialog from the forget_diag layout, then dims the screen behind it and
 * sets its width. One click handler serves both buttons: sure passes the typed text to the
 * listener, and every click then dismisses the dialog. initDialog must run before any click, since
 * it creates both the dialog and the text field the handler reads.
 */
package com.my.fiveyearsdiary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.tools.DeviceTool;

/**
 * Asks for the account's email. Sure hands the typed text to the listener, cancel only closes.
 */
public class ForgetDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private EditText mEditText;
    private DialogListener dialogListener;

    public ForgetDialog(Context context, DialogListener dialogListener) {
        this.context = context;
        this.dialogListener = dialogListener;
    }

    /**
     * Every call inflates and shows a fresh dialog and replaces the stored references, so the
     * handler always acts on the latest one.
     */
    public Dialog initDialog() {
        View view_dilog = LayoutInflater.from(context).inflate(R.layout.forget_diag, null);
        mEditText = (EditText) view_dilog.findViewById(R.id.content_email);
        view_dilog.findViewById(R.id.tv_srue).setOnClickListener(this);
        view_dilog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog = new Dialog(context, R.style.loaddialog);
        // The dim level of 0.5 only shows because FLAG_DIM_BEHIND is added as well.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view_dilog);
        // The width is set after setContentView, using DeviceTool.getScreenWidth with the w_cut9
        // dimension; the height wraps its content.
        dialog.getWindow().setLayout(DeviceTool.getScreenWidth(context, R.dimen.w_cut9), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    public interface DialogListener {
        void ensureListener(String code);
    }

    @Override
    public void onClick(View view) {
        // The typed text is passed unchecked, even when it is empty, so the listener has to handle
        // that case.
        if (view.getId() == R.id.tv_srue) {
            dialogListener.ensureListener(mEditText.getText().toString());
        }
        dialog.dismiss();
    }
}
