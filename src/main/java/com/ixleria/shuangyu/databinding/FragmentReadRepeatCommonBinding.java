/*
 * Holds the views of the read-repeat layout (a scroll view root, a document image and a text list)
 * and pushes three bound values into them: an error image resource id, a placeholder resource id
 * and a ReadRepeatCommonFragmentViewModel. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object lock and decides from them which views to refresh. Any bit reloads the image through
 * TabFindBinding.loadLocalDocEntityImage, while only a view-model change or a full invalidation
 * rebuilds the RecyclerView adapter from the view model's item binding and document text. The
 * static inflate and bind factories create instances.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.binding.TabFindBinding;
import com.ixleria.shuangyu.find.entity.DocEntity;
import com.ixleria.shuangyu.find.viewmodel.ReadRepeatCommonFragmentViewModel;
import com.ixleria.shuangyu.widget.CustomScrollView;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class FragmentReadRepeatCommonBinding extends ViewDataBinding  {

    /**
     * With no included layouts and no id-only views, mapBindings finds the three views solely by
     * their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivDocImage;
    @NonNull
    private final CustomScrollView scrollView;
    @NonNull
    public final RecyclerView textRecyclerview;
    @Nullable
    private int mErrorImageResId;
    @Nullable
    private ReadRepeatCommonFragmentViewModel mViewModel;
    @Nullable
    private int mPlaceholder;
    /**
     * Pending-change bits, read and written only under synchronized(this); the flag mapping at the
     * end of the class names each bit. The all-ones start value is replaced with 0x8 when the
     * constructor calls invalidateAll, so the first pass refreshes both the image and the list.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentReadRepeatCommonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 sizes the array: index 0 is the root scroll view, 1 the image and 2 the
        // RecyclerView. Each view's tag is cleared afterwards so the binding markers do not remain
        // as view tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivDocImage = (ImageView) bindings[1];
        this.ivDocImage.setTag(null);
        this.scrollView = (CustomScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.textRecyclerview = (RecyclerView) bindings[2];
        this.textRecyclerview.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings with every bound value treated as changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x8 is enough, because both refresh masks in executeBindings (0xf
                // and 0xc) include it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x8 set at construction, means a refresh is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id and returns false for ids this layout does not declare, so the caller
     * can tell the value was ignored. The Integer casts unbox, so a null value for errorImageResId
     * or placeholder throws NullPointerException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.errorImageResId == variableId) {
            setErrorImageResId((Integer) variable);
        }
        else if (BR.placeholder == variableId) {
            setPlaceholder((Integer) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ReadRepeatCommonFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setErrorImageResId(int ErrorImageResId) {
        this.mErrorImageResId = ErrorImageResId;
        synchronized(this) {
            // Bit 0x1 lies only in the 0xf mask, so this change reloads the image but leaves the
            // list adapter alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errorImageResId);
        super.requestRebind();
    }
    public int getErrorImageResId() {
        return mErrorImageResId;
    }
    public void setPlaceholder(int Placeholder) {
        this.mPlaceholder = Placeholder;
        synchronized(this) {
            // Bit 0x2 lies only in the 0xf mask: the image is reloaded with the new placeholder
            // and the list is untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.placeholder);
        super.requestRebind();
    }
    public int getPlaceholder() {
        return mPlaceholder;
    }
    public void setViewModel(@Nullable ReadRepeatCommonFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks, so a new view model reloads the image and also rebuilds
            // the list adapter.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public ReadRepeatCommonFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super constructor gets a count of 0), so there
        // is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen in one locked step, so a setter running during this pass marks
        // its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int errorImageResId = mErrorImageResId;
        java.lang.String viewModelDocEntityImage = null;
        int viewModelProductId = 0;
        int placeholder = mPlaceholder;
        ReadRepeatCommonFragmentViewModel viewModel = mViewModel;
        DocEntity viewModelDocEntity = null;
        ItemBinding viewModelItemBinding = null;
        List viewModelDocEntityText = null;

        // Example: after only setPlaceholder, dirtyFlags is 0x2. Because 0x2 & 0xf is nonzero, the
        // product id and image are read. Because 0x2 & 0xc is zero, the text list and item binding
        // are neither read nor rebound.
        if ((dirtyFlags & 0xfL) != 0) {
                // read viewModel != null ? viewModel.productId : 0
                viewModelProductId = ((viewModel) != (null)) ? viewModel.mProductId : 0;
                // read viewModel != null ? viewModel.docEntity : null
                viewModelDocEntity = ((viewModel) != (null)) ? viewModel.mDocEntity : null;


                // Text is read only when the adapter will be rebuilt and the document exists;
                // otherwise the list stays null.
                if (((dirtyFlags & 0xcL) != 0) && ((viewModelDocEntity) != (null))) {
                    // read viewModel.docEntity.text
                    viewModelDocEntityText = viewModelDocEntity.getText();
                }

                // read viewModel.docEntity.image
                viewModelDocEntityImage = ((viewModelDocEntity) != (null)) ? viewModelDocEntity.getImage() : null;

                // The item binding is read under the same 0xc condition as the text, so setAdapter
                // receives both from the same snapshot of the view model.
                if (((dirtyFlags & 0xcL) != 0)) {
                        // read viewModel != null ? viewModel.itemBinding : null
                        viewModelItemBinding = ((viewModel) != (null)) ? viewModel.mItemBinding : null;
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The current placeholder and error ids go into every image load, so a change to any
            // of the four inputs reloads the image with all of them. A null view model yields
            // product id 0 and a null image path.
            TabFindBinding.loadLocalDocEntityImage(this.ivDocImage, viewModelProductId, viewModelDocEntityImage, placeholder, errorImageResId);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Only the item binding and the document text are supplied; the three null arguments
            // pass no custom adapter or other options.
            BindingRecyclerViewAdapters.setAdapter(this.textRecyclerview, viewModelItemBinding, viewModelDocEntityText, null, null, null);
        }
    }
    @NonNull
    public static FragmentReadRepeatCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentReadRepeatCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root when asked, and returns this
        // binding for it.
        return (FragmentReadRepeatCommonBinding)DataBindingUtil.<FragmentReadRepeatCommonBinding>inflate(inflater, R.layout.fragment_read_repeat_common, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentReadRepeatCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentReadRepeatCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the root through bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.fragment_read_repeat_common, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentReadRepeatCommonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentReadRepeatCommonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one without the
        // tag, is rejected with RuntimeException before any field is cast.
        if (!"layout/fragment_read_repeat_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentReadRepeatCommonBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): errorImageResId
        flag 1 (0x2L): placeholder
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
