package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Stand-in for the pull-to-refresh library's header: the view shown while refreshing. */
public interface RefreshHeader {
    View getView();
}
