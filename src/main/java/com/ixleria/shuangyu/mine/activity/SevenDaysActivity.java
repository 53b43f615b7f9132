/*
 * Runs a seven-day book activity screen. onCreate reads linkAdvertId, builds a per-user key for
 * the box's opened state, binds views, registers a receiver for WeChat subscription results and
 * asks SevenDayViewModel for the activity detail, whose result comes back through the callback set
 * in initCallBack. A successful detail fills seven book views, sets the box's state and, on first
 * load only, scrolls toward the first locked day. Tapping an unlocked book fetches its detail and
 * opens ProductDetailActivity, and isRefreshData makes onResume reload the detail without
 * scrolling. Once the activity is complete, tapping the box plays an opening animation and shows a
 * share dialog whose view is rendered to a bitmap for WeChat.
 */
package com.ixleria.shuangyu.mine.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBean;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.mine.viewmodel.SevenDayViewModel;
import com.ixleria.shuangyu.share.WXShareUtils;
import com.ixleria.shuangyu.utils.AnimUtils;
import com.ixleria.shuangyu.utils.DeviceUtil;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.SevenDayShareDialog;
import com.ixleria.shuangyu.widget.SevenDaysBookView;
import com.ixleria.shuangyu.widget.ShareDialog;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements OnClickListener so one onClick serves the buttons, the seven book views and the box,
 * switching on the view id.
 */
public class SevenDaysActivity extends BaseActivity implements View.OnClickListener {

    private Button btnBack;
    private Button btnWeixin;
    private Button btnRule;
    private SevenDaysBookView bookView1;
    private SevenDaysBookView bookView2;
    private SevenDaysBookView bookView3;
    private SevenDaysBookView bookView4;
    private SevenDaysBookView bookView5;
    private SevenDaysBookView bookView6;
    private SevenDaysBookView bookView7;
    private RelativeLayout relativeLayout1;
    private RelativeLayout relativeLayout2;
    private RelativeLayout relativeLayout3;
    private RelativeLayout relativeLayout4;
    private RelativeLayout relativeLayout5;
    private GifImageView ivBox;
    private ObjectAnimator animatorJump;
    private ScrollView scrollView;
    /**
     * Set on every book tap, even for a locked book, and read later by getBookDetailSuccess to tag
     * the bean it passes on.
     */
    private SevenDaysBookView curClickBookView;//当前点击的书籍布局

    /**
     * Stays "" when the intent has no extras; it is both the detail request id and part of
     * boxOpenSPKey.
     */
    private String linkAdvertId = "";
    /**
     * User id, "_" and linkAdvertId, so the opened state is kept per user and per activity: user
     * "42" with advert "7" gives "42_7".
     */
    private String boxOpenSPKey;

    private ActiveAdDetailBean activeDetailBean;//活动信息
    private SevenDayViewModel viewModel;
    /**
     * 判断是首次加载数据还是刷新数据
     */
    private boolean isRefreshData = false;
    /**
     * Built lazily on the first box opening and reused after that; its listeners read this field.
     */
    private SevenDayShareDialog shareDialog;
    private SevenDaySendMsgBroadcast mReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtil.setStatusBarTransparent(this);
        setContentView(R.layout.activity_seven_day);
        // If extras exist but lack the key, getStringExtra returns null and the key built below
        // ends in "_null".
        if(getIntent().getExtras() != null){
            linkAdvertId = getIntent().getStringExtra("linkAdvertId");
        }
        boxOpenSPKey = SPUtils.getString("user_id", "") + "_" + linkAdvertId;

        initViews();
        initReceiver();
        viewModel = new SevenDayViewModel();
        // The first detail request; its result arrives through the callback installed on the next
        // line.
        viewModel.activeDetail(linkAdvertId);
        initCallBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // False on the first resume, so there is no second request alongside onCreate's; true only
        // after a book detail has opened another screen.
        if (isRefreshData){
            viewModel.activeDetail(linkAdvertId);
        }
    }

    // 结果处理
    private void initCallBack() {
        viewModel.setCallBack(new SevenDayViewModel.ResCallBack() {

            @Override
            public void onError(String msg) {
                // Clears the flag as well, so a failed reload is not retried on every later
                // resume.
                disLoadingProgress();
                Toast toast = Toast.makeText(SevenDaysActivity.this, msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                isRefreshData = false;
            }

            @Override
            public void activeDetailSucess(ActiveAdDetailBean bean) {
                // Kept for box taps and for the share dialog; no progress is hidden here because
                // only book detail requests show one.
                activeDetailBean = bean;
                setBookViews(bean);
                // Cleared after setBookViews, so during a reload setBookViews still sees true and
                // skips the auto scroll.
                isRefreshData = false;

            }

            @Override
            public void getBookDetailSuccess(ProductDetailEntity data) {
                disLoadingProgress();
                Intent intent = new Intent(SevenDaysActivity.this, ProductDetailActivity.class);
                intent.putExtra("productDetailEntity", data);
                // Sets the advert type on the clicked book's bean before the bean is passed as an
                // extra.
                curClickBookView.getBookBean().setAdvertType("20002");
                intent.putExtra("ActiveAdDetailBookBean", curClickBookView.getBookBean());
                startActivity(intent);
                // Makes onResume reload the activity detail when the user comes back from the
                // product screen.
                isRefreshData = true;
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics hook, called before the click is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.seven_day_btn_back:
                finish();
                break;
            case R.id.seven_day_btn_weixin://订阅微信消息
                WXShareUtils.subscribeMessage(SevenDaysActivity.this);
                break;
            case R.id.seven_day_btn_rule://规则介绍
                Intent intent = new Intent(this, SevenDaysIntroduceActivity.class);
                intent.putExtra("is_show_join_btn", false);
                startActivity(intent);
                break;
            // Each book case scales the tapped view and then requests its data; locked books still
            // play the scale animation.
            case R.id.seven_day_book_view1:
                AnimUtils.clickSacleAnim(bookView1);
                getBookData(bookView1);
                break;
            case R.id.seven_day_book_view2:
                AnimUtils.clickSacleAnim(bookView2);
                getBookData(bookView2);
                break;
            case R.id.seven_day_book_view3:
                AnimUtils.clickSacleAnim(bookView3);
                getBookData(bookView3);
                break;
            case R.id.seven_day_book_view4:
                AnimUtils.clickSacleAnim(bookView4);
                getBookData(bookView4);
                break;
            case R.id.seven_day_book_view5:
                AnimUtils.clickSacleAnim(bookView5);
                getBookData(bookView5);
                break;
            case R.id.seven_day_book_view6:
                AnimUtils.clickSacleAnim(bookView6);
                getBookData(bookView6);
                break;
            case R.id.seven_day_book_view7:
                AnimUtils.clickSacleAnim(bookView7);
                getBookData(bookView7);
                break;
            case R.id.seven_days_active_box:
                // Without detail, or before the activity is complete, the box only plays the tap
                // scale and nothing opens.
                if (activeDetailBean == null || !activeDetailBean.isActivityComplete()){//全部领完才显示分享dialog
                    AnimUtils.clickSacleAnim(ivBox);
                    break;
                }

                // First opening for this user and activity: switch to the open image, end the jump
                // loop, move the box from -40 back to 0, and save the opened state so later loads
                // show it open without jumping.
                if (!SPUtils.getBoolean(boxOpenSPKey,false)){
                    ivBox.setImageResource(R.drawable.gif_box_open);
                    if (animatorJump != null){
                        animatorJump.end();
                    }
                    ObjectAnimator animatorCJumpReset = ObjectAnimator.ofFloat(ivBox, "translationY", -40, 0);
                    animatorCJumpReset.start();
                    /**
                     * 本地保存宝箱打开状态
                     */
                    SPUtils.putBoolean(boxOpenSPKey, true);
                }

                // Blocks repeat taps while the animation runs; the end listener turns clicks back
                // on.
                ivBox.setClickable(false);
                ivBox.setImageResource(R.drawable.gif_box_open);
                ObjectAnimator animatorC = ObjectAnimator.ofFloat(ivBox, "scaleX", 1f, 1.3f);
                ObjectAnimator animatorC2 = ObjectAnimator.ofFloat(ivBox, "scaleY", 1f, 1.3f);
                ObjectAnimator animatorC3 = ObjectAnimator.ofFloat(ivBox, "translationY", 0, -100);
                ObjectAnimator animatorC4 = ObjectAnimator.ofFloat(ivBox, "alpha", 1f, 0.5f);
                AnimatorSet setC = new AnimatorSet();
                // The rise to -100 plays first, then scale to 1.3 and fade to 0.5 together;
                // setDuration gives each child 600 ms, so the set lasts about 1200 ms.
                setC.play(animatorC).with(animatorC2).with(animatorC4).after(animatorC3);
                setC.setDuration(600);
                setC.start();

                // Added after start but still called, because the set ends on a later frame.
                setC.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // onDestroy nulls ivBox, so an end that comes after destroy does nothing.
                        if (ivBox != null) {
                            ObjectAnimator animatorCReset = ObjectAnimator.ofFloat(ivBox, "scaleX", 1.3f, 1);
                            ObjectAnimator animatorCReset2 = ObjectAnimator.ofFloat(ivBox, "scaleY", 1.3f, 1);
                            ObjectAnimator animatorCReset3 = ObjectAnimator.ofFloat(ivBox, "translationY", -100, 0);
                            ObjectAnimator animatorCReset4 = ObjectAnimator.ofFloat(ivBox, "alpha", 0.5f, 1f);
                            AnimatorSet setCReset = new AnimatorSet();
                            // Plays the inverse values together over 500 ms, then shows the dialog
                            // without waiting for the reset to finish.
                            setCReset.playTogether(animatorCReset, animatorCReset2, animatorCReset3, animatorCReset4);
                            setCReset.setDuration(500);
                            setCReset.start();
                            ivBox.setClickable(true);
                            //显示弹窗
                            showShareDialog();

                        }
                    }
                });

                break;
        }
    }

    // 获取点击书籍信息
    private void getBookData(SevenDaysBookView bookView) {
        // Assigned before the checks, so it points at the last tapped view even when that view has
        // no bean or is locked.
        curClickBookView = bookView;
        if (bookView.getBookBean() != null){
            // Locked books return before the progress indicator is shown.
            if (bookView.getBookBean().isLock()){//不可点击
                return;
            }
            showLoadingProgress();
            viewModel.getBookDetail(bookView.getBookBean().getProductId(),false);
        }
    }

    // 设置书籍以及宝箱相关逻辑
    private void setBookViews(ActiveAdDetailBean bean) {
        // 8 means no locked day was found; lockedBookNumber below is then 7 and none of the scroll
        // branches match.
        int firstLockDay = 7 + 1;
        // Complete and not yet opened gives the lit box and the jump loop; complete and opened
        // gives the open image; otherwise the box is not changed.
        if (bean != null && bean.isActivityComplete()){
            if (!SPUtils.getBoolean(boxOpenSPKey,false)){
                ivBox.setImageResource(R.drawable.seven_day_box_light);
                boxJumpAnim(ivBox);
            }else {
                ivBox.setImageResource(R.drawable.gif_box_open);
            }
        }
        if (bean != null && bean.getAdvertPlanList() != null){
            // A list shorter than seven throws on get; views filled before that index keep their
            // new data and the rest keep what they had.
            try {
                bookView1.setData(bean.getAdvertPlanList().get(0));
                bookView2.setData(bean.getAdvertPlanList().get(1));
                bookView3.setData(bean.getAdvertPlanList().get(2));
                bookView4.setData(bean.getAdvertPlanList().get(3));
                bookView5.setData(bean.getAdvertPlanList().get(4));
                bookView6.setData(bean.getAdvertPlanList().get(5));
                bookView7.setData(bean.getAdvertPlanList().get(6));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("SevenDaysActivity", e.toString() + "---------" + e.getMessage());
            }

            // Takes getDays of the first locked entry in list order, not its index in the list.
            for (ActiveAdDetailBookBean planBean : bean.getAdvertPlanList()){
                if (planBean.isLock()){//第一个锁住的days，其余的不判断
                    firstLockDay = planBean.getDays();
                    break;
                }
            }
        }

        // Auto scroll runs only on a first load. Example: first locked day 4 gives
        // lockedBookNumber 3, so the 3 to 4 branch scrolls to relativeLayout4's top minus one book
        // height.
        if (!isRefreshData) {
            int lockedBookNumber = firstLockDay - 1;
            if (lockedBookNumber < 3) {
                scrollToPosition(scrollView, 0, relativeLayout2.getTop() - bookView1.getHeight());
            } else if (lockedBookNumber < 5) {
                scrollToPosition(scrollView, 0, relativeLayout4.getTop() - bookView1.getHeight());
            } else if (lockedBookNumber < 7) {
                scrollToPosition(scrollView, 0, relativeLayout5.getTop() - bookView1.getHeight() * 2);
            }
        }
    }

    private void initViews() {
        btnBack = (Button) findViewById(R.id.seven_day_btn_back);
        btnBack.setOnClickListener(this);
        btnWeixin = (Button) findViewById(R.id.seven_day_btn_weixin);
        btnWeixin.setOnClickListener(this);
        btnRule = (Button) findViewById(R.id.seven_day_btn_rule);
        btnRule.setOnClickListener(this);
        ivBox = (GifImageView) findViewById(R.id.seven_days_active_box);
        ivBox.setOnClickListener(this);

        bookView1 = (SevenDaysBookView) findViewById(R.id.seven_day_book_view1);
        // Registers this activity as the book's listener together with its position, 1 to 7.
        bookView1.setBookClickListener(this,1);
        bookView2 = (SevenDaysBookView) findViewById(R.id.seven_day_book_view2);
        bookView2.setBookClickListener(this,2);
        bookView3 = (SevenDaysBookView) findViewById(R.id.seven_day_book_view3);
        bookView3.setBookClickListener(this,3);
        bookView4 = (SevenDaysBookView) findViewById(R.id.seven_day_book_view4);
        bookView4.setBookClickListener(this,4);
        bookView5 = (SevenDaysBookView) findViewById(R.id.seven_day_book_view5);
        bookView5.setBookClickListener(this,5);
        bookView6 = (SevenDaysBookView) findViewById(R.id.seven_day_book_view6);
        bookView6.setBookClickListener(this,6);
        bookView7 = (SevenDaysBookView) findViewById(R.id.seven_day_book_view7);
        bookView7.setBookClickListener(this,7);

        // Layouts 2, 4 and 5 serve as scroll anchors in setBookViews.
        relativeLayout1 = (RelativeLayout) findViewById(R.id.seven_day_relatie1);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.seven_day_relatie2);
        relativeLayout3 = (RelativeLayout) findViewById(R.id.seven_day_relatie3);
        relativeLayout4 = (RelativeLayout) findViewById(R.id.seven_day_relatie4);
        relativeLayout5 = (RelativeLayout) findViewById(R.id.seven_day_relatie5);
        scrollView = (ScrollView) findViewById(R.id.seven_day_scrollview);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate through initReceiver.
        if (mReceiver != null){
            unregisterReceiver(mReceiver);
        }
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        // Stops the jump loop, which would otherwise keep running for up to about 1000 seconds.
        if (animatorJump != null) {
            animatorJump.cancel();
        }

        // Lets a pending box animation listener see null and skip its work.
        ivBox = null;

    }

    /**
     * 自动滚到到指定位置
     */
    private void scrollToPosition(View targetView, int x, int y) {
        // With one value, each animator runs from the view's current scroll to the target; both
        // axes move together over 1000 ms.
        ObjectAnimator animatorX = ObjectAnimator.ofInt(targetView, "scrollX", x);
        ObjectAnimator animatorY = ObjectAnimator.ofInt(targetView, "scrollY", y);
        AnimatorSet setC = new AnimatorSet();
        setC.setDuration(1000);
        setC.playTogether(animatorX, animatorY);
        setC.start();
    }

    /**
     *  宝箱晃动动画
     */
    private void boxJumpAnim(final View targetLayout) {
        int offsetY = -40;
        if (animatorJump != null) {
            animatorJump.cancel();
        }
        // Keyframes -40, 0, -40: the box sits 40 px up, drops to rest and rises again each second,
        // with 1000 repeats.
        animatorJump = ObjectAnimator.ofFloat(targetLayout, "translationY", offsetY, 0, offsetY);
        animatorJump.setDuration(1000);
        animatorJump.setRepeatCount(1000);
        animatorJump.start();
    }

    private void showShareDialog() {
        // Skips showing the dialog when the activity has no window.
        if (getWindow() == null)
            return;

        // The dialog is given activeDetailBean as it is at first opening; later openings reuse it
        // and only call setDefaultView.
        if (shareDialog == null) {
            shareDialog = new SevenDayShareDialog(this, activeDetailBean, new SevenDayShareDialog.DialogListerer() {
                @Override
                public void share() {
                    // setShareView runs before the share sheet opens; the bitmap made later comes
                    // from shareDialog.linearView.
                    shareDialog.setShareView();
                    ShareDialog dialog = new ShareDialog(SevenDaysActivity.this, new ShareDialog.OnShareItemListener() {
                        @Override
                        public void onWxFriends() {
                            shareToWeixin(false);
                        }

                        @Override
                        public void onWxCircleOfFriends() {
                            shareToWeixin(true);
                        }
                    });
                    dialog.show();
                    VdsAgent.showDialog(dialog);
                }

                // Closing needs no action here.
                @Override
                public void close() {

                }
            });
        } else {
            shareDialog.setDefaultView();
        }
        shareDialog.show();
        VdsAgent.showDialog(shareDialog);
    }

    private void shareToWeixin(boolean isTimeLine) {
        // The bitmap is made before the install check, so it is rendered even when WeChat is
        // missing.
        Bitmap bitmap = viewToBitmap();
        boolean isWeixinInstalled = ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled();
        if (!isWeixinInstalled) {
            Toast toast = Toast.makeText(SevenDaysActivity.this, "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        WXShareUtils.shareImage(bitmap, isTimeLine);
    }

    private Bitmap viewToBitmap() {
        shareDialog.linearView.setDrawingCacheEnabled(true);
        Bitmap bitmapSrc = shareDialog.linearView.getDrawingCache();

        Matrix matrixC = new Matrix();
        // Views wider than 1100 px are scaled to 0.8, so 1200 by 2000 becomes 960 by 1600;
        // narrower views keep their size.
        if (shareDialog.linearView.getWidth() > 1100) {
            matrixC.postScale(0.8f, 0.8f);
        } else {
            matrixC.postScale(1.0f, 1.0f);
        }
        Logger.d("图片尺寸 bitmapSrc=" + bitmapSrc.getWidth() + "---" + bitmapSrc.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(bitmapSrc, 0, 0, bitmapSrc.getWidth(), bitmapSrc.getHeight(), matrixC, true);
        // The cache is turned off and destroyed after createBitmap, so the returned bitmap is the
        // one createBitmap produced.
        shareDialog.linearView.setDrawingCacheEnabled(false);
        Logger.d("图片尺寸=" + bitmap.getWidth() + "---" + bitmap.getHeight());
        shareDialog.linearView.destroyDrawingCache();
        return bitmap;
    }

    // 接收微信订阅消息广播
    private void initReceiver() {
        mReceiver = new SevenDaySendMsgBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixleria.shuangyu.BROADCAST_WEIXIN_SEND_MSG");
        // Only senders that hold this permission can deliver the broadcast to this receiver.
        registerReceiver(mReceiver, intentFilter, "com.ixleria.shuangyu.permission.WEIXIN_SEND_MSG", null);
    }

    /**
     * Forwards the WeChat subscription result to the view model as a parameter map.
     */
    private class SevenDaySendMsgBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                // The action is checked again even though the filter has only this one action.
                if ("com.ixleria.shuangyu.BROADCAST_WEIXIN_SEND_MSG".equals(intent.getAction())) {
                    String openId = intent.getStringExtra("openId");
                    Map<String, String> param = new HashMap<>();
                    param.put("openid", openId);
                    param.put("template_id", intent.getStringExtra("templateID"));
                    // A missing scene extra is sent as "0"; missing string extras are put into the
                    // map as null values.
                    param.put("scene", String.valueOf(intent.getIntExtra("scene", 0)));
                    param.put("action", intent.getStringExtra("action"));
                    param.put("reserved", intent.getStringExtra("reserved"));
                    // Passes the activity as context along with the collected parameters.
                    viewModel.weiXinSendMsg(SevenDaysActivity.this, param);
                    Logger.d("接收到 openId=" + openId);
                }
            }
        }
    }

}
