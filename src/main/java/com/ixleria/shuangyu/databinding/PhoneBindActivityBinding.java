/*
 * Generated data binding for the phone-binding screen, linking seven views to a ForgetBean's
 * observable fields and routing three clicks to a BindPhoneActivity. Setters and observable-field
 * callbacks only set bits in mDirtyFlags and request a rebind, and executeBindings later reads and
 * clears those bits and updates only the views whose inputs changed. Three text watchers write
 * user edits back into the bean, so the two EditTexts and the code TextView are two-way bound. The
 * activity is read only when a click arrives, so changing it updates no view.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.guide.entity.ForgetBean;
import com.ixleria.shuangyu.mine.activity.BindPhoneActivity;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import com.ixleria.shuangyu.generated.callback.OnClickListener;

public class PhoneBindActivityBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three untagged views (title bar and the two row layouts) to binding slots 6 to 8 so
     * mapBindings can find them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final LinearLayout phoneLl;
    @NonNull
    public final Button registerBtn;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView valicodeBtn;
    @NonNull
    public final EditText valicodeEt;
    @NonNull
    public final LinearLayout valicodeLl;
    /**
     * Read only inside _internalCallbackOnClick; while null, the three clicks do nothing.
     */
    @Nullable
    private BindPhoneActivity mActivity;
    /**
     * Source of every bound value; when null, executeBindings binds null text, a disabled code
     * button and the not-enabled background.
     */
    @Nullable
    private ForgetBean mBean;
    /**
     * Copies phoneEt's text into bean.phone on each edit; the edit is dropped if the bean or its
     * phone field is null.
     */
    private InverseBindingListener phoneEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String string = TextViewBindingAdapter.getTextString(PhoneBindActivityBinding.this.phoneEt);
            boolean z = false;
            boolean z2 = PhoneBindActivityBinding.this.mBean != null;
            if (z2) {
                ObservableField observableField = PhoneBindActivityBinding.this.mBean.phone;
                if (observableField != null) {
                    z = true;
                }
                if (z) {
                    observableField.set(string);
                }
            }
        }
    };
    private InverseBindingListener valicodeBtnandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String string = TextViewBindingAdapter.getTextString(PhoneBindActivityBinding.this.valicodeBtn);
            boolean z = false;
            boolean z2 = PhoneBindActivityBinding.this.mBean != null;
            if (z2) {
                ObservableField observableField = PhoneBindActivityBinding.this.mBean.codeStr;
                if (observableField != null) {
                    z = true;
                }
                if (z) {
                    observableField.set(string);
                }
            }
        }
    };
    /**
     * Copies valicodeEt's text into bean.valicode under the same null rules as the other two
     * listeners.
     */
    private InverseBindingListener valicodeEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String string = TextViewBindingAdapter.getTextString(PhoneBindActivityBinding.this.valicodeEt);
            boolean z = false;
            boolean z2 = PhoneBindActivityBinding.this.mBean != null;
            if (z2) {
                ObservableField observableField = PhoneBindActivityBinding.this.mBean.valicode;
                if (observableField != null) {
                    z = true;
                }
                if (z) {
                    observableField.set(string);
                }
            }
        }
    };
    /**
     * Bit 1 is codeStr, 2 isValicodeEnable, 4 phone, 8 valicode, 16 activity, 32 bean and 64 a
     * full rebind; -1 marks all of them until the constructor's invalidateAll sets exactly 64.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Each callback carries the id that _internalCallbackOnClick switches on: 1 for mboundView1, 2
     * for valicodeBtn and 3 for registerBtn.
     */
    @Nullable
    private final View.OnClickListener mCallback55;
    @Nullable
    private final View.OnClickListener mCallback56;
    @Nullable
    private final View.OnClickListener mCallback54;

    static {
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.phone_ll, 7);
        sViewsWithIds.put(R.id.valicode_ll, 8);
    }

    public PhoneBindActivityBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // The 4 reserves four observable slots, matching local field ids 0 to 3 handled in
        // onFieldChange and passed to updateRegistration.
        super(component, root, 4);
        // Nine slots: indices 0 to 5 come from tagged views, and 6 to 8 from sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Tags are cleared after mapping because they hold only binding markers, not app data.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.phoneEt = (EditText) bindings[2];
        this.phoneEt.setTag(null);
        this.phoneLl = (LinearLayout) bindings[7];
        this.registerBtn = (Button) bindings[5];
        this.registerBtn.setTag(null);
        this.titleBar = (RelativeLayout) bindings[6];
        this.valicodeBtn = (TextView) bindings[4];
        this.valicodeBtn.setTag(null);
        this.valicodeEt = (EditText) bindings[3];
        this.valicodeEt.setTag(null);
        this.valicodeLl = (LinearLayout) bindings[8];
        setRootTag(root);
        this.mCallback55 = new OnClickListener(this, 2);
        this.mCallback56 = new OnClickListener(this, 3);
        this.mCallback54 = new OnClickListener(this, 1);
        // Schedules the first executeBindings, which attaches the click listeners and text
        // watchers and binds whatever bean is set by then.
        invalidateAll();
    }

    @NonNull
    public static PhoneBindActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneBindActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent, so the result has no parent layout params until added.
        return bind(inflater.inflate(R.layout.phone_bind_activity, null, false), component);
    }

    @NonNull
    public static PhoneBindActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneBindActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (PhoneBindActivityBinding) DataBindingUtil.inflate(inflater, R.layout.phone_bind_activity, root, attachToRoot, component);
    }

    @NonNull
    public static PhoneBindActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneBindActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root carrying this layout's binding tag is accepted; any other view throws,
        // naming the tag it found.
        if ("layout/phone_bind_activity_0".equals(view.getTag())) {
            return new PhoneBindActivityBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 64 alone makes every branch of executeBindings
            // run.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or field change until executeBindings consumes the bits.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id so the caller knows the variable does not belong to this
        // layout.
        if (BR.activity == variableId) {
            setActivity((BindPhoneActivity) variable);
        } else if (BR.bean != variableId) {
            return false;
        } else {
            setBean((ForgetBean) variable);
        }
        return true;
    }

    public void setActivity(@Nullable BindPhoneActivity Activity) {
        this.mActivity = Activity;
        // Bit 16 is in no mask in executeBindings, so this rebind changes no view; clicks pick up
        // the new activity directly.
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Nullable
    public BindPhoneActivity getActivity() {
        return this.mActivity;
    }

    public void setBean(@Nullable ForgetBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            // Bit 32 is part of the 97, 98, 100 and 104 masks, so a new bean re-reads and
            // re-registers all four of its fields.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Nullable
    public ForgetBean getBean() {
        return this.mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 codeStr, 1 isValicodeEnable, 2
        // phone, 3 valicode.
        switch (localFieldId) {
            case 0:
                return onChangeBeanCodeStr((ObservableField) object, fieldId);
            case 1:
                return onChangeBeanIsValicodeEnable((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeBeanPhone((ObservableField) object, fieldId);
            case 3:
                return onChangeBeanValicode((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBeanCodeStr(ObservableField<String> ObservableField, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty; returning true tells the
        // base class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBeanIsValicodeEnable(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBeanPhone(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBeanValicode(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String beanPhoneGet;
        Drawable valicodeBtnDrawableValicodeCodeBtnEnableBean;
        String beanValicodeGet;
        boolean beanIsValicodeEnableGet = false;
        String beanCodeStrGet = null;
        int colorValue = 0;
        // Flags are read and zeroed under the lock so a change arriving during binding sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BindPhoneActivity activity = this.mActivity;
        ForgetBean bean = this.mBean;
        // 111 is 64+32+8+4+2+1, every bit but the activity's; when none is set, all locals keep
        // their null, false or 0 defaults.
        if ((dirtyFlags & 111) != 0) {
            String beanPhoneGet2;
            String beanValicodeGet2;
            ObservableBoolean Bean;
            int colorValue2;
            // 97 is 64+32+1: codeStr is re-read on a full rebind, a new bean or a codeStr change.
            if ((dirtyFlags & 97) != 0) {
                ObservableField<String> BeanCodeStr;
                if (bean != null) {
                    BeanCodeStr = bean.codeStr;
                } else {
                    BeanCodeStr = null;
                }
                // Subscribes slot 0 to the current codeStr field and drops the previous
                // subscription; a null field leaves the slot unregistered.
                updateRegistration(0, BeanCodeStr);
                if (BeanCodeStr != null) {
                    beanCodeStrGet = BeanCodeStr.get();
                } else {
                    beanCodeStrGet = null;
                }
            }
            if ((dirtyFlags & 98) != 0) {
                if (bean != null) {
                    Bean = bean.isValicodeEnable;
                } else {
                    Bean = null;
                }
                updateRegistration(1, Bean);
                if (Bean != null) {
                    beanIsValicodeEnableGet = Bean.get();
                } else {
                    beanIsValicodeEnableGet = false;
                }
                if ((dirtyFlags & 98) != 0) {
                    if (beanIsValicodeEnableGet) {
                        dirtyFlags |= 256 | 1024;
                    } else {
                        dirtyFlags |= 128 | 512;
                    }
                }
                // The enable flag picks both the background drawable and the text color, so the
                // button's look always matches its enabled state.
                if (beanIsValicodeEnableGet) {
                    valicodeBtnDrawableValicodeCodeBtnEnableBean = getDrawableFromResource(this.valicodeBtn, R.drawable.bookshelf_delete_btn_bg);
                } else {
                    valicodeBtnDrawableValicodeCodeBtnEnableBean = getDrawableFromResource(this.valicodeBtn, R.drawable.btn_not_enable_bg);
                }
                if (beanIsValicodeEnableGet) {
                    colorValue = getColorFromResource(this.valicodeBtn, R.color.mine_userinfo_text_no_select_color);
                } else {
                    colorValue = getColorFromResource(this.valicodeBtn, R.color.mine_valicode_text_color);
                }
                colorValue2 = colorValue;
            } else {
                valicodeBtnDrawableValicodeCodeBtnEnableBean = null;
                colorValue2 = 0;
            }
            // 100 is 64+32+4; a phone change alone leaves the code and validation-code branches
            // skipped, with their locals null.
            if ((dirtyFlags & 100) != 0) {
                ObservableField<String> BeanPhone;
                if (bean != null) {
                    BeanPhone = bean.phone;
                } else {
                    BeanPhone = null;
                }
                updateRegistration(2, BeanPhone);
                if (BeanPhone != null) {
                    beanPhoneGet2 = BeanPhone.get();
                } else {
                    beanPhoneGet2 = null;
                }
            } else {
                beanPhoneGet2 = null;
            }
            // 104 is 64+32+8; the assignments below merge the per-branch temporaries back into the
            // locals used by the view updates.
            if ((dirtyFlags & 104) != 0) {
                ObservableField<String> BeanValicode;
                if (bean != null) {
                    BeanValicode = bean.valicode;
                } else {
                    BeanValicode = null;
                }
                updateRegistration(3, BeanValicode);
                if (BeanValicode != null) {
                    beanValicodeGet2 = BeanValicode.get();
                } else {
                    beanValicodeGet2 = null;
                }
                beanPhoneGet = beanPhoneGet2;
                beanValicodeGet = beanValicodeGet2;
                colorValue = colorValue2;
            } else {
                beanPhoneGet = beanPhoneGet2;
                beanValicodeGet = null;
                colorValue = colorValue2;
            }
        } else {
            beanValicodeGet = null;
            beanPhoneGet = null;
            valicodeBtnDrawableValicodeCodeBtnEnableBean = null;
        }
        // Listeners and watchers are attached only on a full rebind, which happens once from the
        // constructor, so they are not stacked.
        if ((dirtyFlags & 64) != 0) {
            this.mboundView1.setOnClickListener(this.mCallback54);
            TextViewBindingAdapter.setTextWatcher(this.phoneEt, null, null, null, this.phoneEtandroidTextAttrChanged);
            this.registerBtn.setOnClickListener(this.mCallback56);
            this.valicodeBtn.setOnClickListener(this.mCallback55);
            TextViewBindingAdapter.setTextWatcher(this.valicodeBtn, null, null, null, this.valicodeBtnandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.valicodeEt, null, null, null, this.valicodeEtandroidTextAttrChanged);
        }
        // TextViewBindingAdapter.setText skips a view whose text already matches, which keeps a
        // watcher write-back from looping into another edit.
        if ((dirtyFlags & 100) != 0) {
            TextViewBindingAdapter.setText(this.phoneEt, beanPhoneGet);
        }
        // Runs only with the enable value computed above, so setEnabled and the color never use
        // the defaults while the bean's flag is set.
        if ((dirtyFlags & 98) != 0) {
            ViewBindingAdapter.setBackground(this.valicodeBtn, valicodeBtnDrawableValicodeCodeBtnEnableBean);
            this.valicodeBtn.setEnabled(beanIsValicodeEnableGet);
            this.valicodeBtn.setTextColor(colorValue);
        }
        if ((dirtyFlags & 97) != 0) {
            TextViewBindingAdapter.setText(this.valicodeBtn, beanCodeStrGet);
        }
        if ((dirtyFlags & 104) != 0) {
            TextViewBindingAdapter.setText(this.valicodeEt, beanValicodeGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean mActivity = false;
        // Each case checks mActivity first; with no activity set, the click is ignored without
        // error.
        switch (sourceId) {
            // Source 1 is the root's inner layout (mboundView1) and leads to goBack.
            case 1:
                if (this.mActivity != null) {
                    mActivity = true;
                }
                if (mActivity) {
                    this.mActivity.goBack();
                    return;
                }
                return;
            // Source 2 is the code button and asks the activity to send a validation code.
            case 2:
                if (this.mActivity != null) {
                    mActivity = true;
                }
                if (mActivity) {
                    this.mActivity.sendValicode();
                    return;
                }
                return;
            // Source 3 is the submit button and calls forgetNext.
            case 3:
                if (this.mActivity != null) {
                    mActivity = true;
                }
                if (mActivity) {
                    this.mActivity.forgetNext();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
