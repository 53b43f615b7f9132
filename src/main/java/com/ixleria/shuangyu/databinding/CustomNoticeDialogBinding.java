/*
 * Gives typed access to the views of the custom_notice_dialog layout: an image, a content text,
 * and left and right buttons under a LinearLayout root. A static id table assigns each view a slot
 * in the array that mapBindings fills, and the constructor casts each slot to its field. bind
 * accepts only a root whose tag names this layout, and each inflate overload ends in bind or
 * DataBindingUtil.inflate. With no variables, a rebind only clears the dirty flag.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;

public class CustomNoticeDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button customDialogBtnLeft;
    @NonNull
    public final TextView customDialogBtnRight;
    @NonNull
    public final ImageView customDialogImage;
    @NonNull
    public final TextView customDialogTvContent;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so the four ids use slots 1 to 4 and mapBindings is asked
        // for 5 slots.
        sViewsWithIds.put(R.id.custom_dialog_image, 1);
        sViewsWithIds.put(R.id.custom_dialog_tv_content, 2);
        sViewsWithIds.put(R.id.custom_dialog_btn_left, 3);
        sViewsWithIds.put(R.id.custom_dialog_btn_right, 4);
    }

    public CustomNoticeDialogBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        super(dataBindingComponent, view, 0);
        // All bits are set until invalidateAll replaces them with 1 at the end of the constructor.
        this.mDirtyFlags = -1;
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.customDialogBtnLeft = (Button) mapBindings[3];
        // The right button is cast to TextView while the left one is a Button, so the layout must
        // declare view types that match these casts.
        this.customDialogBtnRight = (TextView) mapBindings[4];
        this.customDialogImage = (ImageView) mapBindings[1];
        this.customDialogTvContent = (TextView) mapBindings[2];
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // Removes the layout tag checked by bind; setRootTag then links this binding to the view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static CustomNoticeDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomNoticeDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // A root from a different layout or with no tag is rejected with a RuntimeException that
        // includes the tag.
        if ("layout/custom_notice_dialog_0".equals(view.getTag())) {
            return new CustomNoticeDialogBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static CustomNoticeDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomNoticeDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // The root is inflated detached and with no parent, so the caller decides where it is
        // added.
        return bind(layoutInflater.inflate(R.layout.custom_notice_dialog, null, false), dataBindingComponent);
    }

    @NonNull
    public static CustomNoticeDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomNoticeDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable DataBindingComponent dataBindingComponent) {
        return (CustomNoticeDialogBinding) DataBindingUtil.inflate(layoutInflater, R.layout.custom_notice_dialog, viewGroup, z, dataBindingComponent);
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Takes and resets the flags under the lock; no expression exists, so nothing else runs.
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
            // Setting the flag to 1 makes hasPendingBindings true until the scheduled
            // executeBindings clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so every change report is ignored.
        return false;
    }

    public boolean setVariable(int i, @Nullable Object obj) {
        // Any variable id is reported as handled and nothing is stored.
        return true;
    }
}
