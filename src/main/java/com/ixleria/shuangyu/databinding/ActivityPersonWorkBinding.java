/*
 * Holds the views of the person-work screen, found once when the binding is built. These are a
 * collapsing app bar with a round head image, name and library labels, a toolbar with title, back
 * icon and count, and a load-state container wrapping a SmartRefreshLayout with a RecyclerView.
 * Nothing is bound from data; the dirty flag only marks the first pass and executeBindings clears
 * it. The static inflate and bind factories reach the constructor only for a root tagged with this
 * layout.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.widget.CircleImageView;
import com.ixleria.shuangyu.widget.LoadContentLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityPersonWorkBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Toolbar commonToolbar;
    @NonNull
    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags;
    @NonNull
    public final AppBarLayout personWorkAppbar;
    @NonNull
    public final CircleImageView personWorkImgHead;
    @NonNull
    public final ImageView personWorkIvBack;
    @NonNull
    public final LoadContentLayout personWorkLoadlayout;
    @NonNull
    public final RecyclerView personWorkRecycler;
    @NonNull
    public final SmartRefreshLayout personWorkSmartRefresh;
    @NonNull
    public final TextView personWorkTvCount;
    @NonNull
    public final TextView personWorkTvLibrary;
    @NonNull
    public final TextView personWorkTvName;
    @NonNull
    public final TextView personWorkTvTitle;

    static {
        // Slots 1 to 11 are filled by id; slot 0, the CoordinatorLayout root, is found by its
        // binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.person_work_appbar, 1);
        sViewsWithIds.put(R.id.person_work_img_head, 2);
        sViewsWithIds.put(R.id.person_work_tv_name, 3);
        sViewsWithIds.put(R.id.person_work_tv_library, 4);
        sViewsWithIds.put(R.id.common_toolbar, 5);
        sViewsWithIds.put(R.id.person_work_tv_title, 6);
        sViewsWithIds.put(R.id.person_work_iv_back, 7);
        sViewsWithIds.put(R.id.person_work_tv_count, 8);
        sViewsWithIds.put(R.id.person_work_loadlayout, 9);
        sViewsWithIds.put(R.id.person_work_smartRefresh, 10);
        sViewsWithIds.put(R.id.person_work_recycler, 11);
    }

    public ActivityPersonWorkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so no entity listener is ever registered.
        super(bindingComponent, root, 0);
        // Starts fully dirty while the fields are assigned; invalidateAll at the end of the
        // constructor replaces this with bit 1.
        this.mDirtyFlags = -1;
        // The array size 12 must cover the highest slot index, 11, used for the RecyclerView.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.commonToolbar = (Toolbar) bindings[5];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // The root's binding tag is cleared once it has been found.
        this.mboundView0.setTag(null);
        this.personWorkAppbar = (AppBarLayout) bindings[1];
        this.personWorkImgHead = (CircleImageView) bindings[2];
        this.personWorkIvBack = (ImageView) bindings[7];
        this.personWorkLoadlayout = (LoadContentLayout) bindings[9];
        this.personWorkRecycler = (RecyclerView) bindings[11];
        this.personWorkSmartRefresh = (SmartRefreshLayout) bindings[10];
        this.personWorkTvCount = (TextView) bindings[8];
        this.personWorkTvLibrary = (TextView) bindings[4];
        this.personWorkTvName = (TextView) bindings[3];
        this.personWorkTvTitle = (TextView) bindings[6];
        setRootTag(root);
        // Requests the first, empty binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone marks a pending pass; no setter or callback sets any other bit.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between invalidateAll and the next executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, because the class has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flags; no view is written here, and callers set the view contents
            // through the public fields.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPersonWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the tag check and returns the binding cast to this type.
        return (ActivityPersonWorkBinding) DataBindingUtil.inflate(inflater, R.layout.activity_person_work, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPersonWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then applies bind's tag check to the new root.
        return bind(inflater.inflate(R.layout.activity_person_work, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPersonWorkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonWorkBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_person_work is accepted; any other view throws a
        // RuntimeException naming the tag it carries.
        if ("layout/activity_person_work_0".equals(view.getTag())) {
            return new ActivityPersonWorkBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
