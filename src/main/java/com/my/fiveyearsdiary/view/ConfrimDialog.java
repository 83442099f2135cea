/*
 * Builds and shows a dimmed confirmation dialog, either a backup or restore prompt whose texts are
 * set in code or the delect_diag layout as it stands, and forwards confirm and cancel taps to the
 * DialogListener given at construction. Each initDialog call inflates a fresh view and stores a
 * new Dialog in the dialog field, which onClick later dismisses.
 */
package com.my.fiveyearsdiary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.tools.DeviceTool;

public class ConfrimDialog implements View.OnClickListener {

    private LayoutInflater inflater;
    private EditText mEditText;
    private Context context;
    private Dialog dialog;
    private DialogListener dialogListener;

    public ConfrimDialog(Context context, DialogListener dialogListener) {
        super();
        this.context = context;
        // The context is kept for creating the Dialog and for measuring its width.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dialogListener = dialogListener;
    }

    public Dialog initDialog(boolean isBack) {
        View view_dilog = inflater.inflate(R.layout.confirm_diag, null);
        TextView tv_srue = (TextView) view_dilog.findViewById(R.id.tv_srue);
        TextView title = (TextView) view_dilog.findViewById(R.id.title);
        TextView content = (TextView) view_dilog.findViewById(R.id.content);
        tv_srue.setOnClickListener(this);
        view_dilog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // true shows the backup texts, false the restore texts; both use the same confirm button,
        // so onClick cannot tell them apart and the caller must know which prompt it opened.
        if (isBack) {
            tv_srue.setText("备份");
            title.setText("是否要备份?");
            content.setText("备份日记将消耗一定的流量，备份成功之后将覆盖云端的日记");
        } else {
            tv_srue.setText("恢复");
            title.setText("是否要恢复?");
            content.setText("恢复成功之后将覆盖手机里的日记");
        }
        dialog = new Dialog(context, R.style.loaddialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Half-strength dimming, which takes effect together with FLAG_DIM_BEHIND added below.
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view_dilog);
        // Width comes from DeviceTool with the w_cut9 dimension and is applied after
        // setContentView; height follows the content.
        dialog.getWindow().setLayout(getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    /**
     * Same window setup as initDialog(boolean), but no texts are set in code, so the delect_diag
     * layout supplies them.
     */
    public Dialog initDialog() {
        View view_dilog = inflater.inflate(R.layout.delect_diag, null);
        TextView tv_srue = (TextView) view_dilog.findViewById(R.id.tv_srue);
        tv_srue.setOnClickListener(this);
        view_dilog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog = new Dialog(context, R.style.loaddialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view_dilog);
        dialog.getWindow().setLayout(getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    public interface DialogListener {
        void ensureListener();

        void cancelListener();
    }

    @Override
    public void onClick(View view) {
        // The listener is called before dismissing, so its callback runs while the dialog is still
        // showing; a null listener throws here.
        switch (view.getId()) {
            case R.id.tv_cancel:

                dialogListener.cancelListener();
                dialog.dismiss();
                break;
            case R.id.tv_srue:
                dialogListener.ensureListener();
                dialog.dismiss();
                break;

            default:
                break;
        }

    }

    public int getWidth() {
        return DeviceTool.getScreenWidth(context, R.dimen.w_cut9);
    }
}
