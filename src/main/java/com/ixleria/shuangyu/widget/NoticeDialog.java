/*
 * Two-button confirmation dialog that shows a message and tells a listener which button was
 * pressed. Unlike the other dialogs here, its window and views are built in onCreate, which runs
 * on the first show, so the activity passed in must still be able to report display metrics at
 * that point. Each button notifies the listener, if one was given, and then dismisses the dialog.
 */
package com.ixleria.shuangyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.NoticeDialogBinding;

public class NoticeDialog extends Dialog {
    private Activity mActivity;
    private String mContent;
    private TextView mContentTv;
    private OnNoticeDialogListener mOnNoticeDialogListener;
    private NoticeDialogBinding mBinding;

    public NoticeDialog(Activity activity, String content, OnNoticeDialogListener listener) {
        super(activity);
        mActivity = activity;
        mContent = content;
        mOnNoticeDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so that its root can be set as the window content below.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.notice_dialog,null,false);
        //去除这句会有白色背景覆盖在内容之上
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        //去除padding
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        //设置宽高
        lp.width = (int) (0.9 * mActivity.getWindowManager().getDefaultDisplay().getWidth());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        //去除背景
        mWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mWindow.setWindowAnimations(R.style.dialogWindowAnim);
        mWindow.setContentView(mBinding.getRoot());
        setCanceledOnTouchOutside(false);
        // init reads mBinding, so it must run after the inflation above.
        init();

    }

    private void init() {
        // A null or empty message leaves whatever text the layout already defines.
        if (!TextUtils.isEmpty(mContent)) {
            mBinding.tvContent.setText(mContent);
        }
        mBinding.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is optional; without one the button only dismisses the dialog.
                if (mOnNoticeDialogListener != null) {
                    mOnNoticeDialogListener.onLeave();
                }
                dismiss();
            }
        });
        mBinding.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnNoticeDialogListener != null) {
                    mOnNoticeDialogListener.onContinue();
                }
                dismiss();
            }
        });

    }


    /**
     * Callbacks for the left and right buttons; each is called before the dialog dismisses itself.
     */
    public interface OnNoticeDialogListener {
        void onLeave();

        void onContinue();
    }
}
