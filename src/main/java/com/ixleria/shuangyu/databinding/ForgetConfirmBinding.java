/*
 * Connects the forget_confirm layout to a ForgetConfirmActivity and a RegisterConfimBean in both
 * directions. Text typed into museumEt and phoneEt is written back into the bean's passwd and
 * confimPasswd. Changes to those fields and to isNormal set bits in mDirtyFlags, and
 * executeBindings later reads those bits to refresh the texts and the register button's background
 * and enabled state. Clicks and after-text events go through numbered callbacks to the activity,
 * which is looked up only when the event fires. While the bean is null the texts are cleared and
 * the button is disabled; while the activity is null, events do nothing.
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
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.guide.activity.ForgetConfirmActivity;
import com.ixleria.shuangyu.guide.entity.RegisterConfimBean;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import com.ixleria.shuangyu.generated.callback.OnClickListener;
import com.ixleria.shuangyu.generated.callback.AfterTextChanged;

public class ForgetConfirmBinding extends ViewDataBinding implements AfterTextChanged.Listener, OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private ForgetConfirmActivity mActivity;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback52;
    @Nullable
    private final View.OnClickListener mCallback53;
    @Nullable
    private final View.OnClickListener mCallback50;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback51;
    /**
     * Bits: 1 isNormal, 2 passwd, 4 confimPasswd, 8 activity, 16 registerbean, 32 full rebind;
     * executeBindings also sets 64 or 128, but only on its local copy.
     */
    private long mDirtyFlags;
    @Nullable
    private RegisterConfimBean mRegisterbean;
    @NonNull
    public final TextView dividerThree;
    @NonNull
    public final TextView dividerTwo;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final EditText museumEt;
    @NonNull
    public final LinearLayout museumLl;
    private InverseBindingListener museumEtandroidTextAttrChanged;
    @NonNull
    public final EditText phoneEt;
    private InverseBindingListener phoneEtandroidTextAttrChanged;
    @NonNull
    public final LinearLayout phoneIconLl;
    @NonNull
    public final LinearLayout phoneLl;
    @NonNull
    public final Button registerBtn;
    @NonNull
    public final RelativeLayout titleBar;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.phone_icon_ll, 6);
        sViewsWithIds.put(R.id.museum_ll, 7);
        sViewsWithIds.put(R.id.divider_two, 8);
        sViewsWithIds.put(R.id.phone_ll, 9);
        sViewsWithIds.put(R.id.divider_three, 10);
    }

    public ForgetConfirmBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 3 is the number of observables tracked by local field id: isNormal 0, passwd 1,
        // confimPasswd 2, the same ids onFieldChange switches on.
        super(dataBindingComponent, view, 3);
        // Runs when museumEt's text changes and copies the text into the bean's passwd; with no
        // bean, or a null passwd field, the text stays only in the view.
        this.museumEtandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String textString = TextViewBindingAdapter.getTextString(ForgetConfirmBinding.this.museumEt);
                if (ForgetConfirmBinding.this.mRegisterbean != null) {
                    ObservableField<String> passwd = ForgetConfirmBinding.this.mRegisterbean.passwd;
                    if (passwd != null) {
                        passwd.set(textString);
                    }
                }
            }
        };
        // Same for phoneEt, whose text feeds confimPasswd rather than passwd.
        this.phoneEtandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String textString = TextViewBindingAdapter.getTextString(ForgetConfirmBinding.this.phoneEt);
                if (ForgetConfirmBinding.this.mRegisterbean != null) {
                    ObservableField<String> confimPasswd = ForgetConfirmBinding.this.mRegisterbean.confimPasswd;
                    if (confimPasswd != null) {
                        confimPasswd.set(textString);
                    }
                }
            }
        };
        this.mDirtyFlags = -1;
        // Slots 0 to 4 hold the views that the bindings update, and their tags are cleared below;
        // slots 5 to 10 come from the id table.
        Object[] mapBindings = mapBindings(dataBindingComponent, view, 11, sIncludes, sViewsWithIds);
        this.dividerThree = (TextView) mapBindings[10];
        this.dividerTwo = (TextView) mapBindings[8];
        this.mboundView0 = (RelativeLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) mapBindings[1];
        this.mboundView1.setTag(null);
        this.museumEt = (EditText) mapBindings[2];
        this.museumEt.setTag(null);
        this.museumLl = (LinearLayout) mapBindings[7];
        this.phoneEt = (EditText) mapBindings[3];
        this.phoneEt.setTag(null);
        this.phoneIconLl = (LinearLayout) mapBindings[6];
        this.phoneLl = (LinearLayout) mapBindings[9];
        this.registerBtn = (Button) mapBindings[4];
        this.registerBtn.setTag(null);
        this.titleBar = (RelativeLayout) mapBindings[5];
        setRootTag(view);
        // The callback ids are the cases switched on later: 1 is a click on mboundView1, 2 and 3
        // are after-text events on museumEt and phoneEt, and 4 is a click on registerBtn.
        this.mCallback52 = new AfterTextChanged(this, 3);
        this.mCallback53 = new OnClickListener(this, 4);
        this.mCallback50 = new OnClickListener(this, 1);
        this.mCallback51 = new AfterTextChanged(this, 2);
        // Sets the flags to 32, so the first pass installs the listeners and reads every bean
        // field.
        invalidateAll();
    }
    private boolean onChangeRegisterbeanConfimPasswd(ObservableField<String> observableField, int i) {
        // A change id other than 0 is ignored and returns false; otherwise bit 4 marks
        // confimPasswd for the next pass.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }
    private boolean onChangeRegisterbeanIsNormal(ObservableBoolean observableBoolean, int i) {
        // Only change id 0 counts; bit 1 then makes the next pass recompute the button's
        // background and enabled state.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
    private boolean onChangeRegisterbeanPasswd(ObservableField<String> observableField, int i) {
        // Bit 2 makes the next pass re-read passwd into museumEt; any other change id is ignored.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public static ForgetConfirmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ForgetConfirmBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // A root inflated from another layout, or with no tag, raises a RuntimeException that
        // includes the tag.
        if ("layout/forget_confirm_0".equals(view.getTag())) {
            return new ForgetConfirmBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Nullable
    public ForgetConfirmActivity getActivity() {
        return this.mActivity;
    }

    @Nullable
    public RegisterConfimBean getRegisterbean() {
        return this.mRegisterbean;
    }

    @NonNull
    public static ForgetConfirmBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ForgetConfirmBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        return bind(layoutInflater.inflate(R.layout.forget_confirm, null, false), dataBindingComponent);
    }

    @NonNull
    public static ForgetConfirmBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ForgetConfirmBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable DataBindingComponent dataBindingComponent) {
        return (ForgetConfirmBinding) DataBindingUtil.inflate(layoutInflater, R.layout.forget_confirm, viewGroup, z, dataBindingComponent);
    }

    public final void _internalCallbackAfterTextChanged(int i, Editable editable) {
        boolean z = false;
        ForgetConfirmActivity forgetConfirmActivity;
        // Both after-text ids, 2 for museumEt and 3 for phoneEt, call the same listenPasswd; any
        // other id or a null activity does nothing.
        switch (i) {
            case 2:
                forgetConfirmActivity = this.mActivity;
                if (forgetConfirmActivity != null) {
                    z = true;
                }
                if (z) {
                    forgetConfirmActivity.listenPasswd();
                    return;
                }
                return;
            case 3:
                forgetConfirmActivity = this.mActivity;
                if (forgetConfirmActivity != null) {
                    z = true;
                }
                if (z) {
                    forgetConfirmActivity.listenPasswd();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void _internalCallbackOnClick(int i, View view) {
        boolean z = false;
        ForgetConfirmActivity forgetConfirmActivity;
        // Id 1 (mboundView1) calls goBack and id 4 (registerBtn) calls confirmRegister; both are
        // skipped while mActivity is null.
        switch (i) {
            case 1:
                forgetConfirmActivity = this.mActivity;
                if (forgetConfirmActivity != null) {
                    z = true;
                }
                if (z) {
                    forgetConfirmActivity.goBack();
                    return;
                }
                return;
            case 4:
                forgetConfirmActivity = this.mActivity;
                if (forgetConfirmActivity != null) {
                    z = true;
                }
                if (z) {
                    forgetConfirmActivity.confirmRegister();
                    return;
                }
                return;
            default:
                return;
        }
    }

    protected void executeBindings() {
        boolean z = false;
        Drawable drawable = null;
        long dirtyFlags;
        ForgetConfirmActivity forgetConfirmActivity;
        RegisterConfimBean registerConfimBean;
        boolean isNormal;
        String passwdText;
        String confimPasswdText;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets bits again and triggers a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        forgetConfirmActivity = this.mActivity;
        registerConfimBean = this.mRegisterbean;
        // 55 is 32|16|4|2|1, which covers every change affecting a bean value. Bit 8 is in no
        // mask, because callbacks read mActivity when they fire.
        if ((55 & dirtyFlags) != 0) {
            ObservableBoolean observableBoolean;
            ObservableField<String> observableField;
            String passwdValue;
            String confimPasswdValue;
            // 49 is 32|16|1. After setRegisterbean the flags are 16, so this block and the 50 and
            // 52 blocks all run; after a lone passwd change the flags are 2, and only the 50 block
            // runs.
            if ((49 & dirtyFlags) != 0) {
                if (registerConfimBean != null) {
                    observableBoolean = registerConfimBean.isNormal;
                } else {
                    observableBoolean = null;
                }
                // Moves slot 0 onto the current observable; passing null drops the old
                // registration, so a replaced bean no longer drives the button.
                updateRegistration(0, observableBoolean);
                if (observableBoolean != null) {
                    z = observableBoolean.get();
                }
                if ((49 & dirtyFlags) != 0) {
                    if (z) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // true gives the logout_bg_icon background and an enabled button; false, or a
                // missing bean or field, gives forget_btn_not_enable and a disabled button.
                if (z) {
                    drawable = getDrawableFromResource(this.registerBtn, R.drawable.logout_bg_icon);
                } else {
                    drawable = getDrawableFromResource(this.registerBtn, R.drawable.forget_btn_not_enable);
                }
                isNormal = z;
            } else {
                isNormal = false;
            }
            if ((50 & dirtyFlags) != 0) {
                if (registerConfimBean != null) {
                    observableField = registerConfimBean.passwd;
                } else {
                    observableField = null;
                }
                // Slot 1 follows passwd, whose value is shown in museumEt.
                updateRegistration(1, observableField);
                if (observableField != null) {
                    passwdValue = observableField.get();
                } else {
                    passwdValue = null;
                }
            } else {
                passwdValue = null;
            }
            if ((52 & dirtyFlags) != 0) {
                if (registerConfimBean != null) {
                    observableField = registerConfimBean.confimPasswd;
                } else {
                    observableField = null;
                }
                // Slot 2 follows confimPasswd, whose value is shown in phoneEt.
                updateRegistration(2, observableField);
                if (observableField != null) {
                    confimPasswdValue = observableField.get();
                } else {
                    confimPasswdValue = null;
                }
            } else {
                confimPasswdValue = null;
            }
            passwdText = passwdValue;
            confimPasswdText = confimPasswdValue;
        } else {
            isNormal = false;
            passwdText = null;
            confimPasswdText = null;
        }
        // Only a full invalidation installs the click and text listeners, so they are set up once
        // and are not re-added on every bean change.
        if ((32 & dirtyFlags) != 0) {
            this.mboundView1.setOnClickListener(this.mCallback50);
            // After each edit the watcher runs mCallback51 (listenPasswd), and the inverse
            // listener writes the text back into the bean.
            TextViewBindingAdapter.setTextWatcher(this.museumEt, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, this.mCallback51, this.museumEtandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneEt, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, this.mCallback52, this.phoneEtandroidTextAttrChanged);
            this.registerBtn.setOnClickListener(this.mCallback53);
        }
        if ((50 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.museumEt, passwdText);
        }
        if ((52 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.phoneEt, confimPasswdText);
        }
        // The button's background and enabled state come from the same isNormal value, so the two
        // always agree after a pass.
        if ((49 & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.registerBtn, drawable);
            this.registerBtn.setEnabled(isNormal);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of or-ing into them, leaving only bit 32; since 32 is in
            // every mask, the next pass rebuilds everything.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int i, Object obj, int i2) {
        // These ids match the updateRegistration slots used in executeBindings.
        switch (i) {
            case 0:
                return onChangeRegisterbeanIsNormal((ObservableBoolean) obj, i2);
            case 1:
                return onChangeRegisterbeanPasswd((ObservableField) obj, i2);
            case 2:
                return onChangeRegisterbeanConfimPasswd((ObservableField) obj, i2);
            default:
                return false;
        }
    }

    public boolean setVariable(int i, @Nullable Object obj) {
        // Only ids 3 and 50 are accepted; any other id returns false and changes nothing.
        if (3 == i) {
            setActivity((ForgetConfirmActivity) obj);
        } else if (50 != i) {
            return false;
        } else {
            setRegisterbean((RegisterConfimBean) obj);
        }
        return true;
    }

    public void setActivity(@Nullable ForgetConfirmActivity forgetConfirmActivity) {
        this.mActivity = forgetConfirmActivity;
        synchronized (this) {
            // Bit 8 triggers a pass but matches no mask, so no view changes; the new activity is
            // used the next time a callback fires.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    public void setRegisterbean(@Nullable RegisterConfimBean registerConfimBean) {
        this.mRegisterbean = registerConfimBean;
        synchronized (this) {
            // Bit 16 is in every bean mask, so the next pass re-reads all three fields of the new
            // bean and moves the registrations onto them.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.registerbean);
        super.requestRebind();
    }
}
