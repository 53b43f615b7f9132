/*
 * The daily share page of the seven-day campaign, opened after a day's book is read
 * ("炫耀一下"). It shows a card with the user's head, name and library, the day's book cover, the
 * day number and the score from the "ActiveAdDetailBookBean" extra. The card is drawn into a
 * bitmap and shared as an image to a WeChat friend or to the moments.
 */
package com.ixleria.shuangyu.mine.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.share.WXShareUtils;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CircleImageView;

/**
 * The card view is kept in a field because the share handler draws it later, after layout, rather
 * than in onCreate.
 */
public class SevenEveryDayShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The card container; its laid-out width and height set the size of the shared bitmap.
     */
    private LinearLayout linearCard;
    /**
     * Null when the extra is missing; then the cover, day and score views keep what the layout
     * gives them.
     */
    private ActiveAdDetailBookBean bookBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seven_every_day_share);
        // getSerializableExtra returns null for an absent extra, which the null check below relies
        // on.
        bookBean = (ActiveAdDetailBookBean) getIntent().getSerializableExtra("ActiveAdDetailBookBean");

        linearCard = (LinearLayout) findViewById(R.id.seven_every_share_linear);
        CircleImageView ivHead = (CircleImageView) findViewById(R.id.seven_every_share_img_head);
        TextView tvName = (TextView) findViewById(R.id.seven_every_share_tv_name);
        TextView tvLibrary = (TextView) findViewById(R.id.seven_every_share_tv_library);
        ImageView ivBook = (ImageView) findViewById(R.id.seven_every_share_img_book);
        TextView tvDay = (TextView) findViewById(R.id.seven_every_share_tv_day);
        TextView tvScore = (TextView) findViewById(R.id.seven_every_share_tv_score);
        findViewById(R.id.seven_every_share_iv_close).setOnClickListener(this);
        findViewById(R.id.seven_every_share_weixin).setOnClickListener(this);
        findViewById(R.id.seven_every_share_pengyouquan).setOnClickListener(this);

        // Head, name and library come from SPUtils under "user_head", "user_name" and
        // "library_name", each falling back to an empty string.
        ImageWorker.loadUserHeadIcon(this, ivHead, SPUtils.getString("user_head", ""));
        tvName.setText(SPUtils.getString("user_name", ""));
        tvLibrary.setText(SPUtils.getString("library_name", ""));
        if (bookBean != null) {
            ImageWorker.loadBookIcon(this, ivBook, bookBean.getAppProductImage());
            // Day and score are turned into strings and fed to the resource's format argument,
            // e.g. days 3 fills it with "3".
            tvDay.setText(String.format(getString(R.string.seven_every_share_day), String.valueOf(bookBean.getDays())));
            tvScore.setText(String.format(getString(R.string.seven_every_share_score), String.valueOf(bookBean.getScore())));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the VdsAgent tracker before the switch acts on it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.seven_every_share_iv_close:
                finish();
                break;
            case R.id.seven_every_share_weixin:
                // false sends the image to a single WeChat chat; true, below, sends it to the
                // moments timeline.
                shareToWeixin(false);
                break;
            case R.id.seven_every_share_pengyouquan:
                shareToWeixin(true);
                break;
        }
    }

    private void shareToWeixin(boolean isTimeLine) {
        // WeChat must be installed, checked through the application's IWXAPI; otherwise only a
        // toast is shown and no bitmap is drawn.
        if (!ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled()) {
            Toast toast = Toast.makeText(this, "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // The bitmap is drawn at click time, so it holds the card as currently shown, including
        // any images loaded by then.
        WXShareUtils.shareImage(viewToBitmap(), isTimeLine);
    }

    /**
     * Draws the card as it is laid out on screen.
     */
    private Bitmap viewToBitmap() {
        // Math.max(1, …) keeps both sizes at least 1, because createBitmap rejects zero; a card
        // not yet laid out (0×0) gives a blank 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, linearCard.getWidth()), Math.max(1, linearCard.getHeight()), Bitmap.Config.ARGB_8888);
        // draw paints the view and its children onto a canvas backed by the bitmap; ARGB_8888
        // keeps an alpha channel.
        linearCard.draw(new Canvas(bitmap));
        return bitmap;
    }
}
