/*
 * Keeps one process-wide list of activity simple class names behind a lazily created singleton.
 * Activities register on add and deregister on remove. Adding a name that is already last in the
 * list finishes the new activity instead.
 */
package com.ixleria.shuangyu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityTaskManager {

    private static ActivityTaskManager mActivityManager;

    private static final Object obj = new Object();

    private List<String> mActivities;

    private ActivityTaskManager() {
        mActivities = new ArrayList<>();
    }

    /**
     * The null check is repeated inside the lock so two threads racing here still create only one
     * instance.
     */
    public static ActivityTaskManager getInstance() {
        if (mActivityManager == null) {
            synchronized (obj) {
                if (mActivityManager == null) {
                    mActivityManager = new ActivityTaskManager();
                }
            }
        }
        return mActivityManager;
    }

    public void addActivity(Activity activity) {
        String mCurrentActivity = activity.getClass().getSimpleName();
        // A name already present is never added twice. The new activity is finished only when that
        // name is the latest entry: with [Main, Detail], a second Detail is finished, while a
        // second Main is neither added nor finished.
        if (!mActivities.contains(mCurrentActivity)) {
            mActivities.add(mCurrentActivity);
        } else if (mActivities.indexOf(mCurrentActivity) == mActivities.size() - 1) {
            activity.finish();
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            String mCurrentActivity = activity.getClass().getSimpleName();
            if (mActivities.contains(mCurrentActivity)) {
                mActivities.remove(mCurrentActivity);
            }
        }
    }

}
