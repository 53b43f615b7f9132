/*
 * Maps the item_lexile_history layout into typed view fields and copies a LexileHistoryEntity's
 * date and value into two TextViews. The setter stores the entity, sets dirty bit 0x1 and asks for
 * a rebind. executeBindings then snapshots and clears the flags under the lock, and rewrites both
 * texts when bit 0x1 or the full-rebind bit 0x2 is set. The report link is only looked up by id
 * and receives no bound value, so any click handling on tvViewReport is left to the code that
 * holds this binding.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.LexileHistoryEntity;

/**
 * Binding for one past Lexile test: its date and value (bound from lexileHistoryEntity) and the
 * "view report" link.
 */
public class ItemLexileHistoryBinding extends ViewDataBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root; the other slots are the views reached by id.
        sViewsWithIds = new SparseIntArray();
        // tv_view_report has an id but no expression. It takes slot 3, after the bound views in
        // slots 1 and 2, which is why mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.tv_view_report, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvLexileValue;
    @NonNull
    public final TextView tvViewReport;
    @Nullable
    private LexileHistoryEntity mLexileHistoryEntity;
    /**
     * One bit per variable and one (0x2) for a full rebind; -1L until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemLexileHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: nothing here is registered for change callbacks, so onFieldChange
        // is never fed anything to handle.
        super(bindingComponent, root, 0);
        // Fills a 4-entry array: the root, the two bound TextViews found by their binding tags,
        // and tvViewReport found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, leaving the tag free for other
        // code. tvViewReport was found by id and has no such tag to clear.
        this.mboundView0.setTag(null);
        this.tvDate = (TextView) bindings[1];
        this.tvDate.setTag(null);
        this.tvLexileValue = (TextView) bindings[2];
        this.tvLexileValue.setTag(null);
        this.tvViewReport = (TextView) bindings[3];
        setRootTag(root);
        // Replaces the initial -1 with 0x2, so the first executeBindings writes both texts even if
        // no entity has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: any pending variable bit is dropped because 0x2 already
            // covers every binding.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts, including the -1 the field holds before the constructor
            // finishes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id so the caller can tell the variable is not declared in
        // this layout. An object of the wrong type passed with this id fails the cast with a
        // ClassCastException.
        if (BR.lexileHistoryEntity == variableId) {
            setLexileHistoryEntity((LexileHistoryEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLexileHistoryEntity(@Nullable LexileHistoryEntity lexileHistoryEntity) {
        this.mLexileHistoryEntity = lexileHistoryEntity;
        synchronized (this) {
            // ORed so a full-rebind bit that is still pending is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lexileHistoryEntity);
        super.requestRebind();
    }

    @Nullable
    public LexileHistoryEntity getLexileHistoryEntity() {
        return mLexileHistoryEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared together under the lock. A setter that runs during
            // this pass then re-dirties the binding and triggers another pass, so its change is
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LexileHistoryEntity lexileHistoryEntity = mLexileHistoryEntity;
        String lexileHistoryEntityDate = null;
        String lexileHistoryEntityLexileValue = null;
        // Example: an entity set after the first pass gives flags 0x1. Since 0x1 & 0x3 = 1, both
        // texts refresh. With flags 0, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null entity leaves both strings null, so clearing the entity blanks both TextViews
            // instead of keeping old text.
            if (lexileHistoryEntity != null) {
                // read lexileHistoryEntity.date, lexileHistoryEntity.lexileValue
                lexileHistoryEntityDate = lexileHistoryEntity.getDate();
                lexileHistoryEntityLexileValue = lexileHistoryEntity.getLexileValue();
            }
            TextViewBindingAdapter.setText(this.tvDate, lexileHistoryEntityDate);
            TextViewBindingAdapter.setText(this.tvLexileValue, lexileHistoryEntityLexileValue);
        }
    }

    @NonNull
    public static ItemLexileHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLexileHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, builds the binding through the app's binding
        // mapper, and attaches it to root only when attachToRoot is true.
        return (ItemLexileHistoryBinding) DataBindingUtil.<ItemLexileHistoryBinding>inflate(inflater, R.layout.item_lexile_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemLexileHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLexileHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and left unattached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.item_lexile_history, null, false), bindingComponent);
    }

    @NonNull
    public static ItemLexileHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLexileHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag, so any other view is rejected.
        if (!"layout/item_lexile_history_0".equals(view.getTag())) {
            // The message carries the tag that was actually found, which shows which layout the
            // view came from.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLexileHistoryBinding(bindingComponent, view);
    }
}
