/*
 * Turns raw touches into player gestures. In full screen, vertical swipes on the right two fifths
 * change media volume and on the left two fifths change window brightness. Horizontal swipes seek,
 * and a touch that forms no gesture counts as a tap, with a double-tap check that toggles play.
 * onTouchEvent keeps the touch origin and the gesture kind in mTouchAction, and once a gesture
 * claims a touch the others are refused until the next ACTION_DOWN. Results go to the
 * OnPlayerTouchListener, which must be set before touches arrive; onPause puts the system back
 * into automatic brightness.
 */
package com.ixleria.shuangyu.base.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * Description: 屏幕触摸事件基类
 */

public abstract class TouchBaseActivity extends BaseActivity {
	private static final String TAG = "TouchBaseActivity";
	public static final String PLAY_IS_SOFTWARE_CODEC = "is_software_codec";
	public static final String PLAY_LOCATION = "item_location";
	/**
	 * Gesture kind that owns the current touch; reset to TOUCH_NONE on every ACTION_DOWN.
	 */
	private int mTouchAction = TOUCH_NONE;
	/**
	 * While true, no volume, brightness or seek change is applied; taps are still reported.
	 */
	public boolean isLocked;
	/**
	 * Smaller screen side in pixels, set on the first touch; vertical deltas are divided by it.
	 */
	private int mSurfaceYDisplayRange;

	/**
	 * Raw coordinates of the last processed point; -1 means no touch is in progress, which makes
	 * both deltas zero.
	 */
	private float mInitTouchY, mTouchY = -1f, mTouchX = -1f;
	/**
	 * Kept as a float so fractional steps from many move events add up before being truncated.
	 */
	private float mVol;
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_BRIGHTNESS = 2;
	private static final int TOUCH_SEEK = 3;

	private boolean mIsFirstBrightnessGesture = true;
	private AudioManager mAudioManager;
	private int mAudioMax;

	protected OnPlayerTouchListener playerTouchListener;
	/**
	 * Automatic-mode brightness (0–1) saved when a gesture switched the system to manual; -1 means
	 * nothing to restore.
	 */
	private float mRestoreAutoBrightness = -1f;

	private static final int TOUCH_VOLUME = 1;
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAudioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
		mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		requestPermission();
	}

	private final static int CODE_WRITE_SETTINGS_PERMISSION = 1;

	/**
	 * On API 23 and up, WRITE_SETTINGS can only be granted from the system settings screen, so
	 * that screen is opened for a result. Older versions use the runtime request, and any failure
	 * is only logged.
	 */
	private void requestPermission() {
		try {
			boolean hasPermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? Settings.System.canWrite(this) : ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;

			if (!hasPermission) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
					intent.setData(Uri.parse("package:" + getPackageName()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivityForResult(intent, CODE_WRITE_SETTINGS_PERMISSION);
				} else
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS}, CODE_WRITE_SETTINGS_PERMISSION);
			}
		} catch (Exception e) {
			Log.e(TAG, "requestPermission==>request WRITE_SETTINGS permission error...");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CODE_WRITE_SETTINGS_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean canWrite = Settings.System.canWrite(this);
			if (canWrite) {
				Log.d(TAG, "onActivityResult==>write settings granted...");
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if ((requestCode == CODE_WRITE_SETTINGS_PERMISSION) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			Log.d(TAG, "onRequestPermissionsResult===>write settings granted...");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hands brightness control back to automatic mode whenever the activity leaves the
		// foreground.
		restoreBrightness();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAudioManager = null;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/** Moving screen gestar Time and Volume interface */
		float x_changed;
		float y_changed;
		float coef;
		float xgesturesize;
		final int touch_control_time = 2;
		final float mInitSwipeY = 0.5f;

		DisplayMetrics screen = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screen);

		// Uses the smaller of width and height, so the scale is the same in either orientation.
		if (mSurfaceYDisplayRange == 0)
			mSurfaceYDisplayRange = Math.min(screen.widthPixels, screen.heightPixels);
		if (mTouchX != -1f && mTouchY != -1f) {
			y_changed = event.getRawY() - mTouchY;
			x_changed = event.getRawX() - mTouchX;
		} else {
			x_changed = 0f;
			y_changed = 0f;
		}
		// If there is no horizontal movement, this is infinite, or NaN when there is no movement
		// at all. That means the vertical branch is taken only when some vertical movement exists.
		coef = Math.abs(y_changed / x_changed);
		// Horizontal movement in centimetres: pixels over horizontal dpi give inches, and inches
		// times 2.54 give centimetres.
		xgesturesize = ((x_changed / screen.xdpi) * 2.54f);
		// Seek scale starts at (0+0.5)*2=1 and grows by 2 for each inch the finger sits above its
		// down point, never below 1. E.g. 1 inch above gives 3.
		float time = Math.max(1, ((mInitTouchY - event.getRawY()) / screen.xdpi + mInitSwipeY) * touch_control_time);
        
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Records the origin and the current volume, and clears the gesture so this touch
				// can claim a new one.
				mTouchY = mInitTouchY = event.getRawY();

				/* Volume */
				mVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				mTouchAction = TOUCH_NONE;
    			/* Seek */
				mTouchX = event.getRawX();

				break;
			case MotionEvent.ACTION_MOVE:
				// Vertical branch: vertical movement is more than twice the horizontal, and no
				// seek is under way.
				if (mTouchAction != TOUCH_SEEK && coef > 2) {
					// The last point is not updated here, so small steps add up until they pass 5%
					// of the smaller side. E.g. on 1080 px, less than 54 px does nothing.
					if (Math.abs(y_changed / mSurfaceYDisplayRange) < 0.05)
						return false;
					mTouchY = event.getRawY();
					mTouchX = event.getRawX();

					/* Volume (Up or Down - Right side) */
					if ((int) mTouchX > ((3*screen.widthPixels) / 5) && !isLocked)
						doVolumeTouch(y_changed);
					/* Brightness (Up or Down - Left side) */
					if ((int) mTouchX < ((2*screen.widthPixels) / 5) && !isLocked)
						doBrightnessTouch(y_changed);
				} else {
					// The last point is not updated here, so the seek distance is measured from
					// the touch start or the last vertical step.
					if (!isLocked)
						doSeekTouch(Math.round(time), xgesturesize, false);
				}
				break;
			case MotionEvent.ACTION_UP:
				  /* Seek */
				if (mTouchAction == TOUCH_SEEK && !isLocked)
					doSeekTouch(Math.round(time), xgesturesize, true);
				// Marks that no touch is in progress, so the next event's deltas start at zero.
				mTouchX = -1f;
				mTouchY = -1f;
				//双击暂停
				if(mTouchAction == TOUCH_NONE) {
					long currentTime = System.currentTimeMillis();
					if (preTime != 0 && currentTime - preTime <= 800) {
						pauseOrPlay();
						preTime = 0;
					} else {
						preTime = currentTime;
					}
					playerTouchListener.onPlayerTouch();
				} else {
					playerTouchListener.onPlaySlideEnd();
				}
				break;
			default:
				break;
		}
		// Consumes the event only once a gesture has claimed the touch.
		return mTouchAction != TOUCH_NONE;
	}

	long touchDownTimeOfFirst = 0;
	long touchDownTimeOfSecond = 0;
	/**
	 * Time of the previous tap, or 0 when no first tap is pending.
	 */
	long preTime = 0;

	protected abstract void pauseOrPlay();

	protected abstract boolean isFullScreen();

	/**
	 * Initialize brightness before touch change
	 */

	@TargetApi(Build.VERSION_CODES.FROYO)
	private void initBrightnessTouch() {
		// Fallback window brightness, which is also used in the automatic-mode branch below.
		// Settings values run 0–255 and are scaled to the window's 0–1.
		float brightnesstemp = 0.6f;
		try {
			// Initialize values from system settings
			boolean appSupportsWriteSettings = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO);
			boolean systemAllowsWriteSettings = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED);

			if (systemAllowsWriteSettings && appSupportsWriteSettings
					&& Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				// Save current value and set to manual
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				mRestoreAutoBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
			} else { // Use current screen brightness
				int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
				brightnesstemp = brightness / 255.0f;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightnesstemp;
		getWindow().setAttributes(lp);

		// Settings are read only on the first brightness gesture of this activity.
		mIsFirstBrightnessGesture = false;
	}

	/**
	 * Restore brightness after touch change
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	private void restoreBrightness() {
		// Writes the saved level back on the 0–255 scale, e.g. 0.5 gives 127, then turns automatic
		// mode back on. Resetting to -1 makes repeat calls do nothing.
		if (mRestoreAutoBrightness != -1f) {
			int brightness = (int) (mRestoreAutoBrightness * 255f);
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			mRestoreAutoBrightness = -1f;
		}
	}

	/**
	 * 拖动进度
	 *
	 * @param time
	 * @param xgesturesize
	 * @param seek         是否为抬起手指时的最终拖动
	 */
	private void doSeekTouch(int time, float xgesturesize, boolean seek) {
		if (time == 0)
			time = 1;
		// Horizontal movement under 1 cm is not reported.
		if (Math.abs(xgesturesize) < 1)
			return;
		// A touch already claimed by volume or brightness cannot turn into a seek.
		if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_SEEK)
			return;
		mTouchAction = TOUCH_SEEK;
		Math.signum(xgesturesize);
		Math.pow(xgesturesize / 8.0f, 4.0);
		playerTouchListener.onPlaySeek(time, xgesturesize, seek);
	}

	/**
	 * Change the volume
	 */
	private void doVolumeTouch(float y_changed) {
		if (!isFullScreen())
			return;
		if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_VOLUME)
			return;
		// A swipe across the full smaller side changes volume by the whole range, and an upward
		// swipe raises it. E.g. max 15 on 1080 px: 108 px up gives +1.5.
		final float delta = -((y_changed / mSurfaceYDisplayRange) * mAudioMax);
		mVol += delta;
		// Clamped to 0..max and truncated; the float total keeps the remainder.
		int vol = (int) Math.min(Math.max(mVol, 0), mAudioMax);
		if (delta != 0f)
			setAudioVolume(vol);
	}

	private void setAudioVolume(int index){
		/* Set the media volume */
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
		mTouchAction = TOUCH_VOLUME;
		//上报音量
		int vol = index * 100 / mAudioMax;
		playerTouchListener.onPlayVolume(vol);
	}

	/**
	 * Change the brightness
	 */
	private void doBrightnessTouch(float y_changed) {
		if (!isFullScreen())
			return;
		if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_BRIGHTNESS)
			return;
		if (mIsFirstBrightnessGesture)
			initBrightnessTouch();
		mTouchAction = TOUCH_BRIGHTNESS;

		// On the same scale as volume, a swipe across the full smaller side moves brightness
		// through the whole 0–1 range.
		float delta = -y_changed / mSurfaceYDisplayRange;

		setBrightness(delta);
	}

	private void setBrightness(float delta) {

		WindowManager.LayoutParams lp = getWindow().getAttributes();

		// Set the brightness
		lp.screenBrightness = Math.min(Math.max(lp.screenBrightness + delta, 0.01f), 1f);

		getWindow().setAttributes(lp);
		// Reports the brightness as a percentage string, e.g. 0.374 gives "37".
		int brightness = Math.round(lp.screenBrightness * 100);
		// notify the listener of the brightness percentage
		playerTouchListener.onPlayBrightness(Integer.toString(brightness));
	}


	public void setPlayerTouchListener(OnPlayerTouchListener playerTouchListener) {
		this.playerTouchListener = playerTouchListener;
	}

	/**
	 * Receives gesture results. onPlaySeek is called with seek false during moves and with seek
	 * true on release. onPlaySlideEnd follows the end of any touch that formed a gesture.
	 */
	public interface OnPlayerTouchListener{
		void onPlayerTouch();
		void onPlaySeek(int time, float xgesturesize, boolean seek);

		void onPlayBrightness(String brightness);

		void onPlayVolume(int volume);

		void onPlaySlideEnd();
	}
}
