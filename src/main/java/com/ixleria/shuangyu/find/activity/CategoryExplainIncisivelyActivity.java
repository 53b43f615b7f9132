/*
 * Plays one course video in a full-screen activity. onCreate reads the product and an optional
 * book bean from the intent extras, builds a list of playback lines from a cached site list,
 * creates the media UI and a hidden completion overlay, registers a connectivity receiver and then
 * starts playback. play fills a VideoBean with the current time and the video id, makeUrl turns it
 * into a stream URL on the chosen line, and the media UI plays it. The player callbacks, the line
 * switch and the lifecycle methods share mLastPos as the resume position. Completion shows the
 * overlay, whose continue button opens the read-repeat activity with the same extras.
 */
package com.ixleria.shuangyu.find.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.media.ui.IxleriaMediaUi;
import com.ixleria.media.ui.MediaPlayerListener;
import com.ixleria.media.ui.common.ErrorEvent;
import com.ixleria.media.ui.listener.ISiteListener;
import com.ixleria.media.ui.listener.IUserEventListener;
import com.ixleria.media.ui.menu.popup.ItemWraper;
import com.ixleria.media.ui.menu.popup.ListPopupWindow;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.ActivityCategoryExplainIncisivelyBinding;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.SiteDomain;
import com.ixleria.shuangyu.find.entity.VideoBean;
import com.ixleria.shuangyu.find.receiver.ConnectivityReceiver;
import com.ixleria.shuangyu.find.viewmodel.CategoryCompletionViewModel;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.UIHandler;
import com.ixleria.shuangyu.utils.VideoPlayUrl;
import com.ixleria.videoplayer.IMediaPlayer;
import com.ixleria.videoplayer.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.ixleria.lib.net.NetworkUtil;

/**
 * @Description: 给我精讲
 */

public class CategoryExplainIncisivelyActivity extends Activity implements View.OnClickListener, ISiteListener {

    private static final String TAG = "CategoryExplainIncisivelyActivity";
    // 视频播放相关

    private RelativeLayout mBackLayout;
    private TextView mSitBackTv, mContinueLearnTv;
    private IxleriaMediaUi mIxleriaMediaUi;
    private View mDoneView;
    private ConnectivityReceiver mConnectivityReceiver;
    private ActivityCategoryExplainIncisivelyBinding mBinding;
    private ProductDetailEntity mProductDetailEntity;
    /**
     * Set in mError only for extra -139 when the message text contains 9708; onDestroy then skips
     * uploadLastLearningCourses.
     */
    private boolean sidInvalid;
    /**
     * Selected playback line. It stays null until getCurrentSite creates the default main line or
     * the user picks an entry in the line menu.
     */
    private SiteDomain mCurrentSiteDomain;
    /**
     * Computed once when the class loads, from the external storage root; mPrepared passes it to
     * the player as its cache directory.
     */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "shuangyu" + File.separator + "cache";
    /**
     * Taken from the product data. When non-empty it must be numeric, because play parses it with
     * Long.parseLong.
     */
    private String mVideoId;
    /**
     * Holds the main line at index 0 followed by the cached sites. It stays null when nothing
     * valid was cached, and then the player is built without a site listener.
     */
    private ArrayList<SiteDomain> mSiteDomains;
    private ActiveAdDetailBookBean bookBean;
    private CategoryCompletionViewModel mViewModel;
    /**
     * Resume position shared by the callbacks. It is set on pause, on playNext and on a line
     * switch while playing, reset to 0 at completion, and read by mPrepared and getLastPosFromDB.
     */
    private int mLastPos;
    /**
     * Holds the start timestamp after event 701, then the elapsed time after 702; for example, a
     * start at 1000 and an end at 1350 leave 350.
     */
    private long bufferTime = 0;
    /**
     * Keeps only the first four speed values reported by event 703; later ones are dropped.
     */
    private List<Integer> bufferSpeeds = new ArrayList<>();
    /**
     * Once-only guard, so the course video is saved at most once per activity instance even though
     * buffering updates arrive repeatedly.
     */
    private boolean mIsSaveCourseVideo = false;

    private IUserEventListener mUserEventListener = new IUserEventListener() {

        @Override
        @SuppressLint("LongLogTag")
        public void playNext() {
            Log.d(TAG, "playNext==>");
            // The position is captured before the end check so the saved record reflects where
            // playback stopped.
            mLastPos = mIxleriaMediaUi.getMeidaPlayerController().getCurrentPosition();

            // A position equal to the duration means the video was watched to the end, so the
            // resume point is reset to 0 and the end-of-video uploads run.
            if (mLastPos == mIxleriaMediaUi.getMeidaPlayerController().getDuration()) {
                mLastPos = 0;
                saveLastPlayRecord();
                // 已经看到视频结尾了
                updateSharkUpload(mIxleriaMediaUi.getMeidaPlayerController().getDuration());
                uploadLastLearningCourses();
            } else {
                saveLastPlayRecord();
            }

            // Replay only on Wi-Fi; isOnlineVideoCanPlay shows a toast and returns false
            // otherwise.
            if (isOnlineVideoCanPlay()) {
                // 播放下一个视频
                play();
            }
        }

        @Override
        @SuppressLint("LongLogTag")
        public boolean canPlay() {
            // isPlayHttpVideo returns true in every case, so the result is true only with an
            // available Wi-Fi network. On mobile data it returns false without a message, and with
            // no network it shows a toast first.
            Log.d(TAG, "canPlay==>isPlayHttpVideo=" + isPlayHttpVideo());
            if (isPlayHttpVideo()) {
                if (NetworkUtils.isNetworkAvailable(CategoryExplainIncisivelyActivity.this)) {
                    if (NetworkUtil.isWifi(CategoryExplainIncisivelyActivity.this)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    Toast toast = Toast.makeText(CategoryExplainIncisivelyActivity.this, getResources().getString(R.string.network_disable), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                return false;
            }
            return true;
        }
    };

    private MediaPlayerListener mMediaPlayerListener = new MediaPlayerListener() {

        @Override
        @SuppressLint("LongLogTag")
        public void mBufferingUpdate(IMediaPlayer mp, int percent) {
            // Fires once the player reports more than 80 buffered; saveCourseVideo's own guard
            // turns the repeated updates after that into no-ops.
            if (mIxleriaMediaUi.getMeidaPlayerController().getTotalBuffering() > 80.0f) {
                Log.d(TAG, "mBufferingUpdate==>saveCourseVideo.....");
                saveCourseVideo();
            }
        }

        @Override
        @SuppressLint("LongLogTag")
        public void mCompletion(IMediaPlayer mp) {
            Log.d(TAG, "mCompletion==>");
            // The player is paused and the resume point reset so a later play starts from the
            // beginning, then the same end-of-video uploads as playNext run.
            mp.pause();
            mLastPos = 0;
            saveLastPlayRecord();
            updateSharkUpload(mIxleriaMediaUi.getMeidaPlayerController().getDuration());
            uploadLastLearningCourses();
            saveCourseVideo();
            // The completion overlay is shown 200 ms later on the UI thread rather than
            // immediately.
            UIHandler.postDelay2UI(new Runnable() {
                @Override
                public void run() {
                    mDoneView.setVisibility(View.VISIBLE);
                }
            }, 200);

        }

        @Override
        @SuppressLint("LongLogTag")
        public ErrorEvent mError(IMediaPlayer mp, int what, int extra, Object errormsg) {
            // Builds an HTML-styled message (br, font and u tags) for the player's error view. The
            // returned ErrorEvent pairs that message with the listener run when the link is
            // tapped.
            StringBuffer buffer = new StringBuffer();
            Log.d(TAG, "error----------------" + what + "    " + extra);
            // For extra -5 the message only offers a refresh link, handled by
            // refreshClickListener.
            if (extra == -5) {
                // Returns early with only the generic text and a refresh link, skipping the code
                // checks below.
                buffer
                        .append(getResources().getString(R.string.video_exception))
                        .append("<br>" + "<font  color=#3ea2ff>  <u>" + getResources().getString(R.string.go_refresh) + "</u></font>");
                return new ErrorEvent(buffer.toString(), refreshClickListener);
            }
            buffer.append(getResources().getString(R.string.video_exception));
            // The account message is followed by a login link, and a String errormsg is appended
            // after it as extra detail.
            if (extra == -112) {
                buffer.append("<br>" + getResources().getString(R.string.invalid_account) + "<font  color=#3ea2ff>  <u>" + getResources().getString(R.string.go_login) + "</u></font>");
                if (errormsg != null && errormsg instanceof String) {
                    buffer.append((String) errormsg);
                }
            } else if (extra == -138) {
                buffer.append("<br><font  color=#3ea2ff>  <u>" + getResources().getString(R.string.go_refresh) + "</u></font>");
            } else if (extra == -139) {
                if (errormsg != null && errormsg instanceof String) {
                    String msg = (String) errormsg;
                    // The message text is matched by substring; text matching neither value is
                    // only logged and adds nothing to the message.
                    if (msg.contains("9761")) {
                        buffer.append("<font  color=#3ea2ff>  <u>" + getResources().getString(R.string.go_setting_time) + "</u></font>");
                    } else if (msg.contains("9708")) {
                        buffer.append("<br>" + getResources().getString(R.string.invalid_account) + "<font  color=#3ea2ff>  <u>" + getResources().getString(R.string.go_login) + "</u></font>");
                    } else {
                        Log.d(TAG, errormsg + "");
                    }
                }
            }
            // A second chain picks the click action for the same codes. For example, extra -139
            // with a message containing 9708 gets a login link, sets sidInvalid and uses
            // reLoginClickListener, which finishes the activity.
            if (extra == -112) {
                return new ErrorEvent(buffer.toString(), reLoginClickListener);
            } else if (extra == -138) {
                return new ErrorEvent(buffer.toString(), refreshClickListener);
            } else if (extra == -139) {
                // Only a String errormsg is checked for the 9708 text, as in the test above.
                if (errormsg instanceof String && ((String) errormsg).contains("9708")) {
                    sidInvalid = true;
                    return new ErrorEvent(buffer.toString(), reLoginClickListener);
                } else {
                    return new ErrorEvent(buffer.toString(), null);
                }
            }
            // Any other extra shows only the generic video error, with no click action.
            return new ErrorEvent(buffer.toString(), null);
        }

        @Override
        @SuppressLint("LongLogTag")
        public void mPrepared(IMediaPlayer mp) {
            Log.d(TAG, "mPrepared==>mLastPos" + mLastPos);
            // The cache directory is set before start so the player can use it for this stream.
            mp.setCacheDir(CACHE_PATH);
            // Seeks only for a positive resume point; at 0 playback starts from the beginning.
            if (mLastPos > 0) mp.seekTo(mLastPos);
            mp.start();
        }

        @Override
        @SuppressLint("LongLogTag")
        public void mInfo(IMediaPlayer mp, int what, int extra) {
            Log.d(TAG, "mInfo==>what=" + what);
            switch (what) {
                case 701://开始缓冲
                    bufferTime = System.currentTimeMillis();
                    break;
                case 702://完成缓冲
                    // Turns the stored start time into the buffering duration.
                    bufferTime = System.currentTimeMillis() - bufferTime;
                    break;
                case 703://缓冲速度
                    if (bufferSpeeds != null && bufferSpeeds.size() < 4) {
                        bufferSpeeds.add(extra);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The re-login link simply closes this activity.
     */
    private View.OnClickListener reLoginClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    /**
     * The refresh link retries through canPlay, so it only replays on Wi-Fi, and uses play(true).
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mUserEventListener.canPlay()) {
                play();
            }
        }
    };

    private ListPopupWindow.OnSourceSelectListener onSiteSelectListener = new ListPopupWindow.OnSourceSelectListener() {
        @Override
        public void onSourceSelect(int position, ItemWraper item) {
            // The position is only captured while playing, so a paused player keeps the mLastPos
            // saved earlier.
            if (mIxleriaMediaUi.getMeidaPlayerController().isPlaying()) {
                mLastPos = mIxleriaMediaUi.getMeidaPlayerController().getCurrentPosition();
            }
            if (isPlayHttpVideo()) {
                // An out-of-range position keeps the current line, but the video is still
                // reloaded.
                if (position < mSiteDomains.size()) {
                    mCurrentSiteDomain = mSiteDomains.get(position);
                }
                // play(false) passes needQuery=false to IxleriaMediaUi.play when switching sites.
                // The user's play() path passes true.
                play(false);
            } else {
                Toast toast = Toast.makeText(CategoryExplainIncisivelyActivity.this, "当前播放为本地视频,不支持线路切换", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
    };

    @Override
    @SuppressLint("LongLogTag")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature and full-screen flags are set before super.onCreate and
        // setContentView, because window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_category_explain_incisively);
        RelativeLayout rootLayout = mBinding.rootLayout;
        mViewModel = new CategoryCompletionViewModel();
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // These extra keys match the ones onClick puts into the bundle for
                // CategoryReadRepeatActivity.
                mProductDetailEntity = (ProductDetailEntity) b.getSerializable("productDetailEntity");
                bookBean = (ActiveAdDetailBookBean) b.getSerializable("ActiveAdDetailBookBean");
                if (mProductDetailEntity != null && mProductDetailEntity.getProductData() != null) {
                    mVideoId = mProductDetailEntity.getProductData().getVideo();
                    Log.d(TAG, "--------mVideoId=" + mVideoId);
                }
            }
        }

        // init Site List
        Serializable object = FileUtils.readObject("site_domain");
        // Only a cached ArrayList is accepted; anything else leaves mSiteDomains null.
        if (object != null && object instanceof ArrayList) {
            ArrayList<SiteDomain> tempSites = (ArrayList<SiteDomain>) object;
            mSiteDomains = new ArrayList<>();
            SiteDomain siteDomain = new SiteDomain();
            siteDomain.setSiteName("主线路");
            siteDomain.setSiteDomain("http://media.example/class/video/get/m3u8/v2");
            // The main line is inserted at index 0, so position 0 in the line menu always maps to
            // it.
            mSiteDomains.add(0, siteDomain);
            Log.d(TAG, "tempSites size=" + tempSites.size());
            for (SiteDomain site : tempSites) {
                // A bare host with no http prefix is expanded to a full http URL with the video
                // path appended. Empty domains are left as they are but still added.
                if (!TextUtils.isEmpty(site.getSiteDomain()) && !site.getSiteDomain().startsWith("http")) {
                    site.setSiteDomain("http://" + site.getSiteDomain() + "/class/video/get/m3u8/v2");
                }
                mSiteDomains.add(site);
            }
        }
        if (mSiteDomains != null) {
            Log.d(TAG, "mSiteDomains=" + mSiteDomains.size());
            for (int index = 0; index < mSiteDomains.size(); index++) {
                Log.d(TAG, "siteDomain=" + mSiteDomains.get(index).getSiteDomain());
            }
        }

        // With saved lines the player also gets this activity as its ISiteListener, whose methods
        // supply the site list for the menu's line switch; without them there is no site menu.
        if (mSiteDomains == null || mSiteDomains.size() == 0) {
            mIxleriaMediaUi = new IxleriaMediaUi.Builder()
                    .setMediaPlayListener(mMediaPlayerListener)
                    .setActivity(this)
                    .setUserEventListener(mUserEventListener)
                    .setEnablePortraitScreen(false)
                    .build();
        } else {
            mIxleriaMediaUi = new IxleriaMediaUi.Builder()
                    .setMediaPlayListener(mMediaPlayerListener)
                    .setActivity(this)
                    .setUserEventListener(mUserEventListener)
                    .setSiteListener(this)
                    .setEnablePortraitScreen(false)
                    .build();
        }
        // The player view is added before the completion view, so the overlay is drawn on top of
        // it.
        rootLayout.addView(mIxleriaMediaUi.getContentView());
        mDoneView = LayoutInflater.from(this).inflate(R.layout.play_video_completion_view, null);
        mBackLayout = (RelativeLayout) mDoneView.findViewById(R.id.layout_common_back);
        mSitBackTv = (TextView) mDoneView.findViewById(R.id.tv_sit_back);
        mContinueLearnTv = (TextView) mDoneView.findViewById(R.id.tv_continue_learn);
        mBackLayout.setOnClickListener(this);
        mSitBackTv.setOnClickListener(this);
        mContinueLearnTv.setOnClickListener(this);
        rootLayout.addView(mDoneView);
        // The overlay stays hidden until mCompletion makes it visible.
        mDoneView.setVisibility(View.GONE);
        mConnectivityReceiver = new ConnectivityReceiver(this);
        mConnectivityReceiver.setOnNetworkAvailableListener(new ConnectivityReceiver.OnNetworkAvailableListener() {

            @Override
            @SuppressLint("LongLogTag")
            public void onNetworkChangeToMobile() {
                Log.d(TAG, "onNetworkChangeToMobile==>");
                // Switching to mobile data stops online playback, which matches the Wi-Fi-only
                // rule in canPlay.
                if (isPlayHttpVideo()) {
                    Toast toast = Toast.makeText(CategoryExplainIncisivelyActivity.this, getResources().getString(R.string.non_wifi_cantplay), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    phonePause();
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onNetworkUnavailable() {
                Log.d(TAG, "onNetworkUnavailable==>");
                if (isPlayHttpVideo()) {
                    Toast toast = Toast.makeText(CategoryExplainIncisivelyActivity.this, "网络连接失败", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    phonePause();
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onNetworkChangeToWifi() {
                Log.d(TAG, "onNetworkChangeToWifi==>");
            }
        });
        // Registered here and unregistered in onDestroy.
        mConnectivityReceiver.bind(this);
        // Playback starts only after the player, the overlay and the receiver are all set up.
        play();
    }

    @SuppressLint("LongLogTag")
    private void saveCourseVideo() {
        if (!mIsSaveCourseVideo && mProductDetailEntity != null) {
            String planDetailId = "0";
            if (bookBean != null) {
                planDetailId = bookBean.getPlanDetailId();
            }
            mViewModel.saveCourseVideo(planDetailId, mProductDetailEntity.getPerusal(), mProductDetailEntity.getProductId());      // 保存课程视频
            mIsSaveCourseVideo = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded so the media UI can pause and resume with the activity.
        mIxleriaMediaUi.onResume();
        MobclickAgent.onResume(this);
    }

    @SuppressLint("LongLogTag")
    private boolean isPlayHttpVideo() {
        // Both branches return true, so every caller takes the online-video path.
        if (mVideoId != null && !TextUtils.isEmpty(mVideoId)) {
            return true;
        } else {
            return true;
        }
    }

    private void phoneStart() {
        mIxleriaMediaUi.getMeidaPlayerController().start();
    }

    private void phonePause() {
        // Only a playing video is paused, so the position and record are saved only then.
        if (mIxleriaMediaUi.getMeidaPlayerController().isPlaying()) {
            mIxleriaMediaUi.getMeidaPlayerController().pause();
            mLastPos = mIxleriaMediaUi.getMeidaPlayerController().getCurrentPosition();
            saveLastPlayRecord();
        }
    }

    public void play() {
        // The user path queries the stream; a line switch calls play(false) instead.
        play(true);
    }

    @SuppressLint("LongLogTag")
    public void play(boolean needQuery) {
        Log.d(TAG, "play====================");
        // The same timestamp goes into the bean and, through makeUrl, into the stream URL.
        long commonTime = System.currentTimeMillis();
        VideoBean bean = new VideoBean();
        bean.setTimestamp(commonTime);
        // An empty id leaves the bean's default id in place.
        if (!TextUtils.isEmpty(mVideoId)) {
            bean.setId(Long.parseLong(mVideoId));
        }
        if (mProductDetailEntity != null) {
            bean.setName(mProductDetailEntity.getProductName());
        }
        Log.d(TAG, "getCommonTime==>onSuccess...commonTime=" + commonTime + ", mVideoId=" + mVideoId);
        // The current stream is paused before the new URI is handed to the media UI.
        if (mIxleriaMediaUi.getMeidaPlayerController().isPlaying()) {
            mIxleriaMediaUi.getMeidaPlayerController().pause();
        }
        Log.d(TAG, "play======>makeUrl=" + makeUrl(bean));
        mIxleriaMediaUi.play(Uri.parse(makeUrl(bean)), bean.getName(), needQuery);
        mIxleriaMediaUi.start();
        // After start, seeks to the saved resume point; mPrepared also seeks to it once the stream
        // is ready.
        getLastPosFromDB();
    }

    @SuppressLint("LongLogTag")
    private String makeUrl(VideoBean videoBean) {
        // 当前线路地址以http开头时直接使用该线路地址
        if (mCurrentSiteDomain != null && mCurrentSiteDomain.getSiteDomain().startsWith("http")) {
            // Only a line that begins with http is used; any other line falls through to the
            // default main line.
            return VideoPlayUrl.makeUrl(mCurrentSiteDomain.getSiteDomain(), videoBean.getMp4Url(), videoBean.getId() + "", videoBean.getTimestamp(), this);
        }

        // Default https main line, the same address getCurrentSite uses.
        return VideoPlayUrl.makeUrl("https://media.example/class/video/get/m3u8/v2", videoBean.getMp4Url(), videoBean.getId() + "", videoBean.getTimestamp(), this);
    }

    private void getLastPosFromDB() {
        if (mIxleriaMediaUi != null && mIxleriaMediaUi.getMeidaPlayerController() != null) {
            mIxleriaMediaUi.getMeidaPlayerController().seekTo(mLastPos);
        }
    }

    /**
     * Online playback is allowed only on Wi-Fi; any other state shows a network toast and returns
     * false.
     */
    public boolean isOnlineVideoCanPlay() {
        if (!NetworkUtil.isWifi(this)) {
            Toast toast = Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return false;
        }
        return true;
    }

    @Override
    @SuppressLint("LongLogTag")
    public ArrayList<ItemWraper> getSiteList() {
        Log.d(TAG, "getSiteList==>");
        ArrayList<ItemWraper> sites = new ArrayList<>();
        if (mSiteDomains != null) {
            for (SiteDomain site : mSiteDomains) {
                // Each item's id comes from the SiteDomain's hashCode, the same way getCurrentSite
                // builds its item.
                ItemWraper item = new ItemWraper(site.getSiteName(), site.hashCode());
                sites.add(item);

            }
        }
        return sites;
    }

    @Override
    @SuppressLint("LongLogTag")
    public ListPopupWindow.OnSourceSelectListener getSiteSelectListener() {
        Log.d(TAG, "getSiteSelectListener==>");
        // The same listener instance is returned on every call.
        return onSiteSelectListener;
    }

    @Override
    @SuppressLint("LongLogTag")
    public ItemWraper getCurrentSite() {
        Log.d(TAG, "getCurrentSite==>");
        // A default https main line is created lazily on the first call, so mCurrentSiteDomain is
        // non-null afterwards. makeUrl uses its https address directly.
        if (mCurrentSiteDomain == null) {
            mCurrentSiteDomain = new SiteDomain();
            mCurrentSiteDomain.setSiteDomain("https://media.example/class/video/get/m3u8/v2");
            mCurrentSiteDomain.setSiteName("主线路");
        }
        return new ItemWraper(mCurrentSiteDomain.getSiteName(), mCurrentSiteDomain.hashCode());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_common_back:
                finish();
                break;
            case R.id.tv_sit_back:
                finish();
                break;
            case R.id.tv_continue_learn:
                //跳转到背书细听的页面
                Intent intent = new Intent(this, CategoryReadRepeatActivity.class);
                // Extras are added only when a product exists; the book bean is passed even when
                // it is null.
                if (mProductDetailEntity != null) {
                    Bundle b = new Bundle();
                    b.putInt("productId", mProductDetailEntity.getProductId());
                    b.putSerializable("productDetailEntity", mProductDetailEntity);
                    b.putSerializable("ActiveAdDetailBookBean", bookBean);
                    intent.putExtras(b);
                }
                startActivity(intent);
                // This activity finishes after starting the next one.
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The media UI is paused first, then its position is stored as the resume point.
        mIxleriaMediaUi.onPause();
        mLastPos = mIxleriaMediaUi.getMeidaPlayerController().getCurrentPosition();
        saveLastPlayRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIxleriaMediaUi.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mIxleriaMediaUi.onConfigurationChanged(newConfig);
    }

    @Override
    @SuppressLint("LongLogTag")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "onKeyDown==>back...");
            // The media UI handles back first; when it consumes the key, the activity does not
            // close.
            if (mIxleriaMediaUi.onKeyDown(keyCode, event)) {
                Log.d(TAG, "media back...");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A failure while unregistering the receiver is only printed, so the rest of the teardown
        // still runs.
        try {
            if (mConnectivityReceiver != null) {
                mConnectivityReceiver.unbind(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The learning upload is skipped when an error marked the session as invalid.
        if (!sidInvalid) {
            uploadLastLearningCourses();
        }
        mIxleriaMediaUi.onDestroy();
        // The orientation is reset to portrait as the activity is destroyed.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void saveLastPlayRecord() {

    }

    private void updateSharkUpload(int duration) {

    }

    private void uploadLastLearningCourses() {

    }

}
