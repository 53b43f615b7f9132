/*
 * Binds an inflated activity_webview_browser view tree and exposes its WebView as a field, with a
 * LinearLayout root kept private. The no-parent inflate and both bind overloads check or produce
 * the tagged root and run the constructor, which maps two slots, casts them, clears the root tag
 * and schedules a rebind. The layout has no variables, so setVariable reports no id as set, and
 * the dirty-flag cycle only clears a flag without changing the web view.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ixleria.shuangyu.R;

/**
 * Binds activity_webview_browser with no variables: a full-screen web view.
 */
public class ActivityWebviewBrowserBinding extends ViewDataBinding {

    /**
     * Slots 1 to 1 hold the id-only views. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot number given here must be the index the constructor reads the WebView from.
        sViewsWithIds = new SparseIntArray ( );
        sViewsWithIds.put ( R.id.webview, 1 );
    }

    @NonNull
    public final WebView webview;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1; zero means no rebind
     * is pending.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public ActivityWebviewBrowserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super ( bindingComponent, root, 0 );
        // Two slots: 0 for the root, 1 for the web view registered above.
        Object[] bindings = mapBindings ( bindingComponent, root, 2, sIncludes, sViewsWithIds );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag, after which the static bind would reject this same root.
        this.mboundView0.setTag ( null );
        this.webview = (WebView) bindings[1];
        // Stores this binding on the root view so the library can find it from the view.
        setRootTag ( root );
        invalidateAll ( );
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with the single full-rebind bit.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass.
        requestRebind ( );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or invalidateAll until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, telling the caller that no variable was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock keeps an invalidateAll on another thread from being
        // lost between the two steps.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ActivityWebviewBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate ( inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static ActivityWebviewBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and its result is cast to this class.
        return (ActivityWebviewBrowserBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_webview_browser, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWebviewBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate ( inflater, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static ActivityWebviewBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's layout_ attributes give no LayoutParams and the view
        // comes back detached.
        return bind ( inflater.inflate ( R.layout.activity_webview_browser, null, false ), bindingComponent );
    }

    @NonNull
    public static ActivityWebviewBrowserBinding bind(@NonNull View view) {
        return bind ( view, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static ActivityWebviewBrowserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_webview_browser carries this tag. Any other view throws.
        if (!"layout/activity_webview_browser_0".equals ( view.getTag ( ) )) {
            throw new RuntimeException ( "view tag isn't correct on view:" + view.getTag ( ) );
        }
        // The tag check above ensures the view came from this layout before the constructor casts
        // its slots.
        return new ActivityWebviewBrowserBinding ( bindingComponent, view );
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a field change never triggers a rebind.
        return false;
    }
}
