/*
 * Shows one clocked-in user's head image in a round image view, loaded through
 * ImageWorkerBinding.loadUserHeadIcon from ClockedUser.getHeadImg. setClockedUser or setVariable
 * stores the user and sets dirty bit 0x1, and invalidateAll, which the constructor calls, sets
 * 0x2. executeBindings takes and clears the bits under the lock and reloads the image when either
 * bit is set. Only the inflate with a parent argument and the two bind methods are offered to
 * build an instance.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.library.glide.ImageWorkerBinding;
import com.ixleria.shuangyu.mine.entity.ClockedUser;
import com.ixleria.shuangyu.widget.CircleImageView;

/**
 * Binds item_clocked_hor: one head in the clock-in screen's row of today's clocked-in users.
 * Variable clockedUser (12). Dirty bits: 1 clockedUser, 2 full rebind.
 */
public class ItemClockedHorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final CircleImageView itemClockedHorHead;
    @Nullable
    private ClockedUser mClockedUser;

    /**
     * Starts at -1L so every bit reads as dirty until the constructor's invalidateAll narrows the
     * value to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Two slots are mapped: 0 is the RelativeLayout root and 1 the CircleImageView. Both binding
     * tags are cleared, the root is linked back to this binding, and a first pass is scheduled.
     */
    public ItemClockedHorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemClockedHorHead = (CircleImageView) bindings[1];
        this.itemClockedHorHead.setTag(null);
        setRootTag(root);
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
            // Reads under the same lock the writers hold, so it never sees a half-finished update
            // of the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false and changes nothing; a value of the wrong type under
        // BR.clockedUser throws ClassCastException at the cast.
        if (BR.clockedUser == variableId) {
            setClockedUser((ClockedUser) variable);
            return true;
        }
        return false;
    }

    /**
     * Saves the user before it sets bit 0x1 under the lock, then notifies observers and schedules
     * a pass. Null is accepted.
     */
    public void setClockedUser(@Nullable ClockedUser ClockedUser) {
        this.mClockedUser = ClockedUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clockedUser);
        super.requestRebind();
    }

    @Nullable
    public ClockedUser getClockedUser() {
        return mClockedUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClockedUser clockedUser = mClockedUser;
        String clockedUserHeadImg = null;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the loader
        // runs, with a null path if no user has been set yet.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clockedUser != null) {
                clockedUserHeadImg = clockedUser.getHeadImg();
            }
            // Called on every dirty pass, whether or not a user is present, so the loader always
            // receives the current path, or null.
            ImageWorkerBinding.loadUserHeadIcon(this.itemClockedHorHead, clockedUserHeadImg);
        }
    }

    @NonNull
    public static ItemClockedHorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemClockedHorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemClockedHorBinding>inflate(inflater, R.layout.item_clocked_hor, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemClockedHorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemClockedHorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the root tag of item_clocked_hor, so a view from
        // another layout fails here, with its actual tag in the message.
        if (!"layout/item_clocked_hor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemClockedHorBinding(bindingComponent, view);
    }
}
