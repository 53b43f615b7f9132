/*
 * Opens and closes the soft keyboard for a given view. Opening is posted to the view's message
 * queue so it runs on the UI thread after pending work, while closing runs at once on the calling
 * thread. Both return silently when the activity or the view is null.
 */
package com.ixleria.shuangyu.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class SoftKeyBoardListener {

    public static void showKeyBoard(final Activity activity, final View view) {
        if (activity == null || view == null) {
            return;
        }
        // Callers may ask from a worker thread: the focus and the keyboard are the UI thread's.
        view.post(new Runnable() {
            @Override
            public void run() {
                // The input method attaches only to the focused view, so focus is taken before the
                // keyboard is requested.
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public static void hideKeyBoard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding is keyed by the window token, so any view in the same window can close the
            // keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
