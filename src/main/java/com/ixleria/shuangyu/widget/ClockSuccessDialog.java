/*
 * Shows a result dialog with a given day count, two share buttons and a close icon. The
 * constructor stores the activity, the day text and the optional share listener. onCreate sizes
 * the window to its content and calls initSet, which fills in the text and wires the clicks. Each
 * share button passes the tapped view to its listener method and then dismisses. The close icon
 * only dismisses.
 */
package com.ixleria.shuangyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.ClockSuccessDialogBinding;

public class ClockSuccessDialog extends Dialog {

    private Activity context;
    private OnShareClickListener clickListener;
    /**
     * This is kept as a string and inserted unchanged into the dialog_clock_in_days format.
     */
    private String clockDays;
    private ClockSuccessDialogBinding binding;


    public ClockSuccessDialog(Activity context, String clockDays, OnShareClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        this.clockDays = clockDays;
    }

    public interface OnShareClickListener {

        void shareToWinxin(View view);

        void shareToPengyouquan(View view);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.clock_success_dialog, null, false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        initSet();
    }

    private void initSet() {
        // clockDays fills the format's placeholder, so that resource needs a placeholder that
        // accepts a String, such as %s. For example, "5" replaces it with 5.
        binding.clockDialogTvDays.setText(String.format(context.getString(R.string.dialog_clock_in_days), clockDays));
        // The share-days count is fixed at 7. The formatted text is parsed as HTML, so markup in
        // the resource shows as styling rather than as literal tags.
        binding.clockDialogTvSharedDays.setText(Html.fromHtml(String.format(context.getString(R.string.dialog_clock_in_share_days), 7)));

        binding.clockDialogShareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListener != null) {
                    // The view passed on is the tapped button itself.
                    clickListener.shareToWinxin(v);
                }
                dismiss();
            }
        });

        binding.clockDialogSharePengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListener != null) {
                    clickListener.shareToPengyouquan(v);
                }
                dismiss();
            }
        });

        // The close icon skips the listener entirely and only dismisses.
        binding.clockDialogIvClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }
}
