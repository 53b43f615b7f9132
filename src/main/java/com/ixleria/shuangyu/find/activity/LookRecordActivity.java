/*
 * Plays back and shares a user's dubbing recording for a book. onCreate reads a
 * ProductDetailEntity and a score string from the intent, binds the entity to the layout and asks
 * LookRecordViewModel for the audio URL, which arrives through setRecordUrl into musicUrl. The
 * play area toggles AudioPlayer using mIsPlayRecord and swaps a GIF for the static play
 * background. The completion listener, onPause, the stop branch and the load-error path all
 * restore the same idle state. Sharing needs a network connection and a non-empty musicUrl. The
 * two share callbacks build the same web page and differ only in their final flag.
 */
package com.ixleria.shuangyu.find.activity;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.RootActivity;
import com.ixleria.shuangyu.databinding.ActivityLookRecordBinding;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.viewmodel.LookRecordViewModel;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.share.WXShareUtils;
import com.ixleria.shuangyu.utils.AudioPlayer;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.ShareDialog;

import java.io.IOException;

import net.ixleria.lib.net.NetworkUtil;


/**
 *  听听配音
 */
public class LookRecordActivity extends RootActivity implements View.OnClickListener,ILookRecordView, ShareDialog.OnShareItemListener {
    private static final String TAG = "LookRecordActivity";
    /**
     * Intent extra key for the score. The value stays a string and is only inserted into the share
     * title.
     */
    public static final String SCORE = "score";

    private ActivityLookRecordBinding mBinding ;
    private ShareDialog mShareDialog ;

    private LookRecordViewModel mViewModel;

    /**
     * Starts as an empty string, so TextUtils.isEmpty means "URL not received yet". Once
     * setRecordUrl fills it, it is not replaced.
     */
    private String musicUrl = "";
    private String score;
    private int musicTime = -1;
    /**
     * True from a successful setDataSourse call until completion, the stop branch, onPause or an
     * IOException resets it. playRecord reads it to choose between play and stop.
     */
    private boolean mIsPlayRecord = false;

    private ProductDetailEntity mProductDetailEntity;

    private AudioPlayer audioPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_look_record);
        mViewModel = new LookRecordViewModel(this);
        //关闭页面
        mBinding.ivCommonClose.setOnClickListener(this);
        //分享成绩
        mBinding.tvShareRecord.setOnClickListener(this);
        //播放录音
        mBinding.layoutPlayRecord.setOnClickListener(this);

        audioPlayer = new AudioPlayer();
        // Returns the screen to idle when the audio ends, so the next tap on the play area starts
        // playback again.
        audioPlayer.setOnAudioCompletionListener(new AudioPlayer.OnAudioCompletionListener() {
            @Override
            public void onCompletion() {
                Log.d(TAG, "onCompletion==>");
                mBinding.timeTv.setText(String.valueOf(musicTime));
                mBinding.ivRecordGif.setVisibility(View.GONE);
                mBinding.playMusicBgRl.setVisibility(View.VISIBLE);
                mIsPlayRecord = false;
            }
        });

        if(getIntent()!=null){
            mProductDetailEntity = (ProductDetailEntity)getIntent().getSerializableExtra("productDetailEntity");
            score = getIntent().getStringExtra(SCORE);
            //获取发音音频
            if(mProductDetailEntity!=null){
                // The URL request starts only when an entity came with the intent. Without one,
                // musicUrl stays empty, and both play and share show their waiting message.
                mViewModel.getDubbingUrl(mProductDetailEntity.getProductId());
            }
        }
        if(mProductDetailEntity!=null){
            mBinding.setProductDetailEntity(mProductDetailEntity);
            // 绑定变量 id 40 与 18：默认封面图
            mBinding.setVariable(BR.placeholder, R.drawable.default_book_icon);
            mBinding.setVariable(BR.errorImageResId, R.drawable.default_book_icon);
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_common_close:
                finish();
                break ;
            case R.id.tv_share_record:
                showShareDialog();
                break ;
            case R.id.layout_play_record:
                if(NetworkUtil.isNetworkAvailable(Global.getContext())){
                    //播放录音
                    playRecord() ;
                }else{
                    Toast toast = Toast.makeText(Global.getContext(),"请检查网络链接",Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break ;
            default:
                break ;
        }
    }

    private void showToast(String msg){
        Toast toast = Toast.makeText(this,msg,Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * 播放录音
     */
    private void playRecord(){
        // When nothing is playing and no URL has arrived yet, it shows a wait message and requests
        // the URL again, so a later tap can play. On an IOException from setDataSourse it stops
        // any playback, restores the idle views, leaves the flag false and shows an error toast.
        if(!mIsPlayRecord){
            //播放录音
            if(!TextUtils.isEmpty(musicUrl)){
                mBinding.playMusicBgRl.setVisibility(View.GONE);
                mBinding.ivRecordGif.setVisibility(View.VISIBLE);
                ImageWorker.gifImageLoader(mBinding.ivRecordGif,R.drawable.ic_play_record_gif, DisplayUtils.dip2px(this,270f),DisplayUtils.dip2px(this,77f));
                audioPlayer.reset();
                try {
                    audioPlayer.setDataSourse(musicUrl);
                    mIsPlayRecord = true ;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                    }
                    mIsPlayRecord = false;
                    mBinding.playMusicBgRl.setVisibility(View.VISIBLE);
                    mBinding.ivRecordGif.setVisibility(View.GONE);
                    showToast(getString(R.string.audio_is_wrong));
                }
                Log.d(TAG, "playRecord==>play...");
            }else{
                showToast("音频合成中，请稍后重试");
                if(mProductDetailEntity!=null){
                    mViewModel.getDubbingUrl(mProductDetailEntity.getProductId());
                }
            }
        }else{
            //停止播放录音
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                Log.d(TAG, "playRecord==>stop...");
            }
            mBinding.playMusicBgRl.setVisibility(View.VISIBLE);
            mBinding.ivRecordGif.setVisibility(View.GONE);
            mIsPlayRecord = false ;
        }
    }


    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        // The dialog is created once and reused. It opens only when the network is available and
        // musicUrl has arrived, so the share callbacks see a non-empty audio URL.
        if (mShareDialog == null)
            mShareDialog = new ShareDialog(this, this);
        if(NetworkUtil.isNetworkAvailable(Global.getContext())){
           if(TextUtils.isEmpty(musicUrl)){
               Toast toast = Toast.makeText(this, "音频合成中，请稍候分享", Toast.LENGTH_SHORT);
               toast.show();
               VdsAgent.showToast(toast);
               return;
           }
        }else{
            Toast toast = Toast.makeText(Global.getContext(),"请检查网络链接",Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        mShareDialog.show();
        VdsAgent.showDialog((Dialog) mShareDialog);
    }


    /**
     * The link is the configured share base plus productId, the stored sid and musicUrl, joined as
     * plain text without encoding. The title uses the stored user_name, with a fallback text when
     * absent, and the score string. The last shareWebPage argument is false here and true in
     * onWxCircleOfFriends, which otherwise builds identical content.
     */
    @Override
    public void onWxFriends() {
        if(mProductDetailEntity!=null){
            if (!ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled()) {
                Toast toast = Toast.makeText(this, "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            String url = ApiConfig.getInstance().getSHARE_LINK()
                    + "productId="+mProductDetailEntity.getProductId()+"&sid="+SPUtils.getString("sid","")+"&audioUrl="+musicUrl;
            String userName = SPUtils.getString("user_name", "你");
            String title = userName+"的英语得分"+score+"分，快来听听吧。";
            String describe = "绘   本: " + mProductDetailEntity.getProductName() +
                    "\nLexile: " + mProductDetailEntity.getLexile();
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            WXShareUtils.shareWebPage(url, title, describe, thumb, false);
            thumb.recycle();
        }
    }

    @Override
    public void onWxCircleOfFriends() {
        if(mProductDetailEntity!=null){
            if (!ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled()) {
                Toast toast = Toast.makeText(this, "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            String url = ApiConfig.getInstance().getSHARE_LINK()
                    + "productId="+mProductDetailEntity.getProductId()+"&sid="+SPUtils.getString("sid","")+"&audioUrl="+musicUrl;
            String userName = SPUtils.getString("user_name", "你");
            String title = userName+"的英语得分"+score+"分，快来听听吧。";
            String describe = "绘   本: " + mProductDetailEntity.getProductName() +
                    "\nLexile: " + mProductDetailEntity.getLexile();
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            WXShareUtils.shareWebPage(url, title, describe, thumb, true);
            thumb.recycle();
        }
    }

    /**
     * Keeps only the first non-empty URL. Empty values are ignored, and once musicUrl is set,
     * later results, such as the re-request from playRecord, do not replace it.
     */
    @Override
    public void setRecordUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        if(!TextUtils.isEmpty(musicUrl)){
            return;
        }
        musicUrl = url;
    }


    /**
     * Stops playback when the screen leaves the foreground and restores the idle views. It acts
     * only if the player is actually playing at that moment.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            mBinding.playMusicBgRl.setVisibility(View.VISIBLE);
            mBinding.ivRecordGif.setVisibility(View.GONE);
            mIsPlayRecord = false;
        }
    }

    /**
     * Dismisses a visible share dialog so its window is not left attached to a destroyed activity.
     * It then lets the view model clean up and releases the player. Nulling the player makes the
     * null checks elsewhere skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mShareDialog!=null && mShareDialog.isShowing()){
            mShareDialog.dismiss();
        }
        if(mViewModel!=null){
            mViewModel.onDestroy();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }
}
