/*
 * Binds the register_protocol_activity layout to a RegisterProtocolActivity and exposes the title
 * bar, title text, web view and defaultNoNet layout as public fields. It registers no observable
 * fields, so onFieldChange never reports a change. The only work executeBindings does is attach a
 * click listener to the LinearLayout mboundView1 on the full pass. That listener calls goBack on
 * whichever activity is set when the click happens.
 */
package com.ixleria.shuangyu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;

import com.ixleria.shuangyu.generated.callback.OnClickListener;

/**
 * Dirty bits are 0x1 for the activity and 0x2 for the full refresh.
 */
public class RegisterProtocolActivityBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // titleBar, titleTv and webview have ids but no expressions and take slots 3 to 5. Slots 0
        // to 2 hold the tagged views, whose tags the constructor clears.
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.webview, 5);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout defaultNoNet;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView1;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout titleBar;
    @android.support.annotation.NonNull
    public final android.widget.TextView titleTv;
    @android.support.annotation.NonNull
    public final android.webkit.WebView webview;
    // variables
    @android.support.annotation.Nullable
    private com.ixleria.shuangyu.guide.activity.RegisterProtocolActivity mActivity;
    /**
     * Starts with all bits set, but the constructor's invalidateAll sets it to exactly 0x2.
     */
    private long mDirtyFlags = -1;
    /**
     * Created with source id 1. _internalCallbackOnClick ignores the id, so every click routed
     * here means goBack.
     */
    @Nullable
    private final View.OnClickListener mCallback58;

    public RegisterProtocolActivityBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 0 means no observable local fields, so nothing is registered and onFieldChange has
        // nothing to map.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.defaultNoNet = (android.widget.LinearLayout) bindings[2];
        this.defaultNoNet.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleBar = (android.widget.RelativeLayout) bindings[3];
        this.titleTv = (android.widget.TextView) bindings[4];
        this.webview = (android.webkit.WebView) bindings[5];
        setRootTag(root);
        // listeners
        mCallback58 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so only this full pass touches a
                // view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.ixleria.shuangyu.guide.activity.RegisterProtocolActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and rebinds, but no view depends on it. The click handler reads mActivity
     * directly, so a new or null activity takes effect from the next click.
     */
    public void setActivity(@Nullable com.ixleria.shuangyu.guide.activity.RegisterProtocolActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public com.ixleria.shuangyu.guide.activity.RegisterProtocolActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during the pass schedule a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixleria.shuangyu.guide.activity.RegisterProtocolActivity activity = mActivity;
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached once per full pass; activity changes do not reattach it.
            this.mboundView1.setOnClickListener(mCallback58);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.ixleria.shuangyu.guide.activity.RegisterProtocolActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // A click while no activity is set does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {









            activity.goBack();
        }
    }
    @NonNull
    public static RegisterProtocolActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterProtocolActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RegisterProtocolActivityBinding>inflate(inflater, R.layout.register_protocol_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RegisterProtocolActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterProtocolActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.register_protocol_activity, null, false), bindingComponent);
    }
    @NonNull
    public static RegisterProtocolActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterProtocolActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the register_protocol_activity root tag. Anything else throws rather
        // than building a binding over the wrong views.
        if (!"layout/register_protocol_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterProtocolActivityBinding(bindingComponent, view);
    }
}
