/*
 * Binds a layout whose root is itself a TextView to a TextEntity and shows the value returned by
 * getProp. Because the root is the only bound view, mapBindings needs a single slot. setTextEntity
 * marks bit 0x1, invalidateAll marks 0x2, and executeBindings clears the flags under the lock
 * before it writes the text. Instances come from the inflate overloads or from bind, and each path
 * ends in the tag check and the constructor.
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
import android.widget.TextView;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.TextEntity;

/**
 * Binding for one text row of a doc page: the row is a single TextView bound from
 * textEntity.prop.
 */
public class ItemDocTextBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Slot 0 of the bindings array: it is both the layout root and the only view written by
     * executeBindings.
     */
    @NonNull
    private final TextView mboundView0;
    @Nullable
    private TextEntity mTextEntity;
    /**
     * One bit per variable and one (0x2) for a full rebind; -1L until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps one slot, clears the root's binding tag, links the root back to this binding and
     * schedules the first pass.
     */
    public ItemDocTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2. This alone passes the 0x3 test in executeBindings, so the text
     * is refreshed from whatever entity is current.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until a pass has cleared the flags, and again after each setter
     * call.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.textEntity; other ids are ignored with a false result.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.textEntity == variableId) {
            setTextEntity((TextEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before bit 0x1 is set, so the pass scheduled by requestRebind reads
     * this entity. A null entity leaves the row empty after the next pass.
     */
    public void setTextEntity(@Nullable TextEntity textEntity) {
        this.mTextEntity = textEntity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.textEntity);
        super.requestRebind();
    }

    @Nullable
    public TextEntity getTextEntity() {
        return mTextEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: with flags 0x3, after invalidateAll followed by a setter, 0x3 & 0x3 is nonzero
        // and the text is written once, not twice.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read into a local keeps the pass on one entity even if the setter runs
        // meanwhile.
        TextEntity textEntity = mTextEntity;
        String textEntityProp = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (textEntity != null) {
                // read textEntity.prop
                textEntityProp = textEntity.getProp();
            }
            // Called with null when there is no entity, so a reused row never keeps the text from
            // its previous item.
            TextViewBindingAdapter.setText(this.mboundView0, textEntityProp);
        }
    }

    /**
     * Uses the default component. The parent argument decides where layout parameters come from
     * and whether the view is attached.
     */
    @NonNull
    public static ItemDocTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDocTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDocTextBinding) DataBindingUtil.<ItemDocTextBinding>inflate(inflater, R.layout.item_doc_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDocTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, then hands the root to bind, whose tag
     * check guards the cast to this layout.
     */
    @NonNull
    public static ItemDocTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_doc_text, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDocTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDocTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag, so any other view is rejected.
        if (!"layout/item_doc_text_0".equals(view.getTag())) {
            // The message repeats the view's actual tag, which may be null for a view that did not
            // come from a data-binding layout.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDocTextBinding(bindingComponent, view);
    }
}
