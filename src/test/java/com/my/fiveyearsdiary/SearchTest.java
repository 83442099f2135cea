/*
 * Drives SearchActivity over two saved entries. Sending a word with the keyboard's send action
 * lists the entries whose content holds it, with the match coloured; a pull runs the same word
 * again, and saving an opened entry reloads the results.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.my.fiveyearsdiary.activity.SearchActivity;
import com.my.fiveyearsdiary.activity.WriteDiary;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.tools.DBTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private DBTool db;

    @Before
    public void setUp() throws Exception {
        Fresh.app();
        db = DBTool.instance(RuntimeEnvironment.getApplication());
        db.insertSql(DBToolTest.day("2024-03-06", "a walk in the park"));
        db.insertSql(DBToolTest.day("2024-03-07", "rain all day"));
    }

    /**
     * Fires the field's editor action as the keyboard's send key would, then gives the adapter
     * count, which is the number of results shown.
     */
    private static int send(SearchActivity search, String word) {
        EditText field = search.findViewById(R.id.content_text1);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        return ((RecyclerView) search.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void wordListsTheEntriesHoldingItHighlighted() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(1, send(search, "park"));
        CharSequence shown = ((TextView) RecordListTest.row(search, 0).findViewById(R.id.content)).getText();
        assertEquals("a walk in the park", shown.toString());
        Spanned spanned = (Spanned) shown;
        // There is one ForegroundColorSpan, over characters 14 to 18 of "a walk in the park", the
        // only occurrence of "park".
        ForegroundColorSpan[] spans = spanned.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("park", shown.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());

        // An empty word keeps the "park" result: a cleared list would give 0, and listing every
        // entry would give 2.
        assertEquals(1, send(search, ""));
        // "a" occurs in both "a walk in the park" and "rain all day".
        assertEquals(2, send(search, "a"));
    }

    @Test
    public void pullRunsItAgainAndARowOpensTheEditorWhoseSaveReloads() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        send(search, "park");
        // This entry is saved after the search ran, so only a rerun of "park" on the pull can list
        // it.
        db.insertSql(DBToolTest.day("2024-03-08", "park again"));
        RecordListTest.drag(search, 100, 400);
        RecyclerView list = search.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());

        RecordListTest.row(search, 0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(WriteDiary.class.getName(), open.getComponent().getClassName());
        // Row order is not checked, so only the "park" match is.
        assertTrue(((RecordBean) open.getSerializableExtra("RecordBean")).getContent().contains("park"));
        WriteDiary editor = Robolectric.buildActivity(WriteDiary.class, open).setup().get();
        ((TextView) editor.findViewById(R.id.content)).setText("no longer");
        editor.findViewById(R.id.save).performClick();
        // The edited entry no longer holds "park", so the reloaded results drop to 1.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
