/*
 * Shows a CategoryTheme's name in a single TextView that is also the layout's root.
 * setCategoryThemeEntity stores the entity, marks bit 0x1 and asks for a rebind, and
 * executeBindings then reads the name and writes it into the text view. The entity is not
 * observed, so changes made inside it reach the view only after it is set again or invalidateAll
 * is called. The inflate and bind methods build the binding after checking the root's layout tag.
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
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;

import android.databinding.adapters.TextViewBindingAdapter;

public class ItemFilterThemeSelectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView tvTheme;
    /**
     * Bits: 0x1 entity replaced, 0x2 everything; -1 lasts only until the constructor's
     * invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private CategoryTheme mCategoryThemeEntity;

    public ItemFilterThemeSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: nothing is registered for change notifications, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // A single slot holds the root text view itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tvTheme = (TextView) bindings[0];
        this.tvTheme.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so the next pass rereads the name.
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
        if (BR.categoryThemeEntity == variableId) {
            setCategoryThemeEntity((CategoryTheme) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategoryThemeEntity(@Nullable CategoryTheme categoryThemeEntity) {
        // Setting the same object or null still marks the entity dirty and requests a rebind; null
        // leaves the name null on that pass.
        this.mCategoryThemeEntity = categoryThemeEntity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryThemeEntity);
        super.requestRebind();
    }

    @Nullable
    public CategoryTheme getCategoryThemeEntity() {
        return mCategoryThemeEntity;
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
        java.lang.String categoryThemeEntityName = null;
        com.ixleria.shuangyu.picturebook.entity.CategoryTheme categoryThemeEntity = mCategoryThemeEntity;

        // Either bit falls inside 0x3, so a new entity or invalidateAll rereads the name; a null
        // entity leaves it null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (categoryThemeEntity != null) {
                // read categoryThemeEntity.name
                categoryThemeEntityName = categoryThemeEntity.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null name is handed on as well.
            TextViewBindingAdapter.setText(this.tvTheme, categoryThemeEntityName);
        }
    }

    @NonNull
    public static ItemFilterThemeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterThemeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFilterThemeSelectBinding) DataBindingUtil.<ItemFilterThemeSelectBinding>inflate(inflater, R.layout.item_filter_theme_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFilterThemeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterThemeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result, so the layout tag is still checked.
        return bind(inflater.inflate(R.layout.item_filter_theme_select, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFilterThemeSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterThemeSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root that lacks this layout's tag is rejected with a RuntimeException.
        if (!"layout/item_filter_theme_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFilterThemeSelectBinding(bindingComponent, view);
    }
}
