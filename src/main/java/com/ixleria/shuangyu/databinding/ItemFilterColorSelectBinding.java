/*
 * Binds one filter-option row to a CategoryEntity. The entity's show order, name and description
 * go through PictureBookBinding helpers to an image and two texts, and its colorFilterSelect flag
 * decides whether the selection icon is shown. The entity is observed in slot 0, so a whole-object
 * notification or a colorFilterSelect notification marks it dirty, just as setCategoryEntity does
 * on replacement. executeBindings consumes mDirtyFlags under the lock and uses the bits to update
 * only the affected views. The static inflate and bind methods create the binding after checking
 * the root's layout tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.picturebook.binding.PictureBookBinding;
import com.ixleria.shuangyu.picturebook.entity.CategoryEntity;
import com.ixleria.shuangyu.utils.BooleanUtils;

public class ItemFilterColorSelectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views here: every view in the layout has a binding slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivFilterColorImg;
    @NonNull
    public final TextView tvFilterColorLexile;
    @NonNull
    public final ImageView tvFilterColorSelected;
    @NonNull
    public final TextView tvFilterColorText;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private CategoryEntity mCategoryEntity;
    /**
     * Bits: 0x1 entity replaced or notified as a whole, 0x2 only colorFilterSelect changed, 0x4
     * everything.
     */
    private long mDirtyFlags = -1;

    public ItemFilterColorSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, filled by setCategoryEntity.
        super(bindingComponent, root, 1);
        // Five slots: the root at 0 and the four child views at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivFilterColorImg = (ImageView) bindings[1];
        this.ivFilterColorImg.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFilterColorLexile = (TextView) bindings[4];
        this.tvFilterColorLexile.setTag(null);
        this.tvFilterColorSelected = (ImageView) bindings[2];
        this.tvFilterColorSelected.setTag(null);
        this.tvFilterColorText = (TextView) bindings[3];
        this.tvFilterColorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both masks checked in executeBindings (0x5 and 0x7), so every view
            // is filled on the next pass.
            mDirtyFlags = 0x4L;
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
        // Unknown ids return false; a null value is passed on and clears the entity.
        if (BR.categoryEntity == variableId) {
            setCategoryEntity((CategoryEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategoryEntity(@Nullable CategoryEntity categoryEntity) {
        // Moves the slot-0 listener to the new entity so its notifications reach onFieldChange;
        // null only drops the old registration.
        updateRegistration(0, categoryEntity);
        this.mCategoryEntity = categoryEntity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryEntity);
        super.requestRebind();
    }

    @Nullable
    public CategoryEntity getCategoryEntity() {
        return mCategoryEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCategoryEntity((CategoryEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCategoryEntity(CategoryEntity categoryEntity, int fieldId) {
        // A whole-object change (0x1) refreshes image, texts and icon, a colorFilterSelect change
        // (0x2) refreshes only the icon, and any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.colorFilterSelect) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so changes made during this pass are kept for the next
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixleria.shuangyu.picturebook.entity.CategoryEntity categoryEntity = mCategoryEntity;
        java.lang.String categoryEntityDescription = null;
        int categoryEntityShowOrder = 0;
        boolean colorFilterSelected = false;
        boolean categoryEntityColorFilterSelect = false;
        int categoryEntityColorFilterSelectViewVISIBLEViewGONE = 0;
        java.lang.String categoryEntityCategoryName = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Example: a colorFilterSelect notification gives dirtyFlags 0x2, and 0x2 & 0x5 is 0,
            // so description, name and order are not reread and their views keep their values.
            if ((dirtyFlags & 0x5L) != 0) {

                // With a null entity the order stays 0 and both texts stay null, and these
                // defaults are still passed to the helpers below.
                if (categoryEntity != null) {
                    // read categoryEntity.description
                    categoryEntityDescription = categoryEntity.getDescription();
                    // read categoryEntity.categoryName
                    categoryEntityCategoryName = categoryEntity.getCategoryName();
                    // read categoryEntity.showOrder
                    categoryEntityShowOrder = categoryEntity.getShowOrder();
                }
            }
            // Any of the three bits recomputes the selection icon.
            if ((dirtyFlags & 0x7L) != 0) {

                if (categoryEntity != null) {
                    // read categoryEntity.colorFilterSelect
                    categoryEntityColorFilterSelect = categoryEntity.isColorFilterSelect();
                }
                // read BooleanUtils.isBoolean(categoryEntity.colorFilterSelect)
                colorFilterSelected = BooleanUtils.isBoolean(categoryEntityColorFilterSelect);
                if ((dirtyFlags & 0x7L) != 0) {
                    if (colorFilterSelected) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                // read BooleanUtils.isBoolean(categoryEntity.colorFilterSelect) ? View.VISIBLE : View.GONE
                categoryEntityColorFilterSelectViewVISIBLEViewGONE = ((colorFilterSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // All three helpers receive the show order, so a change to it can alter the image and
            // both texts together.
            PictureBookBinding.getFilterColorImage(this.ivFilterColorImg, categoryEntityShowOrder);
            PictureBookBinding.getFilterLexileText(this.tvFilterColorLexile, categoryEntityShowOrder, categoryEntityDescription);
            PictureBookBinding.getFilterColorText(this.tvFilterColorText, categoryEntityShowOrder, categoryEntityCategoryName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.tvFilterColorSelected.setVisibility(categoryEntityColorFilterSelectViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static ItemFilterColorSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterColorSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFilterColorSelectBinding) DataBindingUtil.<ItemFilterColorSelectBinding>inflate(inflater, R.layout.item_filter_color_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFilterColorSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterColorSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result, so the layout tag is still checked.
        return bind(inflater.inflate(R.layout.item_filter_color_select, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFilterColorSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterColorSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root that lacks this layout's tag is rejected with a RuntimeException before any field
        // is cast.
        if (!"layout/item_filter_color_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFilterColorSelectBinding(bindingComponent, view);
    }
}
