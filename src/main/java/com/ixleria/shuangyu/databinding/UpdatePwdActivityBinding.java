/*
 * Binds the password-change layout to an UpdatePwdBean and an UpdatePwdActivity. Three EditTexts
 * stay in two-way sync with the bean's oldPwd, newPwd and confirmPwd fields, and the
 * isUpdatePwdEnable flag drives both the enabled state and the background of registerBtn. Setters
 * and the four observable registrations only OR bits into mDirtyFlags and request a rebind;
 * executeBindings snapshots the bits and uses masks to redo only the affected views. Input returns
 * through three InverseBindingListeners, while clicks and after-text events reach the activity by
 * numeric source id. The static inflate and bind methods build instances only for views tagged
 * with this layout's root tag.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.mine.activity.UpdatePwdActivity;
import com.ixleria.shuangyu.mine.entity.UpdatePwdBean;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import com.ixleria.shuangyu.generated.callback.AfterTextChanged;
import com.ixleria.shuangyu.generated.callback.OnClickListener;

/**
 * Implements both listener interfaces so that the callback objects route events here by source id:
 * 1 and 4 are clicks, and 2 and 3 are after-text events.
 */
public class UpdatePwdActivityBinding extends ViewDataBinding implements AfterTextChanged.Listener, OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final EditText museumEt;
    @NonNull
    public final LinearLayout museumLl;
    @NonNull
    public final EditText oldpwdEt;
    @NonNull
    public final LinearLayout oldpwdLl;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final LinearLayout phoneLl;
    @NonNull
    public final Button registerBtn;
    @NonNull
    public final RelativeLayout titleBar;
    /**
     * Shared by executeBindings and the three inverse listeners. When it is null, all three
     * EditTexts get null text, the button is disabled, and typed text is not stored.
     */
    @Nullable
    private UpdatePwdBean mUpdatePwdBean;
    private InverseBindingListener museumEtandroidTextAttrChanged;
    private InverseBindingListener oldpwdEtandroidTextAttrChanged;
    /**
     * Read only inside the two callback methods, so replacing it updates no view.
     */
    @Nullable
    private UpdatePwdActivity mActivity;
    @Nullable
    private final View.OnClickListener mCallback27;
    @Nullable
    private final View.OnClickListener mCallback30;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback28;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback29;
    private InverseBindingListener phoneEtandroidTextAttrChanged;
    /**
     * Bits: 1 oldPwd, 2 isUpdatePwdEnable, 4 newPwd and 8 confirmPwd, each set by an observable
     * change; 16 activity set, 32 bean set, 64 full invalidation. Guarded by this object's
     * monitor.
     */
    private long mDirtyFlags;

    public UpdatePwdActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 registration slots are used as local field ids 0 oldPwd, 1 isUpdatePwdEnable, 2
        // newPwd and 3 confirmPwd, matching onFieldChange and executeBindings.
        super(bindingComponent, root, 4);
        // Writes museumEt's text into newPwd, and drops it when the bean or the field is null.
        this.museumEtandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String museumEtgetText = TextViewBindingAdapter.getTextString(UpdatePwdActivityBinding.this.museumEt);
                UpdatePwdBean updatePwdBeanJavaLangObjectNull = mUpdatePwdBean;
                boolean updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectNewPwdSetmuseumEtgetTextJavaLangObjectNull = updatePwdBeanJavaLangObjectNull != null;
                boolean updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectNewPwdSetmuseumEtgetTextJavaLangObjectNullJavaLangObjectNewPwd = false;
                ObservableField<String> updatePwdBeanNewPwd;
                if (updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectNewPwdSetmuseumEtgetTextJavaLangObjectNull) {
                    updatePwdBeanNewPwd = updatePwdBeanJavaLangObjectNull.newPwd;
                    updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectNewPwdSetmuseumEtgetTextJavaLangObjectNullJavaLangObjectNewPwd = updatePwdBeanNewPwd != null;
                    if (updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectNewPwdSetmuseumEtgetTextJavaLangObjectNullJavaLangObjectNewPwd) {
                        updatePwdBeanNewPwd.set(museumEtgetText);
                    }
                }

            }
        };
        // Writes oldpwdEt's text into oldPwd under the same two null checks.
        this.oldpwdEtandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String oldpwdEtgetText = TextViewBindingAdapter.getTextString(UpdatePwdActivityBinding.this.oldpwdEt);
                UpdatePwdBean updatePwdBeanJavaLangObjectNull = mUpdatePwdBean;
                boolean updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectOldPwdSetoldpwdEtgetTextJavaLangObjectNull = updatePwdBeanJavaLangObjectNull != null;
                boolean updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectOldPwdSetoldpwdEtgetTextJavaLangObjectNullJavaLangObjectOldPwd = false;
                ObservableField<String> updatePwdBeanOldPwd;
                if (updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectOldPwdSetoldpwdEtgetTextJavaLangObjectNull) {
                    updatePwdBeanOldPwd = updatePwdBeanJavaLangObjectNull.oldPwd;
                    updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectOldPwdSetoldpwdEtgetTextJavaLangObjectNullJavaLangObjectOldPwd = updatePwdBeanOldPwd != null;
                    if (updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectOldPwdSetoldpwdEtgetTextJavaLangObjectNullJavaLangObjectOldPwd) {
                        updatePwdBeanOldPwd.set(oldpwdEtgetText);
                    }
                }

            }
        };
        // Writes phoneEt's text into confirmPwd under the same two null checks.
        this.phoneEtandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String phoneEtgetText = TextViewBindingAdapter.getTextString(UpdatePwdActivityBinding.this.phoneEt);
                UpdatePwdBean updatePwdBeanJavaLangObjectNull = mUpdatePwdBean;
                boolean updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectConfirmPwdSetphoneEtgetTextJavaLangObjectNull = updatePwdBeanJavaLangObjectNull != null;
                boolean updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectConfirmPwdSetphoneEtgetTextJavaLangObjectNullJavaLangObjectConfirmPwd = false;
                ObservableField<String> updatePwdBeanConfirmPwd;
                if (updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectConfirmPwdSetphoneEtgetTextJavaLangObjectNull) {
                    updatePwdBeanConfirmPwd = updatePwdBeanJavaLangObjectNull.confirmPwd;
                    updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectConfirmPwdSetphoneEtgetTextJavaLangObjectNullJavaLangObjectConfirmPwd = updatePwdBeanConfirmPwd != null;
                    if (updatePwdBeanJavaLangObjectNullJavaLangObjectNullJavaLangObjectConfirmPwdSetphoneEtgetTextJavaLangObjectNullJavaLangObjectConfirmPwd) {
                        updatePwdBeanConfirmPwd.set(phoneEtgetText);
                    }
                }

            }
        };
        this.mDirtyFlags = -1L;
        // Collects 10 views. Tagged slots 0 to 5 are the root, the click area, the three EditTexts
        // and the button; slots 6 to 9 are mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.museumEt = (EditText) bindings[3];
        this.museumEt.setTag(null);
        this.museumLl = (LinearLayout) bindings[8];
        this.oldpwdEt = (EditText) bindings[2];
        this.oldpwdEt.setTag(null);
        this.oldpwdLl = (LinearLayout) bindings[7];
        this.phoneEt = (EditText) bindings[4];
        this.phoneEt.setTag(null);
        this.phoneLl = (LinearLayout) bindings[9];
        this.registerBtn = (Button) bindings[5];
        this.registerBtn.setTag(null);
        this.titleBar = (RelativeLayout) bindings[6];
        this.setRootTag(root);
        // Source ids: 1 is the click on mboundView1 (goBack), 4 is the button click (updatePwd),
        // and 2 and 3 are the after-text events of museumEt and phoneEt (both listenPasswd).
        this.mCallback27 = new OnClickListener(this, 1);
        this.mCallback30 = new OnClickListener(this, 4);
        this.mCallback28 = new AfterTextChanged(this, 2);
        this.mCallback29 = new AfterTextChanged(this, 3);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.oldpwd_ll, 7);
        sViewsWithIds.put(R.id.museum_ll, 8);
        sViewsWithIds.put(R.id.phone_ll, 9);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only 64 is enough because 64 is part of every mask in executeBindings (111,
            // 97, 98, 100, 104 and 64), so one pass rebinds every view and installs listeners.
            this.mDirtyFlags = 64L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            this.setActivity((UpdatePwdActivity)variable);
        } else {
            if (BR.updatePwdBean != variableId) {
                variableSet = false;
                return variableSet;
            }

            this.setUpdatePwdBean((UpdatePwdBean)variable);
        }

        return variableSet;
    }

    public void setActivity(@Nullable UpdatePwdActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 16 is outside every mask in executeBindings (16 & 111 = 0). This call therefore
            // requests a pass that touches no view, and the new activity is used from the next
            // callback.
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Nullable
    public UpdatePwdActivity getActivity() {
        return this.mActivity;
    }

    public void setUpdatePwdBean(@Nullable UpdatePwdBean UpdatePwdBean) {
        this.mUpdatePwdBean = UpdatePwdBean;
        synchronized(this) {
            // 32 is in every bean mask: with dirty = 32, the results of 32 & 97, 32 & 98, 32 & 100
            // and 32 & 104 are all non-zero. All four fields are therefore re-registered on the
            // new bean and read again.
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(BR.updatePwdBean);
        super.requestRebind();
    }

    @Nullable
    public UpdatePwdBean getUpdatePwdBean() {
        return this.mUpdatePwdBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        // Each case handles one local field id passed to updateRegistration. An unknown id returns
        // false and requests no rebind.
        switch(localFieldId) {
            case 0:
                result = this.onChangeUpdatePwdBeanOldPwd((ObservableField)object, fieldId);
                break;
            case 1:
                result = this.onChangeUpdatePwdBeanIsUpdatePwdEnable((ObservableBoolean)object, fieldId);
                break;
            case 2:
                result = this.onChangeUpdatePwdBeanNewPwd((ObservableField)object, fieldId);
                break;
            case 3:
                result = this.onChangeUpdatePwdBeanConfirmPwd((ObservableField)object, fieldId);
                break;
            default:
                result = false;
        }

        return result;
    }

    private boolean onChangeUpdatePwdBeanOldPwd(ObservableField<String> UpdatePwdBeanfield, int baseObservableFieldfieldId) {
        boolean result;
        // Only BR._all, the id a whole-value set reports, marks oldPwd dirty with bit 1; any other
        // id returns false.
        if (baseObservableFieldfieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeUpdatePwdBeanIsUpdatePwdEnable(ObservableBoolean UpdatePwdBeanob, int baseObservableFieldfieldId) {
        boolean result;
        // The same rule applies to the enable flag, with bit 2, so the button state and background
        // are recomputed.
        if (baseObservableFieldfieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeUpdatePwdBeanNewPwd(ObservableField<String> UpdatePwdBeanfield, int baseObservableFieldfieldId) {
        boolean result;
        // The same rule applies to newPwd, with bit 4, which refreshes museumEt.
        if (baseObservableFieldfieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeUpdatePwdBeanConfirmPwd(ObservableField<String> UpdatePwdBeanfield, int baseObservableFieldfieldId) {
        boolean result;
        // The same rule applies to confirmPwd, with bit 8, which refreshes phoneEt.
        if (baseObservableFieldfieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are snapshot and cleared under the lock; bits set while this pass runs stay
        // for the next one.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        UpdatePwdActivity activity = this.mActivity;
        UpdatePwdBean updatePwdBean = this.mUpdatePwdBean;
        String updatePwdBeanOldPwdgetJavaLangStringNull = null;
        Drawable registerBtnBackground = null;
        String updatePwdBeanNewPwdgetJavaLangStringNull = null;
        // Defaults to false, so a missing bean or flag leaves the button disabled with the
        // not-enabled background.
        boolean updatePwdBeanIsUpdatePwdEnableget = false;
        String updatePwdBeanConfirmPwdgetJavaLangStringNull = null;
        // 111 = 64 | 32 | 8 | 4 | 2 | 1. Every bean read is skipped when the only bit set is 16
        // (activity).
        if ((dirtyFlags & 111L) != 0L) {
            // 97 = 64 | 32 | 1: full invalidation, a new bean, or an oldPwd change.
            if ((dirtyFlags & 97L) != 0L) {
                ObservableField<String> updatePwdBeanOldPwd = null;
                if (updatePwdBean != null) {
                    updatePwdBeanOldPwd = updatePwdBean.oldPwd;
                }

                // Moves slot 0 onto the current bean's oldPwd, so a replaced bean's field stops
                // triggering rebinds.
                this.updateRegistration(0, updatePwdBeanOldPwd);
                if (updatePwdBeanOldPwd != null) {
                    updatePwdBeanOldPwdgetJavaLangStringNull = updatePwdBeanOldPwd.get();
                }
            }

            // 98 = 64 | 32 | 2. For example, a flag change alone gives dirty = 2, which passes 98
            // but not 97, 100 or 104, so only the button is rebound.
            if ((dirtyFlags & 98L) != 0L) {
                ObservableBoolean updatePwdBeanIsUpdatePwdEnable = null;
                if (updatePwdBean != null) {
                    updatePwdBeanIsUpdatePwdEnable = updatePwdBean.isUpdatePwdEnable;
                }

                this.updateRegistration(1, updatePwdBeanIsUpdatePwdEnable);
                if (updatePwdBeanIsUpdatePwdEnable != null) {
                    updatePwdBeanIsUpdatePwdEnableget = updatePwdBeanIsUpdatePwdEnable.get();
                }

                if (updatePwdBeanIsUpdatePwdEnableget) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }

                Button backgroundTarget;
                int backgroundRes;
                // true selects logout_bg_icon and false selects forget_btn_not_enable; the
                // drawable is loaded through registerBtn.
                if (updatePwdBeanIsUpdatePwdEnableget) {
                    backgroundTarget = this.registerBtn;
                    backgroundRes = R.drawable.logout_bg_icon;
                } else {
                    backgroundTarget = this.registerBtn;
                    backgroundRes = R.drawable.forget_btn_not_enable;
                }

                registerBtnBackground = this.getDrawableFromResource(backgroundTarget, backgroundRes);
            }

            // 100 = 64 | 32 | 4: the newPwd value, which is shown in museumEt.
            if ((dirtyFlags & 100L) != 0L) {
                ObservableField<String> updatePwdBeanNewPwd = null;
                if (updatePwdBean != null) {
                    updatePwdBeanNewPwd = updatePwdBean.newPwd;
                }

                this.updateRegistration(2, updatePwdBeanNewPwd);
                if (updatePwdBeanNewPwd != null) {
                    updatePwdBeanNewPwdgetJavaLangStringNull = updatePwdBeanNewPwd.get();
                }
            }

            // 104 = 64 | 32 | 8: the confirmPwd value, which is shown in phoneEt.
            if ((dirtyFlags & 104L) != 0L) {
                ObservableField<String> updatePwdBeanConfirmPwd = null;
                if (updatePwdBean != null) {
                    updatePwdBeanConfirmPwd = updatePwdBean.confirmPwd;
                }

                this.updateRegistration(3, updatePwdBeanConfirmPwd);
                if (updatePwdBeanConfirmPwd != null) {
                    updatePwdBeanConfirmPwdgetJavaLangStringNull = updatePwdBeanConfirmPwd.get();
                }
            }
        }

        // Listeners are installed only on full invalidation. oldpwdEt gets no after-text callback,
        // so only edits in museumEt and phoneEt call listenPasswd.
        if ((dirtyFlags & 64L) != 0L) {
            this.mboundView1.setOnClickListener(this.mCallback27);
            // The library's watcher fires the inverse listener from onTextChanged and the after
            // callback from afterTextChanged. newPwd therefore already holds the typed text when
            // listenPasswd runs.
            TextViewBindingAdapter.setTextWatcher(this.museumEt, null, null, this.mCallback28, this.museumEtandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.oldpwdEt, null, null, null, this.oldpwdEtandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneEt, null, null, this.mCallback29, this.phoneEtandroidTextAttrChanged);
            this.registerBtn.setOnClickListener(this.mCallback30);
        }

        // Each setText uses the same mask as the read that filled its string. The adapter skips
        // unchanged text, which stops the echo from the inverse listeners moving the cursor.
        if ((dirtyFlags & 100L) != 0L) {
            TextViewBindingAdapter.setText(this.museumEt, updatePwdBeanNewPwdgetJavaLangStringNull);
        }

        if ((dirtyFlags & 97L) != 0L) {
            TextViewBindingAdapter.setText(this.oldpwdEt, updatePwdBeanOldPwdgetJavaLangStringNull);
        }

        if ((dirtyFlags & 104L) != 0L) {
            TextViewBindingAdapter.setText(this.phoneEt, updatePwdBeanConfirmPwdgetJavaLangStringNull);
        }

        // Background and enabled state both come from the same boolean, so they always change
        // together in one pass.
        if ((dirtyFlags & 98L) != 0L) {
            ViewBindingAdapter.setBackground(this.registerBtn, registerBtnBackground);
            this.registerBtn.setEnabled(updatePwdBeanIsUpdatePwdEnableget);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                UpdatePwdActivity activity = this.mActivity;
                boolean activityJavaLangObjectNull = activity != null;
                if (activityJavaLangObjectNull) {
                    activity.goBack();
                }
                break;
            }
            case 4: {
                UpdatePwdActivity activity = this.mActivity;
                boolean activityJavaLangObjectNull = activity != null;
                if (activityJavaLangObjectNull) {
                    activity.updatePwd();
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0) {
        switch(sourceId) {
            case 2: {
                UpdatePwdActivity activity = this.mActivity;
                boolean activityJavaLangObjectNull = activity != null;
                if (activityJavaLangObjectNull) {
                    activity.listenPasswd();
                }
                break;
            }
            case 3: {
                UpdatePwdActivity activity = this.mActivity;
                boolean activityJavaLangObjectNull = activity != null;
                if (activityJavaLangObjectNull) {
                    activity.listenPasswd();
                }
                break;
            }
            default:
                break;
        }

    }

    @NonNull
    public static UpdatePwdActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UpdatePwdActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (UpdatePwdActivityBinding) DataBindingUtil.inflate(inflater, R.layout.update_pwd_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UpdatePwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UpdatePwdActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.update_pwd_activity, null, false), bindingComponent);
    }

    @NonNull
    public static UpdatePwdActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UpdatePwdActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/update_pwd_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new UpdatePwdActivityBinding(bindingComponent, view);
        }
    }
}
