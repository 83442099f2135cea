/*
 * Binds one diary entry into the item_record row. It accepts list items of the category sub-title
 * type whose data is a RecordBean, fills in the question, date, week and text, colours any search
 * keyword inside the text, and picks weather and mood icons from numeric codes. The keyword comes
 * from the list item rather than the entry, so the same entry renders plain or highlighted
 * depending on the list that holds it.
 */
package com.my.fiveyearsdiary.item;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.view.recycleview.base.ItemViewDelegate;
import com.my.fiveyearsdiary.view.recycleview.base.ViewHolder;
import com.my.fiveyearsdiary.view.recycleview.bean.RecyclerViewBean;

public class TopicSingeItemView implements ItemViewDelegate<RecyclerViewBean> {

    String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private Context mContext;

    public TopicSingeItemView(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_record;
    }

    @Override
    public boolean isForViewType(RecyclerViewBean item, int position) {
        return item.getType() == RecyclerViewBean.TYPE_CATEGORY_SUB_TILE;
    }

    @Override
    public void convert(ViewHolder holder, RecyclerViewBean recyclerViewBean, int position) {
        // Items without a RecordBean payload are left unbound rather than cast, so such a row
        // keeps whatever the holder showed before.
        if (recyclerViewBean == null || recyclerViewBean.getData() == null || !(recyclerViewBean.getData() instanceof RecordBean)) {
            return;
        }

        RecordBean recordBean = (RecordBean) recyclerViewBean.getData();

        holder.setText(R.id.title, recordBean.getQuestion());
        holder.setText(R.id.day, recordBean.getDay());
        // Year and month share one label; for example, year 2021 and month 5 give 2021年5月.
        holder.setText(R.id.year, recordBean.getYear() + "年" + recordBean.getMonth() + "月");
        holder.setText(R.id.week, recordBean.getWeek());

        ImageView weather = holder.getView(R.id.weather);
        ImageView xq = holder.getView(R.id.xq);

        // Both icons are made visible first because a code of 0 hides them, and a reused holder
        // would otherwise stay hidden for the next entry.
        weather.setVisibility(View.VISIBLE);
        xq.setVisibility(View.VISIBLE);
        //如果关键字由值，则高亮显示
        String content;
        // Every exact, case-sensitive occurrence of the keyword is coloured; the text itself is
        // shown as it was written.
        if (!TextUtils.isEmpty(recyclerViewBean.getKeyWord())) {
            content = recordBean.getContent();
            String keyWord = recyclerViewBean.getKeyWord();
            SpannableString highlighted = new SpannableString(content);
            // Each search resumes just past the previous match, so matches never overlap: keyword
            // aa in aaaa colours characters 0–1 and 2–3, not 1–2.
            for (int i = content.indexOf(keyWord); i >= 0; i = content.indexOf(keyWord, i + keyWord.length())) {
                highlighted.setSpan(new ForegroundColorSpan(Color.parseColor("#FF98BE")), i, i + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.setText(R.id.content, highlighted);
        } else {
            content = recordBean.getContent();
            holder.setText(R.id.content, content);
        }

        // Code 0 hides the weather icon and codes 1 to 4 pick an image; any other value leaves the
        // view visible with its previous image.
        switch (recordBean.getWeatherType()) {
            case 0:
                weather.setVisibility(View.GONE);
                break;
            case 1:
                weather.setImageResource(R.drawable.weather_1);
                break;
            case 2:
                weather.setImageResource(R.drawable.weather_2);
                break;
            case 3:
                weather.setImageResource(R.drawable.weather_3);
                break;
            case 4:
                weather.setImageResource(R.drawable.weather_4);
                break;
        }


        // Mood codes follow the same scheme, with 0 hiding the icon and 1 to 5 mapped to images.
        switch (recordBean.getEmotionType()) {
            case 0:
                xq.setVisibility(View.GONE);
                break;
            case 1:
                xq.setImageResource(R.drawable.post_1);
                break;
            case 2:
                xq.setImageResource(R.drawable.post_2);
                break;
            case 3:
                xq.setImageResource(R.drawable.post_3);
                break;
            case 4:
                xq.setImageResource(R.drawable.post_4);
                break;
            case 5:
                xq.setImageResource(R.drawable.post_5);
                break;
        }
    }

}
