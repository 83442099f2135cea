/*
 * Opens the app's SQLite database and creates its single diary cache table on first use,
 * rebuilding that table empty whenever the schema version rises.
 */
package com.my.fiveyearsdiary.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OrderDBHelper extends SQLiteOpenHelper {


    public static final String DB_NAME = "myfiveyears.db";
    // 表名
    public static final String TABLE_NAME = "Diary_Cache_Content";
    private final static int DB_VERSION = 1;

    /**
     * timeString is UNIQUE, so each time string has at most one row and an insert repeating one
     * fails; createTime fills itself when an insert omits it.
     */
    public static String sql = "CREATE TABLE if not exists Diary_Cache_Content (id INTEGER NOT NULL, userId INTEGER,updateTime TIMESTAMP,createTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,emotionType INTEGER,weatherType INTEGER,timeString TEXT UNIQUE,question TEXT,content TEXT,year TEXT, month TEXT,day TEXT, weekday TEXT, PRIMARY KEY(id))";

    public OrderDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping the table discards every cached row before onCreate recreates it with the
        // current schema.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        sqLiteDatabase.execSQL(sql);
        onCreate(sqLiteDatabase);
    }



}
