/*
 * Builds the dialog from the register_des_dialog layout and wires its button to dismiss it. It
 * then sets up the window as a centred, untitled, transparent frame with the dialogWindowAnim
 * animations, before setting the content.
 */
package com.ixleria.shuangyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ixleria.shuangyu.R;

/**
 * Explains on the registration screen what the library public account is and where to find it;
 * its button closes it, and so do back and a touch outside.
 */
public class RegisterDesDialog extends Dialog {
    private Context context;

    public RegisterDesDialog(Context context) {
        super(context);
        // Kept for inflating the layout in initConfig.
        this.context = context;
        initConfig();
    }

    private void initConfig() {
        View view = LayoutInflater.from(context).inflate(R.layout.register_des_dialog, null);
        Button knowBtn = (Button) view.findViewById(R.id.register_des_btn);
        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Window features must be requested before content is set, so this call stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // A transparent background and zero decor padding leave only the inflated layout visible,
        // filling the window edge to edge.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setAttributes(lp);
        setContentView(view);
        // A touch outside cancels the dialog; the Back key cancels it by Dialog's default.
        setCanceledOnTouchOutside(true);
    }
}
