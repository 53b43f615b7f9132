/*
 * Holds typed references to the views of the English picture-book fragment layout and binds no
 * values to them. mapBindings finds the root by its tag and five more views by id. The view model
 * can be set and read, but no view depends on it, so executeBindings only clears the dirty flags.
 * Instances come from the static inflate and bind methods, which check the root's layout tag.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;

public class FragmentEnPictureBookBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps five view ids to slots 1 to 5 of the mapBindings array; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * After construction, only bit 0x2 (the full-pass bit from invalidateAll) is ever set, so
     * hasPendingBindings reports true until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private com.ixleria.shuangyu.picturebook.viewmodel.EnPictureBookFragmentViewModel mViewModel;
    @NonNull
    public final android.support.v7.widget.RecyclerView bookListRecyclerview;
    @NonNull
    public final com.ixleria.shuangyu.widget.LoadContentLayout enBookListLoadcontent;
    @NonNull
    public final android.widget.TextView enBookTvFilter;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout pullToRefreshScrollview;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.en_book_tv_filter, 2);
        sViewsWithIds.put(R.id.pull_to_refresh_scrollview, 3);
        sViewsWithIds.put(R.id.en_book_list_loadcontent, 4);
        sViewsWithIds.put(R.id.book_list_recyclerview, 5);
    }

    public FragmentEnPictureBookBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observables, so there is never a field for onFieldChange to handle.
        super(bindingComponent, root, 0);
        // Returns 6 slots; the casts below must match the layout's view types or a
        // ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bookListRecyclerview = ((android.support.v7.widget.RecyclerView) (bindings[5]));
        this.enBookListLoadcontent = ((com.ixleria.shuangyu.widget.LoadContentLayout) (bindings[4]));
        this.enBookTvFilter = ((android.widget.TextView) (bindings[2]));
        this.mboundView0 = ((android.widget.LinearLayout) (bindings[0]));
        this.mboundView0.setTag(null);
        this.pullToRefreshScrollview = ((com.scwang.smartrefresh.layout.SmartRefreshLayout) (bindings[3]));
        this.rootLayout = ((android.widget.LinearLayout) (bindings[1]));
        setRootTag(root);
        // Marks the binding pending and requests a pass, even though that pass writes no views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns false for any id other than BR.viewModel.
        if (BR.viewModel == variableId) {
            setViewModel((com.ixleria.shuangyu.picturebook.viewmodel.EnPictureBookFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.ixleria.shuangyu.picturebook.viewmodel.EnPictureBookFragmentViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, since no view
        // reads it.
        this.mViewModel = ViewModel;
    }
    @Nullable
    public com.ixleria.shuangyu.picturebook.viewmodel.EnPictureBookFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is ever registered to observe.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentEnPictureBookBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEnPictureBookBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is created with no parent and not attached; bind then checks its tag.
        return bind(inflater.inflate(R.layout.fragment_en_picture_book, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentEnPictureBookBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEnPictureBookBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentEnPictureBookBinding>inflate(inflater, R.layout.fragment_en_picture_book, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentEnPictureBookBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEnPictureBookBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root carries this layout's tag.
        if (!"layout/fragment_en_picture_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEnPictureBookBinding(bindingComponent, view);
    }
    
}
