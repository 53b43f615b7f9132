/*
 * Binds one reading-list item view to a ProductEntity, which is itself observable. The cover
 * image, download-state icon, lock icon visibility and completed-volume text are filled from the
 * entity. setProductEntity registers a listener on the entity, and onFieldChange turns its
 * property-change ids into bits in mDirtyFlags. executeBindings reads and clears those bits and
 * refreshes only the matching views. Bit 1 (a new entity or a whole-object change) refreshes every
 * bound view, while a change to one property refreshes only its own view.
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
import com.ixleria.shuangyu.find.binding.TabFindBinding;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.library.glide.ImageWorkerBinding;
import com.ixleria.shuangyu.picturebook.binding.PictureBookBinding;

public class ItemAllReadingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 1 entity set or whole-object change, 2 appProductImage, 4 downloadStatus, 8
     * completedVolume, 16 full refresh. It is always accessed under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView ivDownloadStatus;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final ImageView ivLock;
    @NonNull
    public final ImageView ivReadingCount;
    @Nullable
    private ProductEntity mProductEntity;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvText;

    static {
        sViewsWithIds.put(R.id.iv_reading_count, 5);
    }

    public ItemAllReadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: slot 0 holds the entity itself.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // There are 6 slots: 0–4 are tagged views, and 5 is the id-only reading-count icon, which
        // gets no tag clearing and no binding.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivDownloadStatus = (ImageView) bindings[2];
        this.ivDownloadStatus.setTag(null);
        this.ivImage = (ImageView) bindings[1];
        this.ivImage.setTag(null);
        this.ivLock = (ImageView) bindings[3];
        this.ivLock.setTag(null);
        this.ivReadingCount = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvText = (TextView) bindings[4];
        this.tvText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-refresh bit is needed, because every mask in executeBindings includes
            // 16.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // productEntity is the only variable; any other id returns false.
        if (BR.productEntity == variableId) {
            setProductEntity((ProductEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProductEntity(@Nullable ProductEntity ProductEntity) {
        // Registering before storing moves the listener from the old entity to the new one, or
        // drops it for null. Changes on a replaced entity then no longer reach this binding.
        updateRegistration(0, ProductEntity);
        this.mProductEntity = ProductEntity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.productEntity);
        super.requestRebind();
    }

    @Nullable
    public ProductEntity getProductEntity() {
        return this.mProductEntity;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeProductEntity((ProductEntity) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeProductEntity(ProductEntity ProductEntity, int fieldId) {
        // isLock has no property id of its own here, so lock visibility is refreshed only on a
        // whole-object change (BR._all) or when a new entity is set.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.appProductImage) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == BR.downloadStatus) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == BR.completedVolume) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        int completedVolume = 0;
        long dirtyFlags = 0;
        boolean isLock = false;
        String appProductImage = null;
        int downloadStatus = 0;
        int lockVisibility = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProductEntity productEntity = this.mProductEntity;
        // 31 covers all five bits. Each inner mask is 16|1 plus that property's bit; for example
        // 21 = 16|4|1 for downloadStatus. A notifyPropertyChanged(BR.downloadStatus) sets only bit
        // 4, so only ivDownloadStatus is updated below.
        if ((31 & dirtyFlags) != 0) {
            if ((25 & dirtyFlags) != 0) {
                // safeUnbox turns a null Integer, or the null produced for a null entity, into 0.
                completedVolume = ViewDataBinding.safeUnbox(productEntity != null ? productEntity.getCompletedVolume() : null);
            }
            if ((21 & dirtyFlags) != 0) {
                if (productEntity != null) {
                    downloadStatus = productEntity.getDownloadStatus();
                }
            }
            if ((19 & dirtyFlags) != 0) {
                if (productEntity != null) {
                    appProductImage = productEntity.getAppProductImage();
                }
            }
            if ((17 & dirtyFlags) != 0) {
                // A null entity leaves isLock false, so the lock icon is hidden.
                if (productEntity != null) {
                    isLock = productEntity.isLock();
                }
                if ((17 & dirtyFlags) != 0) {
                    if (isLock) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // 8 is View.GONE; otherwise lockVisibility stays 0, which is View.VISIBLE.
                if (!isLock) {
                    lockVisibility = 8;
                }
            }
        }
        if ((21 & dirtyFlags) != 0) {
            PictureBookBinding.updateProductDownloadState(this.ivDownloadStatus, downloadStatus);
        }
        if ((19 & dirtyFlags) != 0) {
            ImageWorkerBinding.loadBookIcon(this.ivImage, appProductImage);
        }
        if ((17 & dirtyFlags) != 0) {
            this.ivLock.setVisibility(lockVisibility);
        }
        // 25 = 16|8|1. TabFindBinding sets the text from the volume count, which is 0 when the
        // entity or its value is absent.
        if ((dirtyFlags & 25) != 0) {
            TabFindBinding.getCompletedVolumeText(this.tvText, completedVolume);
        }
    }

    @NonNull
    public static ItemAllReadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAllReadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAllReadingBinding) DataBindingUtil.inflate(inflater, R.layout.item_all_reading, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAllReadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAllReadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_all_reading, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAllReadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAllReadingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that was not inflated from item_all_reading and reports the tag that
        // was found.
        if ("layout/item_all_reading_0".equals(view.getTag())) {
            return new ItemAllReadingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
