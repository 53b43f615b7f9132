/*
 * Wraps a video player view with on-screen controllers, loading feedback and activity-driven
 * sizing, and returns the resulting view through getContentView. The Builder collects weakly held
 * listeners, and the constructor resolves them into strong fields. The constructor then inflates
 * the layout and creates the player view. Player callbacks go first to the video cycle manager and
 * then to the client's MediaPlayerListener. Rotation, back key and lifecycle calls from the host
 * activity switch between a full-screen and a portrait controller and resize the player. With
 * portrait disabled, the screen is always treated as full screen and locked to landscape.
 */
package com.ixleria.media.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixleria.media.ui.common.SpeedUtils;
import com.ixleria.media.ui.controller.LifeCycleManager;
import com.ixleria.media.ui.controller.OrientationUpdater;
import com.ixleria.media.ui.listener.IPlayListListener;
import com.ixleria.media.ui.listener.ISiteListener;
import com.ixleria.media.ui.listener.ISpeedListener;
import com.ixleria.media.ui.listener.IUserEventListener;
import com.ixleria.media.ui.widget.LoadingCycle;
import com.ixleria.videoplayer.IMediaPlayer;
import com.ixleria.videoplayer.KooVideoView;
import com.ixleria.videoplayer.MediaPlayerControl;
import com.ixleria.videoplayer.util.Screen;

import java.lang.ref.WeakReference;

public class IxleriaMediaUi {

    private static final String TAG = "IxleriaMediaUi";
    /**
     * When false, rotation is disabled and every layout path treats the screen as full screen;
     * when true, the current orientation chooses the controller and size.
     */
    private boolean mEnablePortraitScreen = false;

    private ControllerView mControllerView;
    private PortraitScreenVideoController mPortraitScreenVideoController;

    private FullScreenVideoController mFullScreenController;
    private View mContentView;
    protected KooVideoView mVideoView = null;

    private Activity mActivity;
    private OrientationUpdater mOrientationUpdater;
    private View mView;
    boolean isOpenHardWareSpeed = false;
    private IUserEventListener iUserEventListener;
    private MediaPlayerListener mediaPlayerListener;
    private IPlayListListener iPlayListListener;
    private ISiteListener iSiteListener;
    private SpeedUtils speedUtils;
    private ISpeedListener iSpeedListener;
    private FrameLayout mChildView;
    private FrameLayout mTitleBarView;
    /**
     * Receives the forwarded onStart/onResume/onPause/onStop calls; the orientation updater is
     * registered here only when portrait mode is enabled.
     */
    private LifeCycleManager mLifeCycleManager = new LifeCycleManager();

    /**
     * Kept so a controller created later by enterFullScreenMode can show the title given to the
     * last play call.
     */
    private String titleName = "";
    /**
     * Created lazily by whichever controller initializer runs first, then shared by both modes and
     * registered with the cycle manager.
     */
    LoadingCycle mLoadingCycle;
    /**
     * Fans player events out to the loading indicator and the active controllers; it stays null
     * until a controller is initialized, which is why every use is null-checked.
     */
    VideoCycleManager mVideoCycleMgr;



    /**
     * Holds every listener and the activity through weak references, so an unfinished builder does
     * not keep them alive; build resolves them once.
     */
    public static class Builder {
        public WeakReference<MediaPlayerListener> mMediaPlayerListener;
        private WeakReference<IUserEventListener> mUserEventListener;
        private WeakReference<IPlayListListener> mPlayListListener;
        private WeakReference<ISpeedListener> mSpeedListener;
        private WeakReference<ISiteListener> mSiteListener;

        public WeakReference<Activity> mActivity;
        public Boolean enablePortraitScreen = false;

        public Builder setUserEventListener(IUserEventListener uerEventListener) {
            this.mUserEventListener = new WeakReference<>(uerEventListener);
            return this;
        }

        public Builder setPlayListListener(IPlayListListener playlistnerListener) {
            this.mPlayListListener = new WeakReference<>(playlistnerListener);
            return this;
        }

        public Builder setSpeedListener(ISpeedListener speedListener) {
            this.mSpeedListener = new WeakReference<>(speedListener);
            return this;
        }

        public Builder setSiteListener(ISiteListener siteListener ){
            this.mSiteListener = new WeakReference<>(siteListener);
            return this;
        }

        public Builder setMediaPlayListener(MediaPlayerListener mediaPlayerListener) {
            this.mMediaPlayerListener = new WeakReference<>(mediaPlayerListener);
            return this;
        }

        public Builder setEnablePortraitScreen(Boolean enablePortraitScreen) {
            this.enablePortraitScreen = enablePortraitScreen;
            return this;
        }



        public Builder setActivity(Activity mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
            return this;
        }


        /**
         * Returns null rather than throwing when the activity, media player listener or user event
         * listener is unset or already collected; site, speed and playlist listeners are optional.
         */
        public IxleriaMediaUi build() {
            if (mActivity == null || mActivity.get() == null) {
                Log.e(TAG, "IxleriaMediaUi build error , Activity is not initialized");
                return null;
            }
            if (mMediaPlayerListener == null || mMediaPlayerListener.get() == null) {
                Log.e(TAG, "IxleriaMediaUi build error , MediaPlayListener is not initialized");
                return null;
            }

            if (mUserEventListener == null || mUserEventListener.get() == null) {
                Log.e(TAG, "IxleriaMediaUi build error , UserEventListener is not initialized");
                return null;
            }

            return new IxleriaMediaUi(this);
        }
    }

    public IxleriaMediaUi(Builder builder) {
        mActivity = builder.mActivity.get(); //activity 不判空
        mediaPlayerListener = builder.mMediaPlayerListener.get();
        iUserEventListener = builder.mUserEventListener.get();
        if (builder.mSiteListener != null){
            iSiteListener = builder.mSiteListener.get();
        }
        // Without a client speed listener, a SpeedUtils bound to this instance supplies one;
        // speedUtils stays non-null only in that case, which onPrepared relies on.
        if (builder.mSpeedListener != null) {
            iSpeedListener = builder.mSpeedListener.get();
        }else{
            speedUtils = new SpeedUtils(mActivity, this);
            iSpeedListener = speedUtils.getSppeedListener();
        }
        if (builder.mPlayListListener != null) {
            iPlayListListener = builder.mPlayListListener.get();

        }
        mEnablePortraitScreen = builder.enablePortraitScreen;
        mOrientationUpdater = new OrientationUpdater(mActivity);
        // Locks rotation when portrait is off; otherwise the updater is put in the lifecycle
        // manager so it receives the activity's lifecycle calls.
        if (!mEnablePortraitScreen) {
            mOrientationUpdater.disableRotation();
        } else {
            mLifeCycleManager.add(mOrientationUpdater);
        }
        // Field initializers, including the player callback objects, have already run at this
        // point, so initVideoView can attach non-null listeners during construction.
        mContentView = onCreateView(LayoutInflater.from(mActivity));

    }


    /**
     * Return value tells the host whether the key was consumed: back returns true only when it
     * shows the lock screen or switches to portrait, and every key other than back returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen()) {
                if (mFullScreenController.IsScreenLocked()) {
                    mFullScreenController.showLockScreen();
                    return true;
                } else {
                    // With portrait disabled there is no smaller mode to fall back to, so back
                    // finishes the activity and returns false.
                    if (!mEnablePortraitScreen) {
                        //手机默认横屏时backkey直接finish activity
                        getActivity().finish();
                        return false;
                    } else {
                        //竖屏时，竖屏状态下，退出横屏状态
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return true;
                    }
                }

            }
            return false;
        }
        return true;
    }

    /**
     * Accepts one child only; any later view is logged and dropped, so a caller must not expect it
     * to replace the first one.
     */
    public void addChildView(View view) {
        if (mChildView.getChildCount() == 0){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            mChildView.addView(view);
        } else {
            Log.d(TAG, "has a view yet");
        }
    }

    /**
     * 添加自定义TITLEBAR，如果有设置高度 需用px
     * @param view
     * @param height
     */
    public void addTitleView(View view, float height){
        if (mTitleBarView.getChildCount() == 0){
            // A positive height is truncated to whole pixels, for example 120.7f becomes 120; zero
            // or a negative height falls back to wrap content.
            if (height > 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((int) height));
                view.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
            }
            mTitleBarView.addView(view);
        } else {
            Log.d(TAG, "has a titlebar yet");
        }
    }

    /**
     * Restores the controller hidden by getImageView, lazily builds whatever controller, loading
     * indicator or cycle manager is missing for the current mode, and then hands the URI to the
     * player.
     */
    public void play(Uri uri, String title, boolean showController) {
        this.titleName = title;
        if (mStartImage != null) {
            mStartImage.setVisibility(View.GONE);
        }
        if (mControllerView != null) {
            mControllerView.setVisibility(View.VISIBLE);
        }
        if (isFullScreen()) {
            if (mFullScreenController == null || mVideoCycleMgr == null || mLoadingCycle == null){
                enterFullScreenMode();
            }
            if (showController) {
                mFullScreenController.showController(true);
            }
            mFullScreenController.updateStatus(title, "");
        } else {
            if (mPortraitScreenVideoController == null || mVideoCycleMgr == null || mLoadingCycle == null){
                enterPortraitScreenMode();
            }
        }
        // The loading state starts before setVideoURI so the indicator is already showing while
        // the new source prepares.
        if (mVideoCycleMgr != null){
            mVideoCycleMgr.onVideoLoadingStart(mVideoView);
        }
        mVideoView.setVideoURI(uri);
    }

    public void play(Uri uri, String title) {
        play(uri, title, true);
    }

    public View getContentView() {
        return mContentView;
    }

    public void seekTo(int msec) {
        mVideoView.seekTo(msec);
    }

    /**
     * The full-screen controller's speed display is refreshed first, then the player speed is
     * changed; the portrait controller is not told about speed.
     */
    public void setSpeed(float speed) {
        if (mFullScreenController != null){
            mFullScreenController.updateSpeedStatus(speed);
        }
        mVideoView.setSpeed(speed);
    }

    public void onStart() {
        mLifeCycleManager.onStart();
    }

    public void onResume() {
        mLifeCycleManager.onResume();
    }

    /**
     * The player is paused here directly, before the registered lifecycle objects are notified.
     */
    public void onPause() {
        mVideoView.pause();
        mLifeCycleManager.onPause();
    }

    public void onStop() {
        mLifeCycleManager.onStop();
    }

    /**
     * After this the activity reference is null, so isFullScreen reports false in portrait mode
     * and any sizing call would fail; the instance should not be reused.
     */
    public void onDestroy() {
        if (mFullScreenController != null) {
            mFullScreenController.onDestroy();
        }
        clearVideoView();
        mActivity = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The updater must process the new configuration before it is queried, or
        // getScreenOrientation would return the previous orientation.
        if (mEnablePortraitScreen) {
            if (mOrientationUpdater != null) {
                mOrientationUpdater.onConfigurationChanged(newConfig);
            }
            int screenOrientation = mOrientationUpdater.getScreenOrientation();
            if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                    screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
//                横屏
                enterFullScreenMode();
                setMaxSize();
            } else {
//              竖屏
                enterPortraitScreenMode();
                setMinSize();
            }
        } else {
            setMaxSize();
        }
    }

    private ImageView mStartImage;

    /**
     * Inflates with no parent, so the returned view is unattached; the host must add it, via
     * getContentView, to its own hierarchy.
     */
    private View onCreateView(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.vp_activity_local_video_player, null, false);
        mStartImage = (ImageView) mView.findViewById(R.id.start_img);
        mControllerView = (ControllerView) mView.findViewById(R.id.controller);
        mChildView = (FrameLayout) mView.findViewById(R.id.childview);
        mTitleBarView = (FrameLayout) mView.findViewById(R.id.vp_title_bar);
        initUi();

        return mView;
    }

    /**
     * Safe to call repeatedly because each object is created only when null; the two add calls at
     * the end, however, run on every call.
     */
    private void initFullScreenController() {
        if (mFullScreenController == null) {
            // Inflated against the controller view for layout parameters but not attached, then
            // added explicitly so it can be cast and wired first.
            mFullScreenController = (FullScreenVideoController) LayoutInflater.from(mControllerView.getContext()).inflate(R.layout
                            .vp_video_fullscreen_layout, mControllerView,
                    false);
            mControllerView.addView(mFullScreenController);
            mFullScreenController.attachActivity(mActivity, mControllerView, mOrientationUpdater);
            // The full-screen controller gets every listener, including playlist, speed and site,
            // while the portrait one receives only the player and user event listener.
            mFullScreenController.attachMediaPlayer(mVideoView, iUserEventListener, iPlayListListener, iSpeedListener, iSiteListener);
        }
        if (mLoadingCycle == null) {
            mLoadingCycle = new LoadingCycle(mControllerView);
        }
        if (mVideoCycleMgr == null) {
            mVideoCycleMgr = new VideoCycleManager();
        }
        mVideoCycleMgr.add(mLoadingCycle);
        mVideoCycleMgr.add(mFullScreenController);
    }

    private void initPortraitScreenController() {
        if (mPortraitScreenVideoController == null) {
            mPortraitScreenVideoController = (PortraitScreenVideoController) LayoutInflater.from(mControllerView.getContext()).inflate(R.layout
                            .vp_video_portrait_layout, mControllerView,
                    false);
            mControllerView.addView(mPortraitScreenVideoController);
            mPortraitScreenVideoController.attachActivity(mActivity, mControllerView, mOrientationUpdater);
            mPortraitScreenVideoController.attachMediaPlayer(mVideoView, iUserEventListener);
        }
        if (mLoadingCycle == null) {
            mLoadingCycle = new LoadingCycle(mControllerView);
        }
        if (mVideoCycleMgr == null) {
            mVideoCycleMgr = new VideoCycleManager();
        }
        mVideoCycleMgr.add(mLoadingCycle);
        mVideoCycleMgr.add(mPortraitScreenVideoController);

        // Starts with its controls hidden; they appear only on a later user interaction handled by
        // the controller.
        mPortraitScreenVideoController.showController(false);
    }

    private void enterFullScreenMode() {
        initFullScreenController();
        mFullScreenController.updateStatus(titleName,"");
        if (mPortraitScreenVideoController != null) {
            mPortraitScreenVideoController.hideController();
        }
        if (mControllerView != null) {
            // Touch gestures on the shared controller view are routed to whichever controller is
            // active, so each mode switch must re-point the gesture listener.
            mControllerView.setGestureListener(mFullScreenController);
        }
    }

    private void enterPortraitScreenMode() {
        initPortraitScreenController();
        if (mFullScreenController != null) {
            mFullScreenController.hide();
        }
        if (mControllerView != null) {
            mControllerView.setGestureListener(mPortraitScreenVideoController);
        }
    }

    /**
     * 初始化，播放器
     */
    private void initVideoView() {
        // Runs only while no player view exists; in the shown code it is reached only during
        // construction, so the render-type flag is read once, at that point.
        if(mVideoView == null) {
            mVideoView = new KooVideoView(getActivity());
            if (isOpenHardWareSpeed) {
                mVideoView.setRenderType(KooVideoView.RenderType.RENDER_TYPE_SDL);
            } else {
                mVideoView.setRenderType(KooVideoView.RenderType.RENDER_TYPE_CUSTOM);
            }
            mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mVideoView.setOnCompletionListener(mOnCompletionListener);
            mVideoView.setOnErrorListener(mOnErrorListener);
            mVideoView.setOnPreparedListener(mOnPreparedListener);
            mVideoView.setOnInfoListener(mOnInfoListener);

            if (this.isFullScreen()){
                this.setMaxSize();
            } else {
                this.setMinSize();
            }
            // Index 0 places the player beneath any controller overlays already added to the same
            // view.
            mControllerView.addView(mVideoView, 0);
        }
    }

    /**
     * Portrait sizing: the window leaves full screen, and the player and controller both get the
     * screen width by the player_height dimension, with the container placed under the title bar.
     */
    private void setMinSize() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Screen.getScreenWidth(getActivity().getWindowManager()), getActivity().getResources()
                .getDimensionPixelSize(R.dimen.player_height));
        mVideoView.setLayoutParams(params);
        mControllerView.setLayoutParams(params);

        View controllerRl = mView.findViewById(R.id.controllerRl);
        RelativeLayout.LayoutParams  params2 = new RelativeLayout.LayoutParams(Screen.getScreenWidth(getActivity().getWindowManager()), getActivity().getResources()
                .getDimensionPixelSize(R.dimen.player_height));
        params2.addRule(RelativeLayout.BELOW, R.id.vp_title_bar);
        controllerRl.setLayoutParams(params2);
    }

    /**
     * Switches to cover-image mode by showing the start image and hiding the controller; the next
     * play call reverses both.
     */
    public ImageView getImageView(){
        if (mStartImage != null){
            mStartImage.setVisibility(View.VISIBLE);
            mControllerView.setVisibility(View.GONE);
        }
        return mStartImage;
    }

    /**
     * Landscape sizing: the container and controller fill the parent, and the player is fitted to
     * width. For 1920x1200 the ratio 1.6 is below 16/9, so the player becomes 1920x1080 and is
     * centered; for 2340x1080 the ratio is about 2.17, so it takes the whole screen.
     */
    private void setMaxSize() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        View controllerRl = mView.findViewById(R.id.controllerRl);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        controllerRl.setLayoutParams(params3);
        mControllerView.setLayoutParams(params3);

        RelativeLayout.LayoutParams params;
        if(((float)Screen.getScreenWidth(mActivity.getWindowManager())/Screen.getScreenHeight(mActivity.getWindowManager()) < (16.0f/9))){
            params = new RelativeLayout.LayoutParams(Screen.getScreenWidth(mActivity.getWindowManager()), (int) (Screen.getScreenWidth(mActivity.getWindowManager())*9.0f/16));
        } else {
            params = new RelativeLayout.LayoutParams(Screen.getScreenWidth(mActivity.getWindowManager()), Screen.getScreenHeight(mActivity.getWindowManager()));
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.setLayoutParams(params);
    }

    private void initUi() {
        clearVideoView();
        initVideoView();
    }

    /**
     * Tells the cycle manager the current playback is complete, detaches every player callback and
     * removes the view. The mVideoView field keeps its reference, so a later initVideoView call
     * does nothing.
     */
    private void clearVideoView() {
        if (mVideoView != null && mControllerView != null) {
            if (mVideoCycleMgr != null){
                mVideoCycleMgr.onCompletion(mVideoView);
            }
            mVideoView.setOnPreparedListener(null);
            mVideoView.setOnInfoListener(null);
            mVideoView.setOnErrorListener(null);
            mVideoView.setOnCompletionListener(null);
            mVideoView.setOnBufferingUpdateListener(null);
            mControllerView.removeView(mVideoView);
        }
    }

    /**
     * With portrait enabled the updater's orientation decides; any orientation other than portrait
     * or reverse portrait counts as full screen.
     */
    private boolean isFullScreen() {
        if (!mEnablePortraitScreen) {
            return true;
        } else {
            if (mActivity == null) return false;
            int mScreenOrientation = mOrientationUpdater.getScreenOrientation();
            return mScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                    mScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
    }

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (mVideoCycleMgr != null){
                mVideoCycleMgr.onBufferingPercent(mVideoView, percent);
            }
            mediaPlayerListener.mBufferingUpdate(mp ,percent);
        }
    };

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (mVideoCycleMgr != null){
                mVideoCycleMgr.onCompletion(mVideoView);
            }
            mediaPlayerListener.mCompletion(mp);
        }
    };

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra, Object obj) {
            if (mVideoCycleMgr != null){
                mVideoCycleMgr.onError(mVideoView, what, extra, mediaPlayerListener.mError(mp, what, extra, obj));
            }
            return true;
        }
    };

    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The client is notified first. The saved speed is re-applied after every prepare,
            // because each new source starts at the player's default. In the else branch the
            // converted value is applied to the player.
            mediaPlayerListener.mPrepared(mp);
            if (speedUtils != null){
                speedUtils.setSpeed();
            }else if (iSpeedListener != null){
                setSpeed(SpeedUtils.ConvertItemWraperToFloat(iSpeedListener.getCurrentSpeed()));
            }
            // Once the source is ready, the full-screen controller refreshes its play or pause
            // display and the loading indicator is dismissed directly, not through the cycle
            // manager.
            if(mFullScreenController != null){
                mFullScreenController.updatePlayingState();
            }
            if (mLoadingCycle != null){
                mLoadingCycle.onBufferingEnd(mVideoView);
            }
        }
    };

    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // The client sees every info code before the switch; only the four listed codes go to
            // the cycle manager, and false is returned for all codes.
            mediaPlayerListener.mInfo(mp, what, extra);
            switch (what) {
                case 701: // buffering start
                    Log.d("leixun", "MEDIA_INFO_BUFFERING_START");
                    if (mVideoCycleMgr != null){
                        mVideoCycleMgr.onBufferingStart(mVideoView);
                    }
                    break;
                case 702: // buffering end
                    Log.d("leixun", "MEDIA_INFO_BUFFERING_END");
                    if (mVideoCycleMgr != null){
                        mVideoCycleMgr.onBufferingEnd(mVideoView);
                    }
                    break;
                // These two codes are passed on unchanged with their extra value, and the cycle
                // manager decides what they mean.
                case 703:
                    if (mVideoCycleMgr != null){
                        mVideoCycleMgr.onInfoListener(mVideoView, what, extra);
                    }
                    break;
                case 704:
                    if (mVideoCycleMgr != null){
                        mVideoCycleMgr.onInfoListener(mVideoView, what, extra);
                    }
                    break;
            }
            return false;
        }
    };

    private Activity getActivity() {
        return mActivity;
    }

    /**
     * Exposes the player view itself as the control interface, so callers act on the same player
     * the controllers drive.
     */
    public MediaPlayerControl getMeidaPlayerController() {
        return mVideoView;
    }

    /**
     * Play and pause go through the full-screen controller so its state stays in step; before that
     * controller exists, both calls do nothing.
     */
    public void start() {
        if (mFullScreenController != null) {
            mFullScreenController.start();
        }
    }

    public void pause() {
        if (mFullScreenController != null) {
            mFullScreenController.pause();
        }

    }


}
