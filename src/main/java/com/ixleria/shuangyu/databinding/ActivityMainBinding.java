/*
 * Holds the views of the main tab screen, found once when the binding is built: a
 * CustomFragmentTabHost with its content frame and tab widget, a clock-in button and a task tab.
 * There are no variables or observed fields, so the dirty-flag cycle only records that the first
 * pass is pending, then clears it without touching any view.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.widget.CustomFragmentTabHost;

public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView mainBtnClockIn;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    @NonNull
    public final RelativeLayout tabTask;
    @NonNull
    public final ImageView tabTaskImage;
    @NonNull
    public final TextView tabTaskText;
    @NonNull
    public final FrameLayout tabcontent;
    @NonNull
    public final CustomFragmentTabHost tabhost;
    @NonNull
    public final TabWidget tabs;

    static {
        // The framework ids android.R.id.tabhost, tabcontent and tabs take slots 1 to 3; a tab
        // host looks these ids up among its children.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(android.R.id.tabhost, 1);
        sViewsWithIds.put(android.R.id.tabcontent, 2);
        sViewsWithIds.put(android.R.id.tabs, 3);
        sViewsWithIds.put(R.id.main_btn_clock_in, 4);
        sViewsWithIds.put(R.id.tab_task, 5);
        sViewsWithIds.put(R.id.tab_task_image, 6);
        sViewsWithIds.put(R.id.tab_task_text, 7);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument 0 means no observable slots, which matches onFieldChange never
        // handling anything.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fills 8 slots: the root at 0 found by tag, and 1 to 7 found through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mainBtnClockIn = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabTask = (RelativeLayout) bindings[5];
        this.tabTaskImage = (ImageView) bindings[6];
        this.tabTaskText = (TextView) bindings[7];
        this.tabcontent = (FrameLayout) bindings[2];
        this.tabhost = (CustomFragmentTabHost) bindings[1];
        this.tabs = (TabWidget) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only dirty state; nothing else in the class sets a bit.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any id as handled without storing anything, since the class holds no variable
        // fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so every change is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags; after this first pass hasPendingBindings returns false until
            // invalidateAll runs again.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then requires the layout's binding tag through bind.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views lacking the activity_main binding tag are rejected with a RuntimeException showing
        // the tag found.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
