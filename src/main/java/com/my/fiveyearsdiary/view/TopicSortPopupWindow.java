/*
 * Shows a focusable drop-down popup from a caller-chosen layout whose option views post_1 to
 * post_4, plus post_5 for ll_popuexpression, report choices 1 to 5 to a PopupListener. Choosing an
 * option first dismisses through dismissWindow, which calls onTouchDismiss, and only then calls
 * onClickSort. The dismissing flag, cleared in showWindow and set in dismissWindow, stops a second
 * dismiss callback until the window is shown again.
 */
package com.my.fiveyearsdiary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.my.fiveyearsdiary.R;

public class TopicSortPopupWindow extends PopupWindow implements View.OnTouchListener, View.OnClickListener {
    private Context mContext;
    private boolean dismissing;
    View contentView;
    private PopupListener listener;



    public TopicSortPopupWindow(Activity context, int layout) {
        super(context);
        mContext = context;


        // Every layout passed in must contain post_1 to post_4, because initView wires them
        // without null checks.
        contentView = LayoutInflater.from(context).inflate(layout, null);
        setContentView(contentView);
        setFocusable(true);

        initView(contentView);
        if (layout == R.layout.ll_popuexpression) {
            contentView.findViewById(R.id.post_5).setOnClickListener(this);

        }
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Zero turns off the window's show and hide animation.
        setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable();
        setBackgroundDrawable(dw);

        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The dismiss listener does nothing, so a close by outside tap or back key bypasses
        // dismissWindow: onTouchDismiss is not called and dismissing stays false.
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    private void initView(View contentView) {
        contentView.findViewById(R.id.post_1).setOnClickListener(this);
        contentView.findViewById(R.id.post_2).setOnClickListener(this);
        contentView.findViewById(R.id.post_3).setOnClickListener(this);
        contentView.findViewById(R.id.post_4).setOnClickListener(this);


    }

    public void setPopupListener(PopupListener listener) {
        this.listener = listener;
    }

    public interface PopupListener {
        void onClickSort(int sort);

        void onTouchDismiss();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any ACTION_DOWN closes the window, and returning true consumes every event passed here.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            dismissWindow();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps on options neither dismiss the window nor report anything.
        if (listener != null) {
            dismissWindow();
            // Choice numbers follow the view ids, post_1 as 1 through post_5 as 5; any other id is
            // ignored after the window has already closed.
            switch (view.getId()) {
                case R.id.post_1:
                    listener.onClickSort(1);
                    break;
                case R.id.post_2:
                    listener.onClickSort(2);
                    break;
                case R.id.post_3:
                    listener.onClickSort(3);
                    break;
                case R.id.post_4:
                    listener.onClickSort(4);
                    break;
                case R.id.post_5:
                    listener.onClickSort(5);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 弹出窗口
     */
    public void showWindow(View parent) {
        // Anchors the popup below parent, shifted 20 pixels left and 280 pixels up.
        showAsDropDown(parent, -20, -280);

        update();

        // Cleared after showing so the next dismissWindow call runs its callback again.
        dismissing = false;

        Animation dismissAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_fade_in);
        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    // 隐藏窗口
    public void dismissWindow() {
        // Guards against repeat calls, such as an option tap arriving after a touch has already
        // closed the window.
        if (!dismissing) {
            if (listener != null) {
                listener.onTouchDismiss();
            }

            dismissing = true;

            dismiss();

        }
    }
}
