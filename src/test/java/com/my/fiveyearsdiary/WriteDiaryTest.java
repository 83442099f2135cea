/*
 * Drives WriteDiary on a RecordBean passed in the intent. It shows the date parts, the question
 * and the mood and weather icons, picks mood and weather from popups and clears them. On save it
 * stores the entry, shows a toast, posts one UpdateEvent and finishes. The test object subscribes
 * to the default EventBus, which Fresh.app replaced, to count the posts.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.my.fiveyearsdiary.activity.WriteDiary;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.TimeTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class WriteDiaryTest {
    /**
     * Filled by onEventMainThread, one item for each UpdateEvent posted.
     */
    private final List<UpdateEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Fresh.app();
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus 2 finds this handler by its onEvent name. Posted from the main thread, it runs
     * before post returns, so the count is right just after the click without idling.
     */
    public void onEventMainThread(UpdateEvent event) {
        events.add(event);
    }

    static WriteDiary open(RecordBean bean) {
        return Robolectric.buildActivity(WriteDiary.class,
                new Intent(RuntimeEnvironment.getApplication(), WriteDiary.class).putExtra("RecordBean", bean)).setup().get();
    }

    private static int icon(WriteDiary editor, int id) {
        return shadowOf(((ImageView) editor.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * popupField names the editor's private PopupWindow field, which is read by reflection. The
     * choice is a view inside that popup, and tapping it must close the popup.
     */
    private static void pick(WriteDiary editor, int icon, String popupField, int choice) {
        editor.findViewById(icon).performClick();
        PopupWindow popup = ReflectionHelpers.getField(editor, popupField);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(choice).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void writeChooseMoodAndWeatherClearAndSave() {
        RecordBean bean = DBToolTest.day("2024-03-06", "old text");
        bean.setEmotionType(0);
        bean.setWeatherType(0);
        // Emptied so the checks after saving show that the editor fills both values.
        bean.setTimeString(null);
        bean.setCreateTime(null);
        WriteDiary editor = open(bean);
        assertEquals("06", ((TextView) editor.findViewById(R.id.day)).getText().toString());
        // 6 March 2024 was a Wednesday.
        assertEquals("星期三", ((TextView) editor.findViewById(R.id.week)).getText().toString());
        assertEquals("2024", ((TextView) editor.findViewById(R.id.year)).getText().toString());
        assertEquals("问题", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        // Type 0 shows the default smail and weathericon icons.
        assertEquals(R.drawable.smail, icon(editor, R.id.mood));
        assertEquals(R.drawable.weathericon, icon(editor, R.id.weathericon));

        pick(editor, R.id.mood, "mmood", R.id.post_5);
        assertEquals(R.drawable.post_5, icon(editor, R.id.mood));
        pick(editor, R.id.weathericon, "mWeather", R.id.post_2);
        // Choice post_2 of the weather popup shows the weather_2 icon.
        assertEquals(R.drawable.weather_2, icon(editor, R.id.weathericon));

        // Clearing also resets mood and weather to their defaults, which is why the saved weather
        // type is 0 though post_2 was picked.
        editor.findViewById(R.id.clear_icon).performClick();
        assertEquals("", ((TextView) editor.findViewById(R.id.content)).getText().toString());
        assertEquals(R.drawable.smail, icon(editor, R.id.mood));
        assertEquals(R.drawable.weathericon, icon(editor, R.id.weathericon));

        pick(editor, R.id.mood, "mmood", R.id.post_1);
        ((TextView) editor.findViewById(R.id.content)).setText("new text");
        editor.findViewById(R.id.save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.size());
        assertTrue(editor.isFinishing());

        List<RecordBean> saved = DBTool.instance(editor).select();
        assertEquals(1, saved.size());
        assertEquals("new text", saved.get(0).getContent());
        // The post_1 choice saves as emotion type 1.
        assertEquals(1, saved.get(0).getEmotionType());
        assertEquals(0, saved.get(0).getWeatherType());
        // createTime takes today's date, not the diary's, while timeString is built from the
        // diary's date, 2024-03-06.
        assertEquals(TimeTool.getToday2(), saved.get(0).getCreateTime());
        assertEquals("2024年03月06日", saved.get(0).getTimeString());
    }

    @Test
    public void withoutARecordTheEditorClosesAtOnce() {
        WriteDiary editor = Robolectric.buildActivity(WriteDiary.class).setup().get();
        // Without a RecordBean extra, the editor finishes during setup.
        assertTrue(editor.isFinishing());
    }
}
