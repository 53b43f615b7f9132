/*
 * Gives typed access to the product filter dialog's views: two filter text views, a RecyclerView,
 * a progress bar and an OK text view under a LinearLayout root. It also holds a slot for an
 * EnPictureBookFragmentViewModel. No view reads the model: setViewModel only stores it,
 * onFieldChange observes nothing, and executeBindings only clears the dirty flags. The binding's
 * work is therefore the view lookup done in the constructor. Instances come from the static
 * inflate and bind methods, which check the root view's layout tag.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.picturebook.viewmodel.EnPictureBookFragmentViewModel;

public class ProductFilterDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // All five child views are looked up by id into slots 1 to 5; only the root in slot 0 is
        // resolved by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_filter_intensive, 1);
        sViewsWithIds.put(R.id.iv_filter_extensive, 2);
        sViewsWithIds.put(R.id.color_recyclerview, 3);
        sViewsWithIds.put(R.id.product_filter_dialog_progress, 4);
        sViewsWithIds.put(R.id.tv_filter_ok, 5);
    }

    @NonNull
    public final RecyclerView colorRecyclerview;
    @NonNull
    public final TextView ivFilterExtensive;
    @NonNull
    public final TextView ivFilterIntensive;
    /**
     * The root stays private; callers reach it through the binding's root view.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar productFilterDialogProgress;
    @NonNull
    public final TextView tvFilterOk;
    @Nullable
    private EnPictureBookFragmentViewModel mViewModel;
    /**
     * The value -1 marks everything pending until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ProductFilterDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are registered, which is why onFieldChange has nothing
        // to match.
        super(bindingComponent, root, 0);
        // There are 6 slots, 0 to 5, matching the ids in sViewsWithIds plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.colorRecyclerview = (RecyclerView) bindings[3];
        this.ivFilterExtensive = (TextView) bindings[2];
        this.ivFilterIntensive = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productFilterDialogProgress = (ProgressBar) bindings[4];
        this.tvFilterOk = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit ever set; it just marks a pending pass, which executeBindings
            // then clears.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true until the first executeBindings pass, and after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, so a caller learns the variable does not belong to
        // this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.ixleria.shuangyu.picturebook.viewmodel.EnPictureBookFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable EnPictureBookFragmentViewModel ViewModel) {
        // The model is only stored: no dirty bit is set and no rebind is requested, since no view
        // reads it.
        this.mViewModel = ViewModel;
    }
    @Nullable
    public EnPictureBookFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch means every field change returns false and never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are swapped to zero under the lock and nothing else is applied, so
        // hasPendingBindings reports false after the first pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ProductFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProductFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ProductFilterDialogBinding)DataBindingUtil.<ProductFilterDialogBinding>inflate(inflater, R.layout.product_filter_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProductFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProductFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.product_filter_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static ProductFilterDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProductFilterDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/product_filter_dialog_0" is accepted; any other view,
        // including one from the phone login layout, throws a RuntimeException.
        if (!"layout/product_filter_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductFilterDialogBinding(bindingComponent, view);
    }
}
