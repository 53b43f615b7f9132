/*
 * Binds a screen layout whose root holds a title bar, a clickable LinearLayout, an empty-content
 * LinearLayout and a RecyclerView, and sends clicks on that LinearLayout to the activity's goBack.
 * The static inflate and bind methods build the binding, the constructor looks up the views and
 * queues a full rebind, and executeBindings later attaches the click listener. A dirty-flag word,
 * guarded by this object's lock, records what changed: bit 0x1 for the activity variable and bit
 * 0x2 for a full invalidation.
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
import android.widget.RelativeLayout;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.mine.activity.WonderfulActiveActivity;
import com.ixleria.shuangyu.generated.callback.OnClickListener;

public class WonderfulActiveActivityBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Public so the screen can show or hide the empty-content panel itself, since no binding
     * expression drives it.
     */
    public final LinearLayout defaultNoContentLl;
    private WonderfulActiveActivity mActivity;

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final RecyclerView recyclerview;
    public final RelativeLayout titleBar;

    @Nullable
    private final View.OnClickListener mCallback48;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by id and given slots 3 and 4 in the bindings
     * array, after the three tagged views in slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }

    /**
     * Starting with every bit set makes hasPendingBindings true even before the constructor's
     * invalidateAll replaces the flags with 0x2.
     */
    private long mDirtyFlags = -1L;
    public WonderfulActiveActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots cover the tagged views at indexes 0 to 2 and the id-mapped views at 3 and 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.defaultNoContentLl = (LinearLayout) bindings[2];
        // Clearing the lookup tags leaves the tagged views free for other uses; the title bar and
        // recycler view were found by id and keep their tags.
        this.defaultNoContentLl.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerview = (RecyclerView) bindings[4];
        this.titleBar = (RelativeLayout) bindings[3];
        setRootTag(root);
        // listeners
        mCallback48 = new OnClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because 0x2 makes executeBindings redo all of its
                // work anyway.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returning false for any other id tells the caller the variable does not belong to this
        // layout.
        if (BR.activity == variableId) {
            setActivity((WonderfulActiveActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable WonderfulActiveActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // executeBindings never tests bit 0x1, because the click handler reads mActivity when
            // the click happens, so a new activity takes effect on the next click without touching
            // any view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public WonderfulActiveActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means changes made while views are
            // being written set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WonderfulActiveActivity activity = mActivity;
        // The listener is attached only on a full invalidation, which normally happens once, after
        // construction.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback48);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        WonderfulActiveActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        // Before setActivity is called, or after it is called with null, a click does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {

            activity.goBack();
        }
    }
    @NonNull
    public static WonderfulActiveActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WonderfulActiveActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (WonderfulActiveActivityBinding)DataBindingUtil.<WonderfulActiveActivityBinding>inflate(inflater, R.layout.wonderful_active_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WonderfulActiveActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WonderfulActiveActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout's root tag is checked
        // the same way as for an existing view.
        return bind(inflater.inflate(R.layout.wonderful_active_activity, null, false), bindingComponent);
    }
    @NonNull
    public static WonderfulActiveActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WonderfulActiveActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view makes bind throw
        // a RuntimeException before any views are looked up.
        if (!"layout/wonderful_active_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WonderfulActiveActivityBinding(bindingComponent, view);
    }
}
