/*
 * Searches diary records by text and lets the user open a hit for editing. A search runs on the
 * keyboard's send action or Enter, on pull-to-refresh, and whenever an UpdateEvent arrives on the
 * EventBus. Each of these paths clears mRecyclerList, queries DBTool.selectByContent with the
 * current text, wraps every RecordBean in a RecyclerViewBean and notifies the adapter. Tapping a
 * row starts WriteDiary with that record; after a save there, the posted UpdateEvent rebuilds the
 * list here and scrolls back to select_index, the last tapped row.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.item.TopicSingeItemView;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.UMTools;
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
import java.util.List;

public class SearchActivity extends Activity {

    /**
     * Every search path refills mRecyclerList in place and then calls notifyDataSetChanged on this
     * adapter; the list object itself is never replaced after initView creates it.
     */
    private RecyclerViewAdapter mRecyclerViewAdapter;
    private List<RecyclerViewBean> mRecyclerList;

    private SmartRefreshLayout mSmartRefreshLayout;          //刷新、加载
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView recyclerview;
    private EditText content_text;
    /**
     * Position of the last tapped row. It is reset to 0 by each editor search or refresh and used
     * as the scroll target when an UpdateEvent rebuilds the list.
     */
    private int select_index = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Looked up before initView, which attaches the editor listener to this field.
        content_text=(EditText)findViewById(R.id.content_text1);
        findViewById(R.id.tile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EventBus.getDefault().register(this);
        initView();
        MobclickAgent.onEvent(this,UMTools.diary_list_search);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created once here and afterwards only cleared and refilled, so the adapter built next
        // keeps working with the same list object.
        mRecyclerList=new ArrayList<>();
        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        MultiItemTypeAdapter multiItemTypeAdapter = new MultiItemTypeAdapter(this,mRecyclerList);
        // One item view type, TopicSingeItemView, handles every row this screen adds.
        multiItemTypeAdapter.addItemViewDelegate(new TopicSingeItemView(this));
        mRecyclerViewAdapter = new RecyclerViewAdapter<>(multiItemTypeAdapter);
        recyclerview.setAdapter(mRecyclerViewAdapter);
        content_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs the search on the IME send action, or on an Enter key event from a hardware
                // keyboard; event can be null when the callback comes from an editor action, hence
                // the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    closeInput(SearchActivity.this);
                    // Empty text skips the query and leaves the previous results on screen; only
                    // the keyboard is closed.
                    if(!TextUtils.isEmpty(content_text.getText().toString())){
                        select_index=0;
                        mRecyclerList.clear();
                        List<RecordBean> lis=DBTool.instance(SearchActivity.this).selectByContent(content_text.getText().toString());
                        RecyclerViewBean mRecyclerViewBean;
                        for(RecordBean recordBean:lis){
                            mRecyclerViewBean = new RecyclerViewBean();
                            // Every hit becomes a one-span row of type TYPE_CATEGORY_SUB_TILE
                            // carrying the search text as its keyword alongside the record.
                            mRecyclerViewBean.setType(RecyclerViewBean.TYPE_CATEGORY_SUB_TILE);
                            mRecyclerViewBean.setSpan(1);
                            mRecyclerViewBean.setKeyWord(content_text.getText().toString());
                            mRecyclerViewBean.setData(recordBean);
                            mRecyclerList.add(mRecyclerViewBean);
                        }
                        recyclerview.smoothScrollToPosition(select_index);
                        mRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        multiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Skips negative positions, as RecyclerView reports -1 (NO_POSITION) for a holder
                // that is no longer bound.
                if(position>=0){
                    select_index=position;
                    // getData is checked with instanceof before the cast, so rows holding any
                    // other data type are ignored.
                    if(mRecyclerList.get(position).getData() instanceof RecordBean){
                        RecordBean recordBean=(RecordBean)mRecyclerList.get(position).getData();
                        if(recordBean!=null){
                            // WriteDiary reads the record back with getSerializableExtra under the
                            // same "RecordBean" key. The result for request code 2 is not read in
                            // onActivityResult; this list refreshes through the UpdateEvent that
                            // WriteDiary posts after a successful save.
                            startActivityForResult(new Intent(SearchActivity.this,WriteDiary.class).putExtra("RecordBean",recordBean),2);
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mLinearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        mSmartRefreshLayout=(SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Repeats the editor search without its empty-text check, so an empty box queries
                // selectByContent with an empty string.
                mRecyclerList.clear();
                select_index=0;
                List<RecordBean> lis=DBTool.instance(SearchActivity.this).selectByContent(content_text.getText().toString());
                RecyclerViewBean mRecyclerViewBean;
                for(RecordBean recordBean:lis){
                    mRecyclerViewBean = new RecyclerViewBean();
                    mRecyclerViewBean.setType(RecyclerViewBean.TYPE_CATEGORY_SUB_TILE);
                    mRecyclerViewBean.setSpan(1);
                    mRecyclerViewBean.setKeyWord(content_text.getText().toString());
                    mRecyclerViewBean.setData(recordBean);
                    mRecyclerList.add(mRecyclerViewBean);
                }
                recyclerview.smoothScrollToPosition(select_index);
                mRecyclerViewAdapter.notifyDataSetChanged();
                // Ends the pull-to-refresh animation; without this call the header keeps spinning.
                mSmartRefreshLayout.finishRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Each search loads its whole result list in one query, so load-more has nothing
                // extra to fetch and only closes the footer.
                mSmartRefreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * 关闭软键盘
     */
    public static void closeInput(Context context) {
        // The context is cast to Activity, so callers must pass an Activity. The keyboard is
        // hidden only when some view has focus, because the window token comes from that view;
        // HIDE_NOT_ALWAYS keeps it open if the user opened it explicitly.
        if(((Activity)context).getCurrentFocus()!=null){
            ((InputMethodManager)context.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * EventBus delivers UpdateEvent to this method on the main thread by its name. It reruns the
     * query with the current text and scrolls to select_index, so after a record is edited the
     * list returns to the row that was tapped.
     */
    public void onEventMainThread(UpdateEvent event){
        if(event!=null){
            mRecyclerList.clear();
            List<RecordBean> lis=DBTool.instance(this).selectByContent(content_text.getText().toString());
            RecyclerViewBean mRecyclerViewBean;
            for(RecordBean recordBean:lis){
                mRecyclerViewBean = new RecyclerViewBean();
                mRecyclerViewBean.setType(RecyclerViewBean.TYPE_CATEGORY_SUB_TILE);
                mRecyclerViewBean.setSpan(1);
                mRecyclerViewBean.setKeyWord(content_text.getText().toString());
                mRecyclerViewBean.setData(recordBean);
                mRecyclerList.add(mRecyclerViewBean);
            }
            recyclerview.smoothScrollToPosition(select_index);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics session timing; onPause makes the matching call.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
