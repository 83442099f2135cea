/*
 * Stores diary entries in the local SQLite table Diary_Cache_Content and turns its rows back into
 * RecordBean objects; it also builds a device id from hardware identifiers. Every database method
 * opens its own helper and database, wraps the work in a transaction, and closes both in finally,
 * so no connection outlives a call and calls need no particular order. Errors are caught and
 * printed, and the caller then gets the default result: false, an empty or partly filled list, a
 * zeroed array, or null. The three row readers map columns to RecordBean fields identically.
 */
package com.my.fiveyearsdiary.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.my.fiveyearsdiary.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

public class DBTool {
    private static DBTool mDBTool;
    private Context mAppContext;

    /**
     * Synchronized so two threads cannot both see null and build two instances. The context from
     * the first call is kept, and contexts passed on later calls are ignored.
     */
    public synchronized static DBTool instance(Context ctx) {
        if (null == mDBTool) {
            mDBTool = new DBTool(ctx);
        }

        return mDBTool;
    }
    /**
     * Public, so callers can also build unshared instances; each one only stores the context and
     * opens the database anew on every call.
     */
    public DBTool(Context context) {
        mAppContext = context;
    }

    /**
     * Writes one entry and returns true only if the statement ran and the transaction was marked
     * successful. Null input returns false without touching the database.
     */
    public boolean insertSql(RecordBean recordBean) {
        boolean insertOk = false;
        if (null != recordBean) {

            OrderDBHelper ordersDBHelper = null;
            SQLiteDatabase db = null;
            try {
                ordersDBHelper = new OrderDBHelper(mAppContext);
                db = ordersDBHelper.getWritableDatabase();
                db.beginTransaction();

                // userId, updateTime, createTime, emotionType, weatherType, timeString, question, content, year, month, day, weekday
                Object[] values = {
                        0,
                        "" + recordBean.getUpdateTime(),
                        "" + recordBean.getCreateTime(),
                        recordBean.getEmotionType(),
                        recordBean.getWeatherType(),
                        "" + recordBean.getTimeString(),
                        "" + recordBean.getQuestion(),
                        "" + recordBean.getContent(),
                        "" + recordBean.getYear(),
                        "" + recordBean.getMonth(),
                        "" + recordBean.getDay(),
                        "" + recordBean.getWeek()
                };
                // The twelve placeholders bind the twelve values above in order. userId is always
                // bound as 0 whatever the bean holds, and the fields built with "" + become the
                // text null when their getter returns null.
                String sql = String.format("replace into Diary_Cache_Content ( userId, updateTime,createTime,emotionType,weatherType,timeString,question,content,year,month, day, weekday) values ( %s)",
                        "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
                Log.d("myLog", sql);
                // replace into inserts the row; if the table has a unique or primary key that the
                // row clashes with, the existing row is deleted first, so re-saving with the same
                // key replaces the old entry.
                db.execSQL(sql, values);
                db.setTransactionSuccessful();
                insertOk = true;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran; after an exception
                // it rolls the insert back.
                if (null != db) {
                    db.endTransaction();
                    db.close();
                }
            }
        }

        return insertOk;
    }

    /**
     * Reads every row with no ORDER BY, so the list follows whatever order SQLite returns, and
     * each row's numeric id becomes a string on the bean.
     */
    public List<RecordBean> select() {
        OrderDBHelper ordersDBHelper = null;
        SQLiteDatabase db = null;
        List<RecordBean> recordBeanList = new ArrayList<>();
        Cursor cursor = null;
        RecordBean recordBean = null;

        try {
            ordersDBHelper = new OrderDBHelper(mAppContext);
            db = ordersDBHelper.getReadableDatabase();
            db.beginTransaction();
            String sql = "select * from Diary_Cache_Content";
            cursor = db.rawQuery(sql, null);
            Log.d("myLog", "size=" + cursor.getCount());

            if (null != cursor) {
                while (cursor.moveToNext()) {
                    recordBean = new RecordBean();
                    recordBean.setId("" + cursor.getInt(cursor.getColumnIndex("id")));
                    recordBean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                    recordBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    recordBean.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                    recordBean.setDay(cursor.getString(cursor.getColumnIndex("day")));
                    recordBean.setEmotionType(cursor.getInt(cursor.getColumnIndex("emotionType")));
                    recordBean.setWeatherType(cursor.getInt(cursor.getColumnIndex("weatherType")));
                    recordBean.setMonth(cursor.getString(cursor.getColumnIndex("month")));
                    recordBean.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                    recordBean.setTimeString(cursor.getString(cursor.getColumnIndex("timeString")));
                    // The weekday column is read twice: as an int for the weekday field and as a
                    // string for the week label.
                    recordBean.setWeekday(cursor.getInt(cursor.getColumnIndex("weekday")));
                    recordBean.setWeek(cursor.getString(cursor.getColumnIndex("weekday")));
                    recordBean.setYear(cursor.getString(cursor.getColumnIndex("year")));
                    recordBean.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));

                    recordBeanList.add(recordBean);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // An error midway returns the beans already added; finally still closes the cursor and
            // database before the return completes.
            return recordBeanList;
        } finally {

            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.endTransaction();
                db.close();
            }

        }

        return recordBeanList;
    }

    /**
     * Returns a two-element array: index 0 counts rows with non-null content, and index 1 is the
     * total character length of all content. For example, entries abc and hello give [2, 8]. Both
     * stay 0 if the query fails.
     */
    public int[] getCountRecord() {
        OrderDBHelper ordersDBHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int[] count_record = new int[2];

        try {
            ordersDBHelper = new OrderDBHelper(mAppContext);
            db = ordersDBHelper.getReadableDatabase();
            db.beginTransaction();
            String sql = "select count(content), sum(length(content)) from Diary_Cache_Content";
            cursor = db.rawQuery(sql, null);

            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    count_record[0] = cursor.getInt(0);
                    count_record[1] = cursor.getInt(1);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return count_record;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.endTransaction();
                db.close();
            }

        }

        return count_record;
    }


    /**
     * Runs the caller's complete SQL text and maps only the first result row, returning null when
     * there is no row or the query fails. The query must return the table's columns, since each
     * one is looked up by name.
     */
    public RecordBean selectByDate(String sql) {
        OrderDBHelper ordersDBHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        RecordBean recordBean = null;

        try {
            ordersDBHelper = new OrderDBHelper(mAppContext);
            db = ordersDBHelper.getReadableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            Log.d("myLog", "size=" + cursor.getCount());

            if (null != cursor && cursor.moveToNext()) {
                recordBean = new RecordBean();
                recordBean.setId("" + cursor.getInt(cursor.getColumnIndex("id")));
                recordBean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                recordBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
                recordBean.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                recordBean.setDay(cursor.getString(cursor.getColumnIndex("day")));
                recordBean.setEmotionType(cursor.getInt(cursor.getColumnIndex("emotionType")));
                recordBean.setWeatherType(cursor.getInt(cursor.getColumnIndex("weatherType")));
                recordBean.setMonth(cursor.getString(cursor.getColumnIndex("month")));
                recordBean.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                recordBean.setTimeString(cursor.getString(cursor.getColumnIndex("timeString")));
                recordBean.setWeekday(cursor.getInt(cursor.getColumnIndex("weekday")));
                recordBean.setWeek(cursor.getString(cursor.getColumnIndex("weekday")));
                recordBean.setYear(cursor.getString(cursor.getColumnIndex("year")));
                recordBean.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return recordBean;
        } finally {

            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.endTransaction();
                db.close();
            }

        }

        return recordBean;
    }

    /**
     * Gives the absolute path of the database file named OrderDBHelper.DB_NAME in the app's
     * database directory; the file need not exist yet.
     */
    public String getDBPath() {
        return mAppContext.getDatabasePath(OrderDBHelper.DB_NAME).getPath();
    }


    /**
     * deviceid由IMEI+Mac拼装后MD5，再追加两个校验字符
     *
     * @return deviceid
     */
    public static String genDeviceId( Context ctx) {

        StringBuffer sbDeviceMeta = new StringBuffer();

        // IMEI
        String imei = getIMEI(ctx);
        // A null IMEI or MAC is skipped, so the id still forms from whichever one is present; the
        // two are joined with no separator after trimming.
        if (imei != null) {
            sbDeviceMeta.append(imei.trim());
        }

        // Mac Address
        String mac = getMac(ctx);
        if (mac != null) {
            sbDeviceMeta.append(mac.trim());
        }

        String md5Result = MD5.Md5(sbDeviceMeta.toString());
        byte[] btary = md5Result.getBytes();
        int suma = 0;
        int sumb = 0;

        // Check characters: bytes at even positions of the hash text are summed into suma, and
        // bytes at odd positions into sumb; each sum modulo 16 then indexes hexDigits. For
        // example, hash text ab gives suma 97 and sumb 98, so 97 % 16 = 1 and 98 % 16 = 2, and the
        // id becomes ab12.
        for (int i = 0; i < btary.length; i++) {
            if (i % 2 == 0) {
                suma += btary[i];
            } else {
                sumb += btary[i];
            }
        }

        char[] hexDigits = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        int cindexa = suma % hexDigits.length;
        int cindexb = sumb % hexDigits.length;

        String deviceId = md5Result + hexDigits[cindexa] + hexDigits[cindexb];
        return deviceId;
    }

    /**
     * Returns an empty string when the telephony service is unavailable, and otherwise whatever
     * getDeviceId gives, which may be null. The annotation only silences lint's permission check.
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context cxt) {
        String imei = "";
        TelephonyManager tm = (TelephonyManager) cxt
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            imei = tm.getDeviceId();
        }

        return imei;
    }

    /**
     * Returns an empty string when there is no Wi-Fi service or no connection info, and otherwise
     * the address the connection info reports.
     */
    public static String getMac(Context cxt) {
        String macAddress;
        WifiManager wifi = (WifiManager) cxt
                .getSystemService(Context.WIFI_SERVICE);
        macAddress = "";

        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                macAddress = info.getMacAddress();
            }
        }

        return macAddress;
    }

    /**
     * Removes every row of the table; errors are printed and swallowed, so the caller cannot tell
     * whether the delete worked.
     */
    public void deleteAll() {
        OrderDBHelper ordersDBHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            ordersDBHelper = new OrderDBHelper(mAppContext);
            db = ordersDBHelper.getReadableDatabase();
            db.beginTransaction();
            String sql = "delete  from Diary_Cache_Content";
            // The delete goes through rawQuery, which prepares the statement; reading the cursor,
            // here through getCount, is what steps it, so that read must stay.
            cursor = db.rawQuery(sql, null);
            Log.d("myLog", "size=" + cursor.getCount());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.endTransaction();
                db.close();
            }

        }

        return;
    }



    /**
     * Returns all rows whose content contains key anywhere. The key is bound as a parameter
     * between % signs, so any % or _ inside it act as wildcards. SQLite's LIKE ignores case for
     * ASCII letters, so key Tea also finds tea, unlike the case-sensitive highlighting in the list
     * row.
     */
    public List<RecordBean> selectByContent(String key) {
        OrderDBHelper ordersDBHelper = null;
        SQLiteDatabase db = null;
        List<RecordBean> recordBeanList = new ArrayList<>();
        Cursor cursor = null;
        RecordBean recordBean = null;

        try {
            ordersDBHelper = new OrderDBHelper(mAppContext);
            db = ordersDBHelper.getReadableDatabase();
            db.beginTransaction();
            String sql = "select * from Diary_Cache_Content where content like ?";
            cursor = db.rawQuery(sql, new String[]{"%" + key + "%"});
            Log.d("myLog", "size=" + cursor.getCount());

            if (null != cursor) {
                while (cursor.moveToNext()) {
                    recordBean = new RecordBean();
                    recordBean.setId("" + cursor.getInt(cursor.getColumnIndex("id")));
                    recordBean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                    recordBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    recordBean.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                    recordBean.setDay(cursor.getString(cursor.getColumnIndex("day")));
                    recordBean.setEmotionType(cursor.getInt(cursor.getColumnIndex("emotionType")));
                    recordBean.setWeatherType(cursor.getInt(cursor.getColumnIndex("weatherType")));
                    recordBean.setMonth(cursor.getString(cursor.getColumnIndex("month")));
                    recordBean.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                    recordBean.setTimeString(cursor.getString(cursor.getColumnIndex("timeString")));
                    recordBean.setWeekday(cursor.getInt(cursor.getColumnIndex("weekday")));
                    recordBean.setWeek(cursor.getString(cursor.getColumnIndex("weekday")));
                    recordBean.setYear(cursor.getString(cursor.getColumnIndex("year")));
                    recordBean.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));

                   recordBeanList.add(recordBean);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return recordBeanList;
        } finally {

            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.endTransaction();
                db.close();
            }

        }

        return recordBeanList;
    }
}
