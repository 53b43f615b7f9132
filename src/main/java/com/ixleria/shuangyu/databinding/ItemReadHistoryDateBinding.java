/*
 * Keeps the date header row of a reading-history list in step with a ProductHistoryEntity, showing
 * its date in a single TextView. setProductEntity stores and observes the entity, and
 * onChangeProductEntity marks bit 0x1 for the whole entity and 0x2 for the date. executeBindings
 * takes and clears the bits under the lock before writing the text. invalidateAll sets bit 0x4, so
 * the first pass after construction always runs.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.find.entity.ProductHistoryEntity;

public class ItemReadHistoryDateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view here is found by id; both are located through tags in the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView itemReadHistoryTvDate;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private ProductHistoryEntity mProductEntity;

    public ItemReadHistoryDateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two slots: index 0 is the root LinearLayout and index 1 is the date text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.itemReadHistoryTvDate = (android.widget.TextView) bindings[1];
        this.itemReadHistoryTvDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and lies inside the 0x7 mask in executeBindings, so
                // it alone forces the date to be rewritten; it also replaces the initial -1 flag
                // value.
                mDirtyFlags = 0x4L;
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
        if (BR.productEntity == variableId) {
            setProductEntity((ProductHistoryEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProductEntity(@Nullable ProductHistoryEntity ProductEntity) {
        // Slot 0 is the one onFieldChange routes to onChangeProductEntity; registering a new
        // entity moves the listener off the old one.
        updateRegistration(0, ProductEntity);
        this.mProductEntity = ProductEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.productEntity);
        super.requestRebind();
    }
    @Nullable
    public ProductHistoryEntity getProductEntity() {
        return mProductEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProductEntity((ProductHistoryEntity) object, fieldId);
        }
        return false;
    }
    // fieldId is the generated id of the changed bindable property; each one marks its own dirty bit
    private boolean onChangeProductEntity(ProductHistoryEntity ProductEntity, int fieldId) {
        // BR._all and a replaced entity share bit 0x1, while the date property has its own bit
        // 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other properties of the entity are not shown in this row, so their changes set no bit
        // and are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so that a change arriving during binding is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ProductHistoryEntity productEntity = mProductEntity;
        java.lang.String productEntityDate = null;
        // 0x7 combines the entity bit 0x1, the date bit 0x2 and the full-refresh bit 0x4; any one
        // of them triggers the update.
        long dateFlags = dirtyFlags & 0x7L;

        if (dateFlags != 0 && productEntity != null) {
                // read productEntity.date
                productEntityDate = productEntity.getDate();
        }
        // A null entity still passes this check with productEntityDate left null, so the text is
        // set to null rather than keeping the previous row's date.
        if (dateFlags != 0) {
            TextViewBindingAdapter.setText(this.itemReadHistoryTvDate, productEntityDate);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    @NonNull
    public static ItemReadHistoryDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReadHistoryDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemReadHistoryDateBinding>inflate(inflater, com.ixleria.shuangyu.R.layout.item_read_history_date, root, attachToParent, bindingComponent);
    }
    @NonNull
    public static ItemReadHistoryDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReadHistoryDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixleria.shuangyu.R.layout.item_read_history_date, null, false), bindingComponent);
    }
    @NonNull
    public static ItemReadHistoryDateBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReadHistoryDateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name the item_read_history_date layout with a
        // RuntimeException.
        if (!"layout/item_read_history_date_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemReadHistoryDateBinding(bindingComponent, view);
    }
}
