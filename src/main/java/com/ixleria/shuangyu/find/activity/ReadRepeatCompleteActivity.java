/*
 * Shows the result screen after a read-along recording. It reads the product, the lowest- and
 * average-score records and an optional campaign bean from the Intent, then fills a six-axis radar
 * chart, the overall score, and the lowest-scoring sentence with each word coloured by its score.
 * A view model fetches the beaten-users count and the playback URLs and reports shares, answering
 * through a callback that drives playback or sharing. One AudioPlayer is shared between the user's
 * recording and the original audio of the lowest sentence, so each play path stops the other first
 * and two flags track which one owns the player. The advert type of the campaign bean changes the
 * buttons and where Continue leads, and cached recordings on disk are deleted when the screen
 * opens.
 */
package com.ixleria.shuangyu.find.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chivox.AIEngineHelper;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.entity.AudioEntity;
import com.ixleria.shuangyu.find.entity.DubbingEntity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.RecordScoreEntity;
import com.ixleria.shuangyu.find.entity.TextEntity;
import com.ixleria.shuangyu.find.viewmodel.ReadRepeatCompleteVModel;
import com.ixleria.shuangyu.mine.activity.SevenEveryDayShareActivity;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.share.WXShareUtils;
import com.ixleria.shuangyu.utils.AudioPlayer;
import com.ixleria.shuangyu.utils.DeviceUtil;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.NumAnim;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CustomNoticeDialog;
import com.ixleria.shuangyu.widget.ShareDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.ixleria.lib.net.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Description :跟读完成页
 */
public class ReadRepeatCompleteActivity extends BaseActivity{

    private Button btnShare; //分享
    private Button btnReStart; //重新跟读
    private Button btnContinue; //练习
    private ImageView ivPlayRecord; //录音回放
    private ImageView ivVoicePlay; //录音最低分句得分原文
    /**
     * Created in initViews; it stays null when onCreate returns early on invalid data, which is
     * why onDestroy checks it.
     */
    private ReadRepeatCompleteVModel viewModel;
    /**
     * A single player serves both the recording and the original audio; whichever play method runs
     * resets it after stopping the other's state.
     */
    private AudioPlayer audioPlayer;
    private RadarChart mChart; //已录完成展示图
    private TextView tvBattleUsers; //战胜的用户数
    private TextView tvLowestScoreWords; //获取最低得分单项
    private TextView tvScore; //评分得分
    private TextView tvTitle;//绘本名称

    private ProductDetailEntity mProductDetailEntity;
    /**
     * Its recordResult JSON supplies per-word scores, its index selects the doc whose text is
     * shown in tvLowestScoreWords, and its audios list is what the voice button plays.
     */
    private RecordScoreEntity lowestScoreEntity;
    /**
     * Drives the score text, the radar chart values and the share title; its overall score is also
     * sent with the beaten-users request.
     */
    private RecordScoreEntity averageScoreEntity;
    /**
     * Optional, and null for a normal entry. Advert type "20001" (seven-day check-in per the
     * comments below) or "20002" (share entry) changes the buttons, and its planDetailId replaces
     * the default "0" in every request.
     */
    private ActiveAdDetailBookBean activeAdDetailBook;

    /**
     * Stays empty until getRecordUrlSuccess stores a non-empty URL; playRecord() uses that
     * emptiness to decide between playing and requesting the URL.
     */
    private String recordUrl = "";//回放用的录音地址
    /**
     * Cached from getRecordUrlListSuccess so that later taps on the record button replay the list
     * without another request.
     */
    private List<String> recordUrlList;
    /**
     * isPlayingRecord and isPlayingVoice are kept exclusive: each play method clears the other
     * through setStopVoice or setStopRecord before it takes the shared player.
     */
    private boolean isPlayingRecord = false;
    private boolean isPlayingVoice = false;
    /**
     * Remembers what the pending getDubbingUrl request was for, so that getRecordUrlSuccess knows
     * whether to play or to share once the URL arrives.
     */
    private int dubbingUrlTag;
    private final int DUBBING_URL_RECORD = 0;
    private final int DUBBING_URL_SHARE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        DeviceUtil.setStatusBarTransparent(this);
        setContentView(R.layout.activity_readrepeat_complete);

        // The extras are read before clearRecordAndCacheFile because the deletion uses the product
        // id.
        mProductDetailEntity = (ProductDetailEntity) getIntent().getSerializableExtra("productDetailEntity");
        lowestScoreEntity = (RecordScoreEntity) getIntent().getSerializableExtra("lowestScoreRecord");
        averageScoreEntity = (RecordScoreEntity) getIntent().getSerializableExtra("averageScoreRecord");
        activeAdDetailBook = (ActiveAdDetailBookBean) getIntent().getSerializableExtra("ActiveAdDetailBookBean");

        // Runs before the validity check, so the cleanup happens even when the error dialog is
        // shown; it guards against a null product itself.
        clearRecordAndCacheFile();

        // Only the product and the lowest-score record are checked here. The error dialog cannot
        // be cancelled and finishes the activity on confirm, and the return keeps initViews from
        // touching null data.
        if(mProductDetailEntity == null || lowestScoreEntity == null ){
            CustomNoticeDialog customNoticeDialog = new CustomNoticeDialog(this,"数据有误~~","","我知道了", new CustomNoticeDialog.DialogBtnClickListener() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
            customNoticeDialog.setCancelable(false);
            customNoticeDialog.show();
            VdsAgent.showDialog(customNoticeDialog);
            return;
        }

        // initViews must come first because it creates viewModel and the buttons that initSet and
        // the advert branches below use.
        initViews();
        initSet();
        // "0" is the plan id sent when there is no campaign bean; the same default is repeated in
        // every later request.
        String planDetailId = "0";
        if (activeAdDetailBook != null && "20001".equals(activeAdDetailBook.getAdvertType())) {
            //七日打卡进入的,继续按钮显示为"返回活动"
            btnContinue.setText("返回活动");
            btnReStart.setVisibility(View.GONE);
            planDetailId = activeAdDetailBook.getPlanDetailId();
        }else if(activeAdDetailBook != null && "20002".equals(activeAdDetailBook.getAdvertType())){
            //分享进入的,继续按钮显示为"炫耀一下"
            btnContinue.setText("炫耀一下");
            planDetailId = activeAdDetailBook.getPlanDetailId();
        }

        // Both recordBattleUsersSuccess and recordBattleUsersError dismiss this indicator, so
        // every outcome of the request clears it.
        showLoadingProgress();
        viewModel.recordBattleUsers(String.valueOf(mProductDetailEntity.getProductId()),String.valueOf(averageScoreEntity.getOverall()),planDetailId);

        //如果是七日打卡方式进入的需要告知后台完成一次 打卡
        if(activeAdDetailBook != null  && !activeAdDetailBook.isPassDate() && "20001".equals(activeAdDetailBook.getAdvertType())){
            // Only a check-in entry whose date has not passed reports completion; a passed date or
            // a share entry skips it.
            viewModel.activeDateComplete(activeAdDetailBook.getAdvertId(),activeAdDetailBook.getPlanDate());
        }
    }

    private void initViews() {
        mChart = (RadarChart) findViewById(R.id.read_complete_radar_chart);
        tvBattleUsers = (TextView) findViewById(R.id.read_complete_tv_battle);
        btnShare = (Button) findViewById(R.id.read_complete_btn_share);
        btnReStart = (Button) findViewById(R.id.read_complete_btn_restart);
        btnContinue = (Button) findViewById(R.id.read_complete_btn_continue);
        ivPlayRecord = (ImageView) findViewById(R.id.read_complete_iv_record_play);
        ivVoicePlay = (ImageView) findViewById(R.id.read_complete_iv_voice_play);
        tvLowestScoreWords = (TextView) findViewById(R.id.read_complete_tv_lowest_words);
        //解析获取最低得分单词
        resultReadText(tvLowestScoreWords,lowestScoreEntity);
        tvScore = (TextView) findViewById(R.id.read_complete_tv_score);
        tvScore.setText(String.valueOf(averageScoreEntity.getOverall()));
        tvTitle = (TextView) findViewById(R.id.read_complete_tv_title);
        tvTitle.setText(mProductDetailEntity.getProductName());

        audioPlayer = new AudioPlayer();
        viewModel = new ReadRepeatCompleteVModel(new ReadRepeatCompleteVModel.ReadRepeatCompleteCallBack() {
            @Override
            public void recordBattleUsersSuccess(String number) {
                disLoadingProgress();
                // number must be numeric text, because Float.valueOf throws NumberFormatException
                // otherwise; the progress has already been dismissed by then.
                NumAnim.startAnim(tvBattleUsers,Float.valueOf(number),0,900);
            }

            @Override
            public void recordBattleUsersError(String error) {
                disLoadingProgress();
                Toast toast = Toast.makeText(ReadRepeatCompleteActivity.this, "获取击败用户数据失败~~", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void getRecordUrlSuccess(DubbingEntity dubbingEntity) {
                // An empty URL means there is nothing playable yet: a toast is shown and recordUrl
                // stays empty, so the next request starts over.
                if(TextUtils.isEmpty(dubbingEntity.getUrl())){
                    Toast toast = Toast.makeText(ReadRepeatCompleteActivity.this, "音频合成中...", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }else{
                    recordUrl = dubbingEntity.getUrl();
                    // dubbingUrlTag was set by whoever issued getDubbingUrl. DUBBING_URL_RECORD
                    // goes back into playRecord(), which now finds recordUrl non-empty.
                    switch (dubbingUrlTag){
                        case DUBBING_URL_RECORD: //播放录音
                            playRecord();
                            break;
                        case DUBBING_URL_SHARE: //分享录音
                            shareRecord();
                            break;
                    }
                }

            }

            @Override
            public void getRecordUrlError(String error) {
                // The error text from the view model is shown as it is.
                Toast toast = Toast.makeText(ReadRepeatCompleteActivity.this, error, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void getRecordUrlListSuccess(List<String> dubbingEntity) {
                // The list is cached and played from index 0. playRecord(int, List) reads that
                // index directly, so an empty list would throw IndexOutOfBoundsException.
                recordUrlList=dubbingEntity;
                playRecord(0,recordUrlList);
            }
        });

    }

    /**
     * Sets up the chart and all click listeners, and relies on initViews having created the views
     * and viewModel.
     */
    private void initSet() {

        setChartView();

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each handler here records an analytics event through DbHelper, with a fixed
                // event id and the current time, before it acts.
                DbHelper.getInstance(ReadRepeatCompleteActivity.this).addDataCollection(64022408, System.currentTimeMillis(), 0, 0);
                shareRecord();
            }
        });

        ivPlayRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Recordings are fetched by URL, so without a network only a toast is shown.
                if (NetworkUtil.isNetworkAvailable(Global.getContext())){
                    DbHelper.getInstance(ReadRepeatCompleteActivity.this).addDataCollection(64022411, System.currentTimeMillis(), 0, 0);
                    // The same button toggles, so a tap while the recording plays stops it.
                    if(isPlayingRecord){
                       setStopRecord();
                    }
                    else
                    {
                        // A cached list replays from the start. Otherwise the list is requested,
                        // and getRecordUrlListSuccess starts playback when it arrives.
                        if(recordUrlList!=null && recordUrlList.size()>0)
                        {
                            playRecord(0,recordUrlList);
                        }
                        else {
                            String planDetailId = "0";
                            if (activeAdDetailBook != null) {
                                planDetailId = activeAdDetailBook.getPlanDetailId();

                            }
                            viewModel.getRecordUrlList(mProductDetailEntity.getProductId(), planDetailId);
                        }
                    }
                }else{
                    Toast toast = Toast.makeText(Global.getContext(), "请检查网络链接", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
        ivVoicePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (NetworkUtil.isNetworkAvailable(Global.getContext())){
                    // Toggles the original audio of the lowest-scoring sentence, which always
                    // restarts from its first clip.
                    if(isPlayingVoice){
                        setStopVoice();
                    }
                    else {
                        playVoice(0,lowestScoreEntity.getAudios());
                    }
                }else{
                    Toast toast = Toast.makeText(Global.getContext(), "请检查网络链接", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
        // Restart only closes this screen, after sending the refresh broadcast when in check-in
        // mode.
        btnReStart.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (activeAdDetailBook != null && "20001".equals(activeAdDetailBook.getAdvertType())) { //处于七日打卡活动中
                    //发送刷新活动详情的广播
                    sendBroadcast(new Intent("com.ixleria.shuangyu.ACTIVE_AD_DETAIL_REFRESH"));
                }
                finish();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Exactly one branch runs, chosen by advert type, and the activity always finishes
                // afterwards.
                VdsAgent.onClick(this, v);
                //七日打卡进来的返回活动
                if(activeAdDetailBook != null && "20001".equals(activeAdDetailBook.getAdvertType())){
                    //发送刷新活动详情的广播
                    sendBroadcast(new Intent("com.ixleria.shuangyu.ACTIVE_AD_DETAIL_REFRESH"));
                }
                //分享页面进入，打卡提交数据后进入"炫耀一下"页面
                else if (activeAdDetailBook != null && "20002".equals(activeAdDetailBook.getAdvertType())){
                    //进入分享页面
                    Intent intent = new Intent(ReadRepeatCompleteActivity.this, SevenEveryDayShareActivity.class);
                    intent.putExtra("ActiveAdDetailBookBean",activeAdDetailBook);
                    startActivity(intent);
                }
                else{
                    // A perusal value of 1 opens CategoryExerciseActivity with the product id, the
                    // product and the campaign bean, then broadcasts RECORD_COMPLETE_ACTION; any
                    // other value only closes this screen.
                    if (mProductDetailEntity != null && mProductDetailEntity.getPerusal() == 1) {
                        Intent intent = new Intent(ReadRepeatCompleteActivity.this, CategoryExerciseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", mProductDetailEntity.getProductId());
                        bundle.putSerializable("productDetailEntity", mProductDetailEntity);
                        bundle.putSerializable("ActiveAdDetailBookBean", activeAdDetailBook);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        sendBroadcast(new Intent("com.ixleria.shuangyu.RECORD_COMPLETE_ACTION"));
                    }
                }
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whichever sound is playing, both flags and both icons are reset: setStopRecord stops the
        // shared player, and the voice state is cleared by hand.
        if(audioPlayer != null && !audioPlayer.isMediaPlayerNull() && audioPlayer.isPlaying()){
            setStopRecord();
            isPlayingVoice = false;
            ivVoicePlay.setImageResource(R.drawable.ic_record_voice_playing2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel and audioPlayer are both null when onCreate returned early on invalid data,
        // hence the checks.
        if(viewModel != null)
        viewModel.onDestroy();
        // The player is stopped only when it is actually playing, and is then always released.
        if(audioPlayer != null && !audioPlayer.isMediaPlayerNull() && audioPlayer.isPlaying()){
            audioPlayer.stop();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    /**
     * 设置雷达图
     */
    private void setChartView() {
        // 网格颜色
        mChart.setWebLineWidth( 1f);
        mChart.setWebColor(getResources().getColor(R.color.white));
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(getResources().getColor(R.color.white));
        mChart.setWebAlpha(120);
        // Six entries in a fixed order: accuracy, integrity, fluency, speed, volume, rhythm. The
        // x-axis labels from R.array.readrepeat_score are matched to them by the same index.
        ArrayList<RadarEntry> entries = new ArrayList<RadarEntry>();
        // An overall score of 0 plots all six axes as 0, whatever the sub-scores are.
        if(averageScoreEntity.getOverall() == 0){
            entries.add(new RadarEntry(0));
            entries.add(new RadarEntry(0));
            entries.add(new RadarEntry(0));
            entries.add(new RadarEntry(0));
            entries.add(new RadarEntry(0));
            entries.add(new RadarEntry(0));
        }else{
            entries.add(new RadarEntry((float) averageScoreEntity.getAccuracy()));
            entries.add(new RadarEntry((float) averageScoreEntity.getIntegrity()));
            entries.add(new RadarEntry((float) averageScoreEntity.getFluency()));
            entries.add(new RadarEntry((float) averageScoreEntity.getSpeed()));
            entries.add(new RadarEntry((float) averageScoreEntity.getVolume()));
            entries.add(new RadarEntry((float) averageScoreEntity.getRhythm()));

        }

        RadarDataSet set1 = new RadarDataSet(entries, "");
        set1.setColor(getResources().getColor(R.color.white));
        // 围成的颜色
        set1.setFillColor(getResources().getColor(R.color.white));
        set1.setDrawFilled(true);
        set1.setFillAlpha(255);
        set1.setLineWidth(1f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        mChart.getLegend().setEnabled(false); // 设置比例图标示哪些含义
        mChart.getDescription().setEnabled(false);
        mChart.setData(data);
        mChart.invalidate();
        mChart.animateY(1000);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new ValueFormatter() {

            // The label array is read once, when the formatter is created.
            private String[] mActivities = getResources().getStringArray(R.array.readrepeat_score);

            @Override
            public String getFormattedValue(float value) {
                // The cast binds before %, so the value is truncated and then wrapped; with six
                // labels, 7.0 gives index 1.
                return mActivities[(int) value % mActivities.length];
            }
        });
        xAxis.setTextColor(Color.WHITE);

        YAxis yAxis = mChart.getYAxis();
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(0f);


        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);


        // Only a single tap does anything: it logs and records an analytics event, and all other
        // gestures are ignored.
        mChart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                Logger.d("RadarChart 点击了 onChartSingleTapped");
                DbHelper.getInstance(ReadRepeatCompleteActivity.this).addDataCollection(64022407, System.currentTimeMillis(), 0, 0);
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
    }

    /**
     * 分享录音
     */
    private void shareRecord(){
        // Without a network only a toast is shown; with one, a dialog offers the friend and circle
        // share targets.
        if (NetworkUtil.isNetworkAvailable(Global.getContext())) {
            ShareDialog shareDialog = new ShareDialog(ReadRepeatCompleteActivity.this, new ShareDialog.OnShareItemListener() {
                //微信好友
                @Override
                public void onWxFriends() {
                    // Both handlers build the same link and text and differ only in the last
                    // argument to shareWebPage, which is false here and true in
                    // onWxCircleOfFriends.
                    if (mProductDetailEntity != null) {
                        // The install check returns before anything is built or reported, so
                        // shareWorkScore runs only after a share call has been made.
                        if (!ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled()) {
                            Toast toast = Toast.makeText(ReadRepeatCompleteActivity.this, "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        }
                        String planDetailId = "0";
                        if (activeAdDetailBook != null) {
                            planDetailId = activeAdDetailBook.getPlanDetailId();
                        }
                        // The link is SHARE_LINK followed by productId, the stored sid and
                        // planDetailId; for example, product 12 with no campaign ends in
                        // productId=12&sid=...&planDetailId=0, and the sid part is empty when none
                        // is stored.
                        String shareUrl = ApiConfig.getInstance().getSHARE_LINK() + "productId=" + mProductDetailEntity.getProductId() + "&sid=" + SPUtils.getString("sid", "") + "&planDetailId=" + planDetailId;
                        // The title falls back to 你 when no user name is stored and embeds the
                        // overall score.
                        String title = SPUtils.getString("user_name", "你") + "的英语得分" + averageScoreEntity.getOverall() + "分，快来听听吧。";
                        String description = "绘   本: " + mProductDetailEntity.getProductName() + "\n" + "Lexile: " + mProductDetailEntity.getLexile();
                        // The thumbnail is decoded for each share and recycled right after
                        // shareWebPage returns.
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                        WXShareUtils.shareWebPage(shareUrl, title, description, thumb, false);
                        thumb.recycle();
                        viewModel.shareWorkScore(String.valueOf(mProductDetailEntity.getProductId()));
                    }
                }

                //朋友圈
                @Override
                public void onWxCircleOfFriends() {
                    if (mProductDetailEntity != null) {
                        if (!ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled()) {
                            Toast toast = Toast.makeText(ReadRepeatCompleteActivity.this, "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        }
                        String planDetailId = "0";
                        if (activeAdDetailBook != null) {
                            planDetailId = activeAdDetailBook.getPlanDetailId();
                        }
                        String shareUrl = ApiConfig.getInstance().getSHARE_LINK() + "productId=" + mProductDetailEntity.getProductId() + "&sid=" + SPUtils.getString("sid", "") + "&planDetailId=" + planDetailId;
                        String title = SPUtils.getString("user_name", "你") + "的英语得分" + averageScoreEntity.getOverall() + "分，快来听听吧。";
                        String description = "绘   本: " + mProductDetailEntity.getProductName() + "\n" + "Lexile: " + mProductDetailEntity.getLexile();
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                        WXShareUtils.shareWebPage(shareUrl, title, description, thumb, true);
                        thumb.recycle();
                        viewModel.shareWorkScore(String.valueOf(mProductDetailEntity.getProductId()));
                    }
                }
            });
            shareDialog.show();
            VdsAgent.showDialog(shareDialog);
        }else{
            Toast toast = Toast.makeText(Global.getContext(), "请检查网络链接", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * 播放录音
     */
    private void playRecord(){
        // Stops the original audio first, so the two sounds never hold the player at once.
        if(isPlayingVoice){
            setStopVoice();
        }
        // With recordUrl known, the shared player is reset and given the URL, and the button shows
        // the pause icon. A failure to set the source is logged, shown as a toast and resets the
        // record state.
        if (!TextUtils.isEmpty(recordUrl)) {
            audioPlayer.reset();
            try {
                audioPlayer.setDataSourse(recordUrl);
                isPlayingRecord = true;
                ivPlayRecord.setImageResource(R.drawable.ic_sound_see_record_pause);
            } catch (IOException e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(this, getString(R.string.audio_is_wrong), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                setStopRecord();
            }
        }else{
            // Without a URL it requests one with tag DUBBING_URL_RECORD; getRecordUrlSuccess
            // stores the URL and calls this method again, so the second pass takes the first
            // branch. Nothing happens if the product is null.
            if(mProductDetailEntity != null){
                String planDetailId = "0";
                if(activeAdDetailBook != null){
                    planDetailId = activeAdDetailBook.getPlanDetailId();
                }
                dubbingUrlTag = DUBBING_URL_RECORD;
                viewModel.getDubbingUrl(mProductDetailEntity.getProductId(),planDetailId);
            }
        }
    }

    /**
     * 播放录音
     */
    private void playRecord(int position,List<String> recordUrlList){
        if(isPlayingVoice){
            setStopVoice();
        }
        // position must be inside the list. An empty entry plays nothing and leaves the flags as
        // they were, which ends the chain.
        String urlLink= recordUrlList.get(position);
        if (!TextUtils.isEmpty(urlLink)) {
            audioPlayer.reset();
            try {
                audioPlayer.setDataSourse(urlLink);
                isPlayingRecord = true;
                ivPlayRecord.setImageResource(R.drawable.ic_sound_see_record_pause);
                // Each clip installs a listener that chains to the next index. With three URLs,
                // completions at 0 and 1 start 1 and 2, and after 2 finishes, 3 >= 3 resets the
                // player and restores the play icon.
                audioPlayer.setOnAudioCompletionListener(new AudioPlayer.OnAudioCompletionListener() {
                    @Override
                    public void onCompletion() {
                            if(position+1>=recordUrlList.size())
                            {
                                audioPlayer.reset();
                                setStopRecord();
                            }
                            else
                            {
                                playRecord(position+1,recordUrlList);
                            }
                    }
                });
                // Playback starts only after the listener is set, so even the first completion
                // chains.
                audioPlayer.play();

            } catch (IOException e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(this, getString(R.string.audio_is_wrong), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                setStopRecord();
            }
        }
    }


    /**
     * 播放原音
     * @param position
     * @param audiosList
     */
    private void playVoice(final int position, final List<AudioEntity> audiosList) {

        Logger.d("播放原音频---position="+position+"---audioEntities.size()="+audiosList.size());
        if(isPlayingRecord){
            setStopRecord();
        }
        // A null entry is skipped silently: nothing plays and the flags stay unchanged.
        AudioEntity audio = audiosList.get(position);
        if (audio != null) {
            // The clip path is the courseware base joined with the product's course path and the
            // entry's mp3 name.
            String coursePath =  ApiConfig.getInstance().getCoursewareUrl("https://courseware.example/b2b/syyd/courseware/data/") + mProductDetailEntity.getCoursePath();
            final String audioPath=coursePath + audio.getMp3();
            Logger.d("原音频路径audioPath="+audioPath);
            try {
                audioPlayer.reset();
                audioPlayer.setDataSourse(audioPath);
                audioPlayer.setOnAudioCompletionListener(new AudioPlayer.OnAudioCompletionListener() {
                    @Override
                    public void onCompletion() {
                        // Covers a completion that arrives after a recording has taken over the
                        // shared player: it only resets the record flag and icon instead of
                        // advancing the original-audio chain.
                        if(isPlayingRecord){
                            isPlayingRecord = false;
                            ivPlayRecord.setImageResource(R.drawable.ic_sound_see_record_play);
                        }else{
                            // Otherwise the clips play one after another. With two clips, clip 0
                            // completes into playVoice(1), and when clip 1 completes, 2 >= 2 calls
                            // setStopVoice.
                            audioPlayer.reset();
                            if(position + 1 >= audiosList.size()){
                                setStopVoice();
                            }else{
                                playVoice(position + 1, audiosList);
                            }
                        }
                    }
                });
                // isPlayingVoice and the animated icon are set only after play() returns, so if it
                // throws they keep their old values.
                audioPlayer.play();
                isPlayingVoice = true;
                ivVoicePlay.setImageResource(R.drawable.voice_play_anim2);
                // The drawable just set is cast to AnimationDrawable so its frames can start,
                // which requires voice_play_anim2 to be an animation drawable.
                AnimationDrawable voiceAnimation = (AnimationDrawable) ivVoicePlay.getDrawable();
                voiceAnimation.start();

            } catch (IllegalStateException e) {
                // An IllegalStateException from the player is only logged, with no toast and no
                // state reset.
                Logger.d("play==>err: " + e.getMessage());
            } catch (Exception e) {
                // Any other failure shows a toast and resets the voice button.
                Toast toast = Toast.makeText(this, getString(R.string.audio_is_wrong), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                setStopVoice();
            }
        }
    }

    /**
     * Stops the shared player, which also stops a recording if one is playing, but resets only the
     * voice flag and icon.
     */
    private void setStopVoice() {
        audioPlayer.stop();
        isPlayingVoice = false;
        ivVoicePlay.setImageResource(R.drawable.ic_record_voice_playing2);
    }

    /**
     * Stops the shared player but resets only the record flag and icon; the voice state is left to
     * the caller.
     */
    private void setStopRecord() {
        audioPlayer.stop();
        isPlayingRecord = false;
        ivPlayRecord.setImageResource(R.drawable.ic_sound_see_record_play);
    }

    //按句子得分设置显示颜色
    public void resultReadText(TextView readText, RecordScoreEntity resultJson)
    {
        // Scores are collected flat, in order, across all details[].snt_details[] entries, one per
        // word. A JSON error keeps whatever was collected before it, and the method goes on with
        // the text.
        List<Integer> wordScores = new ArrayList<Integer>();
        try {
            String jsonResult = resultJson.getRecordResult();
            JSONArray details = new JSONObject(jsonResult).getJSONArray("details");
            for (int i = 0; i < details.length(); i++) {
                JSONObject jsonObjectDetail = details.getJSONObject(i);
                JSONArray snt_details = jsonObjectDetail.getJSONArray("snt_details");
                for (int j = 0; j < snt_details.length(); j++) {
                    JSONObject wordSntDetail = snt_details.getJSONObject(j);
                    int score = wordSntDetail.getInt("score");
                    wordScores.add(score);
                }
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }

        // The shown text comes from the doc at the record's index in the product's docs. Every
        // non-empty prop becomes a line: the first is kept as it is, and later ones are trimmed
        // and prefixed with a line break.
        List<TextEntity> text = mProductDetailEntity.getProductData().getDocs().get(resultJson.getIndex()).getText();
        StringBuilder  stringBuilder=new StringBuilder();
        for (int i = 0; i < text.size(); i++) {
            if (!TextUtils.isEmpty(text.get(i).getProp()))
            {
                if (i==0)
                    stringBuilder.append(text.get(i).getProp() + " ");
                else
                    stringBuilder.append("\n" + text.get(i).getProp().trim() + " ");
            }
        }


        String[] strWords = stringBuilder.toString().split(" ");
        List<String> words = new ArrayList<>();
        for (int i = 0; i < strWords.length; i++) {
            String strWord = strWords[i];
            if (!TextUtils.isEmpty(strWord)) {
                words.add(strWord);
            } else if (TextUtils.isEmpty(strWord) && words.size() > 0) {//解决换行的问题
                words.set(words.size() - 1, words.get(words.size() - 1) + "  ");
            }
        }

        //让普通的文字在分数后面,缩进的问题
        readText.append("              ");
        // With no scores or no words, the plain text is appended after the indent without colours.
        if (wordScores.size() == 0 || words.size() == 0) {
            readText.append(stringBuilder.toString());
            return;
        }
        for (int index = 0; index < words.size(); index++) {
            String word = words.get(index) + " ";
            int score;
            // Words beyond the score list default to 60, which colours them black.
            if(index<wordScores.size())
            {
                score=wordScores.get(index);
            }
            else {
                score=60;
            }
            SpannableString spannableString = new SpannableString(word);
            // A score of 70 or more is green, 1 to 69 is black, and 0 or below is red; for
            // example, scores 80, 50 and 0 give green, black and red.
            if (score >= 70) {
                spannableString.setSpan(new ForegroundColorSpan(0xFF00B94E), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if(score > 0 && score < 70){
                spannableString.setSpan(new ForegroundColorSpan(0xFF000000), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(0xFFF12D2D), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            readText.append(spannableString);
        }
    }

    /**
     * 清理录音和缓存文件
     */
    private void clearRecordAndCacheFile() {
        // Deletes this product's recordings under AIEngineHelper's files dir plus /record/ and the
        // product id, then the app files directory through FileUtils.deleteCacheDir. The work is
        // done inside an Observable body, and the Consumer ignores the single emitted value.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                //删除录音
                if (mProductDetailEntity != null) {
                    // The null check matters because this runs before onCreate validates the
                    // extras.
                    FileUtils.deleteDir(AIEngineHelper.getFilesDir(getApplicationContext()).getPath() + "/record/" + mProductDetailEntity.getProductId());
                }
                File objFile = getFilesDir();
                String objCachePath = objFile.getPath();
                Logger.d("==================================objCachePath="+objCachePath);
                if(objFile.exists()){
                    FileUtils.deleteCacheDir(objCachePath);
                }
                emitter.onNext("onNext");
                emitter.onComplete();
            }
        })
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });
    }
}
