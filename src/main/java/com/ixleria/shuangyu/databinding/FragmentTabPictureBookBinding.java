/*
 * Holds direct references to the views of the picture-book tab layout and a slot for its view
 * model. The constructor maps the inflated tree into six slots: index 0 for the root and 1 to 5
 * for the ids in the static table. It then marks itself dirty and requests a rebind. The bind pass
 * only clears the dirty flags, so no view is written from the view model, and setting the view
 * model stores it without scheduling any work.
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
import android.widget.LinearLayout;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.picturebook.viewmodel.TabPictureBookFragmentViewModel;
import com.ixleria.shuangyu.widget.CommonTitlebar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentTabPictureBookBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.pull_to_refresh_scrollview, 2);
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.introduce_iv, 4);
        sViewsWithIds.put(R.id.book_list_recyclerview, 5);
    }
    // views
    @NonNull
    public final RecyclerView bookListRecyclerview;
    @NonNull
    public final ImageView introduceIv;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SmartRefreshLayout pullToRefreshScrollview;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final CommonTitlebar titleBar;
    // variables
    @Nullable
    private TabPictureBookFragmentViewModel mViewModel;

    /**
     * No observable fields are tracked, since the super constructor is given a count of 0, so a
     * change notification never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to bit 2, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public FragmentTabPictureBookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bookListRecyclerview = (RecyclerView) bindings[5];
        this.introduceIv = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the root no longer carries it once the
        // binding is built.
        this.mboundView0.setTag(null);
        this.pullToRefreshScrollview = (SmartRefreshLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[3];
        this.titleBar = (CommonTitlebar) bindings[1];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings run, since only that method
            // sets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the view model's, so the caller can tell the
        // variable was not accepted; passing a wrong object type for that id fails with
        // ClassCastException.
        boolean variableSet = true;
        // 48: view model variable id
        if (BR.readRepeatStatus == variableId) {
            setViewModel((TabPictureBookFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only keeps the reference: no dirty bit is set and no rebind is requested.
     */
    public void setViewModel(@Nullable TabPictureBookFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Nullable
    public TabPictureBookFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentTabPictureBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabPictureBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTabPictureBookBinding)DataBindingUtil.<FragmentTabPictureBookBinding>inflate(inflater, R.layout.fragment_tab_picture_book, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTabPictureBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabPictureBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then passed through bind, so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.fragment_tab_picture_book, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTabPictureBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabPictureBookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout; a view with no tag also fails, and the
        // message then shows null.
        if (!"layout/fragment_tab_picture_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTabPictureBookBinding(bindingComponent, view);
    }

}
