/*
 * Holds typed references to the views of the activity_recommand_more layout: a title bar, a
 * refresh layout around a RecyclerView, and a no-data view. The inflate and bind overloads all
 * reach the constructor, which fills six slots through mapBindings, clears the lookup tags on the
 * two views found by tag, and stores the binding on the root. No variables are declared, so the
 * flag methods only mark and clear a pending rebind, and executeBindings updates nothing.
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

public class ActivityRecommandMoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives the slot for each view found by id. Slots 0 and 1, the root LinearLayout and the
        // RelativeLayout, are missing here because they are found through binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_no_data, 2);
        sViewsWithIds.put(R.id.commonTitlebar, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerview, 5);
    }
    /**
     * -1L sets all 64 bits, so a binding is pending from the start. invalidateAll then narrows the
     * value to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final com.ixleria.shuangyu.widget.CommonTitlebar commonTitlebar;
    /**
     * Unlike the other views, this one is marked nullable and typed only as View, so code that
     * uses it should check for null.
     */
    @Nullable
    public final View layoutNoData;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerview;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

    public ActivityRecommandMoreBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, 0 through 5. Each cast below expects the layout to place that view type in
        // that slot and throws ClassCastException otherwise.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.commonTitlebar = (com.ixleria.shuangyu.widget.CommonTitlebar) bindings[3];
        this.layoutNoData = (View) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        // Both views found by tag have that tag cleared, so it does not stay on them once bound.
        this.mboundView1.setTag(null);
        this.recyclerview = (android.support.v7.widget.RecyclerView) bindings[5];
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4];
        // Lets DataBindingUtil return this binding when it is asked about the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag bit. Setting it and calling requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is reported as set while nothing is kept.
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
        // The snapshot and reset share one lock so that a flag set between them is not lost.
        // Nothing is bound afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityRecommandMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecommandMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which attaches the tree to root when
        // attachToRoot is true.
        return (ActivityRecommandMoreBinding)DataBindingUtil.<ActivityRecommandMoreBinding>inflate(inflater, com.ixleria.shuangyu.R.layout.activity_recommand_more, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRecommandMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecommandMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing a null parent means the layout's root parameters are not applied against a
        // container before bind checks the tag.
        return bind(inflater.inflate(com.ixleria.shuangyu.R.layout.activity_recommand_more, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRecommandMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecommandMoreBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag. This also covers a second bind
        // of a root whose tag the constructor already cleared.
        if (!"layout/activity_recommand_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecommandMoreBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
