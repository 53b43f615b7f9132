/*
 * Binds an inflated ad_dialog view tree and exposes two image views, the ad image and a close
 * image, over a private RelativeLayout root. The no-parent inflate and both bind overloads reach
 * the constructor, which maps three slots through mapBindings, casts them, clears the root's
 * layout tag and schedules a rebind. With no variables, setVariable reports every id as unset, and
 * invalidateAll, hasPendingBindings and executeBindings only raise and clear one dirty flag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixleria.shuangyu.R;

/**
 * Binds ad_dialog with no variables: the ad image and its close button, which AdDialog wires itself.
 */
public class AdDialogBinding extends ViewDataBinding {

    /**
     * Slots 1 to 2 hold the id-only views. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id is paired with the slot the constructor reads it from: 1 for the image, 2 for
        // the close button.
        sViewsWithIds = new SparseIntArray ( );
        sViewsWithIds.put ( R.id.ad_dialog_image, 1 );
        sViewsWithIds.put ( R.id.ad_dialog_iv_close, 2 );
    }

    @NonNull
    public final ImageView adDialogImage;
    @NonNull
    public final ImageView adDialogIvClose;
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1; zero means nothing is
     * pending.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public AdDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super ( bindingComponent, root, 0 );
        // Three slots: the root at 0 and the two images registered above.
        Object[] bindings = mapBindings ( bindingComponent, root, 3, sIncludes, sViewsWithIds );
        this.adDialogImage = (ImageView) bindings[1];
        this.adDialogIvClose = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag, so the static bind would throw if given this root again.
        this.mboundView0.setTag ( null );
        // Stores this binding on the root so the library can find it from the view.
        setRootTag ( root );
        invalidateAll ( );
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with the single full-rebind bit.
            mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass.
        requestRebind ( );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, so the caller learns no variable was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a concurrent invalidateAll is taken now or
        // left for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static AdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate ( inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static AdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and the result is cast to this class.
        return (AdDialogBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ad_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate ( inflater, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static AdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the root's layout_ attributes give no LayoutParams, and the view is
        // returned detached.
        return bind ( inflater.inflate ( R.layout.ad_dialog, null, false ), bindingComponent );
    }

    @NonNull
    public static AdDialogBinding bind(@NonNull View view) {
        return bind ( view, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static AdDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from ad_dialog carries this tag. Any other view throws.
        if (!"layout/ad_dialog_0".equals ( view.getTag ( ) )) {
            throw new RuntimeException ( "view tag isn't correct on view:" + view.getTag ( ) );
        }
        // Only a view carrying the ad_dialog tag reaches the constructor, so its casts match the
        // layout.
        return new AdDialogBinding ( bindingComponent, view );
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }
}
