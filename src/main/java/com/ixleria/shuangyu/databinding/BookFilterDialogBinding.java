/*
 * Binds an inflated book_filter_dialog view tree and exposes seven views as fields: a close image,
 * reset and confirm texts, two RecyclerViews and two EditTexts for a minimum and a maximum value,
 * under a private LinearLayout root. The no-parent inflate and both bind overloads reach the
 * constructor, which walks the tree once into an eight-slot array and casts each slot by the
 * number set in the static block. No variable or observable exists, so the rebind cycle only
 * raises and clears a dirty flag.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixleria.shuangyu.R;

/**
 * Binding for the book_filter_dialog layout. It has no variables and no binding expressions: the
 * dialog reaches its views through these fields.
 */
public class BookFilterDialogBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1; zero means nothing is
     * pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.EditText etMaxLexile;
    @NonNull
    public final android.widget.EditText etMinLexile;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.support.v7.widget.RecyclerView lexileRecyclerView;
    /**
     * The root stays private; the shown code uses it only to clear its layout tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView themeRecyclerView;
    @NonNull
    public final android.widget.TextView tvFilterOk;
    @NonNull
    public final android.widget.TextView tvFilterReset;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 are found by id; slot 0, the root, comes from its tag.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_filter_reset, 2);
        sViewsWithIds.put(R.id.lexile_recycler_view, 3);
        sViewsWithIds.put(R.id.et_min_lexile, 4);
        sViewsWithIds.put(R.id.et_max_lexile, 5);
        sViewsWithIds.put(R.id.theme_recycler_view, 6);
        sViewsWithIds.put(R.id.tv_filter_ok, 7);
    }

    public BookFilterDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable objects are tracked, matching onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven id entries numbered 1 to 7 above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Fields are read by slot, not in slot order: the maximum field is slot 5 and the minimum
        // slot 4, as registered in the static block.
        this.etMaxLexile = ((android.widget.EditText) (bindings[5]));
        this.etMinLexile = ((android.widget.EditText) (bindings[4]));
        this.ivClose = ((android.widget.ImageView) (bindings[1]));
        this.lexileRecyclerView = ((android.support.v7.widget.RecyclerView) (bindings[3]));
        this.mboundView0 = ((android.widget.LinearLayout) (bindings[0]));
        // Clears the layout tag, so the static bind would throw if given this root again.
        this.mboundView0.setTag(null);
        this.themeRecyclerView = ((android.support.v7.widget.RecyclerView) (bindings[6]));
        this.tvFilterOk = ((android.widget.TextView) (bindings[7]));
        this.tvFilterReset = ((android.widget.TextView) (bindings[2]));
        // Stores this binding on the root so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier flags with the single full-rebind bit.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, so callers learn no variable was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock keeps an invalidateAll from another thread from being
        // lost between the read and the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BookFilterDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default component, which is null unless the app set one.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookFilterDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's layout_ attributes give no LayoutParams and the view
        // comes back detached.
        return bind(inflater.inflate(R.layout.book_filter_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static BookFilterDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookFilterDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns the binding for this layout id.
        return android.databinding.DataBindingUtil.<BookFilterDialogBinding>inflate(inflater, R.layout.book_filter_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BookFilterDialogBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookFilterDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag before binding, so any other view, or a
        // root already bound here, is rejected.
        if (!"layout/book_filter_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only with a correctly tagged root, so the constructor's eight casts match the
        // layout.
        return new BookFilterDialogBinding(bindingComponent, view);
    }
}
