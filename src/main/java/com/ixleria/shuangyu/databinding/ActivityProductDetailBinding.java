/*
 * Binds the product detail screen's views to five variables: two observable entities, a
 * click-listener holder and two image resource ids. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. Field notifications from the two registered entities set bits
 * through onFieldChange. executeBindings takes a snapshot of those bits and updates each group of
 * views only when a bit that group depends on is set. It reads entity getters once and pushes the
 * results into the views and into the static adapters in TabFindBinding and PictureBookBinding.
 * The static inflate and bind methods build the object; its constructor looks up every view once
 * and schedules a full first pass.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.ProductStatusEntity;
import com.ixleria.shuangyu.find.listener.ProductDetailListener;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;

import android.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class ActivityProductDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 31 to 36 follow the tagged slots 0 to 30, which is why the array passed to
        // mapBindings has 37 entries.
        sViewsWithIds.put(R.id.layout_product_info, 31);
        sViewsWithIds.put(R.id.iv_flow_bar_1, 32);
        sViewsWithIds.put(R.id.iv_flow_bar_2, 33);
        sViewsWithIds.put(R.id.iv_flow_bar_3, 34);
        sViewsWithIds.put(R.id.layout_key_vocabulary, 35);
        sViewsWithIds.put(R.id.eword_recyclerview, 36);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView ewordRecyclerview;
    @NonNull
    public final android.widget.ImageView ivExerciseBg;
    @NonNull
    public final android.widget.ImageView ivExplainBg;
    @NonNull
    public final android.widget.ImageView ivFlowBar1;
    @NonNull
    public final android.widget.ImageView ivFlowBar2;
    @NonNull
    public final android.widget.ImageView ivFlowBar3;
    @NonNull
    public final android.widget.ImageView ivPictureBookBg;
    @NonNull
    public final android.widget.ImageView ivProductImg;
    @NonNull
    public final android.widget.ImageView ivReadRepeatBg;
    @NonNull
    public final android.widget.LinearLayout layoutCategory;
    @NonNull
    public final android.widget.LinearLayout layoutExtensiveCategory;
    @NonNull
    public final android.widget.LinearLayout layoutKeyVocabulary;
    @NonNull
    public final android.widget.LinearLayout layoutProductInfo;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.RelativeLayout mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView23;
    @NonNull
    private final android.widget.LinearLayout mboundView24;
    @NonNull
    private final android.widget.RelativeLayout mboundView25;
    @NonNull
    private final android.widget.ImageView mboundView26;
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final android.widget.ImageView mboundView28;
    @NonNull
    private final android.widget.TextView mboundView29;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView30;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @NonNull
    public final android.widget.TextView tvExerciseStatus;
    @NonNull
    public final android.widget.TextView tvExplainStatus;
    @NonNull
    public final android.widget.TextView tvPictureBookStatus;
    @NonNull
    public final android.widget.TextView tvProductIntro;
    @NonNull
    public final android.widget.TextView tvReadRepeatStatus;
    @NonNull
    public final android.widget.TextView tvTheme1;
    @NonNull
    public final android.widget.TextView tvTheme2;
    @NonNull
    public final android.widget.TextView tvTheme3;
    // variables
    @Nullable
    private int mErrorImageResId;
    @Nullable
    private int mPlaceholder;
    @Nullable
    private ProductDetailListener mListener;
    @Nullable
    private ProductStatusEntity mProductStatusEntity;
    @Nullable
    private ProductDetailEntity mProductDetailEntity;

    /**
     * Looks up every view once and keeps the references, so later passes never search the
     * hierarchy again.
     */
    public ActivityProductDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots; setProductStatusEntity registers slot 0 and
        // setProductDetailEntity registers slot 1.
        super(bindingComponent, root, 2);
        // Returns one array of 37 views, indexed by tag number for tagged views and by the
        // sViewsWithIds values for the rest.
        final Object[] bindings = mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds);
        // Views found through sViewsWithIds were located by id, not by tag, so they get no
        // setTag(null) call.
        this.ewordRecyclerview = (android.support.v7.widget.RecyclerView) bindings[36];
        this.ivExerciseBg = (android.widget.ImageView) bindings[20];
        // The binding tag was only needed by mapBindings to find this view; clearing it leaves the
        // tag free for other code.
        this.ivExerciseBg.setTag(null);
        this.ivExplainBg = (android.widget.ImageView) bindings[16];
        this.ivExplainBg.setTag(null);
        this.ivFlowBar1 = (android.widget.ImageView) bindings[32];
        this.ivFlowBar2 = (android.widget.ImageView) bindings[33];
        this.ivFlowBar3 = (android.widget.ImageView) bindings[34];
        this.ivPictureBookBg = (android.widget.ImageView) bindings[14];
        this.ivPictureBookBg.setTag(null);
        this.ivProductImg = (android.widget.ImageView) bindings[1];
        this.ivProductImg.setTag(null);
        this.ivReadRepeatBg = (android.widget.ImageView) bindings[18];
        this.ivReadRepeatBg.setTag(null);
        this.layoutCategory = (android.widget.LinearLayout) bindings[8];
        this.layoutCategory.setTag(null);
        this.layoutExtensiveCategory = (android.widget.LinearLayout) bindings[22];
        this.layoutExtensiveCategory.setTag(null);
        this.layoutKeyVocabulary = (android.widget.LinearLayout) bindings[35];
        this.layoutProductInfo = (android.widget.LinearLayout) bindings[31];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView23 = (android.widget.LinearLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.LinearLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.RelativeLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.ImageView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.ImageView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (android.widget.RelativeLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.tvExerciseStatus = (android.widget.TextView) bindings[21];
        this.tvExerciseStatus.setTag(null);
        this.tvExplainStatus = (android.widget.TextView) bindings[17];
        this.tvExplainStatus.setTag(null);
        this.tvPictureBookStatus = (android.widget.TextView) bindings[15];
        this.tvPictureBookStatus.setTag(null);
        this.tvProductIntro = (android.widget.TextView) bindings[2];
        this.tvProductIntro.setTag(null);
        this.tvReadRepeatStatus = (android.widget.TextView) bindings[19];
        this.tvReadRepeatStatus.setTag(null);
        this.tvTheme1 = (android.widget.TextView) bindings[5];
        this.tvTheme1.setTag(null);
        this.tvTheme2 = (android.widget.TextView) bindings[6];
        this.tvTheme2.setTag(null);
        this.tvTheme3 = (android.widget.TextView) bindings[7];
        this.tvTheme3.setTag(null);
        // Attaches this binding to the root view, so the view can later be resolved back to this
        // object.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones; invalidateAll
        // overwrites it with 0x80, so the first executeBindings does a full pass.
        invalidateAll();
    }

    /**
     * Assigning 0x80 rather than OR-ing is enough because every mask tested in executeBindings
     * includes 0x80, so this one bit refreshes every view group.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80l;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including bits set by entity field changes that have not
     * been bound yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point that routes a BR id to the matching typed setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.errorImageResId == variableId) {
            setErrorImageResId((int) variable);
        }
        else if (BR.listener == variableId) {
            setListener((ProductDetailListener) variable);
        }
        else if (BR.placeholder == variableId) {
            setPlaceholder((int) variable);
        }
        else if (BR.productStatusEntity == variableId) {
            setProductStatusEntity((ProductStatusEntity) variable);
        }
        else if (BR.productDetailEntity == variableId) {
            setProductDetailEntity((ProductDetailEntity) variable);
        }
        else {
            // An unknown id is reported by returning false, so a caller setting variables
            // generically can tell whether this layout uses that id.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the product image depends on this value: bit 0x4 falls inside mask 0x96, so changing it
     * reloads the image and nothing else.
     */
    public void setErrorImageResId(int ErrorImageResId) {
        this.mErrorImageResId = ErrorImageResId;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(BR.errorImageResId);
        super.requestRebind();
    }
    public int getErrorImageResId() {
        return mErrorImageResId;
    }
    /**
     * Bit 0x8 appears only in mask 0x88, so setting the listener reattaches the eight click
     * handlers and touches no other view.
     */
    public void setListener(@Nullable ProductDetailListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Nullable
    public ProductDetailListener getListener() {
        return mListener;
    }
    /**
     * Bit 0x10 belongs to mask 0x96, so a new placeholder reloads the product image with the
     * current id, URL and error resource.
     */
    public void setPlaceholder(int Placeholder) {
        this.mPlaceholder = Placeholder;
        synchronized(this) {
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(BR.placeholder);
        super.requestRebind();
    }
    public int getPlaceholder() {
        return mPlaceholder;
    }
    /**
     * updateRegistration moves observation in slot 0 from the previous entity to this one, so
     * later notifications reach onFieldChange with localFieldId 0.
     */
    public void setProductStatusEntity(@Nullable ProductStatusEntity ProductStatusEntity) {
        updateRegistration(0, ProductStatusEntity);
        this.mProductStatusEntity = ProductStatusEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.productStatusEntity);
        // requestRebind schedules executeBindings for later rather than running it now, so several
        // setter calls in a row end in one binding pass.
        super.requestRebind();
    }
    @Nullable
    public ProductStatusEntity getProductStatusEntity() {
        return mProductStatusEntity;
    }
    /**
     * Registers slot 1, so field notifications from this entity arrive as onFieldChange(1, ...).
     */
    public void setProductDetailEntity(@Nullable ProductDetailEntity ProductDetailEntity) {
        updateRegistration(1, ProductDetailEntity);
        this.mProductDetailEntity = ProductDetailEntity;
        synchronized(this) {
            // Bit 0x2 is part of every detail-entity mask (0x96, 0xc2, 0x82, 0xa2), so replacing
            // the entity refreshes all views that read from it.
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.productDetailEntity);
        super.requestRebind();
    }
    @Nullable
    public ProductDetailEntity getProductDetailEntity() {
        return mProductDetailEntity;
    }

    /**
     * Called when a registered entity notifies a change; localFieldId is the slot passed to
     * updateRegistration. Returning true makes the framework request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProductStatusEntity((ProductStatusEntity) object, fieldId);
            case 1 :
                return onChangeProductDetailEntity((ProductDetailEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) is handled, so a change to one status property
     * alone does not refresh the status views.
     */
    private boolean onChangeProductStatusEntity(ProductStatusEntity ProductStatusEntity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps fine-grained notifications to narrower bits. A productName change sets 0x20, which only
     * mask 0xa2 checks, so only tvProductIntro updates. A perusal change sets 0x40, checked only
     * by mask 0xc2. Any other field id returns false and changes nothing.
     */
    private boolean onChangeProductDetailEntity(ProductDetailEntity ProductDetailEntity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        else if (fieldId == BR.productName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20l;
            }
            return true;
        }
        else if (fieldId == BR.perusal) {
            synchronized(this) {
                    mDirtyFlags |= 0x40l;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pending bind. Each block below checks a mask built from the bits its views depend
     * on, so unchanged groups are skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and clearing them in one locked step means a setter that runs during
        // this pass sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at defaults (null, 0, false); when an entity or the listener holder is
        // null, the views receive those defaults.
        int ErrorImageResId = mErrorImageResId;
        java.lang.String appProductImage = null;
        ProductDetailListener Listener = mListener;
        int Placeholder = mPlaceholder;
        java.lang.String lexile = null;
        int ProductStatusEntityReadRepeatStatus = 0;
        int ProductStatusEntityPictureBookStatus = 0;
        int ProductStatusEntityExerciseStatus = 0;
        int ProductStatusEntityExplainStatus = 0;
        com.ixleria.shuangyu.find.entity.ProductStatusEntity ProductStatusEntity = mProductStatusEntity;
        android.view.View.OnClickListener callbackFollowReadClickListener = null;
        android.view.View.OnClickListener callbackPictureBookClickListener = null;
        android.view.View.OnClickListener callbackExplainIncisivelyKtClick = null;
        android.view.View.OnClickListener callbackBackClickListener = null;
        android.view.View.OnClickListener callbackPracticeClickListener = null;
        java.lang.String productName = null;
        android.view.View.OnClickListener callbackProductImage = null;
        List<CategoryTheme> themeColorList = null;
        com.ixleria.shuangyu.find.entity.ProductDetailEntity ProductDetailEntity = mProductDetailEntity;
        java.lang.Integer ProductDetailEntityPerusal = null;
        int safeUnboxProductDetailEntityPerusal = 0;
        boolean perusalEquals1 = false;
        boolean perusalEquals4 = false;
        boolean perusalEquals2 = false;
        int categoryVisibility = 0;
        int extensiveCategoryVisibility = 0;
        int perusalTextVisibility = 0;
        boolean displayLexileProductDetailEntityLexileProductDetailEntityLexile1 = false;
        int displayLexileProductDetailEntityLexileProductDetailEntityLexile = 0;
        int ProductDetailEntityProductId = 0;

        // Mask 0x88 is listener or full invalidate. With a null holder, every callback stays null
        // and the handlers are cleared below.
        if ((dirtyFlags & 0x88l) != 0) {

                if (Listener != null) {
                    // read Listener.onFollowReadClickListener
                    callbackFollowReadClickListener = Listener.onFollowReadClickListener;
                    // read Listener.onExplainIncisivelyClickListener
                    callbackExplainIncisivelyKtClick = Listener.onExplainIncisivelyClickListener;
                    // read Listener.onBackClickListener
                    callbackBackClickListener = Listener.onBackClickListener;
                    // read Listener.onPracticeClickListener
                    callbackPracticeClickListener = Listener.onPracticeClickListener;
                    // read Listener.mProductImageClickListener
                    callbackProductImage = Listener.mProductImageClickListener;
                    // read Listener.onPictureBookClickListener
                    callbackPictureBookClickListener = Listener.onPictureBookClickListener;
                }
        }
        // Mask 0x81 covers the status entity. With a null entity, all four statuses stay 0 and the
        // status views are bound with 0.
        if ((dirtyFlags & 0x81l) != 0) {

                if (ProductStatusEntity != null) {
                    // read ProductStatusEntity.ReadRepeatStatus
                    ProductStatusEntityReadRepeatStatus = ProductStatusEntity.getReadRepeatStatus();
                    // read ProductStatusEntity.PictureBookStatus
                    ProductStatusEntityPictureBookStatus = ProductStatusEntity.getPictureBookStatus();
                    // read ProductStatusEntity.ExerciseStatus
                    ProductStatusEntityExerciseStatus = ProductStatusEntity.getExerciseStatus();
                    // read ProductStatusEntity.ExplainStatus
                    ProductStatusEntityExplainStatus = ProductStatusEntity.getExplainStatus();
                }
        }
        // Mask 0xf6 is the union of every detail-entity group below, so none of those reads happen
        // when only the listener or the status entity changed.
        if ((dirtyFlags & 0xf6l) != 0) {

            // Mask 0x96 includes placeholder and error image as well as the entity, because
            // loadLocalProductImage needs all four values whenever any one changes.
            if ((dirtyFlags & 0x96l) != 0) {
                if (ProductDetailEntity != null) {
                    // read ProductDetailEntity.ProductId
                    ProductDetailEntityProductId = ProductDetailEntity.getProductId();
                    // read ProductDetailEntity.AppProductImage
                    appProductImage = ProductDetailEntity.getAppProductImage();
                }
            }
            // Mask 0xc2 fires for a new entity, a perusal notification or a full pass.
            if ((dirtyFlags & 0xc2l) != 0) {

                if (ProductDetailEntity != null) {
                    // read ProductDetailEntity.perusal
                    ProductDetailEntityPerusal = ProductDetailEntity.getPerusal();
                }
                // read android.databinding.ViewDataBinding.safeUnbox(ProductDetailEntity != null ? ProductDetailEntity.perusal : null)
                safeUnboxProductDetailEntityPerusal = android.databinding.ViewDataBinding.safeUnbox(ProductDetailEntityPerusal);

                // For example, perusal 2 leaves perusalEquals1 and perusalEquals4 false and sets
                // perusalEquals2 true.
                perusalEquals1 = safeUnboxProductDetailEntityPerusal == 1;
                perusalEquals4 = safeUnboxProductDetailEntityPerusal == 4;
                perusalEquals2 = safeUnboxProductDetailEntityPerusal == 2;

            // These checks record in the local flag copy which side of each comparison was taken;
            // the bit meanings are listed in the flag mapping at the end of the class.
            if((dirtyFlags & 0xc2l) != 0) {
                if(perusalEquals1) {
                        dirtyFlags |= 0x8000l;
                }
                else {
                        dirtyFlags |= 0x4000l;
                }
            }
            if((dirtyFlags & 0xc2l) != 0) {
                if(perusalEquals4) {
                        dirtyFlags |= 0x2000l;
                }
                else {
                        dirtyFlags |= 0x1000l;
                }
            }
            if((dirtyFlags & 0xc2l) != 0) {
                if(perusalEquals2) {
                        dirtyFlags |= 0x800l;
                }
                else {
                        dirtyFlags |= 0x400l;
                }
            }

                // read perusal == 1 ? android.view.View.VISIBLE : android.view.View.GONE
                categoryVisibility = perusalEquals1 ? android.view.View.VISIBLE : android.view.View.GONE;
                // read perusal == 4 ? android.view.View.GONE : android.view.View.VISIBLE
                perusalTextVisibility = perusalEquals4 ? android.view.View.GONE : android.view.View.VISIBLE;
                // read perusal == 2 ? android.view.View.VISIBLE : android.view.View.GONE
                extensiveCategoryVisibility = perusalEquals2 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Mask 0x82 covers only a new entity or a full pass. Lexile and theme data have no
            // field notification of their own, so they refresh only when the whole entity changes.
            if ((dirtyFlags & 0x82l) != 0) {

                if (ProductDetailEntity != null) {
                    // read ProductDetailEntity.Lexile
                    lexile = ProductDetailEntity.getLexile();
                    // read ProductDetailEntity.themeColorList
                    themeColorList = ProductDetailEntity.getThemeColorList();
                }

                // read !android.text.TextUtils.isEmpty(ProductDetailEntity != null ? ProductDetailEntity.lexile : null)
                displayLexileProductDetailEntityLexileProductDetailEntityLexile1 = !TextUtils.isEmpty(lexile);
            // Records in the local flags whether the lexile is empty (0x100) or not (0x200).
            if((dirtyFlags & 0x82l) != 0) {
                if(displayLexileProductDetailEntityLexileProductDetailEntityLexile1) {
                        dirtyFlags |= 0x200l;
                }
                else {
                        dirtyFlags |= 0x100l;
                }
            }

                // read !android.text.TextUtils.isEmpty(ProductDetailEntity != null ? ProductDetailEntity.lexile : null) ? android.view.View.VISIBLE : android.view.View.GONE
                displayLexileProductDetailEntityLexileProductDetailEntityLexile = displayLexileProductDetailEntityLexileProductDetailEntityLexile1 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Mask 0xa2 lets a productName notification (0x20) refresh the name without touching
            // the other entity-driven views.
            if ((dirtyFlags & 0xa2l) != 0) {
                if (ProductDetailEntity != null) {
                    // read ProductDetailEntity.ProductName
                    productName = ProductDetailEntity.getProductName();
                }
            }
        }
        // Each status value feeds several views. PictureBookStatus goes to ivPictureBookBg,
        // mboundView26, mboundView27 and tvPictureBookStatus. ReadRepeatStatus goes to
        // ivReadRepeatBg, mboundView28, mboundView29 and tvReadRepeatStatus. ExerciseStatus and
        // ExplainStatus each drive one image and one text view.
        if ((dirtyFlags & 0x81l) != 0) {

                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusImage(this.ivExerciseBg, ProductStatusEntityExerciseStatus);
                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusImage(this.ivExplainBg, ProductStatusEntityExplainStatus);
                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusImage(this.ivPictureBookBg, ProductStatusEntityPictureBookStatus);
                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusImage(this.ivReadRepeatBg, ProductStatusEntityReadRepeatStatus);
                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusImage(this.mboundView26, ProductStatusEntityPictureBookStatus);
                // The text adapter takes a constant third argument, which differs between calls
                // (1, 2, 3 or 4) and is passed through as written.
                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusText(this.mboundView27, ProductStatusEntityPictureBookStatus, 1);
                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusImage(this.mboundView28, ProductStatusEntityReadRepeatStatus);
                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusText(this.mboundView29, ProductStatusEntityReadRepeatStatus, 2);
                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusText(this.tvExerciseStatus, ProductStatusEntityExerciseStatus, 4);
                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusText(this.tvExplainStatus, ProductStatusEntityExplainStatus, 2);
                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusText(this.tvPictureBookStatus, ProductStatusEntityPictureBookStatus, 1);
                com.ixleria.shuangyu.find.binding.TabFindBinding.updateCategoryStatusText(this.tvReadRepeatStatus, ProductStatusEntityReadRepeatStatus, 3);
        }
        // The same condition as the read block at the top, so the callbacks fetched there are the
        // ones assigned here.
        if ((dirtyFlags & 0x88l) != 0) {

            this.ivProductImg.setOnClickListener(callbackProductImage);
            this.mboundView10.setOnClickListener(callbackExplainIncisivelyKtClick);
            // The follow-read callback is attached to both mboundView11 and mboundView24. Likewise
            // the picture-book callback goes to mboundView23 and mboundView9, so either view of a
            // pair fires the same handler.
            this.mboundView11.setOnClickListener(callbackFollowReadClickListener);
            this.mboundView12.setOnClickListener(callbackPracticeClickListener);
            this.mboundView23.setOnClickListener(callbackPictureBookClickListener);
            this.mboundView24.setOnClickListener(callbackFollowReadClickListener);
            this.mboundView30.setOnClickListener(callbackBackClickListener);
            this.mboundView9.setOnClickListener(callbackPictureBookClickListener);
        }
        // Reloads the product image from the entity's id and image string, with the current
        // placeholder and error resources; a null entity passes id 0 and a null image string.
        if ((dirtyFlags & 0x96l) != 0) {

                com.ixleria.shuangyu.find.binding.TabFindBinding.loadLocalProductImage(this.ivProductImg, ProductDetailEntityProductId, appProductImage, Placeholder, ErrorImageResId);
        }
        // Worked example: perusal 1 shows layoutCategory and mboundView13 and hides the extensive
        // pair. Perusal 2 does the reverse. Perusal 4 hides mboundView4. Perusal 0, which includes
        // the null case, hides both category groups and shows mboundView4.
        if ((dirtyFlags & 0xc2l) != 0) {

                this.layoutCategory.setVisibility(categoryVisibility);
                this.layoutExtensiveCategory.setVisibility(extensiveCategoryVisibility);
                this.mboundView13.setVisibility(categoryVisibility);
                this.mboundView25.setVisibility(extensiveCategoryVisibility);
                // The perusal value is written to mboundView4 before its visibility is set, so the
                // text is current even when the view is hidden.
                com.ixleria.shuangyu.picturebook.binding.PictureBookBinding.setBookPerusal(this.mboundView4, safeUnboxProductDetailEntityPerusal);
                this.mboundView4.setVisibility(perusalTextVisibility);
        }
        // A null or empty lexile hides mboundView3 (GONE) after setting its text to that same
        // value.
        if ((dirtyFlags & 0x82l) != 0) {

                TextViewBindingAdapter.setText(this.mboundView3, lexile);
                this.mboundView3.setVisibility(displayLexileProductDetailEntityLexileProductDetailEntityLexile);
                // The first two theme views take entries 0 and 1 of the list; the third receives
                // the whole entity instead of a list index.
                com.ixleria.shuangyu.picturebook.binding.PictureBookBinding.setBookTheme(tvTheme1, themeColorList, 0);
                com.ixleria.shuangyu.picturebook.binding.PictureBookBinding.setBookTheme(tvTheme2, themeColorList, 1);
                com.ixleria.shuangyu.picturebook.binding.PictureBookBinding.setBookDetailTheme3(tvTheme3, ProductDetailEntity);
        }
        if ((dirtyFlags & 0xa2l) != 0) {

                // tvProductIntro receives the product name, or null when the entity is null.
                TextViewBindingAdapter.setText(this.tvProductIntro, productName);
        }
    }

    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent; the overload below lets a caller supply
        // its own.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it creates for it, which
        // this cast expects to be this class.
        return (ActivityProductDetailBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_product_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind, so the root tag
        // check below applies.
        return bind(inflater.inflate(R.layout.activity_product_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityProductDetailBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view; it must be the root of this layout.
     */
    @NonNull
    public static ActivityProductDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries this tag. Any other view, or one whose tag was already cleared
        // by a previous binding, is rejected with a RuntimeException, not bound to the wrong
        // views.
        if (!"layout/activity_product_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProductDetailBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
    /* flag mapping
        flag 0 (0x1l): ProductStatusEntity
        flag 1 (0x2l): ProductDetailEntity
        flag 2 (0x4l): ErrorImageResId
        flag 3 (0x8l): Listener
        flag 4 (0x10l): Placeholder
        flag 5 (0x20l): ProductDetailEntity field 46, refreshes the product name
        flag 6 (0x40l): ProductDetailEntity field 37, refreshes the perusal views
        flag 7 (0x80l): null
        flag 8 (0x100l): lexile is empty
        flag 9 (0x200l): lexile is not empty
        flag 10 (0x400l): perusal != 2
        flag 11 (0x800l): perusal == 2
        flag 12 (0x1000l): perusal != 4
        flag 13 (0x2000l): perusal == 4
        flag 14 (0x4000l): perusal != 1
        flag 15 (0x8000l): perusal == 1
    flag mapping end*/
}
