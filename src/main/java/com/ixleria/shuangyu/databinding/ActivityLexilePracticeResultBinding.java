/*
 * Wraps the Lexile practice result screen so callers can reach its back icon and fragment
 * container directly. inflate and bind both lead to the constructor, which fills a three-slot
 * array with mapBindings, keeps the root for tag clearing and schedules a rebind. With no
 * variables or observed fields, the rest of the class only keeps the dirty bit that
 * hasPendingBindings reports and executeBindings resets.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixleria.shuangyu.R;

public class ActivityLexilePracticeResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Set to all bits so the binding reads as pending from creation.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    public ActivityLexilePracticeResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, indices 0 to 2. ivBack casts bindings[1] because R.id.iv_back was
        // registered as 1, and swapping entries in the table would make the casts fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.fragmentContainer = (FrameLayout) bindings[2];
        this.ivBack = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's binding tag is cleared once mapBindings has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root for DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // One bit is enough because no variable needs separate tracking.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock ends the pending state, and a later invalidateAll sets it
            // again.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityLexilePracticeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexilePracticeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLexilePracticeResultBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_lexile_practice_result, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLexilePracticeResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexilePracticeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, and bind then checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_lexile_practice_result, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLexilePracticeResultBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexilePracticeResultBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged layout/activity_lexile_practice_result_0, and otherwise
        // throws with the tag found.
        if (!"layout/activity_lexile_practice_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLexilePracticeResultBinding(bindingComponent, view);
    }
}
