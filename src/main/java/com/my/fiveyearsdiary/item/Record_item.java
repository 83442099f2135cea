/*
 * List-row delegate that claims items of the category sub-title type and inflates the
 * post_list_item_alone layout for them. Its convert step binds no data, so the row shows the
 * layout exactly as inflated.
 */
package com.my.fiveyearsdiary.item;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.view.recycleview.base.ItemViewDelegate;
import com.my.fiveyearsdiary.view.recycleview.base.ViewHolder;
import com.my.fiveyearsdiary.view.recycleview.bean.RecyclerViewBean;

public class Record_item implements ItemViewDelegate<RecyclerViewBean> {

    private Context mContext;

    private Fragment mfragment;
    private int width;

    public Record_item(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.post_list_item_alone;
    }

    @Override
    public boolean isForViewType(RecyclerViewBean item, int position) {
        // Matches the same item type that TopicSingeItemView matches.
        return item.getType() == RecyclerViewBean.TYPE_CATEGORY_SUB_TILE;
    }

    @Override
    public void convert(ViewHolder holder, RecyclerViewBean recyclerViewBean, int position) {
    }
}
