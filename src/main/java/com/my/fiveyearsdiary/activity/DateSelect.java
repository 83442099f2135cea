/*
 * Builds the day to write from the date picker and hands it to WriteDiary, or opens the list or
 * settings screens, logging each tap as an analytics event. The lock check in onCreate reads the
 * same preference key that Encryption writes. While that key is non-empty, askLock keeps putting
 * up a password dialog until the typed text matches; the diary view stays hidden until then.
 * pickedDay either returns the stored row whose createTime equals the picked date or fills a new
 * bean from the date, the calendar and the question map.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.DiaryTitleTool;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.TimeTool;
import com.my.fiveyearsdiary.tools.UMTools;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * The start screen: pick a day and write it, or open the month list or the settings. While a
 * diary lock is stored the screen stays hidden until the lock's password is typed.
 */
public class DateSelect extends Activity implements View.OnClickListener {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar counts Sunday as 1; that is why
     * the list starts with Sunday.
     */
    String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    private DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_select);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        findViewById(R.id.write).setOnClickListener(this);
        findViewById(R.id.list).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        // getValue returns "" for a missing key, so an empty value means no lock. INVISIBLE rather
        // than GONE keeps the layout in place behind the dialog.
        if (!TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue(Encryption.KEY_LOCK))) {
            findViewById(R.id.diary).setVisibility(View.INVISIBLE);
            askLock();
        }
    }

    /** Asks until the stored lock is typed; cancel closes the app. */
    private void askLock() {
        // A new field and dialog are built on every call, so a wrong answer never shows the old
        // text again.
        final EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Not cancelable, so Back and outside taps cannot dismiss it; the only ways out are a
        // matching password or the cancel button, which finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle("请输入日记密码")
                .setView(password)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Compared as plain strings against the stored value; on a match the
                        // dialog closes by itself and the hidden view is shown.
                        if (password.getText().toString().equals(SharePrencesUtils.getInstance().getValue(Encryption.KEY_LOCK))) {
                            findViewById(R.id.diary).setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(DateSelect.this, "密码错误", Toast.LENGTH_LONG).show();
                            // Retries by calling itself again, so the prompt repeats for as many
                            // wrong answers as are typed.
                            askLock();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.write:
                MobclickAgent.onEvent(this, UMTools.home_write);
                // The bean travels as a Serializable extra under the key "RecordBean", so the
                // receiving screen must read it with that same key.
                startActivity(new Intent(this, WriteDiary.class).putExtra("RecordBean", pickedDay()));
                break;
            case R.id.list:
                MobclickAgent.onEvent(this, UMTools.home_diary_list);
                startActivity(new Intent(this, RecordListActivity.class));
                break;
            case R.id.setting:
                MobclickAgent.onEvent(this, UMTools.home_setting);
                startActivity(new Intent(this, Setting.class));
                break;
            default:
                break;
        }
    }

    /**
     * The saved entry of the picked day, matched by createTime as the month list matches it, or a
     * blank one filled as the month list fills a blank day.
     */
    private RecordBean pickedDay() {
        int year = datePicker.getYear();
        // DatePicker months run from 0 to 11; adding one gives the calendar month used in the date
        // string and in the bean.
        int month = datePicker.getMonth() + 1;
        int day = datePicker.getDayOfMonth();
        // This string must equal the createTime stored for a saved day exactly, or a written day
        // would not be found and a blank one would be built instead.
        String date = year + "-" + TimeTool.stringForTime(month) + "-" + TimeTool.stringForTime(day);
        RecordBean bean = null;
        // Scans every stored row without breaking out, so if two rows carried the same createTime,
        // the later one in the list would win.
        for (RecordBean recordBean : DBTool.instance(this).select()) {
            if (date.equals(recordBean.getCreateTime())) {
                bean = recordBean;
            }
        }
        // A day with no row becomes a new bean with no id or content; emotion and weather start at
        // 0, and all three time fields hold the picked date.
        if (bean == null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based again, hence month - 1; for example, 2024-03-06 is
            // set as (2024, 2, 6).
            calendar.set(year, month - 1, day);
            bean = new RecordBean();
            bean.setYear(year + "");
            bean.setMonth(TimeTool.stringForTime(month));
            bean.setDay(TimeTool.stringForTime(day));
            bean.setWeatherType(0);
            bean.setEmotionType(0);
            bean.setUpdateTime(date);
            bean.setCreateTime(date);
            bean.setTimeString(date);
            // The raw DAY_OF_WEEK value from 1 to 7 is kept as weekday, while week holds the name
            // looked up from weekDays.
            bean.setWeekday(calendar.get(Calendar.DAY_OF_WEEK));
            bean.setWeek(weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            // The question comes from the map keyed by the month-and-day string, so the same date
            // shares one question across years.
            bean.setQuestion(DiaryTitleTool.instance(this).title_map.get(TimeTool.stringForTime(month, day)));
        }
        return bean;
    }
}
