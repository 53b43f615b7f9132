/*
 * A general notice dialog, 80% of the display wide, with an optional message, optional button
 * labels and an optional icon. The constructors only store the values. onCreate sets up the
 * window, and initSet then applies the stored values, keeping the layout defaults for any empty
 * text. An empty cancel label hides the left button and resizes the right one to 150 by 40 dp,
 * which turns it into a single-button notice. Both buttons call the optional listener and then
 * dismiss.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.CustomNoticeDialogBinding;
import com.ixleria.shuangyu.utils.DisplayUtils;

public class CustomNoticeDialog extends Dialog {
    /**
     * This marks "no icon". The five-argument constructor passes it, and initSet shows the image
     * only when the id differs from it.
     */
    public static final int NO_RESOURCE = -1;
    private Activity context;
    private DialogBtnClickListener clickListener;
    private String content;
    private String cancel;
    private String confirm;

    public CustomNoticeDialog(Activity context, String content, String cancel, String confirm, int iconResource,
                              DialogBtnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.content = content;
        this.cancel = cancel;
        this.confirm = confirm;
        this.context = context;
        // Field initializers run before the constructor body, so this assignment replaces the
        // initial 0 of the declaration below.
        this.iconResource = iconResource;
    }

    /**
     * A convenience form that passes NO_RESOURCE, so no icon is shown.
     */
    public CustomNoticeDialog(Activity  context, String content, String cancel, String confirm,DialogBtnClickListener clickListener){
       this(context,content,cancel,confirm,NO_RESOURCE,clickListener);

    }


    public interface DialogBtnClickListener {

        void cancel();

        void confirm();
    }

    /**
     * The 0 is only an initial value; both constructors overwrite it, through the first one.
     */
    private int iconResource = 0;

    private CustomNoticeDialogBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_notice_dialog, null, false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        initSet();
    }

    private void initSet() {

        // Null or empty content leaves the text set in the layout unchanged.
        if (!TextUtils.isEmpty(content)) {
            binding.customDialogTvContent.setText(content);
        }

        // A null or empty cancel label removes the left button from the layout, so only the
        // confirm button remains.
        if (TextUtils.isEmpty(cancel)) {
            binding.customDialogBtnLeft.setVisibility(View.GONE);
            // The cast requires the right button's parent to be a LinearLayout; any other parent
            // would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.customDialogBtnRight.getLayoutParams();
            // dip2px converts the fixed dp sizes into pixels for the current device.
            layoutParams.height = DisplayUtils.dip2px(context, 40);
            layoutParams.width = DisplayUtils.dip2px(context, 150);
            binding.customDialogBtnRight.setLayoutParams(layoutParams);
        } else {
            binding.customDialogBtnLeft.setText(cancel);
        }

        if (!TextUtils.isEmpty(confirm)) {
            binding.customDialogBtnRight.setText(confirm);
        }

        // With the default NO_RESOURCE, the image keeps the visibility set in the layout.
        if(iconResource != NO_RESOURCE){
            binding.customDialogImage.setImageResource(iconResource);
            binding.customDialogImage.setVisibility(View.VISIBLE);
        }



        // This listener is attached even when the left button is hidden. A GONE view receives no
        // taps, so it simply never fires in that case.
        binding.customDialogBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListener != null) {
                    clickListener.cancel();
                }
                dismiss();
            }
        });
        binding.customDialogBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListener != null) {
                    clickListener.confirm();
                }
                dismiss();
            }
        });
    }
}
