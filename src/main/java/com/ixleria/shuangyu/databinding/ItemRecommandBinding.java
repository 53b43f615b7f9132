/*
 * Binds one ProductEntity to the views of the item_recommand layout: title, cover image, download
 * icon, lock icon, lexile, perusal or level, three theme labels and completed volume.
 * setProductEntity stores the entity, registers it as observable slot 0 and raises dirty bit 0x1.
 * Later property notifications from the entity arrive through onFieldChange and
 * onChangeProductEntity, and each raises one bit. executeBindings takes and clears mDirtyFlags
 * under the instance lock, reads only the getters whose bits are set, and writes the results to
 * the views through TextViewBindingAdapter and the PictureBookBinding, ImageWorkerBinding and
 * TabFindBinding helpers.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.binding.TabFindBinding;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.library.glide.ImageWorkerBinding;
import com.ixleria.shuangyu.picturebook.binding.PictureBookBinding;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;

import android.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class ItemRecommandBinding extends ViewDataBinding  {

    /**
     * Both tables are null because the layout has no included layouts and looks up no view by id,
     * so mapBindings finds all twelve views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final ImageView ivDownloadStatus;
    @NonNull
    public final ImageView ivItemImage;
    @NonNull
    public final ImageView ivLock;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvCompletedVolume;
    @NonNull
    private final TextView tvLexile;
    @NonNull
    private final TextView tvPerusal;
    @NonNull
    private final TextView tvLevel;
    @NonNull
    public final TextView tvTheme1;
    @NonNull
    public final TextView tvTheme2;
    @NonNull
    public final TextView tvTheme3;
    @NonNull
    public final TextView tvTitle;
    /**
     * Null is allowed here. executeBindings then falls back to null strings and zero numbers, and
     * hides the lexile and lock views.
     */
    @Nullable
    private ProductEntity mProductEntity;

    public ItemRecommandBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which setProductEntity uses as slot 0.
        super(bindingComponent, root, 1);
        // Fills a 12-entry array from the inflated tree. Indices 0 to 11 match the casts below,
        // and index 0 is the root LinearLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivDownloadStatus = (ImageView) bindings[2];
        // Each mapped view's tag is cleared once its reference is taken, and setRootTag then ties
        // the root back to this binding.
        this.ivDownloadStatus.setTag(null);
        this.ivItemImage = (ImageView) bindings[1];
        this.ivItemImage.setTag(null);
        this.ivLock = (ImageView) bindings[3];
        this.ivLock.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCompletedVolume = (TextView) bindings[11];
        this.tvCompletedVolume.setTag(null);
        this.tvLexile = (TextView) bindings[5];
        this.tvLexile.setTag(null);
        this.tvPerusal = (TextView) bindings[6];
        this.tvPerusal.setTag(null);
        this.tvLevel = (TextView) bindings[7];
        this.tvLevel.setTag(null);
        this.tvTheme1 = (TextView) bindings[8];
        this.tvTheme1.setTag(null);
        this.tvTheme2 = (TextView) bindings[9];
        this.tvTheme2.setTag(null);
        this.tvTheme3 = (TextView) bindings[10];
        this.tvTheme3.setTag(null);
        this.tvTitle = (TextView) bindings[4];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are filled even before any entity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-refresh bit. Every mask tested in executeBindings contains it,
                // so all views are rewritten on the next pass.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit counts as pending, including 0x100 from the constructor, until
            // executeBindings clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.productEntity is accepted. Any other id returns false, which tells the caller
        // the value was not taken.
        boolean variableSet = true;
        // 43: productEntity variable id
        if (BR.productEntity == variableId) {
            // A value of another type passed under this id throws ClassCastException at this cast.
            setProductEntity((ProductEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProductEntity(@Nullable ProductEntity ProductEntity) {
        // Moves the property listener in slot 0 from the previous entity to the new one, so later
        // notifications come from the right object through onFieldChange.
        updateRegistration(0, ProductEntity);
        this.mProductEntity = ProductEntity;
        synchronized(this) {
            // Every mask in executeBindings includes bit 0x1, so a new entity redraws all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.productEntity);
        // The rebind is only scheduled here; the views change on the next executeBindings pass.
        super.requestRebind();
    }
    @Nullable
    public ProductEntity getProductEntity() {
        return mProductEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object. Any other slot returns false, which tells the base
        // class that no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeProductEntity((ProductEntity) object, fieldId);
        }
        return false;
    }
    // Maps a changed ProductEntity property id to its dirty flag
    private boolean onChangeProductEntity(ProductEntity ProductEntity, int fieldId) {
        // BR._all means the entity reported that every property changed, so this raises 0x1, the
        // same as a fresh setProductEntity. An unknown property id falls through to false and
        // redraws nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.appProductImage) { // appProductImage
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.downloadStatus) { // downloadStatus
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.productName) { // productName
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.lexile) { // lexile
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.perusal) { // perusal
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.themeColorList) { // themeColorList
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.completedVolume) { // completedVolume
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives while views are being
        // updated raises fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every branch below sees the same entity.
        ProductEntity productEntity = mProductEntity;
        int productEntityDownloadStatus = 0;
        String productEntityAppProductImage = null;
        int ivLockVisibility = 0;
        String productEntityLexile = null;
        int tvLexileVisibility = 0;
        String productEntityLevelName = null;
        int productEntityCompletedVolume = 0;
        int productEntityPerusal = 0;
        int tvPerusalVisibility = 0;
        int tvLevelVisibility = 0;
        List<CategoryTheme> productEntityThemeColorList = null;
        String productEntityProductName = null;

        // 0x1ff is the union of bits 0x1 through 0x100. Each inner mask pairs 0x1 and 0x100 with
        // one property bit; for example, 0x111 adds 0x10 for lexile.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                // safeUnbox turns a null result, or the null chosen when there is no entity, into
                // 0, so a missing entity shows a completed volume of 0.
                productEntityCompletedVolume = ViewDataBinding.safeUnbox(productEntity != null ? productEntity.getCompletedVolume() : null);
            }
            // Without an entity the status stays 0, and the download icon is still updated with 0.
            if ((dirtyFlags & 0x105L) != 0 && productEntity != null) {
                productEntityDownloadStatus = productEntity.getDownloadStatus();
            }
            if ((dirtyFlags & 0x111L) != 0) {
                if (productEntity != null) {
                    productEntityLexile = productEntity.getLexile();
                }
                // TextUtils.isEmpty is true for both null and "", so a missing entity or an empty
                // lexile sets tvLexile to GONE rather than showing an empty label.
                boolean lexileNotEmpty = !TextUtils.isEmpty(productEntityLexile);
                if (lexileNotEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                tvLexileVisibility = lexileNotEmpty ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x141L) != 0 && productEntity != null) {
                productEntityThemeColorList = productEntity.getThemeColorList();
            }
            if ((dirtyFlags & 0x121L) != 0) {
                // Perusal also unboxes null to 0.
                productEntityPerusal = ViewDataBinding.safeUnbox(productEntity != null ? productEntity.getPerusal() : null);
                // A perusal of 4 shows tvLevel and hides tvPerusal. Any other value, including 0
                // from null, shows tvPerusal and hides tvLevel.
                boolean perusalIs4 = productEntityPerusal == 4;
                tvPerusalVisibility = perusalIs4 ? View.GONE : View.VISIBLE;
                tvLevelVisibility = perusalIs4 ? View.VISIBLE : View.GONE;
                if (perusalIs4) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x103L) != 0 && productEntity != null) {
                productEntityAppProductImage = productEntity.getAppProductImage();
            }
            if ((dirtyFlags & 0x109L) != 0 && productEntity != null) {
                productEntityProductName = productEntity.getProductName();
            }
            // Mask 0x101 holds no property bit. Level name, lock and the third theme label
            // therefore change only on a new entity, BR._all or invalidateAll, never on a
            // single-property notification.
            if ((dirtyFlags & 0x101L) != 0) {
                boolean isLock = false;
                if (productEntity != null) {
                    productEntityLevelName = productEntity.getLevelName();
                    // isLock stays false for a null entity, so the lock icon is hidden.
                    isLock = productEntity.isLock();
                }
                if (isLock) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                ivLockVisibility = isLock ? View.VISIBLE : View.GONE;
            }
        }
        // The apply steps use the same masks as the reads above, so each view is written only when
        // its inputs were recomputed.
        if ((dirtyFlags & 0x105L) != 0) {
            PictureBookBinding.updateProductDownloadState(this.ivDownloadStatus, productEntityDownloadStatus);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            ImageWorkerBinding.loadBookIcon(this.ivItemImage, productEntityAppProductImage);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.ivLock.setVisibility(ivLockVisibility);
            // tvLevel's text is set under 0x101, while its visibility follows the perusal mask
            // 0x121. A perusal change can therefore show the label without rereading the level
            // name.
            TextViewBindingAdapter.setText(this.tvLevel, productEntityLevelName);
            // Receives the whole entity, which may be null, whereas the first two theme labels
            // receive only the list.
            PictureBookBinding.setBookTheme3(this.tvTheme3, productEntity);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TabFindBinding.getCompletedVolumeText(this.tvCompletedVolume, productEntityCompletedVolume);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.tvLexile, productEntityLexile);
            this.tvLexile.setVisibility(tvLexileVisibility);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            PictureBookBinding.setBookPerusal(this.tvPerusal, productEntityPerusal);
            this.tvPerusal.setVisibility(tvPerusalVisibility);
            this.tvLevel.setVisibility(tvLevelVisibility);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // tvTheme1 and tvTheme2 receive positions 0 and 1 of the same list, which is null when
            // there is no entity.
            PictureBookBinding.setBookTheme(this.tvTheme1, productEntityThemeColorList, 0);
            PictureBookBinding.setBookTheme(this.tvTheme2, productEntityThemeColorList, 1);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, productEntityProductName);
        }
    }
    /**
     * Field initializers run after super() but before the constructor body, so invalidateAll
     * replaces this all-ones value with 0x100 before the first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ItemRecommandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass DataBindingUtil's default component to the overload
        // that does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRecommandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.item_recommand and returns its binding, attaching it
        // to root only when attachToRoot is true.
        return (ItemRecommandBinding)DataBindingUtil.<ItemRecommandBinding>inflate(inflater, R.layout.item_recommand, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRecommandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRecommandBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the result through bind.
        return bind(inflater.inflate(R.layout.item_recommand, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRecommandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRecommandBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from item_recommand lacks this root tag and is rejected with a
        // RuntimeException that names the tag found.
        if (!"layout/item_recommand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecommandBinding(bindingComponent, view);
    }
}
