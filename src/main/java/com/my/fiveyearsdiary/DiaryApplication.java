/*
 * Prepares shared state before any screen runs: the preferences singleton, which screens read at
 * once, and the question map that blank days draw from.
 */
package com.my.fiveyearsdiary;

import android.app.Application;

import com.my.fiveyearsdiary.tools.DiaryTitleTool;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;

public class DiaryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharePrencesUtils.init(this);
        DiaryTitleTool.instance(this).loadTitleMap();
    }
}
