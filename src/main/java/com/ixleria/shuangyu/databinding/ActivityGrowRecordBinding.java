/*
 * Gives the grow-record screen typed access to its views and meets the ViewDataBinding contract
 * without binding any data. Every inflate and bind overload ends in the constructor, either
 * directly or through DataBindingUtil. The constructor walks the view tree with mapBindings,
 * copies the five views it finds into fields and schedules one rebind. With no variables and no
 * observed fields, the dirty-flag cycle between invalidateAll, hasPendingBindings and
 * executeBindings only sets and clears one bit.
 */
package com.ixleria.shuangyu.databinding;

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
import android.widget.RelativeLayout;

import com.ixleria.shuangyu.R;

public class ActivityGrowRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivBack;
    /**
     * Nullable and cast only to View, so callers check it before use.
     */
    @Nullable
    public final View layoutNoData;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final RecyclerView recyclerView;

    static {
        sViewsWithIds.put(R.id.layout_no_data, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    public ActivityGrowRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields to track, which is why onFieldChange never has
        // work to do.
        super(bindingComponent, root, 0);
        // The count 5 must be one above the highest slot index, here 4 for recyclerView. Adding a
        // view means raising both this count and the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[3];
        this.layoutNoData = (View) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Its binding tag has done its job in mapBindings, so it is cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        // Stores this binding on the root, where DataBindingUtil can find it again.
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
        // Ignores the value and returns true for any variableId.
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
        synchronized (this) {
            // Read and reset under the lock, so a later invalidateAll sets the bit again and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityGrowRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGrowRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityGrowRecordBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_grow_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGrowRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGrowRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_grow_record, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGrowRecordBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGrowRecordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_grow_record_0. A view from another layout,
        // or one without that tag, fails with a RuntimeException that names the tag it does have.
        if (!"layout/activity_grow_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGrowRecordBinding(bindingComponent, view);
    }
}
