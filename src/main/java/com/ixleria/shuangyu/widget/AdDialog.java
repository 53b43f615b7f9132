/*
 * Shows a dimmed, borderless dialog holding one image loaded from a URL with Glide, plus a close
 * button. The constructor only stores the activity, the URL and the callback. onCreate inflates
 * the layout, sizes the window to its content and then calls initSet, which loads the image and
 * wires both clicks. Each click calls the optional listener first and then dismisses, so the
 * listener runs while the dialog is still showing.
 */
package com.ixleria.shuangyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.AdDialogBinding;

public class AdDialog extends Dialog {


    /**
     * This activity inflates the layout and scopes the Glide request, so the Glide request is tied
     * to this activity.
     */
    private Activity context;
    private AdDialogClickListerer clickListerer;
    private String imgUrl;
    private AdDialogBinding binding;

    public AdDialog(Activity context, String imgUrl , AdDialogClickListerer clickListerer) {
        super(context);
        this.context = context;
        this.clickListerer = clickListerer;
        this.imgUrl = imgUrl;
    }

    /**
     * These are the callbacks for the dialog's two exits. A caller may pass null, because both
     * click handlers check the listener before calling it.
     */
    public interface AdDialogClickListerer {

        void onImageClick();

        void onClose();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ad_dialog, null, false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With the decor padding removed, WRAP_CONTENT sizes the window to the inflated view
        // alone.
        window.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The content behind the dialog is dimmed by 0.6, on the 0 to 1 scale that dimAmount uses.
        layoutParams.dimAmount = 0.6f;
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(binding.getRoot());
        // Taps outside the window do not close it.
        setCanceledOnTouchOutside(false);
        initSet();
    }

    private void initSet() {
        // This needs the binding created in onCreate, which is why initSet is called only at the
        // end of onCreate.
        Glide.with(context).load(imgUrl).into(binding.adDialogImage);
        binding.adDialogImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListerer != null) {
                    clickListerer.onImageClick();
                }
                dismiss();
            }
        });
        binding.adDialogIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListerer != null) {
                    clickListerer.onClose();
                }
                dismiss();
            }
        });
    }



}
