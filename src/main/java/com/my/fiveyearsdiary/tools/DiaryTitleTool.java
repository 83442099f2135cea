/*
 * Lazily builds one shared instance that turns the title string array into a key-to-value map;
 * title_map stays null until loadTitleMap() runs.
 */
package com.my.fiveyearsdiary.tools;

import android.content.Context;

import com.my.fiveyearsdiary.R;

import java.util.HashMap;
import java.util.Map;

public class DiaryTitleTool  {


    /**
     * Replaced by a fresh map on each load; a duplicate key keeps the later entry's value.
     */
    public Map<String, String> title_map;
    private static DiaryTitleTool mDiaryTitleTool;
    private Context mAppContext;

    /**
     * Synchronized, so concurrent first calls create just one instance; the ctx passed on any
     * later call is ignored.
     */
    public static synchronized DiaryTitleTool instance(Context ctx) {
        if (mDiaryTitleTool == null) {
            mDiaryTitleTool = new DiaryTitleTool(ctx);
        }
        return mDiaryTitleTool;
    }

    public DiaryTitleTool(Context context) {
        mAppContext = context;

    }

    /**
     * Fills title_map on the calling thread, so it holds every title once this returns.
     */
    public void loadTitleMap(){
        String[] array_list = mAppContext.getResources().getStringArray(R.array.title);
        title_map = new HashMap<>();
        if (array_list != null && array_list.length > 0) {
            for (String s : array_list) {
                // An entry without the separator splits into one element, so strs[1] throws
                // ArrayIndexOutOfBoundsException; text after a second separator is dropped.
                String[] strs = s.split("===");
                title_map.put(strs[0], strs[1]);
            }
        }
    }







}
