/*
 * Checks how the app starts: the manifest launches DateSelect in DiaryApplication, and the
 * question map holds one entry for each day of a leap year. DateSelect's buttons start the editor
 * for the picked day, the list and the settings.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;

import com.my.fiveyearsdiary.activity.DateSelect;
import com.my.fiveyearsdiary.activity.RecordListActivity;
import com.my.fiveyearsdiary.activity.Setting;
import com.my.fiveyearsdiary.activity.WriteDiary;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Fresh.app();
    }

    @Test
    public void appOpensOnDateSelectWithSettingsAndQuestions() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.fiveyearsdiary");
        assertEquals(DateSelect.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof DiaryApplication);

        // Dropped so the question map counted below is the one onCreate builds, not the one
        // Fresh.app loaded.
        ReflectionHelpers.setStaticField(com.my.fiveyearsdiary.tools.DiaryTitleTool.class, "mDiaryTitleTool", null);
        RuntimeEnvironment.getApplication().onCreate();
        SharePrencesUtils.getInstance().setIntValue("sex", 2);
        assertEquals(2, SharePrencesUtils.getInstance().getIntValue("sex"));
        // 366 entries: one for each month-day key, 29 February included.
        assertEquals(366, Fresh.titles().size());
    }

    @Test
    public void everyDayOfTheYearHasAQuestion() throws Exception {
        Map<String, String> titles = Fresh.titles();
        Calendar day = Calendar.getInstance();
        // 2024 is a leap year, so walking 366 days from 1 January reaches every key, "0229" among
        // them; 5 March gives "0305". A missing key fails with a NullPointerException on endsWith,
        // and the key is the message of a failed assertion.
        day.set(2024, Calendar.JANUARY, 1);
        for (int i = 0; i < 366; i++) {
            String key = String.format("%02d%02d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
            assertTrue(key, titles.get(key).endsWith("？") || titles.get(key).endsWith("。"));
            day.add(Calendar.DATE, 1);
        }
    }

    @Test
    public void buttonsOpenThePickedDayTheListAndTheSettings() throws Exception {
        // Saved before DateSelect is built, so picking 29 February hands the stored record to the
        // editor.
        DBTool.instance(RuntimeEnvironment.getApplication()).insertSql(DBToolTest.day("2024-02-29", "leap"));
        DateSelect home = Robolectric.buildActivity(DateSelect.class).setup().get();
        DatePicker picker = home.findViewById(R.id.date_picker);

        picker.updateDate(2024, Calendar.FEBRUARY, 29);
        home.findViewById(R.id.write).performClick();
        Intent write = shadowOf(home).getNextStartedActivity();
        assertEquals(WriteDiary.class.getName(), write.getComponent().getClassName());
        assertEquals("leap", ((RecordBean) write.getSerializableExtra("RecordBean")).getContent());

        // A day with no entry gets a new bean filled from the picked date. 5 March 2025 was a
        // Wednesday, so week is 星期三; day and month have two digits, and the question is the one
        // keyed "0305".
        picker.updateDate(2025, Calendar.MARCH, 5);
        home.findViewById(R.id.write).performClick();
        RecordBean blank = (RecordBean) shadowOf(home).getNextStartedActivity().getSerializableExtra("RecordBean");
        assertEquals("2025-03-05", blank.getCreateTime());
        assertEquals("05", blank.getDay());
        assertEquals("03", blank.getMonth());
        assertEquals("星期三", blank.getWeek());
        assertEquals(Fresh.titles().get("0305"), blank.getQuestion());

        // Both buttons start activities and leave the home screen open.
        home.findViewById(R.id.list).performClick();
        assertEquals(RecordListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.setting).performClick();
        assertEquals(Setting.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());
    }
}
