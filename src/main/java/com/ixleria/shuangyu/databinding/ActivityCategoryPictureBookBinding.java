/*
 * Holds typed references to the views of the activity_category_picture_book layout: a title
 * RelativeLayout with a back image and a title text, a RadioGroup with the hand and auto
 * RadioButtons, a ViewPager and an audio image. The static id table gives each view a slot. The
 * constructor has mapBindings fill an array by those slots and casts each entry into its field.
 * The static inflate and bind methods are how callers get an instance. No variables or expressions
 * are bound, so the remaining methods only track whether a rebind is pending.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;

public class ActivityCategoryPictureBookBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view id to its index in the array that mapBindings returns. Index 0 is
        // kept for the root, so the ids here take 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.iv_common_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rg_turn_mode, 4);
        sViewsWithIds.put(R.id.btn_hand, 5);
        sViewsWithIds.put(R.id.btn_auto, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.iv_common_audio, 8);
    }

    @NonNull
    public final RadioButton btnAuto;
    @NonNull
    public final RadioButton btnHand;
    @NonNull
    public final ImageView ivCommonAudio;
    @NonNull
    public final ImageView ivCommonBack;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RadioGroup rgTurnMode;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Starts at -1L, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it. invalidateAll later sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityCategoryPictureBookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 9 is the root's slot 0 plus the eight slots 1 to 8 listed in sViewsWithIds. A
        // size of 8 would leave no room for the audio image at index 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnAuto = (RadioButton) bindings[6];
        this.btnHand = (RadioButton) bindings[5];
        this.ivCommonAudio = (ImageView) bindings[8];
        this.ivCommonBack = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked on the root. Because of this, a second bind on
        // the same view fails the tag check.
        this.mboundView0.setTag(null);
        this.rgTurnMode = (RadioGroup) bindings[4];
        this.titleLayout = (RelativeLayout) bindings[1];
        this.tvTitle = (TextView) bindings[3];
        this.viewPager = (ViewPager) bindings[7];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so one executeBindings pass runs even
        // though no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Only schedules executeBindings to run later. The lock above guards nothing but the flag
        // write, so requestRebind is called outside it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable. It returns true for any id, stores nothing and does not mark the
        // binding dirty.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only takes and clears the flags under the lock. Nothing is written to the
        // views, and the clear is what turns hasPendingBindings false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCategoryPictureBookBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryPictureBookBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and builds the matching
        // binding. With attachToRoot false, the parent is used only to resolve the root's layout
        // params.
        return (ActivityCategoryPictureBookBinding) DataBindingUtil.<ActivityCategoryPictureBookBinding>inflate(inflater,
                com.ixleria.shuangyu.R.layout.activity_category_picture_book, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCategoryPictureBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryPictureBookBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params from the XML are not resolved
        // against any parent. The result then goes through the tag check in bind.
        return bind(inflater.inflate(com.ixleria.shuangyu.R.layout.activity_category_picture_book, null, false),
                bindingComponent);
    }

    @NonNull
    public static ActivityCategoryPictureBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryPictureBookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must still carry the tag its layout gives it. For example, binding the same
        // root twice throws here, because the first constructor set that tag to null. A view from
        // another layout throws too.
        if (!"layout/activity_category_picture_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCategoryPictureBookBinding(bindingComponent, view);
    }
}
