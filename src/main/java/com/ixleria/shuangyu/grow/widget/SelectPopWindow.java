/*
 * Wraps a PopupWindow whose content is a vertical RecyclerView of selectable items drawn by a
 * SelectPopAdapter. The constructor builds the window and the adapter once. show then puts in a
 * list, refreshes the adapter and drops the window full-width below an anchor view. The item click
 * listener is passed on to the adapter and only reaches rows built after it is set, so it should
 * be set before the first show.
 */
package com.ixleria.shuangyu.grow.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;

import java.util.List;

public class SelectPopWindow {
    private PopupWindow popupWindow;
    private Context context;
    private View contentView;
    private RecyclerView recyclerView;
    private SelectPopAdapter adapter;

    public SelectPopWindow(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        initPopWindow();
    }

    private void initPopWindow() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_select, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.select_class_recyclerview);

        popupWindow.setContentView(contentView);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the window dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        // A tap on the content area that no row consumes closes the window.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new SelectPopAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void show(View view, List<SelectPopBean> list) {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // Width and height are set on each show, so the window's height fits whatever list it is
        // given.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(view);
        VdsAgent.showAsDropDown(popupWindow, view);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    /**
     * Fades the host window's alpha between two values over 300 ms with dim-behind turned on. The
     * context must be an Activity, because each animation frame casts it to one.
     */
    private void dimBackground(final float from, final float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // With the default interpolator, animating from 1.0 to 0.5 gives an alpha of 0.75
                // at the 150 ms midpoint.
                params.alpha = (Float) animation.getAnimatedValue();
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
        valueAnimator.start();
    }

    public void setItemClickListener(SelectPopAdapter.OnItemClickListener clickListener) {
        adapter.setClickListener(clickListener);
    }

    /**
     * Gives callers the adapter so they can read or change the selection, for example with
     * setSelectPosition after show has supplied a list.
     */
    public SelectPopAdapter getAdapter() {
        return adapter;
    }
}
