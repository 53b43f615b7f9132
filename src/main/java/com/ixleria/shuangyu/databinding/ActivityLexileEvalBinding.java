/*
 * Exposes the Lexile evaluation screen's root, back icon, grow-record link, start button, start
 * tip and six introduction texts as typed fields. The inflate overloads either hand off to
 * DataBindingUtil or inflate directly and pass to bind. bind checks the root's tag and then calls
 * the constructor. The constructor fills the fields from an eleven-slot mapBindings result and
 * requests a rebind, and the only state kept afterwards is the single dirty bit that
 * executeBindings clears.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;

public class ActivityLexileEvalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ten ids take slots 1 to 10 in the order listed below. Slot 0 is the root, found by tag
     * rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits are set at first, so the binding reads as pending until the first executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnStartEval;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvGrowRecord;
    @NonNull
    public final TextView tvIntro1;
    @NonNull
    public final TextView tvIntro2;
    @NonNull
    public final TextView tvIntro3;
    @NonNull
    public final TextView tvIntro4;
    @NonNull
    public final TextView tvIntro5;
    @NonNull
    public final TextView tvLexileIntro;
    @NonNull
    public final TextView tvStartTip;

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_grow_record, 2);
        sViewsWithIds.put(R.id.btn_start_eval, 3);
        sViewsWithIds.put(R.id.tv_start_tip, 4);
        sViewsWithIds.put(R.id.tv_lexile_intro, 5);
        sViewsWithIds.put(R.id.tv_intro_1, 6);
        sViewsWithIds.put(R.id.tv_intro_2, 7);
        sViewsWithIds.put(R.id.tv_intro_3, 8);
        sViewsWithIds.put(R.id.tv_intro_4, 9);
        sViewsWithIds.put(R.id.tv_intro_5, 10);
    }

    public ActivityLexileEvalBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered, so onFieldChange is never given anything to
        // handle.
        super(bindingComponent, root, 0);
        // Eleven slots cover indices 0 to 10. For example, R.id.btn_start_eval is registered as 3,
        // so btnStartEval below casts bindings[3] to Button. A mismatch between table and index
        // throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnStartEval = (Button) bindings[3];
        this.ivBack = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag that let mapBindings place the root in slot 0.
        this.mboundView0.setTag(null);
        this.tvGrowRecord = (TextView) bindings[2];
        this.tvIntro1 = (TextView) bindings[6];
        this.tvIntro2 = (TextView) bindings[7];
        this.tvIntro3 = (TextView) bindings[8];
        this.tvIntro4 = (TextView) bindings[9];
        this.tvIntro5 = (TextView) bindings[10];
        this.tvLexileIntro = (TextView) bindings[5];
        this.tvStartTip = (TextView) bindings[4];
        // Links the root back to this binding for later DataBindingUtil lookups.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Resets the flags to one bit under the lock, and requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction or any invalidateAll until executeBindings resets the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and the result is true whatever id is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear happen together under the lock, so an invalidateAll that arrives
            // later is not lost but starts a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityLexileEvalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexileEvalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The returned view tree is attached to root only if attachToRoot is true, and the cast
        // relies on activity_lexile_eval being bound to this class.
        return (ActivityLexileEvalBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_lexile_eval, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLexileEvalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexileEvalBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and then passed through bind, which also checks the tag.
        return bind(inflater.inflate(R.layout.activity_lexile_eval, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLexileEvalBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexileEvalBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not layout/activity_lexile_eval_0, including an untagged one,
        // throws a RuntimeException naming the tag it found.
        if (!"layout/activity_lexile_eval_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLexileEvalBinding(bindingComponent, view);
    }
}
