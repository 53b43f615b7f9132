/*
 * Binds a product detail record and two image resource ids to the activity_record_completion
 * screen. The screen shows a title, a lexile line, a reading-mode icon, a colour label, a product
 * image, and the visibility of a continue control. Setters store a value, set its dirty bit,
 * notify listeners and request a rebind. The entity is observed in slot 0, so its property
 * notifications also set bits through onFieldChange. executeBindings takes the accumulated bits
 * under a lock, reads only the entity properties that a set bit calls for, and then updates only
 * the views whose masks matched. All other views are left as they were.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;

public class ActivityRecordCompletionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view with an id to its slot in the array mapBindings returns. Slots 0 through
        // 6 belong to views found by tag, which are the views that executeBindings writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 7);
        sViewsWithIds.put(R.id.iv_common_back, 8);
        sViewsWithIds.put(R.id.tv_overall, 9);
        sViewsWithIds.put(R.id.fluency_circle_view, 10);
        sViewsWithIds.put(R.id.accuracy_circle_view, 11);
        sViewsWithIds.put(R.id.integrity_circle_view, 12);
        sViewsWithIds.put(R.id.tv_see_works, 13);
    }
    /**
     * Starts with all bits set, so a binding is pending at once. invalidateAll then replaces the
     * value with 0x40, the full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final com.ixleria.shuangyu.widget.PercentCircleView accuracyCircleView;
    @NonNull
    public final com.ixleria.shuangyu.widget.PercentCircleView fluencyCircleView;
    @NonNull
    public final com.ixleria.shuangyu.widget.PercentCircleView integrityCircleView;
    @NonNull
    public final android.widget.ImageView ivCommonBack;
    @NonNull
    public final android.widget.ImageView ivImage1;
    @NonNull
    public final android.widget.ImageView ivImage2;
    @NonNull
    public final android.widget.ImageView ivItemImage;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.RelativeLayout titleLayout;
    @NonNull
    public final android.widget.TextView tvContinueLearn;
    @NonNull
    public final android.widget.TextView tvOverall;
    @NonNull
    public final android.widget.TextView tvSeeWorks;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private com.ixleria.shuangyu.find.entity.ProductDetailEntity mProductDetailEntity;
    @Nullable
    private int mErrorImageResId;
    @Nullable
    private int mPlaceholder;

    public ActivityRecordCompletionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which setProductDetailEntity fills as slot 0.
        super(bindingComponent, root, 1);
        // 14 slots in total. Each cast below depends on the layout placing that view type at that
        // index.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.accuracyCircleView = (com.ixleria.shuangyu.widget.PercentCircleView) bindings[11];
        this.fluencyCircleView = (com.ixleria.shuangyu.widget.PercentCircleView) bindings[10];
        this.integrityCircleView = (com.ixleria.shuangyu.widget.PercentCircleView) bindings[12];
        this.ivCommonBack = (android.widget.ImageView) bindings[8];
        this.ivImage1 = (android.widget.ImageView) bindings[4];
        this.ivImage1.setTag(null);
        this.ivImage2 = (android.widget.ImageView) bindings[5];
        this.ivImage2.setTag(null);
        this.ivItemImage = (android.widget.ImageView) bindings[1];
        this.ivItemImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleLayout = (android.widget.RelativeLayout) bindings[7];
        this.tvContinueLearn = (android.widget.TextView) bindings[6];
        this.tvContinueLearn.setTag(null);
        this.tvOverall = (android.widget.TextView) bindings[9];
        this.tvSeeWorks = (android.widget.TextView) bindings[13];
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x40, so this bit alone makes every view
                // update on the next pass.
                mDirtyFlags = 0x40L;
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
        // Each branch casts the Object. An int variable given null throws NullPointerException
        // while unboxing, and a value of the wrong type throws ClassCastException.
        if (BR.errorImageResId == variableId) {
            setErrorImageResId((int) variable);
        }
        else if (BR.placeholder == variableId) {
            setPlaceholder((int) variable);
        }
        else if (BR.productDetailEntity == variableId) {
            setProductDetailEntity((com.ixleria.shuangyu.find.entity.ProductDetailEntity) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setErrorImageResId(int ErrorImageResId) {
        // Only ivItemImage uses this value, through the 0x47 mask. Setting it refreshes that image
        // and no other view.
        this.mErrorImageResId = ErrorImageResId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorImageResId);
        super.requestRebind();
    }
    public int getErrorImageResId() {
        return mErrorImageResId;
    }
    public void setPlaceholder(int Placeholder) {
        // Like the error id, this only affects the 0x47 image load on ivItemImage.
        this.mPlaceholder = Placeholder;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.placeholder);
        super.requestRebind();
    }
    public int getPlaceholder() {
        return mPlaceholder;
    }
    public void setProductDetailEntity(@Nullable com.ixleria.shuangyu.find.entity.ProductDetailEntity ProductDetailEntity) {
        // Moves observation to the new entity, so that later property notifications arrive as
        // localFieldId 0. Passing null drops the observer and leaves the fields to read with their
        // defaults.
        updateRegistration(0, ProductDetailEntity);
        this.mProductDetailEntity = ProductDetailEntity;
        synchronized(this) {
            // 0x1 is included in every mask, so a new entity refreshes every view it drives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.productDetailEntity);
        super.requestRebind();
    }
    @Nullable
    public com.ixleria.shuangyu.find.entity.ProductDetailEntity getProductDetailEntity() {
        return mProductDetailEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. Any other slot returns false, which asks for no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProductDetailEntity((com.ixleria.shuangyu.find.entity.ProductDetailEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Turns one entity property notification into its dirty bit. Returning true makes the library
     * request a rebind.
     */
    private boolean onChangeProductDetailEntity(com.ixleria.shuangyu.find.entity.ProductDetailEntity ProductDetailEntity, int fieldId) {
        // A notification for all properties sets the same bit as a new entity, which refreshes
        // everything the entity drives.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.productName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.perusal) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showOrder) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Notifications for any other property, such as lexile, appProductImage or productId, set
        // no bit here. Those values are reread only after a whole-entity or all-properties change,
        // or when they share a mask with a flagged property.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed as one step, so a setter that runs during this pass sets
        // new bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values below are local copies with defaults of null, 0 or false. Those defaults
        // reach the views when the entity is null or its branch is skipped, for example productId
        // 0 and a null name.
        int errorImageResId = mErrorImageResId;
        java.lang.Integer productDetailEntityPerusal = null;
        int placeholder = mPlaceholder;
        com.ixleria.shuangyu.find.entity.ProductDetailEntity productDetailEntity = mProductDetailEntity;
        int productDetailEntityPerusalImageViewAndroidDrawableIcIntensiveReadingImageViewAndroidDrawableIcExtensiveReading = 0;
        int productDetailEntityShowOrder = 0;
        java.lang.String productDetailEntityProductName = null;
        java.lang.String productDetailEntityLexile = null;
        boolean productDetailEntityLexileNotEmpty = false;
        int productDetailEntityLexileTextViewGoneTextViewVisible = 0;
        int productDetailEntityPerusalIntegerViewGoneViewVisible = 0;
        java.lang.String productDetailEntityAppProductImage = null;
        android.graphics.drawable.Drawable productDetailEntityPerusalImageViewAndroidDrawableIcIntensiveReadingImageViewAndroidDrawableIcExtensiveReadingIvImage1AndroidDrawableIvImage1 = null;
        int productDetailEntityProductId = 0;
        boolean productDetailEntityPerusalInteger2 = false;
        boolean productDetailEntityPerusalInteger1 = false;

        // 0x7f covers the seven input bits. When only higher bits are set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x51 covers a perusal change (0x10), a new entity, or a full rebind. Lexile and
                // the perusal == 2 check are read together on those bits.
                if ((dirtyFlags & 0x51L) != 0) {
                        // read productDetailEntity.perusal
                        productDetailEntityPerusal = productDetailEntity != null ? productDetailEntity.getPerusal() : null;
                        // read productDetailEntity.lexile
                        productDetailEntityLexile = productDetailEntity != null ? productDetailEntity.getLexile() : null;


                        // read productDetailEntity.perusal == 2
                        productDetailEntityPerusalInteger2 = ViewDataBinding.safeUnbox(productDetailEntityPerusal) == 2;
                        // read !TextUtils.isEmpty(productDetailEntityLexile)
                        productDetailEntityLexileNotEmpty = !android.text.TextUtils.isEmpty(productDetailEntityLexile);
                    // 0x41 means a new entity or a full rebind. Only then is the chosen branch
                    // marked in the local copy, with 0x100 for perusal 2 and 0x80 otherwise. A
                    // perusal-only change, 0x10, skips this.
                    if((dirtyFlags & 0x41L) != 0) {
                        if(productDetailEntityPerusalInteger2) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    // Marks the lexile branch in the same way, with 0x400 when lexile has text and
                    // 0x200 when it is null or empty.
                    if((dirtyFlags & 0x41L) != 0) {
                        if(productDetailEntityLexileNotEmpty) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read productDetailEntity.perusal == 2 ? View.GONE : View.VISIBLE
                    productDetailEntityPerusalIntegerViewGoneViewVisible = ((productDetailEntityPerusalInteger2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read !TextUtils.isEmpty(productDetailEntityLexile) ? View.VISIBLE : View.GONE
                    productDetailEntityLexileTextViewGoneTextViewVisible = ((productDetailEntityLexileNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // 0x47 covers a new entity, either image resource id, or a full rebind. All four
                // inputs to loadLocalProductImage are gathered together for that call.
                if ((dirtyFlags & 0x47L) != 0) {


                        // With a null entity, the product id stays 0 and the image path stays
                        // null, and both are still passed to the loader.
                        if (productDetailEntity != null) {
                                // read productDetailEntity.appProductImage
                                productDetailEntityAppProductImage = productDetailEntity.getAppProductImage();
                                // read productDetailEntity.productId
                                productDetailEntityProductId = productDetailEntity.getProductId();
                        }
                }
                // The same 0x51 mask as above. Here perusal decides which icon ivImage1 shows.
                if ((dirtyFlags & 0x51L) != 0) {


                        // safeUnbox turns a null perusal into 0. For example, a null entity gives
                        // 0, which is not 1, so the extensive-reading drawable is chosen.
                        if (productDetailEntity != null) {
                                // read productDetailEntity.perusal
                                productDetailEntityPerusal = productDetailEntity.getPerusal();
                        }


                        // read productDetailEntity.perusal == 1
                        productDetailEntityPerusalInteger1 = ViewDataBinding.safeUnbox(productDetailEntityPerusal) == 1;
                    // Marks flag 12 (0x1000) for perusal 1 and flag 11 (0x800) otherwise, in the
                    // local copy only.
                    if((dirtyFlags & 0x51L) != 0) {
                        if(productDetailEntityPerusalInteger1) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read productDetailEntity.perusal == 1 ? @drawable/ic_intensive_reading : @drawable/ic_extensive_reading
                    productDetailEntityPerusalImageViewAndroidDrawableIcIntensiveReadingImageViewAndroidDrawableIcExtensiveReading = ((productDetailEntityPerusalInteger1) ? (com.ixleria.shuangyu.R.drawable.ic_intensive_reading) : (com.ixleria.shuangyu.R.drawable.ic_extensive_reading));
                    // read getDrawableFromResource(ivImage1, the drawable chosen above)
                    productDetailEntityPerusalImageViewAndroidDrawableIcIntensiveReadingImageViewAndroidDrawableIcExtensiveReadingIvImage1AndroidDrawableIvImage1 = getDrawableFromResource(ivImage1, productDetailEntityPerusalImageViewAndroidDrawableIcIntensiveReadingImageViewAndroidDrawableIcExtensiveReading);
                }
                // 0x49 is a productName change, a new entity, or a full rebind.
                if ((dirtyFlags & 0x49L) != 0) {


                        // A null entity leaves the name null, and tvTitle then receives null.
                        if (productDetailEntity != null) {
                                // read productDetailEntity.productName
                                productDetailEntityProductName = productDetailEntity.getProductName();
                        }
                }
                // 0x61 is a showOrder change, a new entity, or a full rebind. The getter result is
                // stored in an int, and a null entity leaves it at 0.
                if ((dirtyFlags & 0x61L) != 0) {


                        if (productDetailEntity != null) {
                                // read productDetailEntity.showOrder
                                productDetailEntityShowOrder = productDetailEntity.getShowOrder();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x51L) != 0) {

            // Perusal 1 gives the intensive-reading icon. Any other value, including null read as
            // 0, gives the extensive-reading icon.
            ImageViewBindingAdapter.setImageDrawable(this.ivImage1, productDetailEntityPerusalImageViewAndroidDrawableIcIntensiveReadingImageViewAndroidDrawableIcExtensiveReadingIvImage1AndroidDrawableIvImage1);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The colour-label image is chosen by PictureBookBinding from showOrder alone.
            com.ixleria.shuangyu.picturebook.binding.PictureBookBinding.getProductColorLabelImage(this.ivImage2, productDetailEntityShowOrder);
        }
        if ((dirtyFlags & 0x47L) != 0) {

            // For example, a call to setPlaceholder alone sets only 0x4. That matches 0x47 but not
            // 0x51, 0x61 or 0x49, so this load is the only view update in that pass.
            com.ixleria.shuangyu.find.binding.TabFindBinding.loadLocalProductImage(this.ivItemImage, productDetailEntityProductId, productDetailEntityAppProductImage, placeholder, errorImageResId);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The lexile text is set even when it is empty. The next line then hides the view as
            // GONE, while any nonempty text makes it VISIBLE.
            TextViewBindingAdapter.setText(this.mboundView3, productDetailEntityLexile);
            this.mboundView3.setVisibility(productDetailEntityLexileTextViewGoneTextViewVisible);
            // Perusal 2 hides tvContinueLearn as GONE. Every other value, null included, makes it
            // VISIBLE.
            this.tvContinueLearn.setVisibility(productDetailEntityPerusalIntegerViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Changes to productName, the entity, or a full rebind all reach here through 0x49.
            TextViewBindingAdapter.setText(this.tvTitle, productDetailEntityProductName);
        }
    }
    @NonNull
    public static ActivityRecordCompletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecordCompletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
        // returns this binding type.
        return (ActivityRecordCompletionBinding)DataBindingUtil.<ActivityRecordCompletionBinding>inflate(inflater, com.ixleria.shuangyu.R.layout.activity_record_completion, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRecordCompletionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecordCompletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout parameters are not resolved, and then
        // validates the root tag in bind.
        return bind(inflater.inflate(com.ixleria.shuangyu.R.layout.activity_record_completion, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRecordCompletionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRecordCompletionBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's root tag. A mismatched or already cleared tag throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/activity_record_completion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecordCompletionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): productDetailEntity
        flag 1 (0x2L): errorImageResId
        flag 2 (0x4L): placeholder
        flag 3 (0x8L): productDetailEntity.productName
        flag 4 (0x10L): productDetailEntity.perusal
        flag 5 (0x20L): productDetailEntity.showOrder
        flag 6 (0x40L): null
        flag 7 (0x80L): productDetailEntity.perusal==2?View.GONE:View.VISIBLE
        flag 8 (0x100L): productDetailEntity.perusal==2?View.GONE:View.VISIBLE
        flag 9 (0x200L): TextUtils.isEmpty(productDetailEntity.lexile)?View.GONE:View.VISIBLE
        flag 10 (0x400L): TextUtils.isEmpty(productDetailEntity.lexile)?View.GONE:View.VISIBLE
        flag 11 (0x800L): productDetailEntity.perusal==1?@drawable/ic_intensive_reading:@drawable/ic_extensive_reading
        flag 12 (0x1000L): productDetailEntity.perusal==1?@drawable/ic_intensive_reading:@drawable/ic_extensive_reading
    flag mapping end*/
}
