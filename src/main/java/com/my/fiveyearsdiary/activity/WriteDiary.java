/*
 * Edits one diary record passed in the intent under "RecordBean"; without it the activity finishes
 * at once. The screen shows the record's date parts, question and content, and two popups set its
 * emotion and weather indices, which setMode and setWeatherType turn into icons. Save copies the
 * text into the record, fills in missing timestamps and the date string, and stores it with
 * DBTool.insertSql. On success it posts UpdateEvent so screens such as SearchActivity reload, then
 * closes.
 */
package com.my.fiveyearsdiary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.TimeTool;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.TopicSortPopupWindow;
import com.umeng.analytics.MobclickAgent;

/**
 * 写日记
 */
public class WriteDiary extends AppCompatActivity implements View.OnClickListener {
    TextView title;
    TextView day;
    TextView week;
    TextView year;
    TextView content;
    private RecordBean recordBean;
    /**
     * Last index chosen in the emotion popup; the value that is saved is the copy set on
     * recordBean at the same moment.
     */
    private int emotionType;   //喜怒哀乐
    private int weatherType;   //天气
    private ImageView mood;
    private ImageView weathericon;
    private TopicSortPopupWindow mWeather;
    private TopicSortPopupWindow mmood;
    String[] weekDays={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writer);
        recordBean=(RecordBean)getIntent().getSerializableExtra("RecordBean");
        if(recordBean==null){
            // When the record is missing, no click listeners are attached, so onClick and the icon
            // setters only ever run with a non-null record.
            finish();
        }else{
            findViewById(R.id.clear_icon).setOnClickListener(this);
            findViewById(R.id.mood).setOnClickListener(this);
            findViewById(R.id.weathericon).setOnClickListener(this);
            findViewById(R.id.save).setOnClickListener(this);
            mood=(ImageView)findViewById(R.id.mood);
            weathericon=(ImageView)findViewById(R.id.weathericon);
            day=(TextView)findViewById(R.id.day);
            week=(TextView)findViewById(R.id.week);
            year=(TextView)findViewById(R.id.year);
            title=(TextView)findViewById(R.id.title);
            content=(TextView)findViewById(R.id.content);
            day.setText(recordBean.getDay());
            week.setText(recordBean.getWeek());
            year.setText(recordBean.getYear());
            title.setText(recordBean.getQuestion());
            content.setText(recordBean.getContent());
            // Icons are drawn from the stored indices, so an existing entry reopens with its
            // emotion and weather.
            setWeatherType(recordBean.getWeatherType());
            setMode(recordBean.getEmotionType());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.clear_icon:
                // Erase changes only the screen and the in-memory record: text cleared and both
                // indices reset to 0. Nothing is stored until Save.
                content.setText("");
                recordBean.setEmotionType(0);
                setMode(0);
                recordBean.setWeatherType(0);
                setWeatherType(0);
                MobclickAgent.onEvent(WriteDiary.this,UMTools.write_diary_erase);
                break;
            case R.id.mood:
                MobclickAgent.onEvent(WriteDiary.this,UMTools.write_diary_emotion);
                // The emotion popup and its listener are built on the first tap and reused
                // afterwards.
                if (mmood == null) {
                    mmood = new TopicSortPopupWindow(WriteDiary.this, R.layout.ll_popuexpression);
                    mmood.setPopupListener(new TopicSortPopupWindow.PopupListener() {
                        @Override
                        public void onTouchDismiss() {
                        }

                        @Override
                        public void onClickSort(int item_index) {
                            // item_index is stored in both the field and the record, then drawn;
                            // setMode leaves the icon unchanged for indices outside 0 to 5.
                            emotionType=item_index;
                            recordBean.setEmotionType(emotionType);
                            setMode(emotionType);
                        }
                    });
                }
                mmood.showWindow(findViewById(R.id.mood));
                break;
            case R.id.save:
                recordBean.setContent(content.getText().toString());
                // UpdateTime is refreshed on every save, while CreateTime is set only the first
                // time, when it is still empty.
                recordBean.setUpdateTime(TimeTool.getToday2());
                if(TextUtils.isEmpty(recordBean.getCreateTime())){
                    recordBean.setCreateTime(TimeTool.getToday2());
                }
                if(TextUtils.isEmpty(recordBean.getTimeString())){
                    // Builds the date string from year, month and day in the pattern Y年M月D日, only
                    // when none is stored yet.
                    recordBean.setTimeString(String.format("%s年%s月%s日",recordBean.getYear(),recordBean.getMonth(),recordBean.getDay()));
                }
                // On success the UpdateEvent lets registered screens re-query before this one
                // finishes. On failure the screen stays open, so the typed text is kept. The
                // analytics event below is sent in both cases.
                if(DBTool.instance(WriteDiary.this).insertSql(recordBean)){
                    Toast.makeText(WriteDiary.this,"保存成功",Toast.LENGTH_LONG).show();
                    UpdateEvent.post();
                    finish();
                }else{
                    Toast.makeText(WriteDiary.this,"保存失败",Toast.LENGTH_LONG).show();
                }
                MobclickAgent.onEvent(WriteDiary.this,UMTools.write_diary_finish);
                break;
            case R.id.weathericon:
                MobclickAgent.onEvent(WriteDiary.this,UMTools.write_diary_wether);
                if (mWeather == null) {
                    // The weather popup is created once, but its listener is set again on every
                    // tap.
                    mWeather = new TopicSortPopupWindow(this, R.layout.ll_popuweather);
                }
                mWeather.setPopupListener(new TopicSortPopupWindow.PopupListener() {
                    @Override
                    public void onTouchDismiss() {
                    }

                    @Override
                    public void onClickSort(int item_index) {
                        weatherType=item_index;
                        recordBean.setWeatherType(weatherType);
                        setWeatherType(weatherType);
                    }
                });
                mWeather.showWindow(findViewById(R.id.weathericon));
                break;
            default:
                break;
        }
    }

    /**
     * Maps emotion index 0 to the default smile icon and 1 to 5 to post_1 through post_5; any
     * other value leaves the current image.
     */
    private void setMode(int index){
        switch (index){
            case 0:
                mood.setImageResource(R.drawable.smail);
                break;
            case 1:
                mood.setImageResource(R.drawable.post_1);
                break;
            case 2:
                mood.setImageResource(R.drawable.post_2);
                break;
            case 3:
                mood.setImageResource(R.drawable.post_3);
                break;
            case 4:
                mood.setImageResource(R.drawable.post_4);
                break;
            case 5:
                mood.setImageResource(R.drawable.post_5);
                break;
        }
    }
    /**
     * Maps weather index 0 to the default icon and 1 to 4 to weather_1 through weather_4; any
     * other value leaves the icon as it is.
     */
    private void setWeatherType(int index){
        switch (index){
            case 0:
                weathericon.setImageResource(R.drawable.weathericon);
                break;
            case 1:
                weathericon.setImageResource(R.drawable.weather_1);
                break;
            case 2:
                weathericon.setImageResource(R.drawable.weather_2);
                break;
            case 3:
                weathericon.setImageResource(R.drawable.weather_3);
                break;
            case 4:
                weathericon.setImageResource(R.drawable.weather_4);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
