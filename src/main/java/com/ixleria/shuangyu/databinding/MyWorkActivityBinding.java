/*
 * Binds the my_work_activity layout to a MyWorkActivity, exposing titleBar, myWorkDivider,
 * pullToRefreshScrollView, xrecyclerview and defaultNoContentLl as fields, and routing taps on one
 * inner LinearLayout to the activity's goBack. Construction finds all seven views, then
 * invalidateAll schedules executeBindings, which attaches the single click wrapper. The activity
 * is read only when a tap arrives, so setActivity can change or clear it at any time. mDirtyFlags
 * is guarded by the binding's own monitor in every method that touches it.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.generated.callback.OnClickListener;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.mine.activity.MyWorkActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyWorkActivityBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Slots 3 to 6 are found by view id; slots 0 to 2 come from layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray ( );
        sViewsWithIds.put ( R.id.title_bar, 3 );
        sViewsWithIds.put ( R.id.my_work_divider, 4 );
        sViewsWithIds.put ( R.id.pullToRefreshScrollView, 5 );
        sViewsWithIds.put ( R.id.xrecyclerview, 6 );
    }

    /**
     * The only click wrapper this binding has, built with source id 1.
     */
    private final View.OnClickListener mCallback49;

    @NonNull
    public final LinearLayout defaultNoContentLl;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private MyWorkActivity mActivity;

    /**
     * 0x1 records a new activity and 0x2 a full rebind; the constructor's invalidateAll turns the
     * initial all-ones value into 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final View myWorkDivider;
    @NonNull
    public final SmartRefreshLayout pullToRefreshScrollView;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final RecyclerView xrecyclerview;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public MyWorkActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super ( bindingComponent, root, 0 );
        // Seven slots in all: the three tagged views and the four ids listed above.
        Object[] bindings = mapBindings ( bindingComponent, root, 7, sIncludes, sViewsWithIds );
        this.defaultNoContentLl = (LinearLayout) bindings[2];
        // Each tagged view has its layout tag cleared once it has been found, which frees the tag
        // for app use.
        this.defaultNoContentLl.setTag ( null );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag ( null );
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag ( null );
        this.myWorkDivider = (View) bindings[4];
        this.pullToRefreshScrollView = (SmartRefreshLayout) bindings[5];
        this.titleBar = (RelativeLayout) bindings[3];
        this.xrecyclerview = (RecyclerView) bindings[6];
        setRootTag ( root );
        // listeners
        mCallback49 = new OnClickListener( this, 1 );
        // Without this call the click listener would not be attached until some later rebind.
        invalidateAll ( );
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since a full rebind already covers the activity bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind ( );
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false and nothing is stored.
        if (BR.activity == variableId) {
            setActivity ( (com.ixleria.shuangyu.mine.activity.MyWorkActivity) variable );
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable com.ixleria.shuangyu.mine.activity.MyWorkActivity Activity) {
        // Only bit 0x1 is added, and executeBindings ignores it, because the listener reads the
        // activity at tap time; a swap needs no rebind work.
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged ( 3 );
        super.requestRebind ( );
    }

    @Nullable
    public com.ixleria.shuangyu.mine.activity.MyWorkActivity getActivity() {
        return mActivity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing happen under the lock, so changes made during this pass raise
            // new bits and another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixleria.shuangyu.mine.activity.MyWorkActivity activity = mActivity;

        // The listener instance never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener ( mCallback49 );
        }
    }

    // Listener Stub
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        com.ixleria.shuangyu.mine.activity.MyWorkActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        // With a single wrapper the source id is not checked, and a tap while no activity is set
        // is ignored.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.goBack ( );
        }
    }

    @NonNull
    public static MyWorkActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate ( inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static MyWorkActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, so the parent and attach flag are honoured.
        return (MyWorkActivityBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.ixleria.shuangyu.R.layout.my_work_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyWorkActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate ( inflater, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static MyWorkActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then validates the root tag in bind.
        return bind ( inflater.inflate ( R.layout.my_work_activity, null, false ), bindingComponent );
    }

    @NonNull
    public static MyWorkActivityBinding bind(@NonNull View view) {
        return bind ( view, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static MyWorkActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from any other layout lacks this tag and is rejected with a RuntimeException
        // naming the tag it had.
        if (!"layout/my_work_activity_0".equals ( view.getTag ( ) )) {
            throw new RuntimeException ( "view tag isn't correct on view:" + view.getTag ( ) );
        }
        return new MyWorkActivityBinding ( bindingComponent, view );
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id, since this binding observes no fields.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
