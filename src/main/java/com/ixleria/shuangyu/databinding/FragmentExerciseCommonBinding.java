/*
 * Ties an ExerciseEntity to the question text of an exercise page and exposes the option list for
 * the caller to fill. setExerciseEntity, or setVariable with the exerciseEntity id, stores the
 * entity and raises a dirty bit. The pass that requestRebind schedules then reads and clears the
 * flags under the lock. If the entity bit or the full-rebind bit is set, it copies the entity's
 * prop into tvQuestion. Only that text view is driven by the binding; the RecyclerView is reached
 * by id alone.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.ExerciseEntity;

/**
 * Binding for one exercise page: the question text (bound from exerciseEntity.prop) over the
 * list of its options.
 */
public class FragmentExerciseCommonBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no include tags, so mapBindings gets null.
        sIncludes = null;
        // Slot 0 is the root; the other slots are the views reached by id.
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView needs an id entry; tvQuestion fills slot 1 because mapBindings
        // finds it through the tag that its binding expression gives it.
        sViewsWithIds.put(R.id.exercise_recyclerview, 2);
    }

    @NonNull
    public final RecyclerView exerciseRecyclerview;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvQuestion;
    /**
     * Null until a caller sets it. A null value still lets a pass run and writes null to the
     * question text.
     */
    @Nullable
    private ExerciseEntity mExerciseEntity;
    /**
     * One bit per variable and one (0x2) for a full rebind; -1L until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentExerciseCommonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: root 0, question 1, list 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.exerciseRecyclerview = (RecyclerView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvQuestion = (TextView) bindings[1];
        // Clears the tag that mapBindings used to find this view once it is no longer needed.
        this.tvQuestion.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules a pass, so tvQuestion is written at least once even if no
        // entity is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1 bit. This loses nothing, because 0x2 alone passes the 0x3
            // mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true only for the exerciseEntity id; a value of another type fails at the cast
        // with ClassCastException.
        if (BR.exerciseEntity == variableId) {
            setExerciseEntity((ExerciseEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setExerciseEntity(@Nullable ExerciseEntity exerciseEntity) {
        // Stored before the flag is raised under the lock, so a pass that sees the bit also sees
        // this entity.
        this.mExerciseEntity = exerciseEntity;
        synchronized (this) {
            // ORed in so a pending 0x2 is kept. Setting the same entity again still marks it
            // dirty, since no equality check is made.
            mDirtyFlags |= 0x1L;
        }
        // Notifies any listener registered on this binding that the exerciseEntity property
        // changed.
        notifyPropertyChanged(BR.exerciseEntity);
        // Only schedules a pass; tvQuestion is not updated during this call.
        super.requestRebind();
    }

    @Nullable
    public ExerciseEntity getExerciseEntity() {
        return mExerciseEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a copy and resetting under the lock means a setter that runs during the pass
            // raises a new bit and gets its own pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that the null check and getProp use the same object.
        ExerciseEntity exerciseEntity = mExerciseEntity;
        String exerciseEntityProp = null;
        // 0x3 covers the entity bit 0x1 and the full-rebind bit 0x2; e.g. 0x2 from invalidateAll
        // gives 0x2 & 0x3 = 0x2, nonzero, so the text is set.
        if ((dirtyFlags & 0x3L) != 0) {
            if (exerciseEntity != null) {
                // read exerciseEntity.prop
                exerciseEntityProp = exerciseEntity.getProp();
            }
            // A null entity or a null prop both reach here as null.
            TextViewBindingAdapter.setText(this.tvQuestion, exerciseEntityProp);
        }
    }

    @NonNull
    public static FragmentExerciseCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentExerciseCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the view is added to root; either way the binding for the
        // layout's own root is returned.
        return (FragmentExerciseCommonBinding) DataBindingUtil.<FragmentExerciseCommonBinding>inflate(inflater, R.layout.fragment_exercise_common, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentExerciseCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentExerciseCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout_ parameters are not resolved against any
        // container; the caller attaches the view.
        return bind(inflater.inflate(R.layout.fragment_exercise_common, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentExerciseCommonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentExerciseCommonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag, so any other view is rejected.
        if (!"layout/fragment_exercise_common_0".equals(view.getTag())) {
            // A null tag also fails the check. Since the constructor clears the root's tag, a root
            // that is already bound cannot be bound again.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExerciseCommonBinding(bindingComponent, view);
    }
}
