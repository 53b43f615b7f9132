/*
 * Wraps the notice_dialog layout, locating its content text and two buttons once so callers can
 * use them directly. No variables or listeners are bound; the dirty flag only tracks whether the
 * first, empty binding pass has run. Creation goes through inflate or bind, which checks the root
 * view's layout tag before building the binding.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;

public class NoticeDialogBinding extends ViewDataBinding {

    /**
     * The three child views are found by id into slots 1 to 3; slot 0 is the tagged view
     * mboundView0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray ( );
        sViewsWithIds.put ( R.id.tv_content, 1 );
        sViewsWithIds.put ( R.id.btn_left, 2 );
        sViewsWithIds.put ( R.id.btn_right, 3 );
    }

    @NonNull
    public final Button btnLeft;
    @NonNull
    public final Button btnRight;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts as all ones; the invalidateAll call in the constructor replaces that with the single
     * bit 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView tvContent;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public NoticeDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super ( bindingComponent, root, 0 );
        // Four slots in all: the one tagged view plus the three ids above.
        Object[] bindings = mapBindings ( bindingComponent, root, 4, sIncludes, sViewsWithIds );
        this.btnLeft = (Button) bindings[2];
        this.btnRight = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only this view is tagged, so it is the only one whose layout tag is cleared.
        this.mboundView0.setTag ( null );
        this.tvContent = (TextView) bindings[1];
        setRootTag ( root );
        invalidateAll ( );
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only dirty bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind ( );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first executeBindings pass clears the flag, and again after any later
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the only effect of this pass, since no view has a bound value; it
        // is what makes hasPendingBindings report false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate ( inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NoticeDialogBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.ixleria.shuangyu.R.layout.notice_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate ( inflater, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then checks the root tag in bind.
        return bind ( inflater.inflate ( R.layout.notice_dialog, null, false ), bindingComponent );
    }

    @NonNull
    public static NoticeDialogBinding bind(@NonNull View view) {
        return bind ( view, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static NoticeDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from any other layout lacks this tag and is rejected with a RuntimeException
        // naming the tag it had.
        if (!"layout/notice_dialog_0".equals ( view.getTag ( ) )) {
            throw new RuntimeException ( "view tag isn't correct on view:" + view.getTag ( ) );
        }
        return new NoticeDialogBinding ( bindingComponent, view );
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist here, so every change report is declined.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
