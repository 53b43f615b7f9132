/*
 * Holds typed references to the Lexile practice screen's back icon, fragment container and
 * optional no-data view. All creation paths reach the constructor, which resolves five slots with
 * mapBindings, clears the binding tags on the two containers that have no id, and schedules a
 * rebind. Nothing is bound, so the dirty flag only moves between set and cleared through
 * invalidateAll and executeBindings.
 */
package com.ixleria.shuangyu.databinding;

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

import com.ixleria.shuangyu.R;

public class ActivityLexilePracticeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit is set at first, so hasPendingBindings is true before the constructor runs
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ImageView ivBack;
    /**
     * Nullable and typed only as View, so it must be checked before use.
     */
    @Nullable
    public final View layoutNoData;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    static {
        sViewsWithIds.put(R.id.layout_no_data, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }

    public ActivityLexilePracticeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, indices 0 to 4. fragmentContainer reads slot 4 because
        // R.id.fragment_container was registered as 4, so the table and the indices below must
        // stay in step.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fragmentContainer = (FrameLayout) bindings[4];
        this.ivBack = (ImageView) bindings[3];
        this.layoutNoData = (View) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Both tagged containers have their tags cleared once mapBindings has placed them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root for later DataBindingUtil lookups.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false in every case, because the 0 passed to super means no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under one lock, so a concurrent invalidateAll sets the bit again
            // and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityLexilePracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexilePracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLexilePracticeBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_lexile_practice, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLexilePracticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexilePracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_lexile_practice, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLexilePracticeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexilePracticeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_lexile_practice_0 is accepted; anything else throws
        // with the tag it carries.
        if (!"layout/activity_lexile_practice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLexilePracticeBinding(bindingComponent, view);
    }
}
