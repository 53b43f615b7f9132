package com.ixleria.shuangyu.bookshelves.component;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixleria.shuangyu.R;

/**
 * The delete bar that slides in at the bottom of the screen while the bookshelf is in edit mode.
 * The caller wires deleteBtn; the bar stays until dissPopWindow, touches outside pass through.
 */
public class DeletePopWindow extends PopupWindow {

    public Button deleteBtn;
    private Activity activity;

    public DeletePopWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.delete_pop_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        deleteBtn = (Button) getContentView().findViewById(R.id.delete_btn);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);
        setFocusable(false);
        setAnimationStyle(R.style.dialog_animation);
    }

    /**
     * Shows the bar at the bottom of parent's window, or of the activity's window when parent is
     * null.
     */
    public void showPopupWindow(View parent) {
        if (isShowing() || activity.isFinishing()) {
            return;
        }
        View anchor = parent != null ? parent : activity.getWindow().getDecorView();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dissPopWindow() {
        if (isShowing()) {
            dismiss();
        }
    }
}
