/*
 * Keeps the views of one book row in a reading-history list in step with a ProductHistoryEntity.
 * setProductEntity stores the entity, subscribes to its property changes and sets a dirty bit.
 * onFieldChange turns each later property change into its own bit in mDirtyFlags. executeBindings
 * then takes and clears those bits under the lock, rereads only the affected values and pushes
 * them into the views. Bit 0x1 stands for the whole entity and 0x200 for a full refresh, so every
 * mask tested in executeBindings includes both, and the static inflate and bind methods build an
 * instance from the item_read_history_book layout.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.binding.TabFindBinding;
import com.ixleria.shuangyu.find.entity.ProductHistoryEntity;
import com.ixleria.shuangyu.library.glide.ImageWorkerBinding;
import com.ixleria.shuangyu.picturebook.binding.PictureBookBinding;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;

import java.util.List;

public class ItemReadHistoryBookBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only rl_select_status is found by its id; the other views are located through tags in
        // the layout, and index 11 places it in the last of the 12 slots of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_select_status, 11);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivDownloadStatus;
    @NonNull
    public final android.widget.ImageView ivItemImage;
    @NonNull
    public final android.widget.ImageView ivSelectStatus;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    public final android.widget.RelativeLayout rlSelectStatus;
    @NonNull
    public final android.widget.TextView tvTheme1;
    @NonNull
    public final android.widget.TextView tvTheme2;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private ProductHistoryEntity mProductEntity;

    public ItemReadHistoryBookBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 12 is the number of view slots, indices 0 to 11; each cast below relies on the view at
        // that index having the type named there.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivDownloadStatus = (android.widget.ImageView) bindings[3];
        // Clearing the tag after a view is mapped removes its layout marker; rlSelectStatus is
        // left alone because it was found by id rather than by tag.
        this.ivDownloadStatus.setTag(null);
        this.ivItemImage = (android.widget.ImageView) bindings[2];
        this.ivItemImage.setTag(null);
        this.ivSelectStatus = (android.widget.ImageView) bindings[1];
        this.ivSelectStatus.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rlSelectStatus = (android.widget.RelativeLayout) bindings[11];
        this.tvTheme1 = (android.widget.TextView) bindings[8];
        this.tvTheme1.setTag(null);
        this.tvTheme2 = (android.widget.TextView) bindings[9];
        this.tvTheme2.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvTitle.setTag(null);
        // The root is tagged with this binding, then invalidateAll marks everything dirty so the
        // first executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit and every mask in executeBindings contains it, so
                // setting it alone makes every view update on the next pass; it also replaces the
                // initial -1 flag value set on the field.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including a field-change bit not yet consumed by executeBindings,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.productEntity is accepted; any other id returns false and leaves the binding
        // unchanged.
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
        // Slot 0 matches case 0 in onFieldChange; registering the new entity moves the
        // property-change listener off the previous one, and a null entity leaves nothing to
        // observe.
        updateRegistration(0, ProductEntity);
        this.mProductEntity = ProductEntity;
        synchronized(this) {
            // Bit 0x1 means the entity itself changed, so every value is reread on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.productEntity);
        // Only schedules a rebind; the views change later, when executeBindings runs.
        super.requestRebind();
    }
    @Nullable
    public ProductHistoryEntity getProductEntity() {
        return mProductEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observed object, the entity registered in setProductEntity; any
        // other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProductEntity((ProductHistoryEntity) object, fieldId);
        }
        return false;
    }
    // fieldId is the generated id of the changed bindable property; each one marks its own dirty bit
    private boolean onChangeProductEntity(ProductHistoryEntity ProductEntity, int fieldId) {
        // BR._all means any property may have changed, which maps to the same bit 0x1 as replacing
        // the whole entity.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.appProductImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.downloadStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.productName) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.lexile) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.perusal) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.themeColorList) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.completedVolume) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Returning false for a property with no bit leaves the flags untouched, so nothing is
        // redrawn for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while this
            // method runs sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductHistoryEntity productEntity = mProductEntity;
        int productEntityDownloadStatus;
        String productEntityAppProductImage;
        int completedVolume;
        String productEntityLexile;
        Drawable productEntityIsSelectedJavaLangObjectNullProductEntityIsSelectedIvSelectStatusAndroidDrawableIcSelectGreenBallIvSelectStatusAndroidDrawableIcGrayRing;
        int mboundView5Visibility;
        int productEntityPerusal;
        int mboundView6Visibility;
        int mboundView7Visibility;
        String productEntityLevelName;
        String productEntityProductName;
        List<CategoryTheme> productEntityThemeColorList;

        // 0x3ff covers bits 0x1 through 0x200, so when none is set nothing is read and every local
        // takes the defaults in the else branch.
        if ((dirtyFlags & 0x3ffL) != 0) {
                // read productEntity.completedVolume
                completedVolume = (dirtyFlags & 0x301L) != 0
                        ? ViewDataBinding.safeUnbox(productEntity != null ? productEntity.getCompletedVolume() : null) : 0;

                // Each mask is the field's own bit plus 0x1 and 0x200; for example 0x209 is
                // downloadStatus 0x8 with those two, and a null entity gives the default 0.
                if ((dirtyFlags & 0x209L) != 0 && productEntity != null) {
                    // read productEntity.downloadStatus
                    productEntityDownloadStatus = productEntity.getDownloadStatus();
                }
                else {
                    productEntityDownloadStatus = 0;
                }

                long lexileFlags = dirtyFlags & 0x221L;
                // The level-name text starts hidden and is shown only when the perusal check below
                // finds the value 4.
                mboundView7Visibility = View.GONE;
                if (lexileFlags != 0) {
                        if (productEntity != null) {
                            // read productEntity.lexile
                            productEntityLexile = productEntity.getLexile();
                        }
                        else {
                            productEntityLexile = null;
                        }
                        // Null and empty lexile both count as missing, so mboundView5 is hidden
                        // rather than showing an empty label.
                        boolean hasLexile = !TextUtils.isEmpty(productEntityLexile);
                    if (lexileFlags != 0) {
                        dirtyFlags = hasLexile ? dirtyFlags | 0x2000L : dirtyFlags | 0x1000L;
                    }
                        mboundView5Visibility = hasLexile ? View.VISIBLE : View.GONE;
                }
                else {
                        mboundView5Visibility = 0;
                        productEntityLexile = null;
                }

                if ((dirtyFlags & 0x281L) != 0 && productEntity != null) {
                    // read productEntity.themeColorList
                    productEntityThemeColorList = productEntity.getThemeColorList();
                }
                else {
                    productEntityThemeColorList = null;
                }

                long perusalFlags = dirtyFlags & 0x241L;
                // safeUnbox turns a null perusal, or a null entity, into 0, which is treated like
                // any value other than 4.
                if (perusalFlags != 0) {
                        // read productEntity.perusal
                        productEntityPerusal = ViewDataBinding.safeUnbox(productEntity != null ? productEntity.getPerusal() : null);
                        // Perusal 4 swaps which text is shown: with 4, mboundView6 is hidden and
                        // mboundView7 with the level name is shown; with 2, mboundView6 is shown
                        // and mboundView7 stays GONE.
                        boolean perusalIsFour = productEntityPerusal == 4;
                    if (perusalFlags != 0) {
                        dirtyFlags = perusalIsFour ? dirtyFlags | 0x800L | 0x20000L : dirtyFlags | 0x400L | 0x10000L;
                    }
                        mboundView6Visibility = perusalIsFour ? View.GONE : View.VISIBLE;
                    if (perusalIsFour) {
                        mboundView7Visibility = View.VISIBLE;
                    }
                }
                else {
                        productEntityPerusal = 0;
                        mboundView6Visibility = 0;
                        mboundView7Visibility = 0;
                }

                long selectedFlags = dirtyFlags & 0x203L;
                if (selectedFlags != 0) {
                        // A null entity counts as not selected, so it gets the gray ring instead
                        // of the green ball.
                        boolean productEntityIsSelected;
                        if (productEntity != null) {
                            // read productEntity.isSelected
                            productEntityIsSelected = productEntity.isSelected();
                        }
                        else {
                            productEntityIsSelected = false;
                        }
                    if (selectedFlags != 0) {
                        dirtyFlags = productEntityIsSelected ? dirtyFlags | 0x8000L : dirtyFlags | 0x4000L;
                    }
                    // read productEntity.isSelected ? @drawable/ic_select_green_ball : @drawable/ic_gray_ring
                    productEntityIsSelectedJavaLangObjectNullProductEntityIsSelectedIvSelectStatusAndroidDrawableIcSelectGreenBallIvSelectStatusAndroidDrawableIcGrayRing = productEntityIsSelected ? getDrawableFromResource(ivSelectStatus, R.drawable.ic_select_green_ball) : getDrawableFromResource(ivSelectStatus, R.drawable.ic_gray_ring);
                }
                else {
                    productEntityIsSelectedJavaLangObjectNullProductEntityIsSelectedIvSelectStatusAndroidDrawableIcSelectGreenBallIvSelectStatusAndroidDrawableIcGrayRing = null;
                }

                // read productEntity.appProductImage
                productEntityAppProductImage = (dirtyFlags & 0x205L) != 0 && productEntity != null ? productEntity.getAppProductImage() : null;

                // productName is reread for its own bit 0x10 as well as for a new entity or full
                // refresh; appProductImage above follows the same pattern with 0x4.
                if ((dirtyFlags & 0x211L) != 0 && productEntity != null) {
                    // read productEntity.productName
                    productEntityProductName = productEntity.getProductName();
                }
                else {
                    productEntityProductName = null;
                }

                // levelName has no bit of its own, so it is reread only when the entity is
                // replaced or everything is invalidated, not after a single property change.
                if ((dirtyFlags & 0x201L) != 0 && productEntity != null) {
                    // read productEntity.levelName
                    productEntityLevelName = productEntity.getLevelName();
                }
                else {
                    productEntityLevelName = null;
                }
        }
        else {
                productEntityDownloadStatus = 0;
                productEntityAppProductImage = null;
                completedVolume = 0;
                productEntityLexile = null;
                productEntityIsSelectedJavaLangObjectNullProductEntityIsSelectedIvSelectStatusAndroidDrawableIcSelectGreenBallIvSelectStatusAndroidDrawableIcGrayRing = null;
                mboundView5Visibility = 0;
                productEntityPerusal = 0;
                mboundView6Visibility = 0;
                mboundView7Visibility = 0;
                productEntityLevelName = null;
                productEntityThemeColorList = null;
                productEntityProductName = null;
        }
        // batch finished
        if ((dirtyFlags & 0x209L) != 0) {
            // Views are written only after every value is read, each under the same mask used for
            // its read, so a value left at its default because its bits were clear is never
            // written.
            PictureBookBinding.updateProductDownloadState(this.ivDownloadStatus, productEntityDownloadStatus);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // loadBookIcon receives null for the image path when the entity is null.
            ImageWorkerBinding.loadBookIcon(this.ivItemImage, productEntityAppProductImage);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivSelectStatus, productEntityIsSelectedJavaLangObjectNullProductEntityIsSelectedIvSelectStatusAndroidDrawableIcSelectGreenBallIvSelectStatusAndroidDrawableIcGrayRing);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // completedVolume was unboxed to a primitive, so a missing value reaches the text as
            // 0.
            TabFindBinding.getCompletedVolumeText(this.mboundView10, completedVolume);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, productEntityLexile);
            // Text and visibility are set under the same mask, so the label and whether it is
            // shown always change together.
            this.mboundView5.setVisibility(mboundView5Visibility);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            PictureBookBinding.setBookPerusal(this.mboundView6, productEntityPerusal);
            this.mboundView6.setVisibility(mboundView6Visibility);
            // mboundView7's visibility depends on perusal and is written here under 0x241, while
            // its text is written under 0x201 below.
            this.mboundView7.setVisibility(mboundView7Visibility);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, productEntityLevelName);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            // The last argument picks which entry of the theme list each label shows: index 0 for
            // the first label, index 1 for the second.
            PictureBookBinding.setBookTheme(this.tvTheme1, productEntityThemeColorList, 0);
            PictureBookBinding.setBookTheme(this.tvTheme2, productEntityThemeColorList, 1);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, productEntityProductName);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    @NonNull
    public static ItemReadHistoryBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // Uses the default binding component; the overload below inflates through DataBindingUtil
        // so the view can be attached to root when attachToParent is true.
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReadHistoryBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemReadHistoryBookBinding>inflate(inflater, com.ixleria.shuangyu.R.layout.item_read_history_book, root, attachToParent, bindingComponent);
    }
    @NonNull
    public static ItemReadHistoryBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReadHistoryBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result, so the returned root is not attached
        // anywhere.
        return bind(inflater.inflate(com.ixleria.shuangyu.R.layout.item_read_history_book, null, false), bindingComponent);
    }
    @NonNull
    public static ItemReadHistoryBookBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReadHistoryBookBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must name this layout; a view from another layout, or one with no tag,
        // raises a RuntimeException instead of producing a binding with wrong casts.
        if (!"layout/item_read_history_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemReadHistoryBookBinding(bindingComponent, view);
    }
}
