/*
 * Exposes the views of the activity_clock_in layout as typed fields under a FrameLayout root.
 * These are several text views, a button, a CalendarView from the haibin calendar library, left
 * and right image views, a RelativeLayout, a RecyclerView and a back image. The static table gives
 * every view id a slot. The constructor reads those slots from the array filled by mapBindings.
 * The inflate and bind factories are the ways to build an instance. Since no variables are bound,
 * the dirty flag only records whether a rebind request is still open.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.ixleria.shuangyu.R;

public class ActivityClockInBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots follow no field order. For example, clock_in_btn is slot 3 and clock_in_iv_back is
        // slot 13, and the constructor reads bindings[3] and bindings[13] for those two.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clock_in_tv_min, 1);
        sViewsWithIds.put(R.id.clock_in_tv_days, 2);
        sViewsWithIds.put(R.id.clock_in_btn, 3);
        sViewsWithIds.put(R.id.clock_in_tv_month, 4);
        sViewsWithIds.put(R.id.clock_in_tv_year, 5);
        sViewsWithIds.put(R.id.clock_in_calender_right, 6);
        sViewsWithIds.put(R.id.clock_in_calender_left, 7);
        sViewsWithIds.put(R.id.clock_in_calendarView, 8);
        sViewsWithIds.put(R.id.clock_in_relative, 9);
        sViewsWithIds.put(R.id.clock_in_tv_number, 10);
        sViewsWithIds.put(R.id.clock_in_tv_allPeople, 11);
        sViewsWithIds.put(R.id.clock_in_recyclerview, 12);
        sViewsWithIds.put(R.id.clock_in_iv_back, 13);
    }

    @NonNull
    public final Button clockInBtn;
    @NonNull
    public final CalendarView clockInCalendarView;
    @NonNull
    public final ImageView clockInCalenderLeft;
    @NonNull
    public final ImageView clockInCalenderRight;
    @NonNull
    public final ImageView clockInIvBack;
    @NonNull
    public final RecyclerView clockInRecyclerview;
    @NonNull
    public final RelativeLayout clockInRelative;
    @NonNull
    public final TextView clockInTvAllPeople;
    @NonNull
    public final TextView clockInTvDays;
    @NonNull
    public final TextView clockInTvMin;
    @NonNull
    public final TextView clockInTvMonth;
    @NonNull
    public final TextView clockInTvNumber;
    @NonNull
    public final TextView clockInTvYear;
    /**
     * The root view at slot 0 is kept private, because callers reach it through the base class
     * root.
     */
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Set to -1L so that every bit is dirty from the start. Cleared only by executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityClockInBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirteen mapped slots plus the root's slot 0 give an array size of 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.clockInBtn = (Button) bindings[3];
        // The cast relies on the layout declaring the haibin CalendarView for this id. Another
        // view class there throws ClassCastException at construction.
        this.clockInCalendarView = (CalendarView) bindings[8];
        this.clockInCalenderLeft = (ImageView) bindings[7];
        this.clockInCalenderRight = (ImageView) bindings[6];
        this.clockInIvBack = (ImageView) bindings[13];
        this.clockInRecyclerview = (RecyclerView) bindings[12];
        this.clockInRelative = (RelativeLayout) bindings[9];
        this.clockInTvAllPeople = (TextView) bindings[11];
        this.clockInTvDays = (TextView) bindings[2];
        this.clockInTvMin = (TextView) bindings[1];
        this.clockInTvMonth = (TextView) bindings[4];
        this.clockInTvNumber = (TextView) bindings[10];
        this.clockInTvYear = (TextView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Drops the layout tag from the FrameLayout root after mapping. This is why the same view
        // cannot be bound a second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so one pass is pending after construction.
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
            // Any nonzero value counts as pending, whether it is -1 from the field initializer or
            // 1 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the id and the value and reports success. No field here holds a variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copied flags are not used for any view update. The only effect of the pass is that
        // mDirtyFlags becomes 0.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with the given parent, so the root can be attached to that
        // parent when attachToRoot is true.
        return (ActivityClockInBinding) DataBindingUtil.<ActivityClockInBinding>inflate(inflater,
                com.ixleria.shuangyu.R.layout.activity_clock_in, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(com.ixleria.shuangyu.R.layout.activity_clock_in, null, false),
                bindingComponent);
    }

    @NonNull
    public static ActivityClockInBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClockInBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails unless getTag() on the root equals this layout's tag exactly. A null tag, left by
        // an earlier binding, also fails.
        if (!"layout/activity_clock_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClockInBinding(bindingComponent, view);
    }
}
