/*
 * Gives typed access to the views of the activity_category_read_repeat layout. These include a
 * title LinearLayout with back image, title and right-hand text, a TabLayout in a RelativeLayout,
 * a FrameLayout, three sound image views, a WaveView, a CustomViewPager and a score text. The
 * static table assigns each view id a slot from 1 to 13. The constructor asks mapBindings for an
 * array of 14 and casts each slot into a public final field. No variables are bound, so the other
 * overrides only keep a pending-rebind flag.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.widget.CustomViewPager;
import com.ixleria.shuangyu.widget.WaveView;

public class ActivityCategoryReadRepeatBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers here must match the indexes the constructor reads. For example,
        // R.id.category_read_wave is slot 11, and bindings[11] is cast to WaveView. Changing one
        // side alone casts the wrong view or throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.iv_common_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.category_read_relative_tablayout, 4);
        sViewsWithIds.put(R.id.category_read_tablayout, 5);
        sViewsWithIds.put(R.id.tv_common_right, 6);
        sViewsWithIds.put(R.id.bottom_layout, 7);
        sViewsWithIds.put(R.id.iv_sound_play, 8);
        sViewsWithIds.put(R.id.iv_sound_record, 9);
        sViewsWithIds.put(R.id.iv_sound_play_back, 10);
        sViewsWithIds.put(R.id.category_read_wave, 11);
        sViewsWithIds.put(R.id.viewPager, 12);
        sViewsWithIds.put(R.id.read_repeat_tv_score, 13);
    }

    @NonNull
    public final FrameLayout bottomLayout;
    @NonNull
    public final RelativeLayout categoryReadRelativeTablayout;
    @NonNull
    public final TabLayout categoryReadTablayout;
    @NonNull
    public final WaveView categoryReadWave;
    @NonNull
    public final ImageView ivCommonBack;
    @NonNull
    public final ImageView ivSoundPlay;
    @NonNull
    public final ImageView ivSoundPlayBack;
    @NonNull
    public final ImageView ivSoundRecord;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView readRepeatTvScore;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final TextView tvCommonRight;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final CustomViewPager viewPager;
    /**
     * The value -1L sets every bit, so a new binding counts as pending before anything else runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCategoryReadRepeatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is one more than the highest slot, 13, since slot 0 holds the root RelativeLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bottomLayout = (FrameLayout) bindings[7];
        this.categoryReadRelativeTablayout = (RelativeLayout) bindings[4];
        this.categoryReadTablayout = (TabLayout) bindings[5];
        // This cast holds only if the layout uses the WaveView class for this id. The same goes
        // for CustomViewPager at slot 12.
        this.categoryReadWave = (WaveView) bindings[11];
        this.ivCommonBack = (ImageView) bindings[2];
        this.ivSoundPlay = (ImageView) bindings[8];
        this.ivSoundPlayBack = (ImageView) bindings[10];
        this.ivSoundRecord = (ImageView) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root, so this view cannot pass bind's check again.
        this.mboundView0.setTag(null);
        this.readRepeatTvScore = (TextView) bindings[13];
        this.titleLayout = (LinearLayout) bindings[1];
        this.tvCommonRight = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[3];
        this.viewPager = (CustomViewPager) bindings[12];
        setRootTag(root);
        // Leaves one rebind pending after construction. It runs when the library next executes
        // pending bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings. The rebind does not run inside this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use, so
            // the 64-bit value is never seen half written.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, yet nothing is stored and no view changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so no outside change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags here is the whole pass. After it, hasPendingBindings returns
            // false until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCategoryReadRepeatBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryReadRepeatBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCategoryReadRepeatBinding) DataBindingUtil.<ActivityCategoryReadRepeatBinding>inflate(inflater,
                com.ixleria.shuangyu.R.layout.activity_category_read_repeat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCategoryReadRepeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryReadRepeatBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a detached root. Its tag is then checked by
        // bind.
        return bind(inflater.inflate(com.ixleria.shuangyu.R.layout.activity_category_read_repeat, null, false),
                bindingComponent);
    }

    @NonNull
    public static ActivityCategoryReadRepeatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryReadRepeatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root still has its layout tag. A view inflated from another layout, or
        // one already bound once, fails here and the message shows the tag it found.
        if (!"layout/activity_category_read_repeat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCategoryReadRepeatBinding(bindingComponent, view);
    }
}
