/*
 * Robolectric tests of DBTool over a fresh app: saving days with at most one row per date, reading
 * rows back whole, searching content, counting and deleting, the database path, and the device-id
 * format built on MD5. day() builds a full bean from a "yyyy-MM-dd" string so that the round trips
 * can check every field.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBToolTest {
    private DBTool db;

    @Before
    public void setUp() throws Exception {
        Fresh.app();
        db = DBTool.instance(RuntimeEnvironment.getApplication());
    }

    /**
     * The substrings follow "yyyy-MM-dd": positions 0 to 4 give the year, 5 to 7 the month and 8
     * onward the day, so "2024-03-06" gives "2024", "03" and "06".
     */
    static RecordBean day(String date, String content) {
        RecordBean bean = new RecordBean();
        bean.setCreateTime(date);
        bean.setUpdateTime(date);
        bean.setTimeString(date);
        bean.setYear(date.substring(0, 4));
        bean.setMonth(date.substring(5, 7));
        bean.setDay(date.substring(8));
        bean.setWeek("星期三");
        bean.setQuestion("问题");
        bean.setContent(content);
        bean.setEmotionType(3);
        bean.setWeatherType(2);
        return bean;
    }

    @Test
    public void savedDayComesBackWholeAndOnceADay() {
        assertTrue(db.insertSql(day("2024-03-06", "first")));
        // A second insert for the same date still returns true and replaces the first row, which
        // is why only two rows are counted below.
        assertTrue(db.insertSql(day("2024-03-06", "second")));
        assertTrue(db.insertSql(day("2024-03-07", "other")));
        assertFalse(db.insertSql(null));

        List<RecordBean> all = db.select();
        assertEquals(2, all.size());
        // The row order from select is not assumed, so the 2024-03-06 row is picked by its date.
        RecordBean saved = all.get(1).getCreateTime().equals("2024-03-06") ? all.get(1) : all.get(0);
        assertEquals("second", saved.getContent());
        assertEquals("星期三", saved.getWeek());
        assertEquals("06", saved.getDay());
        assertEquals(3, saved.getEmotionType());
        assertEquals(2, saved.getWeatherType());

        // selectByDate takes a whole SQL statement rather than a date; it returns null when no row
        // matches.
        RecordBean first = db.selectByDate("select * from Diary_Cache_Content where timeString = '2024-03-07'");
        assertEquals("other", first.getContent());
        assertEquals("星期三", first.getWeek());
        assertNull(db.selectByDate("select * from Diary_Cache_Content where timeString = '1999-01-01'"));
    }

    @Test
    public void searchMatchesPartOfTheTextIgnoringAsciiCase() {
        db.insertSql(day("2024-03-06", "Walked in the Park"));
        db.insertSql(day("2024-03-07", "rain all day"));

        // "park" finds "Park", so matching ignores ASCII letter case.
        assertEquals("Walked in the Park", db.selectByContent("park").get(0).getContent());
        assertEquals("星期三", db.selectByContent("park").get(0).getWeek());
        // "a" occurs in both "Walked" and "rain all day", so both rows match.
        assertEquals(2, db.selectByContent("a").size());
        assertTrue(db.selectByContent("snow").isEmpty());
    }

    @Test
    public void countsDeletesAndPath() {
        assertArrayEquals(new int[]{0, 0}, db.getCountRecord());
        db.insertSql(day("2024-03-06", "abc"));
        db.insertSql(day("2024-03-07", "hello"));
        // Two rows, and the content lengths 3 ("abc") plus 5 ("hello") make 8.
        assertArrayEquals(new int[]{2, 8}, db.getCountRecord());

        db.deleteAll();
        assertTrue(db.select().isEmpty());
        assertTrue(db.getDBPath().endsWith("/databases/myfiveyears.db"));
    }

    @Test
    public void deviceIdIsTheMd5OfImeiAndMacWithTwoCheckDigits() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.Md5("abc"));
        String id = DBTool.genDeviceId(RuntimeEnvironment.getApplication());
        String imei = DBTool.getIMEI(RuntimeEnvironment.getApplication());
        String mac = DBTool.getMac(RuntimeEnvironment.getApplication());
        // A null IMEI or MAC counts as "", and both are trimmed before being joined and hashed.
        String md5 = MD5.Md5((imei == null ? "" : imei.trim()) + (mac == null ? "" : mac.trim()));
        assertEquals(34, id.length());
        assertTrue(id.startsWith(md5));
        int even = 0;
        int odd = 0;
        for (int i = 0; i < md5.length(); i++) {
            if (i % 2 == 0) {
                even += md5.charAt(i);
            } else {
                odd += md5.charAt(i);
            }
        }
        // The two check digits are hex digits: the sum of the character codes at even indices mod
        // 16, then the sum at odd indices mod 16; an even sum of 1601, for example, gives 1601 %
        // 16 = 1, which is '1'.
        assertEquals("0123456789abcdef".charAt(even % 16) + "" + "0123456789abcdef".charAt(odd % 16), id.substring(32));
    }
}
