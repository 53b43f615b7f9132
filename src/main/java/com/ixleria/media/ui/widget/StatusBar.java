/*
 * Top bar over the video with a back control, a title, the clock, a battery icon and a playback
 * speed button. Its child views exist only after onFinishInflate, so the setters and click
 * handlers depend on inflation; attachActivity and attachSpeed supply the activity and speed
 * source they use. Each time the bar or its parent changes visibility the clock is refreshed, and
 * on becoming visible the inner BatteryController reads the battery state once and updates the
 * icon.
 */
package com.ixleria.media.ui.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.media.ui.R;
import com.ixleria.media.ui.listener.ISpeedListener;
import com.ixleria.media.ui.menu.popup.BaseMenuPopup;
import com.ixleria.media.ui.menu.popup.ListPopupWindow;
import com.ixleria.media.ui.menu.popup.OnShowHideListener;
import com.ixleria.media.ui.menu.popup.PopListAdapter;
import com.ixleria.media.ui.utils.DateTimeHelper;

public class StatusBar extends RelativeLayout {
    private Button mSpeedBtn;
    private TextView mTitleView;
    private RelativeLayout back_area;
    private View mBackView;

    private Activity mActivity;
    private TextView mCurrentTimeView;
    private BatteryStatusIconView mBatteryView;
    private BatteryController mBatteryController;
    private PopListAdapter mSpeedSettingPopupAdapter;
    private ListPopupWindow mSpeedListPopup;
    private RelativeLayout mAncor;
    private ISpeedListener mISpeedListener;
    private OnShowHideListener<BaseMenuPopup> mMenuShowHideListener;

    /**
     * Shared by the back arrow, the title and the speed button. Back or title sends a synthetic
     * back key-down to the activity's onKeyDown; the speed button builds a fresh popup on each
     * click, filled with the listener's speeds, selection callback and current speed, and shows it
     * against the anchor given to attachSpeed.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if ((v == mBackView || v.getId() == R.id.vp_top_title) && mActivity != null) {
                mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (v == mSpeedBtn && mISpeedListener != null) {
                mSpeedSettingPopupAdapter = new PopListAdapter(getContext());
                mSpeedListPopup = new ListPopupWindow(getContext(), R.string.vp_speed, mSpeedSettingPopupAdapter);
                mSpeedListPopup.setSources(mISpeedListener.getSpeedList());
                mSpeedListPopup.setOnSourceSelectListener(mISpeedListener.getSpeedSelectListener());
                mSpeedListPopup.setCurrentSource(mISpeedListener.getCurrentSpeed());
                mSpeedListPopup.setShowHideListener(mMenuShowHideListener);
                mSpeedListPopup.show(mAncor);
            }
        }
    };

    /**
     * Boxed speed shown on the button as the number followed by X, so the default reads "1.0X".
     */
    private Float mCurrentSpeed = 1.0f;

    public StatusBar(Context context) {
        super(context);
        init();
    }

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void updateStatus(CharSequence title, CharSequence subtitle) {
        mTitleView.setText(title);
    }

    private void init() {
        mBatteryController = new BatteryController(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        back_area = (RelativeLayout) findViewById(R.id.vp_back_area);
        back_area.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Unlike the back arrow, the back area finishes the activity directly, so
                // attachActivity must have been called before it is tapped.
                mActivity.finish();
            }
        });
        mTitleView = (TextView) findViewById(R.id.vp_top_title);
        mTitleView.setOnClickListener(mOnClickListener);
        mBackView = findViewById(R.id.vp_top_back);
        mBackView.setOnClickListener(mOnClickListener);
        mBatteryView = (BatteryStatusIconView) findViewById(R.id.vp_battery);
        mCurrentTimeView = (TextView) findViewById(R.id.vp_current_time);

        mSpeedBtn = (Button) findViewById(R.id.btn_set_speed);
        mSpeedBtn.setText(mCurrentSpeed + "X");
        mSpeedBtn.setOnClickListener(mOnClickListener);
    }

    public void attachActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void attachSpeed(ISpeedListener iSpeedListener, RelativeLayout controller, OnShowHideListener<BaseMenuPopup> menuShowHideListener) {
        mISpeedListener = iSpeedListener;
        mAncor = controller;
        mMenuShowHideListener = menuShowHideListener;
    }

    @Override
    protected void onVisibilityChanged(View changesView, int visibility) {
        super.onVisibilityChanged(changesView, visibility);

        // Reacts only to changes of the bar itself or its direct parent, not of other ancestors.
        if (changesView == StatusBar.this || changesView == getParent()) {
            mCurrentTimeView.setText(DateTimeHelper.getCurrentString("HH:mm"));
            if (visibility == View.VISIBLE) {
                mBatteryController.update(mBatteryView);
            }
        }
    }

    /**
     * Receives battery broadcasts and pushes the level and charging state into the icon,
     * unregistering itself after handling the first one.
     */
    public class BatteryController extends BroadcastReceiver {
        private final Context mContext;
        private BatteryStatusIconView mBatteryView;
        private int mLevel = 0;
        private boolean mPlugged = false;

        public BatteryController(Context context) {
            this.mContext = context;
        }

        public void update(BatteryStatusIconView batteryView) {
            mBatteryView = batteryView;
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the last battery state to
            // onReceive straight away.
            mContext.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                boolean last = mPlugged;
                // Any non-zero plug type, such as AC or USB, counts as charging; when the charging
                // state flips, the BatteryIcon instance is cleared before the icon updates.
                mPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
                if (last != mPlugged) {
                    BatteryIcon.getInstance(mContext).clear();
                }
                mLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                mBatteryView.setImageLevel(mLevel);
                mBatteryView.updateCharging(mPlugged);
                // mBatteryController is this same receiver, so it unregisters after one reading;
                // the next visibility change registers it again.
                mBatteryController.release();
            }
        }

        public void release() {
            try {
                // Unregistering a receiver that is not registered throws, so the exception is
                // swallowed to make repeat calls harmless.
                mContext.unregisterReceiver(this);
            } catch (Exception e) {}
        }
    }

    public void updateSppedStatus(float speed) {
        // Needs onFinishInflate to have run, since mSpeedBtn is set there; e.g. speed 1.5 labels
        // the button "1.5X".
        this.mCurrentSpeed = speed;
        mSpeedBtn.setText(speed +"X");
    }
}
