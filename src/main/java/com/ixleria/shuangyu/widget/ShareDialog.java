/*
 * A bottom-anchored share sheet built through data binding, with two options, layoutShareWeixin
 * and layoutSharePengyouquan. Each option reports to an optional OnShareItemListener and then
 * dismisses the dialog; the one-argument constructor leaves the listener null, so with it the
 * options only close the sheet.
 */
package com.ixleria.shuangyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.ShareDialogBinding;

/**
 * Description: 分享
 */
public class ShareDialog extends Dialog {

    private ShareDialogBinding mBinding;
    private Context mContext;

    private OnShareItemListener onShareItemListener;

    public ShareDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public ShareDialog(Context context, OnShareItemListener onShareItemListener) {
        super(context);
        mContext = context;
        this.onShareItemListener = onShareItemListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated detached (null parent) and attached further down with
        // window.setContentView, after the window feature and attributes are set.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.share_dialog, null, false);
        // requestWindowFeature must come before any content is added to the window, which is why
        // window.setContentView is left until the end.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width with a fixed height taken from the share_dialog_height dimension; gravity
        // BOTTOM then pins the sheet to the lower edge of the screen.
        params.height = mContext.getResources().getDimensionPixelOffset(R.dimen.share_dialog_height);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialog_animation);
        window.setContentView(mBinding.getRoot());
        // The back key and outside touches cancel the sheet without calling either listener
        // method.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        init();
    }

    private void init() {
        mBinding.layoutShareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                shareToWeixin();
            }
        });

        mBinding.layoutSharePengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                shareToPengyouquan();
            }
        });
    }

    /**
     * 分享到微信好友
     */
    private void shareToWeixin() {
        // The dialog dismisses after the callback returns, whether or not a listener is set.
        if (onShareItemListener != null) {
            onShareItemListener.onWxFriends();
        }
        this.dismiss();
    }
    /**
     * 分享到朋友圈
     */
    private void shareToPengyouquan() {
        if (onShareItemListener != null) {
            onShareItemListener.onWxCircleOfFriends();
        }
        this.dismiss();
    }

    public interface OnShareItemListener {
        void onWxFriends();

        void onWxCircleOfFriends();
    }
}
