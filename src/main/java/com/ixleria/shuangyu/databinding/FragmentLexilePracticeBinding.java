/*
 * Gives a Lexile practice screen field access to the nine inner views of its question layout and
 * keeps the data binding flag cycle running with nothing to bind. The constructor finds each view
 * by id through mapBindings, clears the root's layout tag, stores this binding on the root, and
 * calls invalidateAll. Each pass it schedules only reads and clears mDirtyFlags. Instances come
 * from the inflate overloads or from bind, and bind refuses any view that does not carry this
 * layout's root tag.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixleria.shuangyu.R;

/**
 * Binding for one Lexile test question: page counter, passage (text or picture), stem, the
 * option list and the next/submit button. The fragment fills every view itself.
 */
public class FragmentLexilePracticeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no include tags, so mapBindings gets null.
        sIncludes = null;
        // Slot 0 is the root; the other slots are the views reached by id.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the constructor casts: tv_cur_page goes to slot 1 as TextView,
        // btn_next_question to slot 9 as Button. A mismatch fails with ClassCastException during
        // construction.
        sViewsWithIds.put(R.id.tv_cur_page, 1);
        sViewsWithIds.put(R.id.tv_total_page, 2);
        sViewsWithIds.put(R.id.iv_practice, 3);
        sViewsWithIds.put(R.id.tv_passage_text, 4);
        sViewsWithIds.put(R.id.layout_stem, 5);
        sViewsWithIds.put(R.id.tv_stem_number, 6);
        sViewsWithIds.put(R.id.tv_stem, 7);
        sViewsWithIds.put(R.id.text_recycler_view, 8);
        sViewsWithIds.put(R.id.btn_next_question, 9);
    }

    @NonNull
    public final Button btnNextQuestion;
    @NonNull
    public final ImageView ivPractice;
    @NonNull
    public final LinearLayout layoutStem;
    /**
     * Root view, slot 0; private because getRoot already returns it.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView textRecyclerView;
    @NonNull
    public final TextView tvCurPage;
    @NonNull
    public final TextView tvPassageText;
    @NonNull
    public final TextView tvStem;
    @NonNull
    public final TextView tvStemNumber;
    @NonNull
    public final TextView tvTotalPage;
    /**
     * One bit per variable and one (0x1) for a full rebind; -1L until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentLexilePracticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root plus nine id entries. A view missing from the layout leaves its
        // field null despite the NonNull mark.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnNextQuestion = (Button) bindings[9];
        this.ivPractice = (ImageView) bindings[3];
        this.layoutStem = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping no longer needs it, so a later bind on
        // this root fails the tag check.
        this.mboundView0.setTag(null);
        this.textRecyclerView = (RecyclerView) bindings[8];
        this.tvCurPage = (TextView) bindings[1];
        this.tvPassageText = (TextView) bindings[4];
        this.tvStem = (TextView) bindings[7];
        this.tvStemNumber = (TextView) bindings[6];
        this.tvTotalPage = (TextView) bindings[2];
        // Stores this binding on the root, which is how DataBindingUtil.getBinding finds it from
        // the view.
        setRootTag(root);
        // Replaces the -1L start value with 0x1 and schedules one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock that hasPendingBindings and executeBindings use, so no
            // thread reads a half-written long.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // After the first pass clears the flag this stays false, because no setter here raises
            // a bit; only another invalidateAll does.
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
        // Returns true for every id, so the result does not say whether the id belongs to this
        // layout.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this never starts a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // dirtyFlags is taken only to reset the field; no view depends on it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLexilePracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLexilePracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, builds this binding for its root, and adds the view
        // to root when attachToRoot is true.
        return (FragmentLexilePracticeBinding) DataBindingUtil.<FragmentLexilePracticeBinding>inflate(inflater, R.layout.fragment_lexile_practice, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLexilePracticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLexilePracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the view detached, and its root's layout_
        // parameters are not applied against a container.
        return bind(inflater.inflate(R.layout.fragment_lexile_practice, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLexilePracticeBinding bind(@NonNull View view) {
        // The default component may be null if the app never set one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLexilePracticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag, so any other view is rejected.
        if (!"layout/fragment_lexile_practice_0".equals(view.getTag())) {
            // Also thrown for a null tag, which is what a root already bound once carries.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLexilePracticeBinding(bindingComponent, view);
    }
}
