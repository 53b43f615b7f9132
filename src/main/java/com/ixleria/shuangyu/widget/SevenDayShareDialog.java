/*
 * Shows a full-screen, dimmed card with the user's avatar, name and library plus up to seven book
 * covers, and reports the share or close button to a DialogListerer before dismissing itself.
 * onCreate sets up the window, then initViews binds the views and initSet fills them, so
 * setShareView and setDefaultView depend on that having run. Those two public methods switch the
 * same card between an interactive look (close and share buttons) and a branded look (background,
 * logo, QR code and bottom text).
 */
package com.ixleria.shuangyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBean;
import com.ixleria.shuangyu.utils.SPUtils;

/**
 * Description:七日游分享对话框
 */
public class SevenDayShareDialog extends Dialog {

    private DialogListerer clickListerer;

    private ActiveAdDetailBean activeDetailBean;

    private Activity context;

    /**
     * Public so callers can reach the card container whose background setShareView and
     * setDefaultView swap; it stays null until onCreate runs.
     */
    public LinearLayout linearView;

    private ImageView ivQrcode;
    private ImageView ivBottomText;
    private ImageView ivLogo;
    private ImageView ivClose;
    private Button btnShare;
    private ImageView ivBook1;
    private ImageView ivBook2;
    private ImageView ivBook3;
    private ImageView ivBook4;
    private ImageView ivBook5;
    private ImageView ivBook6;
    private ImageView ivBook7;
    private CircleImageView ivHead;
    private TextView tvUserName;
    private TextView tvLibrary;


    /**
     * Only stores its arguments, since no views exist until the dialog is created; a null listener
     * is allowed and the buttons then just dismiss.
     */
    public SevenDayShareDialog(Activity context, ActiveAdDetailBean activeDetailBean, DialogListerer clickListerer) {
        super(context);
        this.context = context;
        this.clickListerer = clickListerer;
        this.activeDetailBean = activeDetailBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Clearing the decor padding together with MATCH_PARENT width and height lets the card
        // fill the screen edge to edge, and the transparent background removes the default dialog
        // frame while dimAmount 0.8 darkens what lies behind.
        w.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(lp);
        setContentView(R.layout.dialog_seven_day_share);
        // Touches outside do not cancel the dialog, leaving the close and share buttons as the
        // visible ways out.
        setCanceledOnTouchOutside(false);

        // initViews must run before initSet, which reads every view field it assigns.
        initViews();
        initSet();
    }

    private void initViews() {
        linearView = (LinearLayout) findViewById(R.id.sevenday_share_linear);
        ivQrcode = (ImageView) findViewById(R.id.sevenday_share_qrcode);
        ivBottomText = (ImageView) findViewById(R.id.sevenday_share_bottom_text);
        ivLogo = (ImageView) findViewById(R.id.sevenday_share_logo);
        ivClose = (ImageView) findViewById(R.id.sevenday_share_close);
        btnShare = (Button) findViewById(R.id.sevenday_share_btn);
        ivHead = (CircleImageView) findViewById(R.id.sevenday_share_img_head);
        tvUserName = (TextView) findViewById(R.id.sevenday_share_tv_name);
        tvLibrary = (TextView) findViewById(R.id.sevenday_share_tv_library);
        ivBook1 = (ImageView) findViewById(R.id.sevenday_share_book1);
        ivBook2 = (ImageView) findViewById(R.id.sevenday_share_book2);
        ivBook3 = (ImageView) findViewById(R.id.sevenday_share_book3);
        ivBook4 = (ImageView) findViewById(R.id.sevenday_share_book4);
        ivBook5 = (ImageView) findViewById(R.id.sevenday_share_book5);
        ivBook6 = (ImageView) findViewById(R.id.sevenday_share_book6);
        ivBook7 = (ImageView) findViewById(R.id.sevenday_share_book7);
    }

    private void initSet() {
        // User details come from SPUtils with empty-string defaults, so a missing key shows a
        // blank name or library instead of failing.
        ImageWorker.loadUserHeadIcon(context, ivHead, SPUtils.getString("user_head", ""));
        tvUserName.setText(SPUtils.getString("user_name", ""));
        tvLibrary.setText(SPUtils.getString("library_name", ""));
        if(activeDetailBean != null && activeDetailBean.getAdvertPlanList() != null) {
            // Covers are filled in list order from index 0 to 6; a shorter list throws at the
            // first missing index, which is caught and printed, so a list of four fills books 1 to
            // 4 and leaves 5 to 7 untouched, and entries past the seventh are ignored.
            try {
                ImageWorker.loadBookIcon(context, ivBook1, activeDetailBean.getAdvertPlanList().get(0).getAppProductImage());
                ImageWorker.loadBookIcon(context, ivBook2, activeDetailBean.getAdvertPlanList().get(1).getAppProductImage());
                ImageWorker.loadBookIcon(context, ivBook3, activeDetailBean.getAdvertPlanList().get(2).getAppProductImage());
                ImageWorker.loadBookIcon(context, ivBook4, activeDetailBean.getAdvertPlanList().get(3).getAppProductImage());
                ImageWorker.loadBookIcon(context, ivBook5, activeDetailBean.getAdvertPlanList().get(4).getAppProductImage());
                ImageWorker.loadBookIcon(context, ivBook6, activeDetailBean.getAdvertPlanList().get(5).getAppProductImage());
                ImageWorker.loadBookIcon(context, ivBook7, activeDetailBean.getAdvertPlanList().get(6).getAppProductImage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click goes to VdsAgent first, then the listener's share callback runs, and
                // only then is the dialog dismissed.
                VdsAgent.onClick(this, v);
                if(clickListerer != null) clickListerer.share();
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(clickListerer != null) clickListerer.close();
                dismiss();
            }
        });
    }

    /**
     * Hidden controls use INVISIBLE rather than GONE so they keep their space and the card does
     * not shift; the view fields are null until onCreate, so call this only after the dialog has
     * been shown.
     */
    public void setShareView() {
        linearView.setBackgroundResource(R.drawable.seven_day_everyday_share_bg);
        ivClose.setVisibility(View.INVISIBLE);
        ivLogo.setVisibility(View.VISIBLE);
        ivQrcode.setVisibility(View.VISIBLE);
        ivBottomText.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.INVISIBLE);
    }

    /**
     * Background resource 0 clears the background, and each visibility set by setShareView is
     * reversed.
     */
    public void setDefaultView() {
        linearView.setBackgroundResource(0);
        ivClose.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.INVISIBLE);
        ivQrcode.setVisibility(View.INVISIBLE);
        ivBottomText.setVisibility(View.INVISIBLE);
        btnShare.setVisibility(View.VISIBLE);
    }

    public interface DialogListerer {

        void share();

        void close();
    }
}
