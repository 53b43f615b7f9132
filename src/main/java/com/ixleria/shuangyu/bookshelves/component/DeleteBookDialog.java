/*
 * A centred, title-less confirmation dialog for deleting a book, built entirely in the constructor
 * from an inflated layout. Only the close icon is wired here, and touches outside the dialog do
 * not cancel it.
 */
package com.ixleria.shuangyu.bookshelves.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ixleria.shuangyu.R;

public class DeleteBookDialog extends Dialog {

    /**
     * Left without a listener here, so tapping it does nothing until the caller sets one after
     * construction.
     */
    public Button confirmBtn;
    private Context context;

    public DeleteBookDialog(Context context) {
        super(context);
        this.context = context;
        initConfig();
    }

    private void initConfig() {
        View mView = LayoutInflater.from(context).inflate(
                R.layout.delete_book_confim_dialog, null);

        ImageView closeIv = (ImageView) mView.findViewById(R.id.close_iv);
        confirmBtn = (Button) mView.findViewById(R.id.confirm_btn);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must come before setContentView below, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();

        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));

        window.setGravity(Gravity.CENTER);

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = -100;
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setAttributes(lp);
        setContentView(mView);
        setCanceledOnTouchOutside(false);
    }

}
