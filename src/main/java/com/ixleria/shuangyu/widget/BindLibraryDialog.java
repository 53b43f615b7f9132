/*
 * Asks for a library code in a text field with cancel and confirm buttons, in a window 90% of the
 * display wide. onCreate sets up the window and wires the buttons through init. It then starts a
 * short-lived thread that waits 150 ms and asks SoftKeyBoardListener to show the keyboard for the
 * code field. Confirm rejects an empty or whitespace-only code with a toast. Otherwise, both
 * buttons call the optional OnBindListener, hide the keyboard and dismiss. The listener receives
 * no code value, so the caller reads it through the public binding.
 */
package com.ixleria.shuangyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;


import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.BindLibraryDialogBinding;
import com.ixleria.shuangyu.utils.SoftKeyBoardListener;

public class BindLibraryDialog extends Dialog {
    /**
     * This is public so a caller can read etLibraryCode inside confirm(), since that callback
     * passes no text.
     */
    public BindLibraryDialogBinding mBinding;
    private Activity mActivity;
    private OnBindListener onBindListener;

    public BindLibraryDialog(Activity context) {
        super(context);
        mActivity = context;
    }

    /**
     * The click handlers read this field when the click happens, so it can be set before or after
     * the dialog is shown.
     */
    public void setOnBindListener(OnBindListener onBindListener) {
        this.onBindListener = onBindListener;
    }

    public interface OnBindListener {
        void confirm();
        void cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.bind_library_dialog, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // For example, a 1080-pixel-wide display gives a window (int)(1080 * 0.9) = 972 pixels
        // wide.
        layoutParams.width = (int)(mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // This dims the background more heavily than AdDialog's 0.6.
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(mBinding.getRoot());
        // Taps outside the window do not close it.
        setCanceledOnTouchOutside(false);
        init();
        // The 150 ms wait runs off the main thread, so onCreate returns at once. If the thread is
        // interrupted, it only prints the stack trace and the keyboard is not requested.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(150);
                    SoftKeyBoardListener.showKeyBoard(mActivity,mBinding.etLibraryCode);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    private void init(){
        mBinding.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onBindListener != null) {
                    onBindListener.cancel();
                }
                // The keyboard is hidden after the listener has run and before the dialog is
                // dismissed.
                SoftKeyBoardListener.hideKeyBoard(mActivity,mBinding.etLibraryCode);
                dismiss();
            }
        });
        mBinding.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Because the text is trimmed, an input such as "   " counts as empty. The toast
                // is shown, and the dialog stays open with no callback.
                if (TextUtils.isEmpty(mBinding.etLibraryCode.getText().toString().trim())) {
                    Toast toast = Toast.makeText(mActivity, "注册码不能为空", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                if (onBindListener != null) {
                    onBindListener.confirm();
                }
                SoftKeyBoardListener.hideKeyBoard(mActivity,mBinding.etLibraryCode);

                dismiss();
            }
        });
    }
}
