/*
 * Binds an EwordEntity to a row of three texts showing its text, type and description. The entity
 * is held as a plain variable and is not observed, so edits to its properties never reach the
 * views on their own. Only setEwordEntity or invalidateAll sets dirty bits, and executeBindings
 * then rewrites all three texts together. Instances come from the static bind and inflate
 * factories, and bind requires the view to carry this layout's tag.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import com.ixleria.shuangyu.find.entity.EwordEntity;

import android.databinding.adapters.TextViewBindingAdapter;

public class ItemProductDetailEwordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView ivEwordText;
    /**
     * Bit 1 means a new entity was set and bit 2 means a full refresh. Starting at all ones keeps
     * the row dirty until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private EwordEntity mEwordEntity;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvEwordDesc;
    @NonNull
    public final TextView tvEwordType;

    public ItemProductDetailEwordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Zero observable slots: nothing is registered for change callbacks, which is why
        // onFieldChange always returns false.
        super(bindingComponent, view, 0);
        // Gathers the four views of the layout by binding position; index 2 is the type view and
        // index 3 the description, not the order of the fields.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.ivEwordText = ((TextView) bindings[1]);
        this.ivEwordText.setTag(null);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.tvEwordDesc = ((TextView) bindings[3]);
        this.tvEwordDesc.setTag(null);
        this.tvEwordType = ((TextView) bindings[2]);
        this.tvEwordType.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static ItemProductDetailEwordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProductDetailEwordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a missing or different tag throws here rather than being wrapped.
        if (!"layout/item_product_detail_eword_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProductDetailEwordBinding(bindingComponent, view);
    }

    @NonNull
    public static ItemProductDetailEwordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProductDetailEwordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_product_detail_eword, null, false), bindingComponent);
    }

    @NonNull
    public static ItemProductDetailEwordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProductDetailEwordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemProductDetailEwordBinding) DataBindingUtil.inflate(inflater, R.layout.item_product_detail_eword, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public EwordEntity getEwordEntity() {
        return this.mEwordEntity;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to record.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.ewordEntity == variableId) {
            setEwordEntity((EwordEntity) variable);
            return true;
        }
        return false;
    }

    public void setEwordEntity(@Nullable EwordEntity ewordEntity) {
        // There is no updateRegistration call: the entity is only stored, so edits made to it
        // after this call show only after another set or an invalidateAll.
        this.mEwordEntity = ewordEntity;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.ewordEntity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags under the lock means a set made while the texts are updated
            // schedules a fresh pass instead of being lost.
            this.mDirtyFlags = 0L;
        }
        EwordEntity ewordEntity = this.mEwordEntity;
        String text = null;
        String type = null;
        String desc = null;
        // Mask 0x3 covers both bits, so either a new entity or a full refresh reads all three
        // strings at once. A null entity leaves them null, and the views are then set to null
        // text.
        if ((dirtyFlags & 0x3) != 0L && ewordEntity != null) {
            text = ewordEntity.getText();
            type = ewordEntity.getType();
            desc = ewordEntity.getDesc();
        }
        if ((dirtyFlags & 0x3) != 0L) {
            TextViewBindingAdapter.setText(this.ivEwordText, text);
            TextViewBindingAdapter.setText(this.tvEwordDesc, desc);
            TextViewBindingAdapter.setText(this.tvEwordType, type);
        }
    }
}
