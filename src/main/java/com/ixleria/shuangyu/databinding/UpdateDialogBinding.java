/*
 * Gives typed access to the update dialog's root, its state label and its progress bar. The label
 * and bar are found by id only and get no bound values. The binding has no variables and no
 * observable slots, so executeBindings only clears the flags. Callers write the text and progress
 * directly through the public fields.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixleria.shuangyu.R;

/**
 * Binds update_dialog with no variables: the download state text and its progress bar.
 */
public class UpdateDialogBinding extends ViewDataBinding {

    /**
     * Slots 1 to 2 hold the id-only views. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray ( );
        sViewsWithIds.put ( R.id.down_state, 1 );
        sViewsWithIds.put ( R.id.progressBar, 2 );
    }

    @NonNull
    public final TextView downState;
    @NonNull
    public final ProgressBar progressBar;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1 until the constructor's invalidateAll sets the single bit 0x1.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public UpdateDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super ( bindingComponent, root, 0 );
        // Three slots: the root in 0 by binding tag, and downState and progressBar in 1 and 2 by
        // id.
        Object[] bindings = mapBindings ( bindingComponent, root, 3, sIncludes, sViewsWithIds );
        // Views found by id have no binding tag, so only mboundView0 has its tag cleared.
        this.downState = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag ( null );
        this.progressBar = (ProgressBar) bindings[2];
        setRootTag ( root );
        invalidateAll ( );
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for everything, because a pass has nothing to bind.
            mDirtyFlags = 0x1L;
        }
        requestRebind ( );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // True from invalidateAll until the next pass clears the flags.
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
            // Zeroing the flags is the only effect of a pass. Text and progress are left as
            // callers last set them.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate ( inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Cast from the base type. It throws if the mapper builds a different binding class for
        // update_dialog.
        return (UpdateDialogBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.update_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate ( inflater, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given and nothing is attached. bind still checks the root's tag.
        return bind ( inflater.inflate ( R.layout.update_dialog, null, false ), bindingComponent );
    }

    @NonNull
    public static UpdateDialogBinding bind(@NonNull View view) {
        return bind ( view, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static UpdateDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from update_dialog carries this tag. Any other view throws.
        if (!"layout/update_dialog_0".equals ( view.getTag ( ) )) {
            throw new RuntimeException ( "view tag isn't correct on view:" + view.getTag ( ) );
        }
        return new UpdateDialogBinding ( bindingComponent, view );
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so every field change is ignored.
        return false;
    }
}
