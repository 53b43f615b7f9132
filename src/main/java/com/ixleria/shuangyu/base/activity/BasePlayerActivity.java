/*
 * A base activity that plays one video source in a KooVideoView and supplies its controls: play
 * and pause, a seek bar, speed choice, swipe gestures, a full-screen toggle and notices about
 * network state. Playback starts in requestMp4Url, which checks the network, clears mLastPos and
 * calls playKoo. Player callbacks and two java.util.Timer instances then drive the UI, and the
 * timer threads reach views only by posting messages to mPlayHandler. The shared field mLastPos
 * holds the position to resume from: the progress tick, pausePlay, seek gestures, completion and
 * saved instance state all write it, and playKoo and onPrepared read it. Subclasses hook in
 * through empty protected methods such as onMediaPlayPrepared, rePlayCurrentVideo and
 * seekBarTimedRefresh.
 */
package com.ixleria.shuangyu.base.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.receiver.NetStatusReceiver;
import com.ixleria.shuangyu.base.receiver.PhoneStateBroadCastReceiver;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DKTimeFormatter;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.videoplayer.IMediaPlayer;
import com.ixleria.videoplayer.KooVideoView;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import net.ixleria.lib.net.utils.CommonUtil;
import net.ixleria.lib.net.utils.LogUtil;

/**
 * Besides the activity lifecycle, it gets tap, swipe and seek gestures from TouchBaseActivity and
 * incoming-call events from PhoneStateBroadCastReceiver.
 */
public abstract class BasePlayerActivity extends TouchBaseActivity implements View.OnClickListener, TouchBaseActivity.OnPlayerTouchListener, PhoneStateBroadCastReceiver.OnPhoneStateListener {

    private static final String TAG = "BasePlayerActivity";

    /**
     * The player view, found inside baseView by initKooVideoView; most methods check it for null
     * first.
     */
    public KooVideoView mKooVideoView;
    public RelativeLayout mRlVideoViewParent;
    public FrameLayout mBtnPlayBack;

    private LinearLayout mllPlayTitle;
    private RelativeLayout mRlPlayControl;
    private TextView mTvPlayTitle;
    private ScrollView svSpeedChoose;
    private RadioGroup rgSpeedChoose;
    private TextView tvPlaySpeed;
    private ImageButton mBtnPlay;
    private ProgressBar mPbLoading;
    private TextView mTvCurrentTime;
    private TextView mTvDuration;
    public SeekBar mSeekBar;
    private ImageButton mBtnFullscreen;
    private ImageView mIvDefaultBg;
    private TextView mTvKbps;
    private TextView mTvBuffer;

    /**
     * Full pixel size of the display, filled by getRealScreenWidth just before setMinSize and
     * setMaxSize build their layout params.
     */
    private int mRealWidth;
    private int mRealHeight;
    /**
     * Seek bar progress when a drag begins; onStopTrackingTouch compares it with the duration to
     * see whether the drag began at the end of the video.
     */
    private int startProgress = 0;

    /**
     * Time stamp from setMaxSize that isSafeClicked measures against, so a back key pressed just
     * after entering full screen does not leave it at once.
     */
    private long changeScreenClickedTime;

    /**
     * Ticks every 500 ms to refresh the progress; it is created lazily and set to null when
     * cancelled, so startProgressTimer can make a new one.
     */
    private Timer mSeekBarTimer;
    /**
     * One-shot timer that hides the controls; delayHideControlTimer replaces it each time so only
     * the latest countdown fires.
     */
    private Timer mControlTimer;

    /**
     * Made when the activity is constructed, so it is bound to the main looper and its
     * handleMessage may touch views that the timer threads must not.
     */
    public MyHandler mPlayHandler = new MyHandler();

    /**
     * Uri most recently parsed from url by playKoo; passed to reStartPlay when a seek restarts a
     * finished video.
     */
    public Uri mPlayingUri;
    /**
     * Set by the completion callback and cleared by onPrepared or a play tap; while true, the play
     * button reloads the source instead of resuming.
     */
    private boolean isCompletion;
    /**
     * Resume position in milliseconds; zero means start from the beginning, and onPrepared ignores
     * values that are not between zero and the duration.
     */
    private int mLastPos = 0;
    protected int resType = -1;

    /**
     * When false, taps do not toggle the controls and the seek overlay stays hidden, although the
     * seek itself is still applied.
     */
    protected boolean isEnableOfPlayer = true;
    /**
     * True when the activity only exists as a full-screen player; leaving full screen then closes
     * it instead of shrinking the player.
     */
    protected boolean isSingleFullScreen = false;

    /**
     * Lets the title row appear with the controls in the small player, not only in full screen.
     */
    protected boolean isShowTitleBarAtMinPlayer = false;

    /**
     * Root view that every findViewById call here searches; it must be assigned before onCreate of
     * this class reaches initKooVideoView.
     */
    protected View baseView;
    /**
     * Optional bar outside the player, hidden in full screen and shown again by setMinSize.
     */
    protected View commonTitleBar;
    /**
     * The moveX of the previous onPlaySeek call, used to tell a rightward move from a leftward
     * one.
     */
    float gestureRecord;
    /**
     * What codes for MyHandler: one refreshes the progress views, the other hides the controls.
     */
    private static final int HANDLER_MSG_UPDATE_SEEK = 0;
    private static final int HANDLER_MSG_HIDE_CONTROL = 1;
    private LinearLayout ll_br_tips, ll_vo_tips, ll_sk_tips;
    private ProgressBar pb_brightness, pb_volume;
    private TextView tv_seek, tv_seek_duration;
    private ImageView iv_seek;
    /**
     * Set by onRestart and read once by onResume, so full-screen layout is applied again only when
     * the activity comes back from being stopped.
     */
    private boolean isRestart;

    /**
     * Source that playKoo parses; a null value makes playKoo do nothing and an empty one shows an
     * error toast.
     */
    protected String url = "http://video.example/%E4%BA%BA%E5%B7%A5%E6%99%BA%E8%83%BD.mp4";

    /**
     * Connectivity receiver registered in onCreate and unregistered in onDestroy.
     */
    NetStatusReceiver netReceiver = null;

    TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan mode keeps the window from resizing when the soft keyboard opens, so the player
        // layout keeps its size.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // super.onCreate runs first because initKooVideoView and initTipsView search baseView.
        super.onCreate(savedInstanceState);
        initKooVideoView();
        initTipsView();
        setPlayerTouchListener(this);
        PhoneStateBroadCastReceiver.setOnPhoneStateListener(this);

        // The warning is shown once at start-up if the connection is not Wi-Fi; the receiver below
        // repeats it on later changes to mobile data.
        if (!CommonUtil.isNetworkTypeWifi(getApplicationContext())) {
            showToast(getResources().getString(R.string.not_wifi_tip));
        }
        netReceiver = new NetStatusReceiver();
        setRegisterReceiver(netReceiver);
        setNetListener();
    }

    /**
     * 注册广播接收者
     */
    public void setRegisterReceiver(NetStatusReceiver netReceiver) {
        // Only connectivity broadcasts are wanted; NetStatusReceiver turns each into a call to the
        // listener set in setNetListener.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, intentFilter);
    }

    /**
     * 设置网络状态变化监听
     */
    public void setNetListener() {
        // The listener is attached after registration, so netReceiver must already exist when this
        // runs.
        netReceiver.setNetStateListener(new NetStatusReceiver.INetStatusListener() {

            @Override
            public void getNetState(int netType) {
                // Losing the network does nothing here; only a switch to mobile data brings the
                // warning back, after a recheck that Wi-Fi is really off.
                switch (netType) {
                    case NetStatusReceiver.NET_NONE:

                        break;
                    case NetStatusReceiver.NET_MOBILE:
                        if (!CommonUtil.isNetworkTypeWifi(getApplicationContext())) {
                            showToast(getResources().
                                    getString(R.string.not_wifi_tip));
                        }
                        break;
                }

            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The orientation request and system UI flags are applied again only if the player was
        // full screen when the activity was stopped.
        if (isRestart && isFullScreen()) {
            setMaxSize();
        }
        isRestart = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isRestart = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing records the position in mLastPos, so a later resume or a saved state keeps it.
        pausePlay();
    }

    @Override
    protected void onDestroy() {
        // Runs before teardown because it reads the player, which destroyPlay stops just below.
        saveLocalRecord();
        super.onDestroy();
        destroyPlay();
        cancelProgressTimer();
        // Everything that could call back into this activity is released: the phone listener, both
        // timers and the network receiver.
        PhoneStateBroadCastReceiver.unRegisterPhoneStateListener();
        if (mControlTimer != null) {
            mControlTimer.cancel();
            mControlTimer = null;
        }
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
    }

    public void pausePlay() {
        // Does nothing unless something is playing, so a second call cannot overwrite mLastPos
        // with a paused position.
        if (mKooVideoView == null) return;

        if (!mKooVideoView.isPlaying()) return;

        mLastPos = mKooVideoView.getCurrentPosition();
        mKooVideoView.pause();
        // Dropping keep-screen-on lets the device sleep while paused; onPrepared adds the flag
        // again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBtnPlay.setBackgroundResource(R.drawable.btn_play);
    }

    private void destroyPlay() {
        if (mKooVideoView == null) return;

        // Stops the player and drops the keep-screen-on flag, undoing what onPrepared set.
        mKooVideoView.stopPlayback();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Only logs the current position and duration; subclasses that need a stored record use
     * saveRecord instead.
     */
    private void saveLocalRecord() {
        Log.d("=====", "mKooVideoView: " + mKooVideoView.getCurrentPosition());
        Log.d("=====", "mKooVideoView: " + mKooVideoView.getDuration());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores only mLastPos; onRestoreInstanceState puts it back so the next playKoo can resume
        // from it.
        outState.putInt("LastPosition", mLastPos);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mLastPos = savedInstanceState.getInt("LastPosition");
    }

    /**
     * Passes the title to the activity title and does not touch mTvPlayTitle.
     */
    public void setTitle(String title) {
        super.setTitle(title);
    }

    private void initKooVideoView() {
        mKooVideoView = (KooVideoView) baseView.findViewById(R.id.koo_video_view);
        // The four listeners below tie player events to the UI: completion, error, prepared and
        // info.
        mKooVideoView.setRenderType(KooVideoView.RenderType.RENDER_TYPE_CUSTOM);
        mKooVideoView.setOnCompletionListener(mOnCompletionListener);
        mKooVideoView.setOnErrorListener(mOnErrorListener);
        mKooVideoView.setOnPreparedListener(mOnPreparedListener);
        mKooVideoView.setOnInfoListener(mOnInfoListener);

        mRlVideoViewParent = (RelativeLayout) baseView.findViewById(R.id.play_layout);
        mllPlayTitle = (LinearLayout) baseView.findViewById(R.id.ll_play_title);
        tvPlaySpeed = (TextView) baseView.findViewById(R.id.koo_video_tv_speed);
        mBtnPlayBack = (FrameLayout) baseView.findViewById(R.id.btn_play_back);
        mTvPlayTitle = (TextView) baseView.findViewById(R.id.tv_play_title);
        rgSpeedChoose = (RadioGroup) baseView.findViewById(R.id.koo_video_radiogroup_speed);
        svSpeedChoose = (ScrollView) baseView.findViewById(R.id.koo_video_scrollview_speed);
        mRlPlayControl = (RelativeLayout) baseView.findViewById(R.id.rl_control);
        mPbLoading = (ProgressBar) baseView.findViewById(R.id.pb_loading);
        mTvKbps = (TextView) baseView.findViewById(R.id.tv_kbps);
        mTvBuffer = (TextView) baseView.findViewById(R.id.tv_buffer);
        mBtnPlay = (ImageButton) baseView.findViewById(R.id.btn_play);
        mTvCurrentTime = (TextView) baseView.findViewById(R.id.tv_current_time);
        mTvDuration = (TextView) baseView.findViewById(R.id.tv_duration);
        mSeekBar = (SeekBar) baseView.findViewById(R.id.seek_bar);
        mBtnFullscreen = (ImageButton) baseView.findViewById(R.id.btn_fullscreen);
        mIvDefaultBg = (ImageView) baseView.findViewById(R.id.iv_default_bg);
        // The default background shows until onPrepared hides it.
        mIvDefaultBg.setVisibility(View.VISIBLE);
        mBtnPlayBack.setOnClickListener(this);
        mBtnPlay.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (mKooVideoView == null) return;

                // After completion the source is loaded again from position zero, because
                // requestMp4Url clears mLastPos; otherwise the tap pauses or resumes the current
                // stream.
                if (isCompletion) {
                    requestMp4Url();
                    isCompletion = false;
                    mBtnPlay.setBackgroundResource(R.drawable.btn_pause);
                } else if (mKooVideoView.isPlaying()) {
                    pausePlay();
                } else {
                    mKooVideoView.start();
                    mBtnPlay.setBackgroundResource(R.drawable.btn_pause);
                }
            }
        });
        if (isSingleFullScreen)
            mBtnFullscreen.setVisibility(View.GONE);
        // In a single-full-screen activity this button closes the activity; otherwise it switches
        // between the small player and full screen.
        mBtnFullscreen.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (isSingleFullScreen)
                    finish();
                else
                    fullScreen();
            }
        });

        tvPlaySpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the speed label shows or hides the speed list; INVISIBLE keeps its
                // layout space.
                if (svSpeedChoose.getVisibility() == View.VISIBLE) {
                    svSpeedChoose.setVisibility(View.INVISIBLE);
                } else {
                    svSpeedChoose.setVisibility(View.VISIBLE);
                }
            }
        });

        rgSpeedChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each option's text is a number followed by X, for example "1.5X" becomes "1.5"
                // and then the speed 1.5f; text that is not a number makes Float.valueOf throw.
                String trim = ((RadioButton) group.findViewById(checkedId)).getText().toString().replace("X", "");
                float speed = Float.valueOf(trim);
                mKooVideoView.setSpeed(speed);
                tvPlaySpeed.setText("倍速：" + speed);
            }
        });
        // This replaces the listener set with this above, so a tap goes to onBackPressed, which
        // also handles the single-full-screen case.
        mBtnPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (isShowTitleBarAtMinPlayer) {
            mllPlayTitle.setVisibility(View.VISIBLE);
        } else {
            mllPlayTitle.setVisibility(View.GONE);
        }
        mllPlayTitle.setAlpha(1f);
        mllPlayTitle.setBackgroundColor(0x0000000);
        mllPlayTitle.setVisibility(View.GONE);
        mRlPlayControl.setVisibility(View.GONE);
        // The controls start hidden; taps on the player and onPrepared decide when they appear.
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    public void onClick(View v) {
        // Back-button tap: closes the activity when it is only a full-screen player, otherwise
        // follows onBackPressed.
        if (v.getId() == R.id.btn_play_back) {
            if (isSingleFullScreen)
                finish();
            else
                onBackPressed();

        }
    }

    protected void requestMp4Url() {
        // Without a network connection it shows a toast and returns, so the loading spinner is
        // never shown.
        if (!isCanPlay()) return;

        mPbLoading.setVisibility(View.VISIBLE);
        // saveRecord runs before mLastPos is cleared, so a subclass can still read the old
        // position.
        saveRecord();
        // A new source starts from the beginning; reStartPlay keeps its stored target.
        mLastPos = 0;
        playKoo();
    }

    /**
     * Empty hook that requestMp4Url calls before switching source.
     */
    protected void saveRecord() {
        //run if need
    }

    protected void setDefaultBackBg(String localBig) {
        // Glide loads the image asynchronously; the view is checked on arrival, as it may be gone
        // by then.
        Glide.with(getApplicationContext()).load(localBig).into(
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (mKooVideoView != null) {
                            mKooVideoView.setBackgroundDrawable(resource);
                        }
                    }
                }
        );
    }

    protected void setDefaultBackBg(int resId) {
        // Background shown before the first frame; onPrepared clears it with resource 0.
        mKooVideoView.setBackgroundResource(resId);
    }

    private void playKoo() {
        // A null url returns quietly, but an empty one shows a "course error" toast.
        if (url == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "课程错误", Toast.LENGTH_SHORT).show();
            return;
        }

        mPlayingUri = Uri.parse(url);
        // Setting the URI begins preparation; onPrepared applies the resume position again once
        // the duration is known.
        mKooVideoView.setVideoURI(mPlayingUri);

        // playKoo starts from mLastPos, so any position stored just before a call here is kept.
        mKooVideoView.seekTo(mLastPos);
        mKooVideoView.start();
    }

    private boolean isCanPlay() {
        // Only the network check gates playback here; the connection type does not.
        if (!CommonUtils.isNetworkConnected()) {
            showToast(getString(R.string.please_check_net));
            return false;
        }
        return true;
    }

    /**
     * 视频加载成功时调用。
     */
    protected void onMediaPlayPrepared() {
    }

    /**
     * Completion clears mLastPos and sets isCompletion, so the next play tap reloads from the
     * start instead of resuming.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {

        public void onCompletion(IMediaPlayer mp) {

            mLastPos = 0;
            onVideoPlayCompletion();
            isCompletion = true;
            mBtnPlay.setBackgroundResource(R.drawable.btn_play);
        }
    };

    /**
     * 视频播放结束的时候会调用，子类实现重播逻辑。
     */
    protected void onVideoPlayCompletion() {
    }


    /**
     * Retries made since the last good buffer report; onInfo sets it back to zero when data
     * arrives.
     */
    int errorTimes;

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {

        public boolean onError(IMediaPlayer mp, int what, int extra, Object objMsg) {
            Logger.i("mOnErrorListener-----onError");
            // These two extra codes only show a network toast and return true, so they do not
            // count toward retries.
            if (extra == -5) {// 网络没加载出视频
                Toast.makeText(BasePlayerActivity.this, getResources().getString(R.string.please_check_net), Toast.LENGTH_SHORT).show();
                return true;
            } else if (extra == -112) {
                Toast.makeText(BasePlayerActivity.this, getResources().getString(R.string.please_check_net), Toast.LENGTH_SHORT).show();
                return true;
            }
            // objMsg is dereferenced without a check, so this path expects a non-null object from
            // the player.
            LogUtil.e("PlayActivity", objMsg.toString());
            // Trace: the first two errors raise the count from 0 to 1 and 1 to 2, and each calls
            // rePlayCurrentVideo; the third finds 2, resets it to 0 and shows "video does not
            // exist".
            if (errorTimes < 2) {
                errorTimes++;
                rePlayCurrentVideo();
            } else {
                errorTimes = 0;
                Toast.makeText(BasePlayerActivity.this,
                        "视频不存在", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    };

    /**
     * 视频播放错误的时候会调用，子类实现重播逻辑。
     */
    protected void rePlayCurrentVideo() {
    }

    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {

        // Starts playback, then seeks if 0 < mLastPos < duration, so a position saved earlier
        // survives preparation; for example, mLastPos 30000 in a 60000 ms video seeks to 30
        // seconds.
        public void onPrepared(IMediaPlayer mp) {
            Logger.i("mOnPreparedListener-----onPrepared");
            mp.start();
            mBtnPlay.setBackgroundResource(R.drawable.btn_pause);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (mLastPos > 0 && mLastPos < mp.getDuration())
                mp.seekTo(mLastPos);

            // The seek bar uses milliseconds as its unit, so progress values can go straight to
            // seekTo.
            mSeekBar.setMax(mp.getDuration());
            // startProgressTimer does nothing if a timer already runs, so repeated preparations do
            // not stack timers.
            startProgressTimer();
            delayHideControlTimer();
            mIvDefaultBg.setVisibility(View.GONE);
            mKooVideoView.setBackgroundResource(0);
            mPbLoading.setVisibility(View.GONE);
            isCompletion = false;
            // The label is reset to 1.0 on each preparation, while the radio group keeps its last
            // choice.
            tvPlaySpeed.setText("倍速：1.0");
            Logger.i("视频总时长=" + mKooVideoView.getDuration());
            onMediaPlayPrepared();
        }
    };

    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // The what codes are checked as given: 701 shows the loading views, 702 hides them and
            // resets their texts, 704 logs the extra value and 703 shows the rate and buffer
            // percentage.
            switch (what) {
                case 701:
                    mPbLoading.setVisibility(View.VISIBLE);
                    mTvKbps.setVisibility(View.VISIBLE);
                    mTvBuffer.setVisibility(View.VISIBLE);
                    LogUtil.i(TAG, "开始缓冲");
                    break;
                case 702:
                    mPbLoading.setVisibility(View.GONE);
                    mTvKbps.setVisibility(View.GONE);
                    mTvBuffer.setVisibility(View.GONE);
                    mTvKbps.setText("0 KBPS");
                    mTvBuffer.setText("正在缓冲视频（0%）");
                    LogUtil.i(TAG, "结束缓冲");
                case 704:
                    LogUtil.i(TAG, "progress: " + (int) (extra / 100f * 100));
                    break;
                case 703:
                    LogUtil.i(TAG, "kbps: " + String.valueOf(extra) + " kbps");
                    LogUtil.i(TAG, "bp" + String.valueOf(mKooVideoView.getBufferPercentage()) + "%");
                    mTvKbps.setText(extra + " KBPS");
                    mTvBuffer.setText("正在缓冲视频（" + mKooVideoView.getBufferPercentage() + "%）");

                    // Any data received or buffered counts as success and clears the error retry
                    // count.
                    if (extra > 0 || mKooVideoView.getBufferPercentage() > 0) {
                        errorTimes = 0;
                    }
                    break;
            }
            return false;
        }
    };

    public void startProgressTimer() {
        // Only one progress timer exists at a time; cancelProgressTimer nulls the field so this
        // can make a new one.
        if (mSeekBarTimer == null) {
            mSeekBarTimer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    if (mKooVideoView == null) return;

                    // The task runs on the timer thread, so it only posts a message; it skips
                    // ticks while paused or while the user holds the seek bar, so a drag is not
                    // overwritten.
                    if (mKooVideoView.isPlaying() && !mSeekBar.isPressed()) {
                        mPlayHandler.sendEmptyMessage(HANDLER_MSG_UPDATE_SEEK);
                    }
                }
            };
            // First tick after 100 ms, then every 500 ms.
            mSeekBarTimer.schedule(task, 100, 500);
        }
    }

    public void cancelProgressTimer() {
        Log.i("destr----", getClass().getName());
        if (mSeekBarTimer != null) {
            mSeekBarTimer.cancel();
            mSeekBarTimer = null;
        }
    }

    private void updateControlBar() {
        // Toggles the controls: if shown, it hides the title, controls and speed list; if hidden,
        // it shows the controls and starts a new hide countdown.
        if (mRlPlayControl.isShown()) {
            mllPlayTitle.setVisibility(View.GONE);
            mRlPlayControl.setVisibility(View.GONE);
            svSpeedChoose.setVisibility(View.INVISIBLE);
        } else {
            // The title row shows in full screen, or in the small player when
            // isShowTitleBarAtMinPlayer allows it.
            if (isFullScreen()) {
                mllPlayTitle.setVisibility(View.VISIBLE);
            } else if (isShowTitleBarAtMinPlayer) {
                mllPlayTitle.setVisibility(View.VISIBLE);
            }
            mRlPlayControl.setVisibility(View.VISIBLE);
            delayHideControlTimer();
        }
    }

    public void delayHideControlTimer() {
        // Cancelling first means every call restarts the countdown, so the controls hide 6000 ms
        // after the last touch or preparation.
        if (mControlTimer != null) {
            mControlTimer.cancel();
            mControlTimer = null;
        }
        mControlTimer = new Timer();
        mControlTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posted to the main thread because views cannot be changed from the timer thread.
                mPlayHandler.sendEmptyMessage(HANDLER_MSG_HIDE_CONTROL);
            }
        }, 6000);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.i(TAG, "handleMessage.....");
            switch (msg.what) {
                case HANDLER_MSG_UPDATE_SEEK:
                    int curTime = mKooVideoView.getCurrentPosition();
                    int duration = mKooVideoView.getDuration();
                    // Ticks with a zero position or unknown duration are skipped, so the bar and
                    // mLastPos keep their last values.
                    if (duration > 0 && curTime > 0) {
                        // The hook runs before the bar moves, on each tick that passes the check
                        // above.
                        seekBarTimedRefresh();
                        mSeekBar.setProgress(curTime);
                        mTvCurrentTime.setText(DKTimeFormatter.getInstance().stringForTime(mKooVideoView.getCurrentPosition()));
                        mTvDuration.setText(DKTimeFormatter.getInstance().stringForTime(mKooVideoView.getDuration()));
                        // Each valid tick stores the position, so pausing or saving state can
                        // resume here; reaching exactly the duration stores 0 instead.
                        mLastPos = curTime;
                        if (mLastPos == duration) {
                            mLastPos = 0;
                        }
                    }
                    break;
                case HANDLER_MSG_HIDE_CONTROL:
                    // Controls stay up while paused, so they hide only if playback is running when
                    // the countdown ends.
                    if (mKooVideoView.isPlaying()) {
                        mllPlayTitle.setVisibility(View.GONE);
                        mRlPlayControl.setVisibility(View.GONE);
                        svSpeedChoose.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: a single-full-screen activity closes and the key also goes to the superclass;
        // full screen shrinks only after the time guard; otherwise the activity closes. The key is
        // consumed in the last two cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSingleFullScreen) {
                finish();
                return super.onKeyDown(keyCode, event);
            } else if (isFullScreen()) {
                if (isSafeClicked()) {
                    setMinSize();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 安全点击控制
     * <p/>
     * true 允许点击 false 不让点击
     */
    private boolean isSafeClicked() {
        // 可点击的
        return (System.currentTimeMillis() - changeScreenClickedTime) >= 800;
    }

    /**
     * Any orientation or configuration change hides the title, controls and speed list, and leaves
     * the next tap to show them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mllPlayTitle.setVisibility(View.GONE);
        mRlPlayControl.setVisibility(View.GONE);
        svSpeedChoose.setVisibility(View.INVISIBLE);
    }

    @Override
    protected boolean isFullScreen() {
        // Only the two portrait values count as not full screen, so both landscape values return
        // true.
        int orientation = getScreenOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            return true;
        } else {
            return false;
        }
    }

    public int getScreenOrientation() {
        // Combines the configuration orientation with display rotation: portrait at rotation 0 is
        // PORTRAIT, other portrait rotations are REVERSE_PORTRAIT, landscape at 90 is LANDSCAPE,
        // and any other landscape rotation is REVERSE_LANDSCAPE.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int orientation = getResources().getConfiguration().orientation;
        // Literal defaults, replaced by the ActivityInfo constants on Gingerbread and later.
        int SCREEN_ORIENTATION_REVERSE_LANDSCAPE = 8;
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.GINGERBREAD) {
            SCREEN_ORIENTATION_REVERSE_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        int SCREEN_ORIENTATION_REVERSE_PORTRAIT = 9;
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.GINGERBREAD) {
            SCREEN_ORIENTATION_REVERSE_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (rotation == Surface.ROTATION_0) {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                return SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
        } else {
            if (rotation == Surface.ROTATION_90) {
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                return SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        }
    }

    /**
     * Chooses the mode by the current orientation, not by a stored flag.
     */
    private void fullScreen() {
        if (isFullScreen()) {
            setMinSize();
        } else {
            setMaxSize();
        }
    }

    protected void setMinSize() {
        // A single-full-screen activity has no small mode, so leaving full screen closes it.
        if (isSingleFullScreen) {
            finish();
            return;
        }
        hideFullScreen();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The size is read after portrait is requested, and the player is sized from the width: a
        // width of 1080 gives 1080 * 9 / 16 = 607 px in integer math.
        getRealScreenWidth();

        // 按屏幕宽度以16:9设置
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((mRealWidth), (mRealWidth * 9 / 16));
        RelativeLayout.LayoutParams layoutParamsKoo = new RelativeLayout.LayoutParams(mRealWidth, mRealWidth * 9 / 16);

        mRlVideoViewParent.setLayoutParams(layoutParams);
        mKooVideoView.setLayoutParams(layoutParamsKoo);

        // Hook for subclasses, called after the small layout params are applied.
        setVideoLayoutMin();

        mBtnFullscreen.setBackgroundResource(R.drawable.btn_fullscreen_off_selector);
        if (commonTitleBar != null)
            commonTitleBar.setVisibility(View.VISIBLE);
    }

    protected void setVideoLayoutMin() {
    }

    protected void setMaxSize() {
        // The hook runs first here, before any flags or sizes change, unlike setVideoLayoutMin.
        setVideoLayoutMax();
        // Starts the 800 ms window in which isSafeClicked refuses a back key.
        changeScreenClickedTime = System.currentTimeMillis();
        showFullScreen();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getRealScreenWidth();

        // 按屏幕宽度以16:9设置
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The parent fills the window and the player keeps a 16:9 box centred in it, sized from
        // mRealWidth.
        RelativeLayout.LayoutParams layoutParamsKoo = new RelativeLayout.LayoutParams(mRealWidth, mRealWidth * 9 / 16);
        layoutParamsKoo.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRlVideoViewParent.setLayoutParams(layoutParams);
        mKooVideoView.setLayoutParams(layoutParamsKoo);

        mBtnFullscreen.setBackgroundResource(R.drawable.btn_fullscreen_on_selector);
        if (commonTitleBar != null) {
            commonTitleBar.setVisibility(View.GONE);
        }
    }

    protected void setVideoLayoutMax() {
    }

    public void onBackPressed() {
        // Same order as onKeyDown, but without the 800 ms guard before leaving full screen.
        if (isSingleFullScreen)
            finish();
        else if (isFullScreen()) {
            setMinSize();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * -1 means no UI state saved yet; showFullScreen stores the first state it sees.
     */
    int systemUiState = -1;

    @SuppressLint("InlinedApi")
    private void showFullScreen() {
        // The state is saved only on the first call, so later calls made while already full screen
        // do not replace it with full-screen flags.
        if (systemUiState == -1) {
            systemUiState = getWindow().getDecorView().getSystemUiVisibility();
        }
        // Hides the status and navigation bars; the sticky immersive flag lets a swipe show them
        // for a moment and then hides them again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // The window flag also hides the status bar on versions where the UI flags above do
        // nothing.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @SuppressLint("InlinedApi")
    private void hideFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // This second call replaces the flags set just above with the state saved in
        // showFullScreen, or with visible bars when no state was saved.
        getWindow().getDecorView().setSystemUiVisibility(
                systemUiState != -1 ? systemUiState : View.SYSTEM_UI_FLAG_VISIBLE);
        // Clears the flag set by showFullScreen so the status bar can return.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void getRealScreenWidth() {
        // Starts from the display size that leaves out system decorations, then replaces it with
        // the full size when the platform allows.
        Display display = getWindowManager().getDefaultDisplay();
        // since SDK_INT = 1;
        int widthPixels = display.getWidth();
        int heightPixels = display.getHeight();
        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics realMetrics = new DisplayMetrics();
            // getRealMetrics from API 17 includes the status and navigation bars.
            display.getRealMetrics(realMetrics);
            widthPixels = realMetrics.widthPixels;
            heightPixels = realMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= 14) {
            // includes window decorations (statusbar bar/menu bar)
            try {
                // On API 14 to 16 the raw size comes from getRawHeight and getRawWidth by
                // reflection; if that fails, the plain display size is used.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                widthPixels = (Integer) mGetRawW.invoke(display);
                heightPixels = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                widthPixels = display.getWidth();
                heightPixels = display.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }
        }
        // Both values are stored; the 16:9 layouts above use only the width.
        mRealWidth = widthPixels;
        mRealHeight = heightPixels;
    }

    @Override
    public void onPlayerTouch() {// 点击屏幕
        // A tap toggles the controls only when the player is enabled.
        if (isEnableOfPlayer) {
            updateControlBar();
        }
    }

    @Override
    public void onPlayBrightness(String percent) {// 左滑屏幕
        ll_br_tips.setVisibility(View.VISIBLE);
        // The percent arrives as text and is parsed, so a non-numeric string throws
        // NumberFormatException.
        pb_brightness.setProgress(Integer.parseInt(percent));
    }

    @Override
    public void onPlayVolume(int mVolume) {// 右滑屏幕
        ll_vo_tips.setVisibility(View.VISIBLE);
        pb_volume.setProgress(mVolume);
    }

    @Override
    public void onPlaySlideEnd() {// 滑动屏幕结束
        // Hides all three gesture overlays; the null checks let this run even before initTipsView.
        if (ll_br_tips != null) ll_br_tips.setVisibility(View.GONE);
        if (ll_vo_tips != null) ll_vo_tips.setVisibility(View.GONE);
        if (ll_sk_tips != null) ll_sk_tips.setVisibility(View.GONE);
    }

    /**
     * Offset in milliseconds added up over one swipe; it resets to zero when the swipe ends.
     */
    int slideIndex = 0;

    @Override
    public void onPlaySeek(int act, float moveX, boolean isEndSlide) {// 双击或左右滑动进度
        // Each call moves the offset 6000 ms in the direction of travel and clamps current plus
        // offset to 0 to duration; for example, a current of 10000 and two rightward calls give
        // 22000, shown as 00:00:22.
        int current = mKooVideoView.getCurrentPosition();// 当前时间
        int duration = mKooVideoView.getDuration();// 总时间
        if (moveX > gestureRecord) {// 向右
            slideIndex += 6 * 1000;
        } else {// 向左
            slideIndex -= 6 * 1000;
        }
        int rePlayIndex = current + slideIndex;
        if (rePlayIndex > duration) {
            rePlayIndex = duration;
        }
        if (rePlayIndex < 0) {
            rePlayIndex = 0;
        }
        // Splits seconds into h:m:s; for example, 3725000 ms is 3725 s, which is 01:02:05.
        int reTime = (rePlayIndex) / 1000;
        int reHour = reTime / 3600;
        int reMinute = reTime % 3600 / 60;
        int reSecond = reTime % 60;
        String seekTimeText = String.format(Locale.CHINA, "%02d:%02d:%02d", reHour, reMinute, reSecond);

        int dTime = duration / 1000;
        int dHour = dTime / 3600;
        int dMinute = dTime % 3600 / 60;
        int dSecond = dTime % 60;
        String durationText = String.format(Locale.CHINA, "%02d:%02d:%02d", dHour, dMinute, dSecond);
        tv_seek.setText(seekTimeText);
        tv_seek_duration.setText(durationText);

        // The seek overlay only appears when the player is enabled, but the seek below is applied
        // either way.
        if (isEnableOfPlayer) {
            if (moveX > gestureRecord) {// 向右
                iv_seek.setBackgroundResource(R.drawable.player_ic_kuaijin);
            } else {// 向左
                iv_seek.setBackgroundResource(R.drawable.player_ic_kuaitui);
            }
            ll_sk_tips.setVisibility(View.VISIBLE);
        }

        if (isEndSlide) {// 结束滑动
            // When the video sat at its end, the target goes into mLastPos and playback restarts,
            // since playKoo seeks there; otherwise this is a simple seek.
            if (current == duration) {
                mLastPos = rePlayIndex;
                slideIndex = 0;
                reStartPlay(mPlayingUri);
            } else {
                mKooVideoView.seekTo(rePlayIndex);
                slideIndex = 0;
                gestureRecord = 0;
            }
        }
        // Saved after the end-of-swipe branch, so the next swipe compares against this call's
        // moveX.
        gestureRecord = moveX;
    }

    public void reStartPlay(Uri fileUrl) {
        // The uri argument is not read; playKoo reloads from url and seeks to mLastPos, which
        // callers set just before.
        Toast.makeText(this, "播放完成，重新播放", Toast.LENGTH_SHORT).show();
        playKoo();
    }

    @Override
    public void onCallRinging() {
        // An incoming call pauses playback and stores the position; it does not resume on its own.
        pausePlay();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("BasePlayerActivity", "onDetachedFromWindow==>");
        // Drops pending progress and hide messages so none reach views after the window is
        // detached.
        if (mPlayHandler != null)
            mPlayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        // Timers and the phone listener are released here as well as in onDestroy; both paths
        // check for null, so the second run does nothing.
        super.finish();
        try {
            PhoneStateBroadCastReceiver.unRegisterPhoneStateListener();
            if (mSeekBarTimer != null) {
                mSeekBarTimer.cancel();
                mSeekBarTimer = null;
            }

            if (mControlTimer != null) {
                mControlTimer.cancel();
                mControlTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTipsView() {
        // All gesture overlay views come from baseView, like the player views.
        ll_br_tips = (LinearLayout) baseView.findViewById(R.id.ll_br_tips);
        ll_vo_tips = (LinearLayout) baseView.findViewById(R.id.ll_vo_tips);
        ll_sk_tips = (LinearLayout) baseView.findViewById(R.id.ll_sk_tips);
        pb_brightness = (ProgressBar) baseView.findViewById(R.id.pb_brightness);
        pb_volume = (ProgressBar) baseView.findViewById(R.id.pb_volume);
        tv_seek = (TextView) baseView.findViewById(R.id.tv_seek);
        tv_seek_duration = (TextView) baseView.findViewById(R.id.tv_seek_duration);
        iv_seek = (ImageView) baseView.findViewById(R.id.iv_seek);
    }

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Keeps the time label in step with the thumb during a drag; programmatic updates go
            // through here too.
            mTvCurrentTime.setText(DKTimeFormatter.getInstance().stringForTime(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Remembers where the drag began, to tell a drag from the end apart from a normal
            // seek.
            startProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mKooVideoView == null) return;
            int progress = seekBar.getProgress();

            // If the drag began at the end of a finished video, the target goes into mLastPos and
            // the video restarts there, as the swipe seek does; otherwise it is a normal seek.
            if (startProgress == mKooVideoView.getDuration()) {
                mLastPos = progress;
                reStartPlay(mPlayingUri);
            } else {
                mKooVideoView.seekTo(progress);
            }
        }
    };

    @Override
    protected void pauseOrPlay() {
        // Goes through the play button's own click handler so key and gesture toggles follow the
        // same completion, pause and resume rules.
        if (mKooVideoView != null){
            mBtnPlay.callOnClick();
        }
    }

    /**
     * 视频播放时间改变之时会调用，子类实现拖动进度的保存逻辑。
     */
    protected void seekBarTimedRefresh() {
    }

}
