package com.scwang.smartrefresh.layout.api;

/** Stand-in for the pull-to-refresh library's layout interface (see SmartRefreshLayout). */
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();
}
