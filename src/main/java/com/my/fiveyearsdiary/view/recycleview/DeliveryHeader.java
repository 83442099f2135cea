/*
 * A refresh header for the pull-down list: a centred line of text showing the refreshing string,
 * offered to the refresh layout as its own view.
 */
package com.my.fiveyearsdiary.view.recycleview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.my.fiveyearsdiary.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** The line shown above the list while a pull down loads the month before. */
public class DeliveryHeader extends TextView implements RefreshHeader {
    public DeliveryHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.refreshing);
    }

    /**
     * Returns itself, so this TextView is the very view the refresh layout places above the list.
     */
    @Override
    public View getView() {
        return this;
    }
}
