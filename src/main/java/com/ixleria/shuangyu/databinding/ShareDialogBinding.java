/*
 * Gives typed access to the share dialog's root and its two share rows. The rows are found by id
 * only and receive no bound values. With no variables and no observable slots, executeBindings
 * only clears the dirty flags, and callers reach the rows through the public fields to attach
 * their own behaviour.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixleria.shuangyu.R;

/**
 * Binds share_dialog with no variables: the two share targets, WeChat friends and Moments.
 */
public class ShareDialogBinding extends ViewDataBinding {

    /**
     * Slots 1 to 2 hold the id-only views. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray ( );
        sViewsWithIds.put ( R.id.layout_share_weixin, 1 );
        sViewsWithIds.put ( R.id.layout_share_pengyouquan, 2 );
    }

    @NonNull
    public final LinearLayout layoutShareWeixin;
    @NonNull
    public final LinearLayout layoutSharePengyouquan;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1 until the constructor's invalidateAll sets the single bit 0x1.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public ShareDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super ( bindingComponent, root, 0 );
        // Three slots: the root by binding tag, and the two rows by the ids listed above.
        Object[] bindings = mapBindings ( bindingComponent, root, 3, sIncludes, sViewsWithIds );
        // The rows were found by id and carry no binding tag, so only the root's tag is cleared
        // below.
        this.layoutSharePengyouquan = (LinearLayout) bindings[2];
        this.layoutShareWeixin = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag ( null );
        setRootTag ( root );
        invalidateAll ( );
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since the only work a pass does is clearing it.
            mDirtyFlags = 0x1L;
        }
        requestRebind ( );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next pass, and false after it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole effect of a pass, and it leaves hasPendingBindings
            // false.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate ( inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil returns whatever binding the mapper builds for share_dialog. The cast
        // fails if that is a different class.
        return (ShareDialogBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.share_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate ( inflater, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed through the tag check in bind.
        return bind ( inflater.inflate ( R.layout.share_dialog, null, false ), bindingComponent );
    }

    @NonNull
    public static ShareDialogBinding bind(@NonNull View view) {
        return bind ( view, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static ShareDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from share_dialog carries this tag. Any other view throws.
        if (!"layout/share_dialog_0".equals ( view.getTag ( ) )) {
            throw new RuntimeException ( "view tag isn't correct on view:" + view.getTag ( ) );
        }
        return new ShareDialogBinding ( bindingComponent, view );
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no slots are registered, so no field change can arrive.
        return false;
    }
}
