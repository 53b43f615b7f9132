/*
 * Binds the activity_clocked_people layout: a back image, a LoadContentLayout and a RecyclerView
 * under a LinearLayout root. The static table places the three views in slots 1 to 3. The
 * constructor casts those slots from the mapBindings array into final fields. The inflate and bind
 * factories create instances, and bind first checks the root's layout tag. No variables are bound,
 * so the flag methods only report and clear a pending rebind.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.widget.LoadContentLayout;

public class ActivityClockedPeopleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Three ids take slots 1 to 3, leaving slot 0 for the LinearLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clocked_people_iv_back, 1);
        sViewsWithIds.put(R.id.clocked_people_loadLayout, 2);
        sViewsWithIds.put(R.id.clocked_people_recyclerView, 3);
    }

    @NonNull
    public final ImageView clockedPeopleIvBack;
    @NonNull
    public final LoadContentLayout clockedPeopleLoadLayout;
    @NonNull
    public final RecyclerView clockedPeopleRecyclerView;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Begins at -1L, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityClockedPeopleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 4 is the root plus three mapped views. It must stay above the highest
        // slot in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.clockedPeopleIvBack = (ImageView) bindings[1];
        // The cast works only if the layout uses LoadContentLayout for this id.
        this.clockedPeopleLoadLayout = (LoadContentLayout) bindings[2];
        this.clockedPeopleRecyclerView = (RecyclerView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so a later bind on this same view throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one rebind pending. When it runs, it only clears the flag.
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
            // The lock matches the one in invalidateAll and executeBindings, so the check sees a
            // complete flag value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Takes no variable. It reports true for any id and changes nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock ends the pending state. Nothing else is written.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityClockedPeopleBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClockedPeopleBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Builds the binding through DataBindingUtil, with the given parent resolving the root's
        // layout params.
        return (ActivityClockedPeopleBinding) DataBindingUtil.<ActivityClockedPeopleBinding>inflate(inflater,
                com.ixleria.shuangyu.R.layout.activity_clocked_people, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityClockedPeopleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClockedPeopleBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the inflated root stays detached. bind then checks its tag.
        return bind(inflater.inflate(com.ixleria.shuangyu.R.layout.activity_clocked_people, null, false),
                bindingComponent);
    }

    @NonNull
    public static ActivityClockedPeopleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClockedPeopleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still tagged for activity_clocked_people passes. Any other tag, or null,
        // throws a RuntimeException that shows the tag found.
        if (!"layout/activity_clocked_people_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClockedPeopleBinding(bindingComponent, view);
    }
}
