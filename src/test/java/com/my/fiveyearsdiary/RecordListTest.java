/*
 * Drives RecordListActivity, which shows one row per day of a month: the current month only up to
 * today, an earlier month in full. A downward drag on the refresh layout goes back a month, and an
 * upward drag from the last row goes forward, but never past the current month. drag, row and text
 * are package-visible so SearchTest reuses them on its own list.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.my.fiveyearsdiary.activity.DateSelect;
import com.my.fiveyearsdiary.activity.RecordListActivity;
import com.my.fiveyearsdiary.activity.SearchActivity;
import com.my.fiveyearsdiary.activity.WriteDiary;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.TimeTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RecordListTest {
    private final Calendar today = Calendar.getInstance();

    @Before
    public void setUp() throws Exception {
        Fresh.app();
    }

    /** A drag on the refresh layout from one height to another, as a finger makes it. */
    static void drag(Activity screen, int fromY, int toY) {
        View layout = screen.findViewById(R.id.refresh_layout);
        // All three events share one time base, with the move 50 ms and the lift 100 ms after the
        // press. drag(screen, 100, 400) moves the finger down the screen, a pull from the top;
        // drag(screen, 400, 100) moves it up.
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, toY, 0));
        // Runs the refresh or load work the gesture posted before the caller reads the list.
        ShadowLooper.idleMainLooper();
    }

    /** The row at position, scrolled into view. */
    static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, hence the
        // scroll and idle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int count(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    private void loadMore(Activity screen) {
        // Scrolls to the last row first, so the upward drag starts at the end of the list.
        row(screen, count(screen) - 1);
        drag(screen, 400, 100);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tile)).getText().toString();
    }

    private static String month(Calendar calendar) {
        // Calendar.MONTH counts from 0, hence the +1 for the title's month.
        return calendar.get(Calendar.YEAR) + "年" + TimeTool.stringForTime(calendar.get(Calendar.MONTH) + 1) + "月";
    }

    @Test
    public void listShowsThisMonthUpToTodayAndMovesByMonth() throws Exception {
        RecordBean saved = DBToolTest.day(TimeTool.getToday2(), "today's entry");
        DBTool.instance(RuntimeEnvironment.getApplication()).insertSql(saved);
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        int day = today.get(Calendar.DATE);

        assertEquals(month(today), title(list));
        // Rows run from the 1st to today: on the 6th there are 6, and today's row is at position
        // 5.
        assertEquals(day, count(list));
        View todayRow = row(list, day - 1);
        assertEquals("today's entry", text(todayRow, R.id.content));
        assertEquals(View.VISIBLE, todayRow.findViewById(R.id.xq).getVisibility());
        View first = row(list, 0);
        // On the 1st, row 0 is today's saved entry, so the empty-day checks apply only later in
        // the month. Row 0's title is then the question keyed by this month and day 1, and with
        // nothing saved its weather icon is gone.
        if (day > 1) {
            assertEquals(Fresh.titles().get(TimeTool.stringForTime(today.get(Calendar.MONTH) + 1, 1)), text(first, R.id.title));
            assertEquals(View.GONE, first.findViewById(R.id.weather).getVisibility());
        }

        Calendar shown = (Calendar) today.clone();
        shown.set(Calendar.DATE, 1);
        // Each pull shows the previous month in full: from March 2024 the first pull shows
        // February 2024 with 29 rows. Twelve pulls reach this month a year back.
        for (int i = 0; i < 12; i++) {
            drag(list, 100, 400);
            shown.add(Calendar.MONTH, -1);
            assertEquals(month(shown), title(list));
            assertEquals(shown.getActualMaximum(Calendar.DATE), count(list));
        }
        // Twelve loads walk forward to the current month again, which is cut off at today; the
        // thirteenth leaves the title there.
        for (int i = 0; i < 12; i++) {
            loadMore(list);
        }
        assertEquals(month(today), title(list));
        assertEquals(day, count(list));
        loadMore(list);
        assertEquals(month(today), title(list));
    }

    @Test
    public void rowOpensTheEditorAndASaveReloads() {
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        row(list, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WriteDiary.class.getName(), open.getComponent().getClassName());
        RecordBean first = (RecordBean) open.getSerializableExtra("RecordBean");
        assertEquals("01", first.getDay());

        // The editor is built from the intent the row started, so the save writes the bean the
        // list handed over. The list, still open, then shows the new text without being rebuilt.
        WriteDiary editor = Robolectric.buildActivity(WriteDiary.class, open).setup().get();
        ((TextView) editor.findViewById(R.id.content)).setText("first of the month");
        editor.findViewById(R.id.save).performClick();
        assertEquals("first of the month", text(row(list, 0), R.id.content));
    }

    @Test
    public void iconReturnsToTheCalendarAndFindOpensSearch() {
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        list.findViewById(R.id.talk_find).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.icon).performClick();
        // The icon stores 1 under key_select_search before starting DateSelect.
        // getNextStartedActivity takes intents off in order, so this one follows the
        // SearchActivity intent above.
        assertEquals(1, SharePrencesUtils.getInstance().getIntValue("key_select_search"));
        assertEquals(DateSelect.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
