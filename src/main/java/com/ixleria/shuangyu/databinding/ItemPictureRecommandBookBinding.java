/*
 * Binds a ProductEntity to one recommended-book list row: a cover image, a download-status icon,
 * the name, the lexile text and a reading-mode icon. Setters and property-change callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those
 * bits, clears them under the lock, and refreshes just the views whose bits are set. Because the
 * entity is registered as observable slot 0, a change to one of its properties updates only the
 * matching view. The static bind and inflate factories create instances, and bind requires the
 * view to carry this layout's tag.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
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
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.library.glide.ImageWorkerBinding;
import com.ixleria.shuangyu.picturebook.binding.PictureBookBinding;

import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;

public class ItemPictureRecommandBookBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivDownloadStatus;
    @NonNull
    public final ImageView ivProductPerusal;
    /**
     * Bitmask of pending view updates. Bit 1 means the entity was replaced or fully changed. Bits
     * 2, 4, 8, 16 and 32 mean the image, download status, name, lexile or perusal changed. Bit 64
     * means everything must refresh. Starting at all ones keeps the row dirty until the
     * constructor's invalidateAll narrows it to 64.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ProductEntity mProductEntity;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final TextView tvProductLexile;

    public ItemPictureRecommandBookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The third argument reserves one observable slot, id 0, which setProductEntity registers
        // the entity into so that onFieldChange receives its property changes.
        super(bindingComponent, view, 1);
        // Collects the six views of the layout into an array indexed by binding position, and each
        // field below is cast from it.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.ivDownloadStatus = ((ImageView) bindings[2]);
        this.ivDownloadStatus.setTag(null);
        this.ivProductPerusal = ((ImageView) bindings[5]);
        this.ivProductPerusal.setTag(null);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((ImageView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView3 = ((TextView) bindings[3]);
        this.mboundView3.setTag(null);
        this.tvProductLexile = ((TextView) bindings[4]);
        this.tvProductLexile.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static ItemPictureRecommandBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPictureRecommandBookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a null or different tag throws here instead of being wrongly cast in the
        // constructor.
        if (!"layout/item_picture_recommand_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPictureRecommandBookBinding(bindingComponent, view);
    }

    @NonNull
    public static ItemPictureRecommandBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPictureRecommandBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_picture_recommand_book, null, false), bindingComponent);
    }

    @NonNull
    public static ItemPictureRecommandBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPictureRecommandBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemPictureRecommandBookBinding) DataBindingUtil.inflate(inflater, R.layout.item_picture_recommand_book, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public ProductEntity getProductEntity() {
        return this.mProductEntity;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 alone is enough, because every update mask in executeBindings includes it.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the product entity, is observed, so any other slot reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeProductEntity((ProductEntity) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.productEntity == variableId) {
            setProductEntity((ProductEntity) variable);
            return true;
        }
        return false;
    }

    public void setProductEntity(@Nullable ProductEntity productEntity) {
        // Moves the observer from the previous entity to the new one, so later edits to the old
        // entity no longer dirty this row; a null entity just drops the observation.
        updateRegistration(0, productEntity);
        this.mProductEntity = productEntity;
        synchronized (this) {
            // Bit 1 forces every view to refresh, since every update mask includes it.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.productEntity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the snapshot and clearing it under the lock means flags set while the views
            // below are updated schedule another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProductEntity productEntity = this.mProductEntity;
        int downloadStatus = 0;
        int lexileVisibility = 0;
        String productName = null;
        Drawable perusalDrawable = null;
        String productImage = null;
        String lexile = null;
        // 0x7F covers the seven low bits. For example, after onChangeProductEntity sets only bit
        // 16 for a lexile change, only the 0x51 blocks run and the other views keep their values.
        if ((dirtyFlags & 0x7F) != 0L) {
            // With a null entity the locals keep their defaults, so the views are still written:
            // status 0, null texts, a hidden lexile and the extensive-reading icon.
            if ((dirtyFlags & 0x45) != 0L && productEntity != null) {
                downloadStatus = productEntity.getDownloadStatus();
            }
            if ((dirtyFlags & 0x51) != 0L) {
                if (productEntity != null) {
                    lexile = productEntity.getLexile();
                }
                // A null or empty lexile hides the text view entirely: for "" hasLexile is false
                // and the view becomes GONE, while any non-empty string shows it.
                boolean hasLexile = !TextUtils.isEmpty(lexile);
                // Higher bits record which branch of the conditional binding was taken
                dirtyFlags = hasLexile ? dirtyFlags | 0x400 : dirtyFlags | 0x200;
                lexileVisibility = hasLexile ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x61) != 0L) {
                // Only a perusal of exactly 1 selects the intensive-reading icon; a null, 0 or any
                // other number gives the extensive one, since safeUnbox turns null into 0.
                boolean intensive = ViewDataBinding.safeUnbox(productEntity != null ? productEntity.getPerusal() : null) == 1;
                dirtyFlags = intensive ? dirtyFlags | 0x100 : dirtyFlags | 0x80;
                perusalDrawable = getDrawableFromResource(this.ivProductPerusal,
                        intensive ? R.drawable.ic_intensive_reading : R.drawable.ic_extensive_reading);
            }
            if ((dirtyFlags & 0x43) != 0L && productEntity != null) {
                productImage = productEntity.getAppProductImage();
            }
            if ((dirtyFlags & 0x49) != 0L && productEntity != null) {
                productName = productEntity.getProductName();
            }
        }
        // Each view write is guarded by the same mask that gated its value above, so a view is
        // touched only when its value was recomputed.
        if ((dirtyFlags & 0x45) != 0L) {
            PictureBookBinding.updateProductDownloadState(this.ivDownloadStatus, downloadStatus);
        }
        if ((dirtyFlags & 0x61) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.ivProductPerusal, perusalDrawable);
        }
        if ((dirtyFlags & 0x43) != 0L) {
            // productImage is still null here when the entity is null, and that value is passed on
            // unchanged.
            ImageWorkerBinding.loadBookIcon(this.mboundView1, productImage);
        }
        if ((dirtyFlags & 0x49) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, productName);
        }
        if ((dirtyFlags & 0x51) != 0L) {
            TextViewBindingAdapter.setText(this.tvProductLexile, lexile);
            this.tvProductLexile.setVisibility(lexileVisibility);
        }
    }

    // Each property id of the bound entity marks its own dirty bit
    private boolean onChangeProductEntity(ProductEntity productEntity, int fieldId) {
        // BR._all means any property may have changed, so it sets bit 1, the same bit as replacing
        // the entity, which refreshes every view.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        if (fieldId == BR.appProductImage) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId == BR.downloadStatus) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        if (fieldId == BR.productName) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        if (fieldId == BR.lexile) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
        if (fieldId == BR.perusal) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        }
        // Property ids that no view uses report no change.
        return false;
    }
}
