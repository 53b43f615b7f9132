/*
 * Wraps one inflated grow-record year layout and exposes its RecyclerView; the layout declares no
 * variables, so no view is ever written. The constructor maps the root and the RecyclerView, and
 * invalidateAll sets the single bit 0x1. executeBindings only clears that bit, so
 * hasPendingBindings turns false after the first pass. The owner fills the nested list itself
 * through historyRecyclerView.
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
 * Binding for one year of the grow record: the nested list of that year's tests.
 */
public class ItemGrowRecordBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root; the other slots are the views reached by id.
        sViewsWithIds = new SparseIntArray();
        // This id-to-slot entry lets mapBindings place the RecyclerView in bindings[1] even though
        // the view has no binding tag; the count of 2 given to mapBindings covers this slot and
        // the root.
        sViewsWithIds.put(R.id.history_recycler_view, 1);
    }

    /**
     * Public so the owner can attach an adapter and a layout manager; after construction this
     * binding does nothing more with the view.
     */
    @NonNull
    public final RecyclerView historyRecyclerView;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * One bit per variable and one (0x1) for a full rebind; -1L until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Only the root's binding tag is cleared, because the RecyclerView was found by id. The
     * closing invalidateAll schedules a pass that has nothing to write.
     */
    public ItemGrowRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.historyRecyclerView = (RecyclerView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, 0x1 is the only bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between a call to invalidateAll and the next pass, and at the -1L start value.
        synchronized (this) {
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags is the whole pass, so repeated rebinds cost nothing beyond
        // the lock.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemGrowRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGrowRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemGrowRecordBinding) DataBindingUtil.<ItemGrowRecordBinding>inflate(inflater, R.layout.item_grow_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemGrowRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGrowRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, and then relies on the tag check in bind.
        return bind(inflater.inflate(R.layout.item_grow_record, null, false), bindingComponent);
    }

    @NonNull
    public static ItemGrowRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGrowRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag, so any other view is rejected.
        if (!"layout/item_grow_record_0".equals(view.getTag())) {
            // Fails for any view that is not the root of item_grow_record, including views that
            // have no tag at all.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGrowRecordBinding(bindingComponent, view);
    }
}
