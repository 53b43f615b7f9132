/*
 * Shows a small, untitled, transparent dialog centred on screen that plays a looping loading
 * image. It is fully configured in the constructor, and neither the back key nor an outside touch
 * closes it, so the caller must dismiss it.
 */
package com.ixleria.shuangyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.utils.DisplayUtils;

public class LoadingProgressDialog extends Dialog {
    private Context context;

    public LoadingProgressDialog(Context context) {
        super(context);
        this.context = context;
        initConfig();
    }

    /**
     * The window feature has to be requested before setContentView, so the order matters here. The
     * layout is inflated first but is attached only after the window is set to wrap its content.
     */
    private void initConfig() {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_bar, null);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(view);
        ImageView gifImage = (ImageView) view.findViewById(R.id.iv_gif_loading);
        // Loads the animated image at 90 dp square, converted to pixels for this screen's density.
        ImageWorker.gifImageLoader(gifImage, R.drawable.ic_loading_anim, DisplayUtils.dip2px(context, 90), DisplayUtils.dip2px(context, 90));
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false for back skips the superclass handling that would cancel the dialog;
        // every other key is handled as normal.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
