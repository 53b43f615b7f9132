/*
 * Shows a CategoryLexile's description in a single TextView that is also the layout's root.
 * setBookLexileEntity stores the entity, marks bit 0x1 and asks for a rebind, and executeBindings
 * then reads the description and writes it into the text view. The entity is not observed, so
 * changes made inside it reach the view only after it is set again or invalidateAll is called. The
 * inflate and bind methods build the binding after checking the root's layout tag.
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
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.picturebook.entity.CategoryLexile;

import android.databinding.adapters.TextViewBindingAdapter;

public class ItemFilterLexileSelectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView tvLexile;
    /**
     * Bits: 0x1 entity replaced, 0x2 everything; -1 lasts only until the constructor's
     * invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private CategoryLexile mBookLexileEntity;

    public ItemFilterLexileSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: nothing is registered for change notifications, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // A single slot holds the root text view itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tvLexile = (TextView) bindings[0];
        this.tvLexile.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so the next pass rereads the description.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.bookLexileEntity == variableId) {
            setBookLexileEntity((CategoryLexile) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting the same object or null still marks the entity dirty and requests a rebind; null
     * leaves the description null on that pass.
     */
    public void setBookLexileEntity(@Nullable CategoryLexile bookLexileEntity) {
        this.mBookLexileEntity = bookLexileEntity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bookLexileEntity);
        super.requestRebind();
    }

    @Nullable
    public CategoryLexile getBookLexileEntity() {
        return mBookLexileEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock so a set made during this pass is kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixleria.shuangyu.picturebook.entity.CategoryLexile bookLexileEntity = mBookLexileEntity;
        java.lang.String bookLexileEntityDescription = null;

        // Either bit falls inside 0x3, so a new entity or invalidateAll rereads the description; a
        // null entity leaves it null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (bookLexileEntity != null) {
                // read bookLexileEntity.description
                bookLexileEntityDescription = bookLexileEntity.getDescription();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null description is handed on as well.
            TextViewBindingAdapter.setText(this.tvLexile, bookLexileEntityDescription);
        }
    }

    @NonNull
    public static ItemFilterLexileSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterLexileSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFilterLexileSelectBinding) DataBindingUtil.<ItemFilterLexileSelectBinding>inflate(inflater, R.layout.item_filter_lexile_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFilterLexileSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterLexileSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result, so the layout tag is still checked.
        return bind(inflater.inflate(R.layout.item_filter_lexile_select, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFilterLexileSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterLexileSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root that lacks this layout's tag is rejected with a RuntimeException.
        if (!"layout/item_filter_lexile_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFilterLexileSelectBinding(bindingComponent, view);
    }
}
