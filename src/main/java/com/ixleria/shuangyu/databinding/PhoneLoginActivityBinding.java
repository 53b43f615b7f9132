/*
 * Binds the phone-login layout to a RegisterBean and a PhoneLoginActivity. The bean's phone,
 * valicode and codeStr values are written into cellphoneEt, valicodeEt and valicodeBtn, and
 * btnEnable sets the code button's enabled state, background and text colour. Text that changes in
 * those three views flows back into the bean through three inverse listeners. Each change is
 * recorded as a bit in mDirtyFlags by the setters, by onChangeRegisterBean when the observed bean
 * reports a property change, or by invalidateAll; executeBindings takes and clears those bits and
 * updates only the views whose bits are set. Five click listeners, tagged with source ids 1 to 5,
 * route taps to _internalCallbackOnClick, which calls the matching activity method.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.guide.activity.PhoneLoginActivity;
import com.ixleria.shuangyu.guide.entity.RegisterBean;

import com.ixleria.shuangyu.generated.callback.OnClickListener;

public class PhoneLoginActivityBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views with no binding expression are looked up by id into slots 8 to 14 of the bindings
        // array; slots 0 to 7 hold the bound views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_tv, 8);
        sViewsWithIds.put(R.id.name_content_notice, 9);
        sViewsWithIds.put(R.id.cellphone_ll, 10);
        sViewsWithIds.put(R.id.divider_one, 11);
        sViewsWithIds.put(R.id.passwd_ll, 12);
        sViewsWithIds.put(R.id.divider_two, 13);
        sViewsWithIds.put(R.id.docu_des, 14);
    }

    @NonNull
    public final EditText cellphoneEt;
    @NonNull
    public final LinearLayout cellphoneLl;
    @NonNull
    public final TextView dividerOne;
    @NonNull
    public final TextView dividerTwo;
    @NonNull
    public final LinearLayout docuDes;
    @NonNull
    public final Button loginBtn;
    @NonNull
    public final ImageView phoneLoginReaderCard;
    @NonNull
    public final TextView phoneNoLogin;
    @NonNull
    public final TextView nameContentNotice;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final LinearLayout passwdLl;
    @NonNull
    public final TextView valicodeBtn;
    @NonNull
    public final EditText valicodeEt;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView6;
    /**
     * Read only when a click arrives, so replacing it takes effect at the next tap and no view
     * needs a rebind.
     */
    @Nullable
    private PhoneLoginActivity mActivity;
    /**
     * Observed at local field id 0 through updateRegistration, so its property-change events reach
     * onFieldChange and mark dirty bits.
     */
    @Nullable
    private RegisterBean mRegisterBean;
    /**
     * Copies cellphoneEt's current text into the bean via setPhone. When no bean is set the text
     * is dropped, so text typed before setRegisterBean is not stored. The listener is attached
     * only in the full-rebind pass (bit 0x40).
     */
    private InverseBindingListener cellphoneEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mRegisterBean.phone
            //         is registerBean.setPhone((java.lang.String) callbackArg_0)
            String phone = TextViewBindingAdapter.getTextString(cellphoneEt);
            // Is mRegisterBean not null
            RegisterBean registerBeanJavaLangObjectNull = mRegisterBean;
            // The bean is read into a local once, so the null check and the setter call act on the
            // same object.
            boolean registerBeanJavaLangObjectNullregisterBeanPhoneJavaLangObjectNull = (registerBeanJavaLangObjectNull) != (null);
            if (registerBeanJavaLangObjectNullregisterBeanPhoneJavaLangObjectNull) {
                registerBeanJavaLangObjectNull.setPhone(((java.lang.String)(phone)));
            }
        }
    };
    /**
     * Writes valicodeBtn's text back through setCodeStr. Because it is attached as a text watcher,
     * it fires on any change to the button's text, not only on typing.
     */
    private InverseBindingListener valicodeBtnandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mRegisterBean.codeStr
            //         is registerBean.setCodeStr((java.lang.String) callbackArg_0)
            String codeStr = TextViewBindingAdapter.getTextString(valicodeBtn);
            // Is mRegisterBean not null
            RegisterBean registerBeanJavaLangObjectNull = mRegisterBean;
            boolean registerBeanJavaLangObjectNullregisterBeanCodeStrJavaLangObjectNull = (registerBeanJavaLangObjectNull) != (null);
            if (registerBeanJavaLangObjectNullregisterBeanCodeStrJavaLangObjectNull) {
                registerBeanJavaLangObjectNull.setCodeStr(((java.lang.String)(codeStr)));
            }
        }
    };
    /**
     * Writes valicodeEt's text back through setValicode, with the same null-bean skip as the phone
     * listener.
     */
    private InverseBindingListener valicodeEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mRegisterBean.valicode
            //         is registerBean.setValicode((java.lang.String) callbackArg_0)
            String valicode = TextViewBindingAdapter.getTextString(valicodeEt);
            // Is mRegisterBean not null
            RegisterBean registerBeanJavaLangObjectNull = mRegisterBean;
            boolean registerBeanJavaLangObjectNullregisterBeanValicodeJavaLangObjectNull = (registerBeanJavaLangObjectNull) != (null);
            if (registerBeanJavaLangObjectNullregisterBeanValicodeJavaLangObjectNull) {
                registerBeanJavaLangObjectNull.setValicode(((java.lang.String)(valicode)));
            }
        }
    };
    /**
     * The bits are 0x1 for a replaced bean or a whole-bean change, 0x2 for the activity, 0x4
     * phone, 0x8 valicode, 0x10 btnEnable, 0x20 codeStr and 0x40 full rebind. The value -1 sets
     * every bit until the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public PhoneLoginActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, the bean at local field id 0.
        super(bindingComponent, root, 1);
        // 15 is the slot count, 0 to 14, matching the highest id in sViewsWithIds plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.cellphoneEt = (EditText) bindings[1];
        // Clearing the binding tag frees the view's tag once its slot has been resolved; the same
        // holds for each setTag(null) below.
        this.cellphoneEt.setTag(null);
        this.cellphoneLl = (LinearLayout) bindings[10];
        this.dividerOne = (TextView) bindings[11];
        this.dividerTwo = (TextView) bindings[13];
        this.docuDes = (LinearLayout) bindings[14];
        this.loginBtn = (Button) bindings[5];
        this.loginBtn.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.phoneLoginReaderCard = (ImageView) bindings[7];
        this.phoneLoginReaderCard.setTag(null);
        this.phoneNoLogin = (TextView) bindings[4];
        this.phoneNoLogin.setTag(null);
        this.nameContentNotice = (TextView) bindings[9];
        this.nameTv = (TextView) bindings[8];
        this.passwdLl = (LinearLayout) bindings[12];
        this.valicodeBtn = (TextView) bindings[3];
        this.valicodeBtn.setTag(null);
        this.valicodeEt = (EditText) bindings[2];
        this.valicodeEt.setTag(null);
        // Marks the root so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        // Each listener's source id selects a case in _internalCallbackOnClick, and the field
        // names do not follow those ids. For example, mCallback18 carries id 3 and leads to login,
        // and mCallback16 carries id 1 and leads to sendValicode.
        mCallback19 = new OnClickListener(this, 4);
        mCallback17 = new OnClickListener(this, 2);
        mCallback20 = new OnClickListener(this, 5);
        mCallback18 = new OnClickListener(this, 3);
        // This must run after the listeners are created, because the 0x40 pass in executeBindings
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending bits without losing work, because
            // 0x40 is included in every mask that executeBindings tests on bean data and
            // listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x2 from setActivity.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than activity or registerBean, so a caller can tell the
        // variable is not part of this layout.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.ixleria.shuangyu.guide.activity.PhoneLoginActivity) variable);
        }
        else if (BR.registerBean == variableId) {
            setRegisterBean((com.ixleria.shuangyu.guide.entity.RegisterBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable PhoneLoginActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // The activity is not observed, so it gets only a dirty bit and is not registered.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public PhoneLoginActivity getActivity() {
        return mActivity;
    }

    public void setRegisterBean(@Nullable RegisterBean RegisterBean) {
        // This moves the observation on slot 0 from the old bean to the new one before the field
        // is replaced; passing null stops observing.
        updateRegistration(0, RegisterBean);
        this.mRegisterBean = RegisterBean;
        synchronized (this) {
            // 0x1 is part of all four bean masks in executeBindings, so a new bean re-reads phone,
            // valicode, btnEnable and codeStr.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.registerBean);
        super.requestRebind();
    }
    @Nullable
    public RegisterBean getRegisterBean() {
        return mRegisterBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the bean, is registered; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeRegisterBean((RegisterBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegisterBean(RegisterBean RegisterBean, int fieldId) {
        // BR._all means the whole bean changed, so it takes the broad 0x1 bit, while each named
        // property gets its own narrow bit. Returning true asks for a rebind, and an unlisted
        // field id returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.phone) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.valicode) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.btnEnable) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.codeStr) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean registerBeanBtnEnable = false;
        int colorCodeColorDefaulColorNoEnableColorRegisterBeanBtnEnableColorMineUserinfoTextNoSelectColorColorMineValicodeTextColor = 0;
        String registerBeanPhone = null;
        String registerBeanCodeStr = null;
        android.graphics.drawable.Drawable btnBackgroundDrawableInteger = null;
        String registerBeanValicode = null;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so changes that arrive during this pass
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegisterBean registerBean = mRegisterBean;
        PhoneLoginActivity activity = mActivity;


        // 0x7d is 0x1, 0x4, 0x8, 0x10, 0x20 and 0x40 combined, that is, every bit that can change
        // a bean-derived value; an activity-only change (0x2) reads nothing.
        if (((dirtyFlags & 0x7dL) != 0)) {
            // 0x49 is 0x1, 0x8 and 0x40: a new bean, a valicode change or a full rebind.
            if (((dirtyFlags & 0x49L) != 0)) {

                // With a null bean the locals keep their defaults, null text and btnEnable false,
                // so the views are cleared and the code button gets its disabled style.
                if ((registerBean) != (null)) {
                    // read registerBean.valicode
                    registerBeanValicode = registerBean.getValicode();
                }
            }
            // 0x51 is 0x1, 0x10 and 0x40.
            if (((dirtyFlags & 0x51L) != 0)) {

                if ((registerBean) != (null)) {
                    // read registerBean.btnEnable
                    registerBeanBtnEnable = registerBean.isBtnEnable();
                }
                // The extra bits record which branch of the two resource choices below was taken;
                // they go only into the local copy, not into mDirtyFlags.
                if (((dirtyFlags & 0x51L) != 0)) {
                    if(registerBeanBtnEnable) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // For example, btnEnable true picks bookshelf_delete_btn_bg and
                // mine_userinfo_text_no_select_color, while false (including a null bean) picks
                // btn_not_enable_bg and mine_valicode_text_color; both resources are resolved
                // through valicodeBtn.
                btnBackgroundDrawableInteger = getDrawableFromResource(this.valicodeBtn,  ((registerBeanBtnEnable) ? (R.drawable.bookshelf_delete_btn_bg) : (R.drawable.btn_not_enable_bg)));
                colorCodeColorDefaulColorNoEnableColorRegisterBeanBtnEnableColorMineUserinfoTextNoSelectColorColorMineValicodeTextColor = getColorFromResource(this.valicodeBtn,  ((registerBeanBtnEnable) ? (R.color.mine_userinfo_text_no_select_color) : (R.color.mine_valicode_text_color)));
            }

            // 0x45 is 0x1, 0x4 and 0x40.
            if (((dirtyFlags & 0x45L) != 0)) {

                if ((registerBean) != (null)) {
                    // read registerBean.phone
                    registerBeanPhone = registerBean.getPhone();
                }
            }
            // 0x61 is 0x1, 0x20 and 0x40.
            if (((dirtyFlags & 0x61L) != 0)) {

                if ((registerBean) != (null)) {
                    // read registerBean.codeStr
                    registerBeanCodeStr = registerBean.getCodeStr();
                }
            }
        }
        if (((dirtyFlags & 0x45L) != 0)) {

            TextViewBindingAdapter.setText(this.cellphoneEt, registerBeanPhone);
        }
        // The watchers and click listeners use no bound variable, so they are attached only on the
        // first pass or after invalidateAll, and later partial passes leave them in place.
        if (((dirtyFlags & 0x40L) != 0)) {

            TextViewBindingAdapter.setTextWatcher(this.cellphoneEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener) cellphoneEtandroidTextAttrChanged);
            this.loginBtn.setOnClickListener(mCallback18);
            this.mboundView6.setOnClickListener(mCallback19);
            this.phoneLoginReaderCard.setOnClickListener(mCallback20);
            this.phoneNoLogin.setOnClickListener(mCallback17);
            this.valicodeBtn.setOnClickListener(mCallback16);
            TextViewBindingAdapter.setTextWatcher(this.valicodeBtn, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener) valicodeBtnandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.valicodeEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener) valicodeEtandroidTextAttrChanged);
        }
        // Background, enabled state and text colour are applied together. For example, a btnEnable
        // event sets 0x10 in onChangeRegisterBean, and the next pass matches 0x51 and runs only
        // this block, skipping the three text blocks.
        if (((dirtyFlags & 0x51L) != 0)) {

            ViewBindingAdapter.setBackground(this.valicodeBtn, btnBackgroundDrawableInteger);
            this.valicodeBtn.setEnabled(registerBeanBtnEnable);
            this.valicodeBtn.setTextColor(colorCodeColorDefaulColorNoEnableColorRegisterBeanBtnEnableColorMineUserinfoTextNoSelectColorColorMineValicodeTextColor);
        }
        if (((dirtyFlags & 0x61L) != 0)) {

            TextViewBindingAdapter.setText(this.valicodeBtn, registerBeanCodeStr);
        }
        if (((dirtyFlags & 0x49L) != 0)) {

            TextViewBindingAdapter.setText(this.valicodeEt, registerBeanValicode);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        PhoneLoginActivity activity = mActivity;
        boolean activityJavaLangObjectNull = false;
        // The ids map as follows: 1 is valicodeBtn to sendValicode, 2 is phoneNoLogin to
        // toUserNameLogin, 3 is loginBtn to login, 4 is mboundView6 to seeProtocol, and 5 is
        // phoneLoginReaderCard to readerCardLogin. Every case skips the call when no activity is
        // set, and an unmatched id does nothing.
        switch(sourceId) {
            case 1: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.sendValicode();
                }
                break;
            }
            case 2: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.toUserNameLogin();
                }
                break;
            }
            case 3: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.login();
                }
                break;
            }
            case 4: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.seeProtocol();
                }
                break;
            }
            case 5: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.readerCardLogin();
                }
                break;
            }
        }
    }
    // Listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    /**
     * These final fields are assigned once in the constructor and attached in the 0x40 pass of
     * executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @NonNull
    public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent supplies layout parameters, and attachToRoot decides whether the view is
        // added to it.
        return (PhoneLoginActivityBinding)DataBindingUtil.<PhoneLoginActivityBinding>inflate(inflater, R.layout.phone_login_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the result through bind and its tag check.
        return bind(inflater.inflate(R.layout.phone_login_activity, null, false), bindingComponent);
    }
    @NonNull
    public static PhoneLoginActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneLoginActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout. For example, a root inflated from
        // product_filter_dialog carries "layout/product_filter_dialog_0" and throws here instead
        // of being cast into the wrong slots.
        if (!"layout/phone_login_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhoneLoginActivityBinding(bindingComponent, view);
    }
}
