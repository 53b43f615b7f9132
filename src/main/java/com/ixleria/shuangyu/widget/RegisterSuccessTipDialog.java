/*
 * Centred, untitled dialog with an animated window that shows a registration success tip. Its
 * confirm button is a public field so the caller can attach the click behaviour, because this
 * class sets none.
 */
package com.ixleria.shuangyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ixleria.shuangyu.R;

public class RegisterSuccessTipDialog extends Dialog {
    private Context context;
    public Button confirmBtn;

    public RegisterSuccessTipDialog(Context context) {
        super(context);
        this.context = context;
        initConfig();
    }

    private void initConfig() {
        View view = LayoutInflater.from(context).inflate(R.layout.register_success_dialog, null);
        // Looked up before setContentView so that confirmBtn is ready as soon as the constructor
        // returns.
        confirmBtn = (Button) view.findViewById(R.id.confirm_btn);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Offsets the window 100 px along y from its centred position; the value is in pixels, not
        // dp.
        lp.y = -100;

        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setAttributes(lp);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed and outside touches are ignored, so the dialog stays open until code
        // dismisses it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
