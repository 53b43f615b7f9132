/*
 * Holds the look-record screen's views and fills them from a ProductDetailEntity plus two image
 * resource ids. The entity supplies the product image, the lexile label, the reading-mode icon, a
 * colour label and the product name. Setters and entity property callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views whose masks overlap them. Instances come from the static
 * inflate and bind factories, which end in the constructor; it looks views up once and schedules a
 * full refresh.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.binding.TabFindBinding;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.picturebook.binding.PictureBookBinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;

public class ActivityLookRecordBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView flagBgIv;
    @NonNull
    public final ImageView ivCommonClose;
    @NonNull
    public final TextView ivLexile;
    @NonNull
    public final ImageView ivPlayRecord;
    @NonNull
    public final ImageView ivProductImg;
    @NonNull
    public final ImageView ivRecordGif;
    @NonNull
    public final RelativeLayout layoutPlayRecord;
    @NonNull
    public final LinearLayout layoutProductInfo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final ImageView mboundView5;
    /**
     * Dirty bits: 1 means the entity was replaced or all its properties changed, 2 the error image
     * id, 4 the placeholder, 8 productName, 16 perusal, 32 showOrder, and 64 a full refresh. Every
     * read and write takes the instance lock.
     */
    private long mDirtyFlags;
    /**
     * Both resource ids stay 0 until set, and they are passed unchanged to the image loader.
     */
    @Nullable
    private int mErrorImageResId;
    @Nullable
    private int mPlaceholder;
    @Nullable
    private ProductDetailEntity mProductDetailEntity;
    @NonNull
    public final RelativeLayout playMusicBgRl;
    @NonNull
    public final TextView timeTv;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView tvProductIntro;
    @NonNull
    public final TextView tvShareRecord;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.iv_common_close, 7);
        sViewsWithIds.put(R.id.layout_product_info, 8);
        sViewsWithIds.put(R.id.layout_play_record, 9);
        sViewsWithIds.put(R.id.iv_record_gif, 10);
        sViewsWithIds.put(R.id.play_music_bg_rl, 11);
        sViewsWithIds.put(R.id.flag_bg_iv, 12);
        sViewsWithIds.put(R.id.iv_play_record, 13);
        sViewsWithIds.put(R.id.time_tv, 14);
        sViewsWithIds.put(R.id.tv_share_record, 15);
    }

    public ActivityLookRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument reserves one observable slot; setProductDetailEntity uses it as slot
        // 0 for the entity.
        super(bindingComponent, root, 1);
        // Starts with every bit set while the view fields are assigned; invalidateAll below
        // narrows this to bit 64, which every mask in executeBindings contains.
        this.mDirtyFlags = -1;
        // Fills 16 slots from binding tags and sViewsWithIds; the indices cast below must match
        // the numbers in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.flagBgIv = (ImageView) bindings[12];
        this.ivCommonClose = (ImageView) bindings[7];
        this.ivLexile = (TextView) bindings[3];
        // Views found through their binding tag have that tag cleared after lookup.
        this.ivLexile.setTag(null);
        this.ivPlayRecord = (ImageView) bindings[13];
        this.ivProductImg = (ImageView) bindings[1];
        this.ivProductImg.setTag(null);
        this.ivRecordGif = (ImageView) bindings[10];
        this.layoutPlayRecord = (RelativeLayout) bindings[9];
        this.layoutProductInfo = (LinearLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.playMusicBgRl = (RelativeLayout) bindings[11];
        this.timeTv = (TextView) bindings[14];
        this.titleLayout = (RelativeLayout) bindings[6];
        this.tvProductIntro = (TextView) bindings[2];
        this.tvProductIntro.setTag(null);
        this.tvShareRecord = (TextView) bindings[15];
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // Schedules the first executeBindings, so the bound views are filled even if no variable
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs; bit 64 alone passes every mask in executeBindings.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit waits for executeBindings, including a bit set by an entity
            // property callback.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the three known variable ids. A null or non-Integer value for
        // either resource id fails at the cast or unboxing.
        if (BR.errorImageResId == variableId) {
            setErrorImageResId(((Integer) variable).intValue());
        } else if (BR.placeholder == variableId) {
            setPlaceholder(((Integer) variable).intValue());
        } else if (BR.productDetailEntity != variableId) {
            return false;
        } else {
            setProductDetailEntity((ProductDetailEntity) variable);
        }
        return true;
    }

    public void setErrorImageResId(int ErrorImageResId) {
        this.mErrorImageResId = ErrorImageResId;
        synchronized (this) {
            // Bit 2 makes the next pass reload the product image with the new error resource.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.errorImageResId);
        super.requestRebind();
    }

    public int getErrorImageResId() {
        return this.mErrorImageResId;
    }

    public void setPlaceholder(int Placeholder) {
        this.mPlaceholder = Placeholder;
        synchronized (this) {
            // Bit 4 likewise reloads the product image, now with the new placeholder.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.placeholder);
        super.requestRebind();
    }

    public int getPlaceholder() {
        return this.mPlaceholder;
    }

    public void setProductDetailEntity(@Nullable ProductDetailEntity ProductDetailEntity) {
        // Moves the slot 0 property listener from the old entity to the new one, or drops it for
        // null, so later property changes arrive through onFieldChange.
        updateRegistration(0, ProductDetailEntity);
        this.mProductDetailEntity = ProductDetailEntity;
        synchronized (this) {
            // Bit 1 is in every mask, so a new entity refreshes every view that depends on the
            // entity.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.productDetailEntity);
        super.requestRebind();
    }

    @Nullable
    public ProductDetailEntity getProductDetailEntity() {
        return this.mProductDetailEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the entity, is observed; any other id is reported as unhandled.
        switch (localFieldId) {
            case 0:
                return onChangeProductDetailEntity((ProductDetailEntity) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Maps entity property ids to dirty bits; true tells the base class a rebind is due.
     * Properties not listed here, such as lexile or appProductImage, trigger nothing, so those
     * views change only on a new entity, BR._all or a full refresh.
     */
    private boolean onChangeProductDetailEntity(ProductDetailEntity ProductDetailEntity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.productName) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == BR.perusal) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId != BR.showOrder) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        String productDetailEntityAppProductImage;
        int productDetailEntityProductId;
        String productDetailEntityProductName;
        String productDetailEntityLexile;
        int productDetailEntityShowOrder;
        int lexileVisibility;
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock keeps any bit set during this pass for the next
            // one instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int errorImageResIdInt0 = this.mErrorImageResId;
        int placeholderInt1 = this.mPlaceholder;
        ProductDetailEntity productDetailEntity = this.mProductDetailEntity;
        // 71 = 64|4|2|1, because the product image depends on the entity, the placeholder and the
        // error image id.
        long productImageFlags = dirtyFlags & 71;
        Drawable bcPerusalMboundView4AndroidDrawableDrawableMboundView4JavaLangObjectJavaLangObjectJavaLangObjectBcPerusalDrawableIcIntensiveReadingIcExtensiveReading = null;
        // 127 covers bits 1 through 64; when none is set, everything takes defaults and every view
        // check below fails as well.
        if ((127 & dirtyFlags) != 0) {
            // Reads the image id and path only when the image is due; a null entity gives id 0 and
            // a null path.
            if (productImageFlags == 0 || productDetailEntity == null) {
                productDetailEntityProductId = 0;
                productDetailEntityAppProductImage = null;
            } else {
                productDetailEntityProductId = productDetailEntity.getProductId();
                productDetailEntityAppProductImage = productDetailEntity.getAppProductImage();
            }
            // 81 = 64|16|1. safeUnbox turns a null entity or a null perusal into 0, so either case
            // selects the extensive-reading icon.
            if ((dirtyFlags & 81) != 0) {
                int productDetailEntityPerusal = ViewDataBinding.safeUnbox(productDetailEntity != null ? productDetailEntity.getPerusal() : null);
                if (productDetailEntityPerusal == 1) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
                // Perusal 1 marks intensive reading, anything else extensive reading
                int perusalDrawableResId;
                if (productDetailEntityPerusal == 1) {
                    perusalDrawableResId = R.drawable.ic_intensive_reading;
                } else {
                    perusalDrawableResId = R.drawable.ic_extensive_reading;
                }
                // Resolves the chosen drawable through mboundView4's resources.
                bcPerusalMboundView4AndroidDrawableDrawableMboundView4JavaLangObjectJavaLangObjectJavaLangObjectBcPerusalDrawableIcIntensiveReadingIcExtensiveReading = getDrawableFromResource(this.mboundView4, perusalDrawableResId);
            }
            // 65 = 64|1; lexile has no property bit of its own, so only a new entity or a full
            // refresh updates it.
            if ((dirtyFlags & 65) != 0) {
                if (productDetailEntity != null) {
                    productDetailEntityLexile = productDetailEntity.getLexile();
                } else {
                    productDetailEntityLexile = null;
                }
                boolean hasLexile = !TextUtils.isEmpty(productDetailEntityLexile);
                // 0 and 8 are View.VISIBLE and View.GONE, so a null or "" lexile hides the label.
                lexileVisibility = hasLexile ? 0 : 8;
                if (hasLexile) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            } else {
                // These defaults are never applied, because the setter block below uses the same
                // 65 mask.
                productDetailEntityLexile = null;
                lexileVisibility = 0;
            }
            // 73 = 64|8|1 for the name, and 97 = 64|32|1 for showOrder below; without an entity
            // they fall back to null and 0.
            if ((73 & dirtyFlags) != 0 && productDetailEntity != null) {
                productDetailEntityProductName = productDetailEntity.getProductName();
            } else {
                productDetailEntityProductName = null;
            }
            if ((97 & dirtyFlags) != 0 && productDetailEntity != null) {
                productDetailEntityShowOrder = productDetailEntity.getShowOrder();
            } else {
                productDetailEntityShowOrder = 0;
            }
        } else {
            productDetailEntityAppProductImage = null;
            productDetailEntityProductName = null;
            productDetailEntityLexile = null;
            productDetailEntityShowOrder = 0;
            lexileVisibility = 0;
            productDetailEntityProductId = 0;
        }
        // Each block repeats its mask, so a view is written only when one of its inputs is dirty.
        if ((dirtyFlags & 65) != 0) {
            TextViewBindingAdapter.setText(this.ivLexile, productDetailEntityLexile);
            this.ivLexile.setVisibility(lexileVisibility);
        }
        if ((71 & dirtyFlags) != 0) {
            // The placeholder and the error id are always passed together, since both share mask
            // 71 with the entity.
            TabFindBinding.loadLocalProductImage(this.ivProductImg, productDetailEntityProductId, productDetailEntityAppProductImage, placeholderInt1, errorImageResIdInt0);
        }
        if ((dirtyFlags & 81) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, bcPerusalMboundView4AndroidDrawableDrawableMboundView4JavaLangObjectJavaLangObjectJavaLangObjectBcPerusalDrawableIcIntensiveReadingIcExtensiveReading);
        }
        if ((dirtyFlags & 97) != 0) {
            // The colour label image is chosen from showOrder, which is 0 when there is no entity.
            PictureBookBinding.getProductColorLabelImage(this.mboundView5, productDetailEntityShowOrder);
        }
        if ((dirtyFlags & 73) != 0) {
            // tvProductIntro receives productName.
            TextViewBindingAdapter.setText(this.tvProductIntro, productDetailEntityProductName);
        }
    }

    @NonNull
    public static ActivityLookRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLookRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which tag-checks the root and returns the binding of
        // this type.
        return (ActivityLookRecordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_look_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLookRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLookRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.activity_look_record, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLookRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLookRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view, for example a root from a
        // different layout, throws a RuntimeException naming the tag it found.
        if ("layout/activity_look_record_0".equals(view.getTag())) {
            return new ActivityLookRecordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
