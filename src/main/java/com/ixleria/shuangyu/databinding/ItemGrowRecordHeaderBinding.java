/*
 * Binds the grow record's year header to a LexileHistoryDataEntity and writes the value returned
 * by getYear into its TextView. setLexileHistoryDataEntity or setVariable stores the entity and
 * sets bit 0x1; invalidateAll sets 0x2. executeBindings copies and clears the flags under the
 * lock, then writes the year when either bit was set. The inflate overloads and bind all end in
 * the tag check and the constructor, which maps the root and the year view and schedules the first
 * pass.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.LexileHistoryDataEntity;

/**
 * Binding for the sticky year header of the grow record, bound from lexileHistoryDataEntity.year.
 */
public class ItemGrowRecordHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Slot 0, the root, which takes part in binding only through its tag; no value is written to
     * it.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvYear;
    /**
     * Set only through the setter; it is null until a caller binds an entity, and then the header
     * shows no year.
     */
    @Nullable
    private LexileHistoryDataEntity mLexileHistoryDataEntity;
    /**
     * One bit per variable and one (0x2) for a full rebind; -1L until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Two slots are mapped: the LinearLayout root and the year TextView. Both tags are cleared
     * before setRootTag links the root to this binding.
     */
    public ItemGrowRecordHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvYear = (TextView) bindings[1];
        this.tvYear.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 and schedules a pass, which then rewrites the year from the
     * current entity.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, so also at the -1L start value before the constructor has
        // finished.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.lexileHistoryDataEntity is accepted; other ids return false, and a value of another
     * type under that id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.lexileHistoryDataEntity == variableId) {
            setLexileHistoryDataEntity((LexileHistoryDataEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the entity before marking bit 0x1, so the scheduled pass reads it. Null is allowed
     * and blanks the year on the next pass.
     */
    public void setLexileHistoryDataEntity(@Nullable LexileHistoryDataEntity lexileHistoryDataEntity) {
        this.mLexileHistoryDataEntity = lexileHistoryDataEntity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lexileHistoryDataEntity);
        super.requestRebind();
    }

    @Nullable
    public LexileHistoryDataEntity getLexileHistoryDataEntity() {
        return mLexileHistoryDataEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: a setter call followed by invalidateAll leaves only 0x2, because invalidateAll
        // overwrites the flags; 0x2 & 0x3 is still nonzero, so the new year is written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the null check and the getYear call both use the same entity.
        LexileHistoryDataEntity lexileHistoryDataEntity = mLexileHistoryDataEntity;
        String lexileHistoryDataEntityYear = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (lexileHistoryDataEntity != null) {
                // read lexileHistoryDataEntity.year
                lexileHistoryDataEntityYear = lexileHistoryDataEntity.getYear();
            }
            // Runs with null when there is no entity, so a reused header drops the year of its
            // previous item.
            TextViewBindingAdapter.setText(this.tvYear, lexileHistoryDataEntityYear);
        }
    }

    @NonNull
    public static ItemGrowRecordHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Goes through DataBindingUtil with this layout id, which builds the binding object for the
     * inflated view.
     */
    @NonNull
    public static ItemGrowRecordHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemGrowRecordHeaderBinding) DataBindingUtil.<ItemGrowRecordHeaderBinding>inflate(inflater, R.layout.item_grow_record_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemGrowRecordHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGrowRecordHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and lets bind check the root's tag before the constructor
        // runs.
        return bind(inflater.inflate(R.layout.item_grow_record_header, null, false), bindingComponent);
    }

    @NonNull
    public static ItemGrowRecordHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGrowRecordHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag, so any other view is rejected.
        if (!"layout/item_grow_record_header_0".equals(view.getTag())) {
            // Rejects any view that is not the root of item_grow_record_header and reports the tag
            // that was found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGrowRecordHeaderBinding(bindingComponent, view);
    }
}
