/*
 * View binding for the activity-detail screen. Construction maps the tree, creates the single
 * click callback and requests a full rebind; executeBindings then attaches that callback to the
 * back area once. setActivity only stores the target and marks it dirty, because the callback
 * looks up the activity each time it fires. setActivity may therefore come before or after the
 * first binding pass.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.generated.callback.OnClickListener;
import com.ixleria.shuangyu.mine.activity.ActiveDetailActivity;

/**
 * Binds active_detail_activity: the back area calls ActiveDetailActivity.goBack, and the WebView
 * is handed to the activity as the webview field. Dirty bits: 1 activity, 2 full rebind.
 */
public class ActiveDetailActivityBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 come from these ids. Slots 0 and 1 are the two LinearLayouts, which are
        // mapped without ids and become mboundView0 and mboundView1.
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.webview, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final WebView webview;
    @Nullable
    private ActiveDetailActivity mActivity;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * All bits are set at the start; invalidateAll replaces them with the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public ActiveDetailActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleBar = (RelativeLayout) bindings[2];
        this.webview = (WebView) bindings[3];
        setRootTag(root);
        // Source id 1 identifies this callback to _internalCallbackOnClick. It is the one listener
        // that executeBindings attaches, and it lives as long as the binding.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.activity is accepted. The value is cast, so an object that is not an
        // ActiveDetailActivity throws a ClassCastException here.
        if (BR.activity == variableId) {
            setActivity((ActiveDetailActivity) variable);
            return true;
        }
        return false;
    }

    public void setActivity(@Nullable ActiveDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the activity property changed, then schedules a
        // rebind. With only bit 1 set, that pass leaves the listener as it is.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Nullable
    public ActiveDetailActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during the pass
            // marks new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is set once per full rebind; it reads mActivity when it fires.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the field once. Before setActivity is called, or after it is set to null, clicks
        // do nothing.
        ActiveDetailActivity activity = mActivity;
        if (activity != null) {
            // sourceId and the clicked view are not checked, since callback 1 is the only one this
            // binding creates.
            activity.goBack();
        }
    }

    @NonNull
    public static ActiveDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActiveDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActiveDetailActivityBinding>inflate(inflater, R.layout.active_detail_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActiveDetailActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActiveDetailActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the layout tag of active_detail_activity; anything else is rejected
        // before mapping.
        if (!"layout/active_detail_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActiveDetailActivityBinding(bindingComponent, view);
    }
}
