// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no package registry serves.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet (a dialog at the bottom of the screen) with a bar holding the cancel and submit
 * texts above the wheels that a subclass adds to {@link #wheels}. Submit hands the choice to the
 * subclass and closes; cancel (or a tap outside, when allowed) only closes.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(Context context, String cancelText, String submitText, int cancelColor,
                             int submitColor, int titleBgColor, int bgColor, boolean outSideCancelable) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        final TextView cancel = barText(context, cancelText, cancelColor, pad);
        final TextView submit = barText(context, submitText, submitColor, pad);
        View spacer = new View(context);
        bar.addView(cancel);
        bar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(bgColor);
        wheels.setPadding(pad, pad / 2, pad, pad / 2);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
    }

    private static TextView barText(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, 0, pad, 0);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Hands the current choice to the listener; submitView is the view that was clicked. */
    protected abstract void returnData(View submitView);

    /**
     * Shows a Dialog at once, with no slide-in animation; the library by default adds its view to
     * the activity's decor view and animates it in from the bottom.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Always returns the dialog here, whereas the library gives null unless the picker was built
     * in dialog mode.
     */
    public Dialog getDialog() {
        return dialog;
    }
}
