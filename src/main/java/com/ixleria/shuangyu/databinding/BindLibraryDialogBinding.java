/*
 * Binds an inflated bind_library_dialog view tree and exposes an EditText for a code plus a left
 * and a right Button, over a private LinearLayout root. The no-parent inflate and both bind
 * overloads reach the constructor, which maps four slots, casts each to its field, clears the
 * root's layout tag and schedules a rebind. With no variables, setVariable reports every id as
 * unset, and the dirty-flag methods only set and clear a flag.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixleria.shuangyu.R;

/**
 * Binds bind_library_dialog with no variables: the registration-code field and the cancel and confirm buttons.
 */
public class BindLibraryDialogBinding extends ViewDataBinding {

    /**
     * Slots 1 to 3 hold the id-only views. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers here are read back by the constructor: 1 is the EditText, 2 the left
        // button, 3 the right button.
        sViewsWithIds = new SparseIntArray ( );
        sViewsWithIds.put ( R.id.et_library_code, 1 );
        sViewsWithIds.put ( R.id.btn_left, 2 );
        sViewsWithIds.put ( R.id.btn_right, 3 );
    }

    @NonNull
    public final EditText etLibraryCode;
    @NonNull
    public final Button btnLeft;
    @NonNull
    public final Button btnRight;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1; zero means no rebind
     * is pending.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public BindLibraryDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super ( bindingComponent, root, 0 );
        // Four slots: the root plus the three id entries.
        Object[] bindings = mapBindings ( bindingComponent, root, 4, sIncludes, sViewsWithIds );
        // Fields are filled by slot number, not in slot order; btnLeft comes from slot 2 as
        // registered above.
        this.btnLeft = (Button) bindings[2];
        this.btnRight = (Button) bindings[3];
        this.etLibraryCode = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag, after which the static bind rejects this root.
        this.mboundView0.setTag ( null );
        // Stores this binding on the root view so the library can find it later.
        setRootTag ( root );
        invalidateAll ( );
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with the single full-rebind bit.
            mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass.
        requestRebind ( );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings sets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, telling the caller no variable was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a concurrent invalidateAll is either taken by
        // this pass or kept for the next.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static BindLibraryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate ( inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static BindLibraryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and its result is cast to this class.
        return (BindLibraryDialogBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.bind_library_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BindLibraryDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate ( inflater, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static BindLibraryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the root's layout_ attributes give no LayoutParams and the view is
        // returned detached.
        return bind ( inflater.inflate ( R.layout.bind_library_dialog, null, false ), bindingComponent );
    }

    @NonNull
    public static BindLibraryDialogBinding bind(@NonNull View view) {
        return bind ( view, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static BindLibraryDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from bind_library_dialog carries this tag. Any other view throws.
        if (!"layout/bind_library_dialog_0".equals ( view.getTag ( ) )) {
            throw new RuntimeException ( "view tag isn't correct on view:" + view.getTag ( ) );
        }
        // The tag check above ensures the constructor's casts meet this layout's views.
        return new BindLibraryDialogBinding ( bindingComponent, view );
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }
}
