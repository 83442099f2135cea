/*
 * Nulls the static instances of DBTool, the default EventBus and DiaryTitleTool so the next call
 * builds new ones, which also drops subscribers an earlier test registered. It then reloads the
 * question map on the new DiaryTitleTool.
 */
package com.my.fiveyearsdiary;

import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.DiaryTitleTool;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The tests share one Robolectric sandbox, so the app's process-wide singletons outlive a test:
 * this drops them, as a new process would, before each test.
 */
public final class Fresh {
    public static void app() {
        ReflectionHelpers.setStaticField(DBTool.class, "mDBTool", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DiaryTitleTool.class, "mDiaryTitleTool", null);
        // titles() reads title_map as it stands, so the map is filled here.
        DiaryTitleTool.instance(RuntimeEnvironment.getApplication()).loadTitleMap();
    }

    /** The question map, as loadTitleMap filled it. */
    public static Map<String, String> titles() {
        return DiaryTitleTool.instance(RuntimeEnvironment.getApplication()).title_map;
    }
}
