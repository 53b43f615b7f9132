/*
 * Shows the Lexile level description in a title-less dialog 90% of the screen wide. It ignores
 * taps outside and closes from its close icon.
 */
package com.ixleria.shuangyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.LexileLevelDialogBinding;

/**
 * Desc：兰仕等级说明
 */
public class LexileLevelDialog extends Dialog {
    private Activity mActivity;


    public LexileLevelDialog(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding stays local because only the close icon needs it, and that icon is wired
        // below.
        LexileLevelDialogBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.lexile_level_dialog, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();           //获取对话框当前的参数值
        WindowManager.LayoutParams wl = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Same sizing rule as the share dialog, e.g. a 720 px display gives a 648 px dialog; no
        // gravity is set here, so the window keeps its default position.
        wl.width = (int) (width * 0.9);
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.dialogWindowAnim);

        window.setContentView(mBinding.getRoot());
        // Outside taps do nothing, so the dialog stays until the close icon is tapped or the
        // dialog is cancelled by other means, such as the back key.
        setCanceledOnTouchOutside(false);

        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to the analytics agent before the dialog is dismissed.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }
}
