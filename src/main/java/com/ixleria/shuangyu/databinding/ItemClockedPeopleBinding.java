/*
 * Fills one row of the clocked-in list from a ClockedUser: head image, nickname, client name, and
 * sign time formatted as HH:mm. setClockedUser or setVariable sets dirty bit 0x1 and invalidateAll
 * sets 0x2. executeBindings clears both bits under the lock and then writes all four views
 * together from a single read of mClockedUser. Only the head view is public, so callers change the
 * texts by setting a new user.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.library.glide.ImageWorkerBinding;
import com.ixleria.shuangyu.mine.entity.ClockedUser;
import com.ixleria.shuangyu.utils.DateUtil;
import com.ixleria.shuangyu.widget.CircleImageView;

/**
 * Binds item_clocked_people: one row of today's clocked-in users with head, nickname, library and
 * clock-in time (HH:mm). Variable clockedUser (12). Dirty bits: 1 clockedUser, 2 full rebind.
 */
public class ItemClockedPeopleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CircleImageView itemClockedPeopleHead;
    /**
     * mboundView2, mboundView3 and mboundView4 are array slots 2 to 4; executeBindings writes the
     * nickname, the client name and the sign time into them, in that order.
     */
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private ClockedUser mClockedUser;

    /**
     * Starts at -1L so the binding reads as pending until the constructor's invalidateAll sets it
     * to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Five slots are mapped: the LinearLayout root, the head image and the three TextViews. The
     * constructor clears each binding tag and then schedules the first pass.
     */
    public ItemClockedPeopleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemClockedPeopleHead = (CircleImageView) bindings[1];
        this.itemClockedPeopleHead.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.clockedUser is accepted; any other id returns false, and a value of the wrong
        // type throws at the cast.
        if (BR.clockedUser == variableId) {
            setClockedUser((ClockedUser) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the user first and then marks bit 0x1 under the lock, so the next pass picks up this
     * user; null is allowed and empties the row.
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
        // One read of the field keeps the head and the three texts consistent with the same user
        // for the whole pass.
        ClockedUser clockedUser = mClockedUser;
        String clockedUserHeadImg = null;
        String clockedUserNickName = null;
        String clockedUserClientName = null;
        String clockedUserSignTime = null;
        // Example: flags 0x1 after setClockedUser give 0x1 & 0x3 = 1, so all four views are
        // rewritten; flags of 0 skip the block.
        if ((dirtyFlags & 0x3L) != 0) {
            // A row without a user, or a user without a sign time, shows empty texts.
            if (clockedUser != null) {
                clockedUserHeadImg = clockedUser.getHeadImg();
                clockedUserNickName = clockedUser.getNickName();
                clockedUserClientName = clockedUser.getClientName();
                // Only a positive sign time is formatted. A value of 0 never reaches
                // DateUtil.long2Str, and the time view is set to null.
                if (clockedUser.getSignTime() > 0) {
                    clockedUserSignTime = DateUtil.long2Str(clockedUser.getSignTime(), "HH:mm");
                }
            }
            // All four writes run even for a null user, so every view in a reused row is refreshed
            // in the same pass.
            ImageWorkerBinding.loadUserHeadIcon(this.itemClockedPeopleHead, clockedUserHeadImg);
            TextViewBindingAdapter.setText(this.mboundView2, clockedUserNickName);
            TextViewBindingAdapter.setText(this.mboundView3, clockedUserClientName);
            TextViewBindingAdapter.setText(this.mboundView4, clockedUserSignTime);
        }
    }

    @NonNull
    public static ItemClockedPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemClockedPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemClockedPeopleBinding>inflate(inflater, R.layout.item_clocked_people, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemClockedPeopleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemClockedPeopleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only the root view of item_clocked_people; any other view throws, with its tag
        // in the message.
        if (!"layout/item_clocked_people_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemClockedPeopleBinding(bindingComponent, view);
    }
}
