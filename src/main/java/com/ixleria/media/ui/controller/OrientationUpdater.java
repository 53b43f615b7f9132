/*
 * Keeps track of the orientation on screen and, while rotation is enabled and the activity is
 * resumed, asks the activity to turn whenever the sensor puts the device in another position. The
 * constructor reads the screen orientation and uses it as the first device orientation. The sensor
 * listener passes each reading to onDeviceTurned, which maps the degrees to an orientation and
 * requests it only when that differs from the last one. onResume and enableRotation turn the
 * listener on only when both conditions hold; onPause, onStop and disableRotation turn it off.
 */
package com.ixleria.media.ui.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Knows the screen orientation and, while rotation is enabled and the activity is resumed, turns
 * the activity to follow the device: each time the device is turned to another orientation, that
 * orientation is requested. A request made by hand (requestLandscape) stands until the device is
 * turned again.
 */
public class OrientationUpdater implements LifeCycleManager.LifeCycle {

    private final Activity mActivity;
    private final OrientationEventListener mSensorListener;
    private boolean mRotationEnabled = true;
    private boolean mResumed = false;
    private int mScreenOrientation;
    /**
     * The last orientation the sensor reading was mapped to, not what the screen shows; a request
     * from requestLandscape leaves it unchanged.
     */
    private int mDeviceOrientation;

    public OrientationUpdater(Activity activity) {
        mActivity = activity;
        mScreenOrientation = readOrientation(activity.getResources().getConfiguration());
        // Starting equal to the screen means the first reading only makes a request if the device
        // is held differently from the screen.
        mDeviceOrientation = mScreenOrientation;
        mSensorListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                onDeviceTurned(degrees);
            }
        };
    }

    public void disableRotation() {
        mRotationEnabled = false;
        mSensorListener.disable();
    }

    public void enableRotation() {
        mRotationEnabled = true;
        // If the activity is paused, the listener stays off here and onResume turns it on later,
        // because the flag is already set.
        if (mResumed && mSensorListener.canDetectOrientation()) {
            mSensorListener.enable();
        }
    }

    /** One of the ActivityInfo.SCREEN_ORIENTATION_* values for the orientation on screen now. */
    public int getScreenOrientation() {
        return mScreenOrientation;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mScreenOrientation = readOrientation(newConfig);
    }

    /**
     * mDeviceOrientation is not updated, so this request stands until a reading falls in a
     * different range than the last one.
     */
    public void requestLandscape() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onStart() {
        mScreenOrientation = readOrientation(mActivity.getResources().getConfiguration());
    }

    @Override
    public void onResume() {
        mResumed = true;
        if (mRotationEnabled && mSensorListener.canDetectOrientation()) {
            mSensorListener.enable();
        }
    }

    @Override
    public void onPause() {
        mResumed = false;
        mSensorListener.disable();
    }

    @Override
    public void onStop() {
        mSensorListener.disable();
    }

    /** degrees: 0 upright, 90 turned right, 270 turned left (as OrientationEventListener reports). */
    void onDeviceTurned(int degrees) {
        // Both guards matter: a reading can arrive after disableRotation, and ORIENTATION_UNKNOWN
        // (flat device) must not be mapped to an orientation.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN || !mRotationEnabled) {
            return;
        }
        int turned;
        // Readings in the gaps between ranges, such as 45 or 150, return without a request, so a
        // device held near a diagonal does not flip back and forth. No range maps to reverse
        // portrait; for example, 95 gives reverse landscape and 270 gives landscape.
        if (degrees >= 330 || degrees <= 30) {
            turned = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 60 && degrees <= 120) {
            turned = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees >= 240 && degrees <= 300) {
            turned = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (turned != mDeviceOrientation) {
            mDeviceOrientation = turned;
            mActivity.setRequestedOrientation(turned);
        }
    }

    private int readOrientation(Configuration config) {
        // The configuration only tells portrait from landscape, so the display rotation picks the
        // reverse variant: portrait at ROTATION_180 and landscape at ROTATION_270.
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return rotation == Surface.ROTATION_180
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return rotation == Surface.ROTATION_270
                ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
