/*
 * Shows one calendar month of diary entries as a list, with one row per day. loadMonth reads every
 * RecordBean from DBTool and, for each day, uses the record whose createTime matches that date, or
 * else builds a blank entry for the day with a question from DiaryTitleTool. Pull-to-refresh steps
 * back one month. Load-more steps forward but stops at the month the screen was opened in, where
 * only the days up to the opening day are listed. The handlers share and change mCalendar, month,
 * maxday and the original* fields, and an UpdateEvent reloads the shown month. Tapping a row opens
 * WriteDiary with that day's bean.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.item.TopicSingeItemView;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.DiaryTitleTool;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.TimeTool;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.recycleview.DeliveryHeader;
import com.my.fiveyearsdiary.view.recycleview.RecyclerViewAdapter;
import com.my.fiveyearsdiary.view.recycleview.adapter.MultiItemTypeAdapter;
import com.my.fiveyearsdiary.view.recycleview.bean.RecyclerViewBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordListActivity extends Activity {
        private RecyclerViewAdapter mRecyclerViewAdapter;
        private List<RecyclerViewBean> mRecyclerList;
        private RecyclerView recyclerview;
        private LinearLayoutManager mLinearLayoutManager;
        private SmartRefreshLayout mSmartRefreshLayout;
        AdView mAdView;
        Calendar mCalendar;
        TextView tile;
        /**
         * Indexed by DAY_OF_WEEK - 1. Calendar numbers Sunday as 1, so index 0 is Sunday.
         */
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };


        @Override
        protected void onCreate( @Nullable Bundle savedInstanceState ) {
            super.onCreate( savedInstanceState );
            setContentView(  R.layout.activity_record );
            findViewById( R.id.iv_back ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    finish();
                }
            } );

            findViewById( R.id.talk_find ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    startActivity(new Intent(RecordListActivity .this ,SearchActivity .class) );
                }
            } );
            findViewById( R.id.icon ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    // Stores 1 under "key_select_search" before opening DateSelect, then closes
                    // this list.
                    SharePrencesUtils .getInstance().setIntValue( "key_select_search" , 1 );
                    startActivity(new Intent(RecordListActivity .this ,DateSelect .class) );
                    finish();
                }
            } );
            tile = (TextView) findViewById( R.id.tile );
            // Subscribes onEventMainThread to UpdateEvent. onDestroy unregisters it.
            EventBus.getDefault().register( this  );
            initView();
            MobclickAgent.onEvent(this  , UMTools.diary_list_mode  );



        }
         private void initView() {
             // The adapter holds this same list. loadMonth clears and refills it in place rather
             // than replacing it, so the adapter keeps seeing the current rows.
             mRecyclerList = new ArrayList<>();
             recyclerview = (RecyclerView) findViewById( R.id.recyclerview );
             MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(RecordListActivity .this, mRecyclerList);
             adapter.addItemViewDelegate(new TopicSingeItemView(this));
             mRecyclerViewAdapter = new RecyclerViewAdapter(adapter);

             recyclerview.setAdapter(mRecyclerViewAdapter);
             adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                 @Override
                 public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                     if (position >= 0) {
                         // Remembers the tapped row so that the reload started by an UpdateEvent
                         // scrolls back to it.
                         select_index = position ;
                         if (mRecyclerList.get(position).getData() instanceof RecordBean) {
                             RecordBean recordBean = (RecordBean)mRecyclerList.get(position).getData();
                             if (recordBean != null) {
                                 MobclickAgent.onEvent(RecordListActivity .this , UMTools.diary_list_select);
                                    // onActivityResult does nothing with code 2. The list is
                                    // refreshed by the UpdateEvent handler instead.
                                    startActivityForResult(new Intent(RecordListActivity .this,WriteDiary.class).putExtra("RecordBean", recordBean), 2);
                                }
                             }
                         }
                     }
                 @Override
                 public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                         // Returning false leaves long clicks unconsumed.
                         return false;
                     }
                 });

             mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
             recyclerview.setLayoutManager(mLinearLayoutManager);
             mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
             mSmartRefreshLayout.setRefreshHeader(new DeliveryHeader(this));
             mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                 @Override
                 public void onRefresh(RefreshLayout refreshlayout) {
                     // A month change resets the scroll target to the first day.
                     select_index = 0 ;
                     // Calendar.add rolls the year over. Going back from January gives December of
                     // the previous year, so month becomes 12 and maxday 31, and all 31 days are
                     // listed.
                     mCalendar.add( Calendar.MONTH , -1 );
                     month = mCalendar.get( Calendar.MONTH )+ 1 ;
                     maxday = mCalendar.getActualMaximum( Calendar.DATE );
                     loadMonth( mCalendar, maxday );
                     mSmartRefreshLayout.finishRefresh();
                 }
             });
             mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                 @Override
                 public void onLoadmore(RefreshLayout refreshlayout) {
                     // Going past the month the screen opened in is refused, so the list never
                     // reaches future months.
                     if( isCurrentMonth() ){
                         mSmartRefreshLayout.finishLoadmore();
                     }else {
                         select_index = 0 ;
                         mCalendar.add( Calendar.MONTH , 1 );
                         month = mCalendar.get( Calendar.MONTH )+ 1 ;
                         maxday = mCalendar.getActualMaximum( Calendar.DATE );
                         // If the step lands back on the opening month, only the days up to the
                         // opening day are listed. For example, opened on the 15th gives 15 rows
                         // instead of the full month.
                         loadMonth( mCalendar, isCurrentMonth() ? originalday : maxday  );
                         mSmartRefreshLayout.finishLoadmore();
                     }
                 }
             });
             // The refresh and load-more handlers above use mCalendar, but they can only fire
             // after this assignment has run.
             mCalendar = Calendar.getInstance();
             originalYear = mCalendar.get( Calendar.YEAR );
             // Calendar.MONTH is zero-based, so month is shifted to 1 to 12. January (0) becomes
             // 1.
             month = originalMonth = mCalendar.get( Calendar.MONTH ) + 1 ;
             originalday = mCalendar.get( Calendar.DATE);

         loadMonth( mCalendar, originalday );

             mAdView = (AdView) findViewById(R.id.adView);
             AdRequest adRequest = new AdRequest.Builder().build();
             mAdView.loadAd(adRequest);


     }
        /**
         * The number of days in the shown month. Only the refresh and load-more handlers set it.
         * It is read only when the shown month differs from the opening month, and reaching such a
         * month takes one of those handlers.
         */
        int maxday;
        private int select_index = 0 ;
        private int  originalYear ;
        private int  originalMonth ;
        private int  originalday ;

    /** Whether the shown month is the month the list was opened in, year included */
    private boolean isCurrentMonth() {
        return month == originalMonth && mCalendar.get( Calendar.YEAR ) == originalYear;
    }

     /**
      * Builds dayCount rows for days 1 to dayCount of the shown month. Only the year and day are
      * read from the calendar, while the month number comes from the month field. Building a blank
      * day moves the calendar's day of month. A later add(MONTH) clamps it, so the 31st stepped
      * back from March lands on the last day of February and the month stays right.
      */
     private void loadMonth( Calendar mCalendar, int dayCount) {
            tile.setText( mCalendar.get(  Calendar.YEAR ) +"年"+ TimeTool.stringForTime( month ) +"月" );
            // All stored records are read on every call and then compared against each day, so the
            // work grows with days times records.
            List<RecordBean> list = DBTool.instance( RecordListActivity .this ).select();
            mRecyclerList.clear();
        for (int index = 0; index < dayCount; index++) {
            RecyclerViewBean mRecyclerViewBean = new RecyclerViewBean();
            RecordBean bean = null;
            mRecyclerViewBean.setType( RecyclerViewBean.TYPE_CATEGORY_SUB_TILE );
            mRecyclerViewBean.setSpan( 1 );
            if( list  !=  null ){
                for( RecordBean recordBean : list ){
                    // The key is year, month and day joined with "-" through
                    // TimeTool.stringForTime and compared with createTime by exact string
                    // equality. If several records match one day, the last match in the list is
                    // used.
                    StringBuilder builder = new StringBuilder();
                    builder.append(mCalendar.get( Calendar.YEAR))
                            .append( "-" )
                            .append( TimeTool.stringForTime( month ) )
                            .append( "-" )
                            .append( TimeTool.stringForTime( index + 1 ) );
                    if( builder.toString().equals( recordBean.getCreateTime() ) ){
                        bean = recordBean;
                    }
                }
            }
            // No stored record for this day, so a blank entry is built for it to fill the row.
            if( bean == null ){
                bean = new RecordBean();
                // Moves the calendar to this day so that getTime and DAY_OF_WEEK below describe
                // it.
                mCalendar.set( Calendar.DATE, index + 1 );
                bean.setYear( mCalendar .get( Calendar.YEAR ) +"" );
                bean.setMonth( TimeTool.stringForTime(  month  ) );
                bean.setDay(  TimeTool.stringForTime( index+1 ) );
                // Blank days get weather and emotion type 0.
                bean.setWeatherType( 0  );
                bean.setEmotionType( 0 );
                bean.setUpdateTime(  TimeTool .getTimestr(  mCalendar.getTime() )  );
                bean.setCreateTime( TimeTool .getTimestr(  mCalendar.getTime() ) );
                bean.setTimeString( TimeTool .getTimestr(  mCalendar.getTime() ) );
                bean.setWeekday( mCalendar .get( Calendar.DAY_OF_WEEK ) );
                // For example, DAY_OF_WEEK 1 (Sunday) selects weekDays[0].
                bean.setWeek(weekDays[mCalendar.get(Calendar.DAY_OF_WEEK)-1]);
                // The question is looked up by the month-day key, "MMDD".
                bean.setQuestion( DiaryTitleTool .instance( RecordListActivity .this  ).title_map .get( TimeTool.stringForTime( month , index+ 1 ) ) );

            }
            mRecyclerViewBean.setData(  bean );
            mRecyclerList.add(mRecyclerViewBean);
        }
         // Scrolls to the remembered row, which is 0 after a month change.
         recyclerview.smoothScrollToPosition(  select_index   );
        // The list was rebuilt wholesale, so the whole adapter is told to redraw.
        mRecyclerViewAdapter.notifyDataSetChanged();
    }
    /**
     * The shown month as 1 to 12. It is kept apart from mCalendar and recomputed from it after
     * every month step.
     */
    private int month ;

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * The greenrobot EventBus delivers posted UpdateEvents to this method on the main thread. It
     * reloads the shown month with the same day-count rule as load-more.
     */
    public void onEventMainThread(UpdateEvent event) {
            if( event != null ){
                loadMonth( mCalendar ,  isCurrentMonth() ? originalday : maxday );
            }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed, paused and resumed along with the activity's own lifecycle.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

        EventBus.getDefault().unregister( this  );
    }
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        MobclickAgent .onPause( this  );
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        MobclickAgent .onResume( this  );
    }
    @VisibleForTesting
    AdView getAdView() {
        return mAdView;
    }

}
