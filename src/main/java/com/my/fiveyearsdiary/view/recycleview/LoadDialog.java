/*
 * A non-cancelable dialog holding just a progress spinner in the loaddialog style.
 */
package com.my.fiveyearsdiary.view.recycleview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.my.fiveyearsdiary.R;

/** A spinner shown while a request is under way. */
public class LoadDialog extends Dialog {
    public LoadDialog(Context context) {
        super(context, R.style.loaddialog);
        setContentView(new ProgressBar(context));
        // The user cannot dismiss it with Back, so the code that shows it must also dismiss it.
        setCancelable(false);
    }
}
