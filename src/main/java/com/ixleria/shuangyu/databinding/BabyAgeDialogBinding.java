/*
 * Binds an inflated baby_age_dialog view tree and exposes its RecyclerView, under a private
 * LinearLayout root. The no-parent inflate and both bind overloads reach the constructor, which
 * maps two slots through mapBindings, casts them, clears the root tag and schedules a first
 * rebind. The layout has no variables, so setVariable stores nothing, and the dirty-flag cycle of
 * invalidateAll, hasPendingBindings and executeBindings never touches a view.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.ixleria.shuangyu.R;

/**
 * Binding for the baby-age dialog: a title over the list of age choices.
 */
public class BabyAgeDialogBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root; the other slots are the views reached by id.
        sViewsWithIds = new SparseIntArray();
        // The slot number must match the index the constructor reads the RecyclerView from.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * One bit per variable and one (0x1) for a full rebind; -1L until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BabyAgeDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable objects are tracked, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the recycler view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag, so calling the static bind on this root again would throw.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        // Records this binding on the root so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with the single full-rebind bit.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; every id is accepted and ignored.
        boolean variableSet = true;
        // True is returned for every id even though nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock keeps a flag set by another thread from being lost
        // between the read and the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BabyAgeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless the app set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BabyAgeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns the binding for this layout id.
        return (BabyAgeDialogBinding) DataBindingUtil.<BabyAgeDialogBinding>inflate(inflater, R.layout.baby_age_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BabyAgeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BabyAgeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root gets no LayoutParams from its layout_ attributes and
        // stays detached.
        return bind(inflater.inflate(R.layout.baby_age_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static BabyAgeDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BabyAgeDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag, so any other view is rejected.
        if (!"layout/baby_age_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only with a correctly tagged root, so the constructor's casts match the layout.
        return new BabyAgeDialogBinding(bindingComponent, view);
    }
}
