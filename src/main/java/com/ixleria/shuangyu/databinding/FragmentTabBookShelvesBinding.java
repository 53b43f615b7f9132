/*
 * Holds direct references to the twelve views of the book-shelf tab layout, the root
 * RelativeLayout plus eleven views found by id, so callers can reach them without findViewById.
 * The layout declares no binding variables. setVariable returns true for any id without storing
 * anything, and executeBindings only clears the dirty flags, so a rebind never changes a view. The
 * static inflate and bind factories create instances after checking the root tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;

public class FragmentTabBookShelvesBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array built by mapBindings. Slot 0 is taken by the
        // root, so the ids use slots 1 to 11, and each slot must match the cast in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_top, 1);
        sViewsWithIds.put(R.id.title_rl, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.add_book_ll, 4);
        sViewsWithIds.put(R.id.edit_rl, 5);
        sViewsWithIds.put(R.id.select_book_tv, 6);
        sViewsWithIds.put(R.id.select_all_tv, 7);
        sViewsWithIds.put(R.id.select_save_tv, 8);
        sViewsWithIds.put(R.id.book_rv, 9);
        sViewsWithIds.put(R.id.default_no_content_ll, 10);
        sViewsWithIds.put(R.id.book_no_content_tv, 11);
    }
    @NonNull
    public final LinearLayout addBookLl;
    @NonNull
    public final TextView bookNoContentTv;
    @NonNull
    public final RecyclerView bookRv;
    @NonNull
    public final LinearLayout defaultNoContentLl;
    @NonNull
    public final RelativeLayout editRl;
    @NonNull
    private final RelativeLayout rootRl;
    @NonNull
    public final TextView selectAllTv;
    @NonNull
    public final TextView selectBookTv;
    @NonNull
    public final TextView selectSaveTv;
    @NonNull
    public final RelativeLayout titleRl;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView tvTop;
    /**
     * All-ones until the constructor's invalidateAll sets the single bit 0x1; any nonzero value
     * makes hasPendingBindings report true.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTabBookShelvesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 12 covers the root at index 0 plus the eleven id-mapped views. Only the root's
        // tag is cleared; the other views are matched by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.addBookLl = (LinearLayout) bindings[4];
        this.bookNoContentTv = (TextView) bindings[11];
        this.bookRv = (RecyclerView) bindings[9];
        this.defaultNoContentLl = (LinearLayout) bindings[10];
        this.editRl = (RelativeLayout) bindings[5];
        this.rootRl = (RelativeLayout) bindings[0];
        this.rootRl.setTag(null);
        this.selectAllTv = (TextView) bindings[7];
        this.selectBookTv = (TextView) bindings[6];
        this.selectSaveTv = (TextView) bindings[8];
        this.titleRl = (RelativeLayout) bindings[2];
        this.titleTv = (TextView) bindings[3];
        this.tvTop = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag this layout uses. Setting it just makes the next executeBindings
                // run, and that pass has nothing to apply.
                mDirtyFlags = 0x1L;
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

    /**
     * No variables exist in this layout, yet every id is reported as set and the value is
     * discarded.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock is the whole pass, since there are no bound
            // expressions to evaluate. Afterwards hasPendingBindings returns false until
            // invalidateAll is called again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentTabBookShelvesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabBookShelvesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root when asked, and returns this
        // binding type for it.
        return (FragmentTabBookShelvesBinding)DataBindingUtil.<FragmentTabBookShelvesBinding>inflate(inflater, com.ixleria.shuangyu.R.layout.fragment_tab_book_shelves, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTabBookShelvesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabBookShelvesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then passed through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_tab_book_shelves, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTabBookShelvesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabBookShelvesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the root carries this layout's tag, which keeps a view
        // from another layout from being cast into these fields.
        if (!"layout/fragment_tab_book_shelves_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTabBookShelvesBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
