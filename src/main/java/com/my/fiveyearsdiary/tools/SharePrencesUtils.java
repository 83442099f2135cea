/*
 * Holds the app's one preferences file behind a static instance, so every screen reads and writes
 * the same store. Writes go through apply(), so they are visible at once to later reads in the
 * process and reach disk in the background.
 */
package com.my.fiveyearsdiary.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and cached user fields, in one SharedPreferences file. DiaryApplication calls
 * init with the application context before any screen runs.
 */
public class SharePrencesUtils {
    /**
     * This stays null until init runs; getInstance before then returns null and the first call on
     * it fails.
     */
    private static SharePrencesUtils mInstance;
    private final SharedPreferences mPreferences;

    private SharePrencesUtils(Context context) {
        mPreferences = context.getSharedPreferences("fiveyearsdiary", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call replaces the instance; the file opened underneath is always the same one.
        mInstance = new SharePrencesUtils(context);
    }

    public static SharePrencesUtils getInstance() {
        return mInstance;
    }

    public void setValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /** "" when the key is not stored. */
    public String getValue(String key) {
        // A missing key and a stored empty string both come back as "", so callers test for
        // emptiness rather than for presence.
        return mPreferences.getString(key, "");
    }

    public void setIntValue(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /** 0 when the key is not stored. */
    public int getIntValue(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void setBooleanValue(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
