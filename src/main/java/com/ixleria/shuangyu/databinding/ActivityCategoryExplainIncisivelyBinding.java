/*
 * Binds an inflated activity_category_explain_incisively view tree whose only exposed view is its
 * RelativeLayout root, so callers must add any content into rootLayout themselves. The no-parent
 * inflate and both bind overloads reach the constructor, which maps a one-slot array, clears the
 * root's layout tag, stores itself on the root and starts an empty rebind. With no variables and
 * no observables, invalidateAll, hasPendingBindings and executeBindings only set and clear the
 * dirty flag.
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
import android.widget.RelativeLayout;
import com.ixleria.shuangyu.R;

/**
 * Binding for the explanation-video screen: only the root, which the player view and the
 * completion view are added into. No variables.
 */
public class ActivityCategoryExplainIncisivelyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Null because no view is reached by id; mapBindings therefore fills only slot 0, the
        // root.
        sViewsWithIds = null;
    }

    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * One bit per variable and one (0x1) for a full rebind; -1L until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityCategoryExplainIncisivelyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable objects are tracked, which is why onFieldChange never requests work.
        super(bindingComponent, root, 0);
        // One slot holds the root alone.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // From here on the root has no layout tag, so the static bind throws if it is given this
        // view again.
        this.rootLayout.setTag(null);
        // Records this binding on the root so the data binding library can look it up from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any flags with the single full-rebind bit.
            mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction or invalidateAll until executeBindings resets it to zero.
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
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock stops a concurrent invalidateAll from being
        // lost between the read and the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCategoryExplainIncisivelyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which is null unless the app set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryExplainIncisivelyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding for this layout id.
        return (ActivityCategoryExplainIncisivelyBinding) DataBindingUtil.<ActivityCategoryExplainIncisivelyBinding>inflate(inflater, R.layout.activity_category_explain_incisively, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCategoryExplainIncisivelyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryExplainIncisivelyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root gets no LayoutParams from its layout_ attributes and is
        // returned detached.
        return bind(inflater.inflate(R.layout.activity_category_explain_incisively, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCategoryExplainIncisivelyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryExplainIncisivelyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag, so any other view is rejected.
        if (!"layout/activity_category_explain_incisively_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Only a correctly tagged root reaches this line, so the constructor's cast to
        // RelativeLayout matches the view.
        return new ActivityCategoryExplainIncisivelyBinding(bindingComponent, view);
    }
}
