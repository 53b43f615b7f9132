/*
 * Wires the common_titlebar layout to typed view fields. A static table maps six view ids to slots
 * in the array that mapBindings fills from the inflated tree, and the constructor copies each slot
 * into a public field. Callers get an instance through bind, which checks the root tag, or through
 * an inflate overload, which inflates the layout and passes the root on to bind or
 * DataBindingUtil. The layout has no variables or observables, so the dirty flag only records
 * whether a requested rebind is still waiting.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;

public class CommonTitlebarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final ImageView ivLeftImg;
    @NonNull
    public final ImageView ivRightImg;
    @NonNull
    public final RelativeLayout layoutRight;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    @NonNull
    public final TextView tvMiddleText;
    @NonNull
    public final TextView tvRightText;

    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so these ids take slots 1 to 6, and the constructor's
        // array size of 7 must stay one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_layout, 1);
        sViewsWithIds.put(R.id.iv_left_img, 2);
        sViewsWithIds.put(R.id.tv_right_text, 3);
        sViewsWithIds.put(R.id.layout_right, 4);
        sViewsWithIds.put(R.id.iv_right_img, 5);
        sViewsWithIds.put(R.id.tv_middle_text, 6);
    }

    public CommonTitlebarBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        super(dataBindingComponent, view, 0);
        // -1 sets every bit until invalidateAll below replaces it with 1, so a new binding always
        // reports pending bindings.
        this.mDirtyFlags = -1;
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.backLayout = (RelativeLayout) mapBindings[1];
        this.ivLeftImg = (ImageView) mapBindings[2];
        this.ivRightImg = (ImageView) mapBindings[5];
        this.layoutRight = (RelativeLayout) mapBindings[4];
        this.mboundView0 = (RelativeLayout) mapBindings[0];
        // Clears the layout tag that bind checked, before setRootTag attaches this binding to the
        // root view.
        this.mboundView0.setTag(null);
        this.tvMiddleText = (TextView) mapBindings[6];
        this.tvRightText = (TextView) mapBindings[3];
        setRootTag(view);
        invalidateAll();
    }

    public static CommonTitlebarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonTitlebarBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // The tag holds the layout name with a suffix. A view from any other layout, or one with
        // no tag, fails with a RuntimeException that shows the tag it found.
        if ("layout/common_titlebar_0".equals(view.getTag())) {
            return new CommonTitlebarBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static CommonTitlebarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonTitlebarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout parameters are not
        // resolved against a container.
        return bind(layoutInflater.inflate(R.layout.common_titlebar, null, false), dataBindingComponent);
    }

    @NonNull
    public static CommonTitlebarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonTitlebarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable DataBindingComponent dataBindingComponent) {
        return (CommonTitlebarBinding) DataBindingUtil.inflate(layoutInflater, R.layout.common_titlebar, viewGroup, z, dataBindingComponent);
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Only reads and clears the flags under the lock; there are no expressions, so no view is
        // touched.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit this binding uses; requestRebind then schedules
            // executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable is ever registered, so a field change never needs a rebind.
        return false;
    }

    public boolean setVariable(int i, @Nullable Object obj) {
        // Reports every variable id as handled and stores nothing.
        return true;
    }
}
