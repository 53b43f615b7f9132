/*
 * Exposes the six inner views of the Lexile test result layout so the result screen can fill them
 * directly, while taking part in the data binding pass cycle without binding any data.
 * Construction maps the views by id, detaches the layout tag from the root, stores this binding on
 * it, and marks a full rebind. Each pass only swaps mDirtyFlags back to zero, so
 * hasPendingBindings is true only from an invalidateAll until the next pass. bind accepts only a
 * view that still carries this layout's root tag.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixleria.shuangyu.R;

/**
 * Binding for the Lexile test result: background, the measured value, two intro paragraphs and
 * the certificate and recommendation links. The fragment fills every view itself.
 */
public class FragmentLexilePracticeResultBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no include tags, so mapBindings gets null.
        sIncludes = null;
        // Slot 0 is the root; the other slots are the views reached by id.
        sViewsWithIds = new SparseIntArray();
        // Each id is given the slot its field is read from in the constructor; e.g.
        // tv_lexile_value maps to slot 2, which is cast to TextView, and btn_view_certificate maps
        // to slot 5, cast to Button.
        sViewsWithIds.put(R.id.iv_result_bg, 1);
        sViewsWithIds.put(R.id.tv_lexile_value, 2);
        sViewsWithIds.put(R.id.tv_intro_1, 3);
        sViewsWithIds.put(R.id.tv_intro_2, 4);
        sViewsWithIds.put(R.id.btn_view_certificate, 5);
        sViewsWithIds.put(R.id.tv_lexile_recommand, 6);
    }

    @NonNull
    public final Button btnViewCertificate;
    @NonNull
    public final ImageView ivResultBg;
    /**
     * Slot 0, the root; getRoot returns it, so it is not public.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvIntro1;
    @NonNull
    public final TextView tvIntro2;
    @NonNull
    public final TextView tvLexileRecommand;
    @NonNull
    public final TextView tvLexileValue;
    /**
     * One bit per variable and one (0x1) for a full rebind; -1L until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentLexilePracticeResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: root 0 plus six id entries. Any id absent from the layout leaves its field
        // null even though it is marked NonNull.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnViewCertificate = (Button) bindings[5];
        this.ivResultBg = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root after mapping, which is also why bind rejects this
        // root afterwards.
        this.mboundView0.setTag(null);
        this.tvIntro1 = (TextView) bindings[3];
        this.tvIntro2 = (TextView) bindings[4];
        this.tvLexileRecommand = (TextView) bindings[6];
        this.tvLexileValue = (TextView) bindings[2];
        // Stores this binding on the root for DataBindingUtil.getBinding to find.
        setRootTag(root);
        // Ensures one pass is queued and that the -1L start value is replaced by 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps this 64-bit write whole with respect to the readers in
            // hasPendingBindings and executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Becomes false after the first pass and stays so until invalidateAll is called again,
            // because no setter raises a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; every id is accepted and ignored.
        boolean variableSet = true;
        // The result is true for any id, so it cannot be used to tell a known variable from an
        // unknown one.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The copy in dirtyFlags goes unread; resetting the field is the whole effect.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLexilePracticeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which may be null when none was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLexilePracticeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated view is added to root; the returned binding is
        // for the layout's own root in both cases.
        return (FragmentLexilePracticeResultBinding) DataBindingUtil.<FragmentLexilePracticeResultBinding>inflate(inflater, R.layout.fragment_lexile_practice_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLexilePracticeResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLexilePracticeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent returns a detached view whose root layout_ parameters are not
        // resolved; the caller adds it to a container.
        return bind(inflater.inflate(R.layout.fragment_lexile_practice_result, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLexilePracticeResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLexilePracticeResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag, so any other view is rejected.
        if (!"layout/fragment_lexile_practice_result_0".equals(view.getTag())) {
            // Fails for a null tag too, which covers a root whose tag the constructor has already
            // cleared.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLexilePracticeResultBinding(bindingComponent, view);
    }
}
