/*
 * Gives the clock_success_dialog code direct handles on its five inner views and runs the data
 * binding bookkeeping for a layout that has no binding expressions. The constructor maps the views
 * once, stores this binding on the root, and calls invalidateAll. Every later pass only clears the
 * dirty flag, so what the dialog shows changes only through the public view fields. bind checks
 * the root tag before building an instance, and each inflate overload goes through
 * DataBindingUtil.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;

/**
 * Binds clock_success_dialog. No variables: ClockSuccessDialog sets the texts and the three clicks
 * (close, share to a friend, share to the moments) through the id fields.
 */
public class ClockSuccessDialogBinding extends ViewDataBinding {

    /**
     * The layout has no include tags, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings returns; the constructor
        // casts must agree, e.g. clock_dialog_tv_days goes to slot 2, which is cast to TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clock_dialog_iv_closed, 1);
        sViewsWithIds.put(R.id.clock_dialog_tv_days, 2);
        sViewsWithIds.put(R.id.clock_dialog_tv_shared_days, 3);
        sViewsWithIds.put(R.id.clock_dialog_share_weixin, 4);
        sViewsWithIds.put(R.id.clock_dialog_share_pengyouquan, 5);
    }

    /**
     * Root view in slot 0; it stays private because getRoot already returns it.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView clockDialogIvClosed;
    @NonNull
    public final TextView clockDialogTvDays;
    @NonNull
    public final TextView clockDialogTvSharedDays;
    @NonNull
    public final TextView clockDialogShareWeixin;
    @NonNull
    public final TextView clockDialogSharePengyouquan;

    /**
     * Nonzero means a pass is pending; starts at -1L, invalidateAll sets it to 0x1 during
     * construction, and executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1L;

    public ClockSuccessDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five id entries. A view absent from the layout leaves its
        // slot, and so its field, null despite the NonNull mark.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done, so the same root cannot pass the
        // tag check in bind a second time.
        this.mboundView0.setTag(null);
        this.clockDialogIvClosed = (ImageView) bindings[1];
        this.clockDialogTvDays = (TextView) bindings[2];
        this.clockDialogTvSharedDays = (TextView) bindings[3];
        this.clockDialogShareWeixin = (TextView) bindings[4];
        this.clockDialogSharePengyouquan = (TextView) bindings[5];
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // later.
        setRootTag(root);
        // Schedules the first pass, which only resets mDirtyFlags because nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Locked like the writers in invalidateAll and executeBindings, so this read never
            // sees a half-written long.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is bound, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply; clearing the flag is what turns hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ClockSuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClockSuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ClockSuccessDialogBinding>inflate(inflater, R.layout.clock_success_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ClockSuccessDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClockSuccessDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also fails equals, so views from other layouts, and a root already bound
        // once, throw here.
        if (!"layout/clock_success_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClockSuccessDialogBinding(bindingComponent, view);
    }
}
