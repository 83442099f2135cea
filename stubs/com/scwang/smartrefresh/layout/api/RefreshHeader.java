/* Stand-in for the pull-to-refresh library's header: the view shown while refreshing. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
