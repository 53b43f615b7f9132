/*
 * Holds typed references to the views of the activity_product_filter layout and attaches them to a
 * view tree inflated from that layout. Every static inflate or bind path ends in the constructor,
 * which gets the five views from mapBindings, clears the lookup tags on the views found by tag,
 * and stores itself on the root. The layout declares no variables, so the dirty-flag methods only
 * track whether a rebind is pending, and executeBindings changes no view.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.R;

public class ActivityProductFilterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view with an id to its slot in the array that mapBindings returns. Slots 0 and
        // 1 have no entry because the root and defaultNoContentLl are located by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.commonTitlebar, 2);
        sViewsWithIds.put(R.id.pullToRefreshScrollView, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the value to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final com.ixleria.shuangyu.widget.CommonTitlebar commonTitlebar;
    @NonNull
    public final android.widget.LinearLayout defaultNoContentLl;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout pullToRefreshScrollView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerview;

    public ActivityProductFilterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 is the slot count. The casts below rely on the layout placing exactly these view types
        // in those slots, and a different type throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.commonTitlebar = (com.ixleria.shuangyu.widget.CommonTitlebar) bindings[2];
        this.defaultNoContentLl = (android.widget.LinearLayout) bindings[1];
        // Removes the lookup tag so that it does not stay on the view after binding.
        this.defaultNoContentLl.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pullToRefreshScrollView = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3];
        this.recyclerview = (android.support.v7.widget.RecyclerView) bindings[4];
        // Records this binding on the root so that DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is this layout's only flag, and it marks a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is stored and the result is true for any id.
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
        // Reads and zeroes the flags in one locked step. With nothing to bind, this only ends the
        // pending state that hasPendingBindings reports.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityProductFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil adds the inflated tree to root when attachToRoot is true and builds this
        // binding from it.
        return (ActivityProductFilterBinding)DataBindingUtil.<ActivityProductFilterBinding>inflate(inflater, com.ixleria.shuangyu.R.layout.activity_product_filter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProductFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout parameters are not resolved
        // against a container. The result still passes through bind and its tag check.
        return bind(inflater.inflate(com.ixleria.shuangyu.R.layout.activity_product_filter, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProductFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductFilterBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag this layout assigns it. A view from another layout, or one
        // whose tag was already cleared, fails here with a RuntimeException that includes the tag
        // found.
        if (!"layout/activity_product_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProductFilterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
