/*
 * Binds one exercise-option row to its views. Callers set an OptionEntity, an ExerciseEntity and a
 * position, either directly or through setVariable, and each of those setters records a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later reads only the values whose bits are
 * set and pushes them into the views through TabFindBinding helpers and setVisibility. The
 * OptionEntity is also observed, so its own whole-object notifications mark it dirty without a
 * setter call. mDirtyFlags is the state shared by setters, listener and binding pass, and it is
 * only touched under the object's lock.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.binding.TabFindBinding;
import com.ixleria.shuangyu.find.entity.ExerciseEntity;
import com.ixleria.shuangyu.find.entity.OptionEntity;

public class ItemExerciseTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_item_image, 5);
    }

    @NonNull
    public final ImageView ivItemAnswer;
    @NonNull
    public final ImageView ivItemImage;
    @NonNull
    public final TextView tvItemText;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private OptionEntity mOptionEntity;
    @Nullable
    private ExerciseEntity mExerciseEntity;
    @Nullable
    private int mPosition;
    @Nullable
    private int mPlaceholder;
    @Nullable
    private int mProductId;
    @Nullable
    private int mErrorImageResId;
    /**
     * Pending-change bits: 0x1 option entity, 0x4 exercise entity, 0x20 position, 0x40 everything;
     * the initial -1 is replaced by 0x40 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemExerciseTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which setOptionEntity fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Returns the six views of the layout indexed by slot: the root at 0, the bound children
        // at 1 to 4 and the id-only image at 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivItemAnswer = (ImageView) bindings[4];
        // Tags are cleared on every view that has an expression; ivItemImage is found by id
        // instead and is left untouched.
        this.ivItemAnswer.setTag(null);
        this.ivItemImage = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvItemText = (TextView) bindings[1];
        this.tvItemText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x40 is part of every mask tested in executeBindings, so
            // every branch runs on the next pass.
            mDirtyFlags = 0x40L;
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
        // Routes a value by its BR id; int variables are unboxed, so a null Integer for one of
        // those ids throws NullPointerException, while an unknown id just returns false.
        if (BR.errorImageResId == variableId) {
            setErrorImageResId((Integer) variable);
        } else if (BR.exerciseEntity == variableId) {
            setExerciseEntity((ExerciseEntity) variable);
        } else if (BR.optionEntity == variableId) {
            setOptionEntity((OptionEntity) variable);
        } else if (BR.placeholder == variableId) {
            setPlaceholder((Integer) variable);
        } else if (BR.productId == variableId) {
            setProductId((Integer) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setErrorImageResId(int errorImageResId) {
        this.mErrorImageResId = errorImageResId;
    }

    public int getErrorImageResId() {
        return mErrorImageResId;
    }

    public void setExerciseEntity(@Nullable ExerciseEntity exerciseEntity) {

        this.mExerciseEntity = exerciseEntity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.exerciseEntity);
        super.requestRebind();
    }

    @Nullable
    public ExerciseEntity getExerciseEntity() {
        return mExerciseEntity;
    }

    public void setOptionEntity(@Nullable OptionEntity optionEntity) {
        // Moves the listener in slot 0 from the old entity to the new one so that its
        // notifications reach onFieldChange; with null the old registration is simply dropped.
        updateRegistration(0, optionEntity);
        this.mOptionEntity = optionEntity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.optionEntity);
        super.requestRebind();
    }

    @Nullable
    public OptionEntity getOptionEntity() {
        return mOptionEntity;
    }

    public void setPlaceholder(int placeholder) {
        this.mPlaceholder = placeholder;
    }

    public int getPlaceholder() {
        return mPlaceholder;
    }

    public void setProductId(int productId) {
        this.mProductId = productId;
    }

    public int getProductId() {
        return mProductId;
    }

    /**
     * Bit 0x20 is tested by the 0x60 and 0x61 masks, so the option label and the option text are
     * redrawn with the new position.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeOptionEntity((OptionEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOptionEntity(OptionEntity optionEntity, int fieldId) {
        // Only a whole-object notification marks the option dirty; a notification for a single
        // property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter running during this pass sets bits for
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixleria.shuangyu.find.entity.ExerciseEntity exerciseEntity = mExerciseEntity;
        com.ixleria.shuangyu.find.entity.OptionEntity optionEntity = mOptionEntity;
        java.lang.String optionEntityProp = null;
        int position = mPosition;
        int optionEntitySelectedStatus = 0;
        boolean optionEntitySelected = false;
        int ivItemAnswerVisibility = 0;
        java.lang.String exerciseEntityType = null;

        // Example: after setExerciseEntity alone dirtyFlags is 0x4, so this block and the two
        // visibility helpers run, while the 0x61, 0x41 and 0x60 blocks are skipped.
        if ((dirtyFlags & 0x44L) != 0) {


            if (exerciseEntity != null) {
                // read exerciseEntity.type
                exerciseEntityType = exerciseEntity.getType();
            }
        }
        // The text needs both option and position, so a position-only change (0x20) still rereads
        // prop here.
        if ((dirtyFlags & 0x61L) != 0) {


            if (optionEntity != null) {
                // read optionEntity.prop
                optionEntityProp = optionEntity.getProp();
            }

            if ((dirtyFlags & 0x41L) != 0) {

                if (optionEntity != null) {
                    // read optionEntity.selectedStatus
                    optionEntitySelectedStatus = optionEntity.getSelectedStatus();
                }
                // A null entity leaves the status at 0, so the answer icon is GONE; only status 1
                // shows it.
                optionEntitySelected = optionEntitySelectedStatus == 1;
                if ((dirtyFlags & 0x41L) != 0) {
                    if (optionEntitySelected) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read optionEntity.selectedStatus == 1 ? View.VISIBLE : View.GONE
                ivItemAnswerVisibility = optionEntitySelected ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Visibility is applied only when the option or everything is dirty; a position-only
        // change leaves it as it was.
        if ((dirtyFlags & 0x41L) != 0) {

            this.ivItemAnswer.setVisibility(ivItemAnswerVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            TabFindBinding.setExerciseItemImageVisibility(this.mboundView2, exerciseEntityType);
            TabFindBinding.setExerciseItemTextVisibility(this.tvItemText, exerciseEntityType);
        }
        // Example: setPosition alone gives 0x20, which matches 0x60 and 0x61, so the label and the
        // text are rebound with the new position.
        if ((dirtyFlags & 0x60L) != 0) {

            TabFindBinding.setExerciseItemImageOption(this.mboundView3, position);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TabFindBinding.setExerciseItemText(this.tvItemText, position, optionEntityProp);
        }
    }

    @NonNull
    public static ItemExerciseTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemExerciseTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_exercise_text and builds this binding for the inflated
        // root.
        return (ItemExerciseTextBinding)DataBindingUtil.<ItemExerciseTextBinding>inflate(inflater, R.layout.item_exercise_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemExerciseTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemExerciseTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result, so bind still checks the root's layout
        // tag.
        return bind(inflater.inflate(R.layout.item_exercise_text, null, false), bindingComponent);
    }
    @NonNull
    public static ItemExerciseTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemExerciseTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root that lacks this layout's tag is rejected with a RuntimeException before any field
        // is cast.
        if (!"layout/item_exercise_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemExerciseTextBinding(bindingComponent, view);
    }
}
