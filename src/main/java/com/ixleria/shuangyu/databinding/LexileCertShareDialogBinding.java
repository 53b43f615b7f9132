/*
 * Gives typed access to the views of the lexile_cert_share_dialog layout: the layoutWeixin and
 * layoutPengyouquan rows and the tvCancel text, with the root LinearLayout kept private. The
 * layout binds no variables, so setVariable, onFieldChange and executeBindings do nothing beyond
 * the single dirty flag that hasPendingBindings reads. Instances come from the inflate and bind
 * factories, which end in the constructor.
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

import com.ixleria.shuangyu.R;

public class LexileCertShareDialogBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three views are found by id. Each id maps to its slot in the bindings array (slots
        // 1 to 3), while slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_weixin, 1);
        sViewsWithIds.put(R.id.layout_pengyouquan, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
    }
    @NonNull
    public final LinearLayout layoutPengyouquan;
    @NonNull
    public final LinearLayout layoutWeixin;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCancel;

    public LexileCertShareDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots, because no object is watched.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutPengyouquan = (LinearLayout) bindings[2];
        this.layoutWeixin = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the three views mapped by id are not touched.
        this.rootLayout.setTag(null);
        this.tvCancel = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag. It marks a pending pass that has nothing to update.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as handled, but the value is not stored anywhere.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots, every change reports false and no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The constructor's invalidateAll replaces this with 0x1 before any bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static LexileCertShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LexileCertShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LexileCertShareDialogBinding)DataBindingUtil.<LexileCertShareDialogBinding>inflate(inflater, R.layout.lexile_cert_share_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LexileCertShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LexileCertShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the result through bind.
        return bind(inflater.inflate(R.layout.lexile_cert_share_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static LexileCertShareDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LexileCertShareDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the lexile_cert_share_dialog root tag is rejected with a RuntimeException
        // that names the tag it carries.
        if (!"layout/lexile_cert_share_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LexileCertShareDialogBinding(bindingComponent, view);
    }
}
