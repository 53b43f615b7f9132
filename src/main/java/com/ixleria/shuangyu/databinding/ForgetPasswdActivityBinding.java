/*
 * Binds the forgot-password layout to a ForgetBean and a ForgetPasswdActivity through Android data
 * binding. Setters and observable-field callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes the flags and pushes only the affected bean values into the views.
 * Typing in phoneEt, valicodeEt or valicodeBtn runs an inverse listener that writes the text back
 * into the matching bean field, which then marks that field dirty again. Clicks on three views go
 * through numbered OnClickListener wrappers into _internalCallbackOnClick, which reads mActivity
 * at click time. Instances come from the static inflate and bind methods, which check the root
 * view's layout tag.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;

/**
 * Implements the click-listener callback interface so the three wrapped listeners can route clicks
 * back here by their numeric id.
 */
public class ForgetPasswdActivityBinding extends ViewDataBinding implements com.ixleria.shuangyu.generated.callback.OnClickListener.Listener {
    /**
     * Always null, since nothing is registered as an included layout here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no binding expression to their slots (6 to 11) in
     * the array filled by mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Click wrapper with id 2, set on valicodeBtn; its clicks end in activity.sendValicode().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    /**
     * Click wrapper with id 1, set on mboundView1; its clicks end in activity.goBack().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    /**
     * Click wrapper with id 3, set on registerBtn; its clicks end in activity.forgetNext().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback61;
    /**
     * Read only when a click arrives, so replacing it needs no view update.
     */
    @Nullable
    private com.ixleria.shuangyu.guide.activity.ForgetPasswdActivity mActivity;
    /**
     * Holds the four observable fields (codeStr, isValicodeEnable, phone, valicode) that are
     * watched under local field ids 0 to 3.
     */
    @Nullable
    private com.ixleria.shuangyu.guide.entity.ForgetBean mBean;
    /**
     * Runs when phoneEt's text changes and copies the text into mBean.phone; if mBean or its phone
     * field is null, the edit is dropped. Setting the field notifies onFieldChange with local id
     * 2, which sets bit 0x4 and schedules setText on phoneEt. The setText adapter skips text equal
     * to what the view already shows, so this does not loop.
     */
    private android.databinding.InverseBindingListener phoneEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBean.phone.get()
            //         is mBean.phone.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEt);
            // mBean.phone
            android.databinding.ObservableField<java.lang.String> bean = null;
            // mBean
            com.ixleria.shuangyu.guide.entity.ForgetBean beanPhone = mBean;
            // mBean != null
            boolean beanJavaLangObjectNull = false;
            // mBean.phone != null
            boolean beanPhoneJavaLangObjectNull = false;

            beanJavaLangObjectNull = (beanPhone) != (null);
            if (beanJavaLangObjectNull) {

                bean = beanPhone.phone;

                beanPhoneJavaLangObjectNull = (bean) != (null);
                if (beanPhoneJavaLangObjectNull) {

                    bean.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for valicodeBtn's text, written into mBean.codeStr; that field is local id 0,
     * bit 0x1.
     */
    private android.databinding.InverseBindingListener valicodeBtnandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBean.codeStr.get()
            //         is mBean.codeStr.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(valicodeBtn);
            // mBean.codeStr
            android.databinding.ObservableField<java.lang.String> bean = null;
            // mBean != null
            boolean beanJavaLangObjectNull = false;
            // mBean
            com.ixleria.shuangyu.guide.entity.ForgetBean beanCodeStr = mBean;
            // mBean.codeStr != null
            boolean beanCodeStrJavaLangObjectNull = false;

            beanJavaLangObjectNull = (beanCodeStr) != (null);
            if (beanJavaLangObjectNull) {

                bean = beanCodeStr.codeStr;

                beanCodeStrJavaLangObjectNull = (bean) != (null);
                if (beanCodeStrJavaLangObjectNull) {

                    bean.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for valicodeEt's text, written into mBean.valicode; that field is local id 3,
     * bit 0x8.
     */
    private android.databinding.InverseBindingListener valicodeEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBean.valicode.get()
            //         is mBean.valicode.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(valicodeEt);
            // mBean.valicode != null
            boolean beanValicodeJavaLangObjectNull = false;
            // mBean
            com.ixleria.shuangyu.guide.entity.ForgetBean beanValicode = mBean;
            // mBean.valicode
            android.databinding.ObservableField<java.lang.String> bean = null;
            // mBean != null
            boolean beanJavaLangObjectNull = false;

            beanJavaLangObjectNull = (beanValicode) != (null);
            if (beanJavaLangObjectNull) {

                bean = beanValicode.valicode;

                beanValicodeJavaLangObjectNull = (bean) != (null);
                if (beanValicodeJavaLangObjectNull) {

                    bean.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 codeStr, 0x2 isValicodeEnable, 0x4 phone, 0x8 valicode, 0x10 activity, 0x20
     * bean, 0x40 full pass. It starts as all ones until the constructor's invalidateAll narrows it
     * to 0x40. Every access is guarded by synchronizing on this.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.TextView dividerFour;
    @NonNull
    public final android.widget.TextView dividerThree;
    /**
     * Root view at slot 0; its layout tag is checked in bind before this constructor runs.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1; tapping it routes to goBack through mCallback59.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.EditText phoneEt;
    @NonNull
    public final android.widget.LinearLayout phoneIconLl;
    @NonNull
    public final android.widget.LinearLayout phoneLl;
    @NonNull
    public final android.widget.Button registerBtn;
    @NonNull
    public final android.widget.RelativeLayout titleBar;
    @NonNull
    public final android.widget.TextView valicodeBtn;
    @NonNull
    public final android.widget.EditText valicodeEt;
    @NonNull
    public final android.widget.LinearLayout valicodeLl;

    static {
        sIncludes = null;
        // Slots 0 to 5 are views with binding expressions, found by their tags; these six are
        // found by resource id instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.phone_icon_ll, 7);
        sViewsWithIds.put(R.id.phone_ll, 8);
        sViewsWithIds.put(R.id.divider_three, 9);
        sViewsWithIds.put(R.id.valicode_ll, 10);
        sViewsWithIds.put(R.id.divider_four, 11);
    }

    public ForgetPasswdActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 4 is the number of observables this binding can watch, matching local ids 0 to
        // 3 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 4);
        // Walks the view tree once and returns 12 slots. The casts below must agree with the view
        // types in the layout, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.dividerFour = ((android.widget.TextView) (bindings[11]));
        this.dividerThree = ((android.widget.TextView) (bindings[9]));
        this.mboundView0 = ((android.widget.RelativeLayout) (bindings[0]));
        this.mboundView0.setTag(null);
        this.mboundView1 = ((android.widget.LinearLayout) (bindings[1]));
        this.mboundView1.setTag(null);
        this.phoneEt = ((android.widget.EditText) (bindings[2]));
        this.phoneEt.setTag(null);
        this.phoneIconLl = ((android.widget.LinearLayout) (bindings[7]));
        this.phoneLl = ((android.widget.LinearLayout) (bindings[8]));
        this.registerBtn = ((android.widget.Button) (bindings[5]));
        this.registerBtn.setTag(null);
        this.titleBar = ((android.widget.RelativeLayout) (bindings[6]));
        this.valicodeBtn = ((android.widget.TextView) (bindings[4]));
        this.valicodeBtn.setTag(null);
        this.valicodeEt = ((android.widget.EditText) (bindings[3]));
        this.valicodeEt.setTag(null);
        this.valicodeLl = ((android.widget.LinearLayout) (bindings[10]));
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // listeners
        mCallback59 = new com.ixleria.shuangyu.generated.callback.OnClickListener(this, 1);
        mCallback60 = new com.ixleria.shuangyu.generated.callback.OnClickListener(this, 2);
        mCallback61 = new com.ixleria.shuangyu.generated.callback.OnClickListener(this, 3);
        // Schedules the first full pass so every view is filled before it is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. 0x40 is part of every mask tested in
            // executeBindings, so it alone forces all bean values to be read, all four observables
            // to be re-registered and all listeners to be attached.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction, or from any change, until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.activity or BR.bean, so the caller can tell the
        // variable is not in this layout. A value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.ixleria.shuangyu.guide.activity.ForgetPasswdActivity) variable);
        } else if (BR.bean == variableId) {
            setBean((com.ixleria.shuangyu.guide.entity.ForgetBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 is outside every mask in executeBindings, so the requested pass changes no views;
     * the new activity takes effect at the next click.
     */
    public void setActivity(@Nullable com.ixleria.shuangyu.guide.activity.ForgetPasswdActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public com.ixleria.shuangyu.guide.activity.ForgetPasswdActivity getActivity() {
        return mActivity;
    }
    /**
     * Bit 0x20 is in the masks for all four bean fields. Example: setBean(b) sets bit 0x20, and
     * 0x20 ANDed with 0x61, 0x62, 0x64 and 0x68 is nonzero each time. The next pass therefore
     * rereads all of b's fields, moves each registration to b's observables and refreshes every
     * bound view.
     */
    public void setBean(@Nullable com.ixleria.shuangyu.guide.entity.ForgetBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }
    @Nullable
    public com.ixleria.shuangyu.guide.entity.ForgetBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings; unknown ids
        // return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeBeanCodeStr(((android.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 1 :
                return onChangeBeanIsValicodeEnable(((android.databinding.ObservableBoolean) object), fieldId);
            case 2 :
                return onChangeBeanPhone(((android.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 3 :
                return onChangeBeanValicode(((android.databinding.ObservableField<java.lang.String>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeBeanCodeStr(android.databinding.ObservableField<java.lang.String> BeanCodeStr, int fieldId) {
        // Only a whole-value change (BR._all, which ObservableField.set sends) marks the view
        // dirty. Returning true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the button's background, enabled state and text color together.
     */
    private boolean onChangeBeanIsValicodeEnable(android.databinding.ObservableBoolean BeanIsValicodeEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBeanPhone(android.databinding.ObservableField<java.lang.String> BeanPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBeanValicode(android.databinding.ObservableField<java.lang.String> BeanValicode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while binding runs
        // is kept for the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanCodeStrGet = null;
        int valicodeBtnTextColor = 0;
        java.lang.String beanPhoneGet = null;
        java.lang.String beanValicodeGet = null;
        com.ixleria.shuangyu.guide.activity.ForgetPasswdActivity activity = mActivity;
        com.ixleria.shuangyu.guide.entity.ForgetBean bean = mBean;
        android.databinding.ObservableField<java.lang.String> beanCodeStr = null;
        android.databinding.ObservableField<java.lang.String> beanPhone = null;
        android.databinding.ObservableField<java.lang.String> beanValicode = null;
        int valicodeBtnBackgroundRes = 0;
        boolean beanIsValicodeEnableGet = false;
        android.databinding.ObservableBoolean beanIsValicodeEnable = null;
        android.graphics.drawable.Drawable valicodeBtnBackground = null;

        // 0x6f combines the four field bits, 0x20 and 0x40 but leaves out 0x10, so a change of
        // activity alone skips every read.
        if ((dirtyFlags & 0x6fL) != 0) {

                if (((dirtyFlags & 0x61L) != 0)) {

                        if (bean != null) {
                            // read bean.codeStr
                            beanCodeStr = bean.codeStr;
                        }
                        // Registers the current codeStr observable under local id 0 and drops the
                        // one from an earlier bean. With a null field, the old registration is
                        // removed and nothing is watched.
                        updateRegistration(0, beanCodeStr);


                        // A null bean or field leaves beanCodeStrGet null, and that null is what
                        // setText receives.
                        if (beanCodeStr != null) {
                            // read bean.codeStr.get()
                            beanCodeStrGet = beanCodeStr.get();
                        }
                }
                if (((dirtyFlags & 0x62L) != 0)) {

                        if (bean != null) {
                            // read bean.isValicodeEnable
                            beanIsValicodeEnable = bean.isValicodeEnable;
                        }
                        // Local id 1, bit 0x2; a null field leaves the flag false.
                        updateRegistration(1, beanIsValicodeEnable);


                        if (beanIsValicodeEnable != null) {
                            // read bean.isValicodeEnable.get()
                            beanIsValicodeEnableGet = beanIsValicodeEnable.get();
                        }
                    if((dirtyFlags & 0x62L) != 0) {
                        if(beanIsValicodeEnableGet) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read bean.isValicodeEnable.get() ? @drawable/bookshelf_delete_btn_bg : @drawable/btn_not_enable_bg
                        valicodeBtnBackgroundRes = ((beanIsValicodeEnableGet) ? (R.drawable.bookshelf_delete_btn_bg) : (R.drawable.btn_not_enable_bg));

                        if(beanIsValicodeEnableGet) {
                            // read @color/mine_userinfo_text_no_select_color
                            valicodeBtnTextColor = getColorFromResource(valicodeBtn, R.color.mine_userinfo_text_no_select_color);
                        }
                        else {
                            // read @color/mine_valicode_text_color
                            valicodeBtnTextColor = getColorFromResource(valicodeBtn, R.color.mine_valicode_text_color);
                        }

                        // Resources are resolved during the read phase, so the write phase below
                        // only assigns them.
                        valicodeBtnBackground = getDrawableFromResource(valicodeBtn, valicodeBtnBackgroundRes);
                }
                if (((dirtyFlags & 0x64L) != 0)) {

                        if (bean != null) {
                            // read bean.phone
                            beanPhone = bean.phone;
                        }
                        // Local id 2, bit 0x4; phoneEt is refreshed only when this bit, 0x20 or
                        // 0x40 is set.
                        updateRegistration(2, beanPhone);


                        if (beanPhone != null) {
                            // read bean.phone.get()
                            beanPhoneGet = beanPhone.get();
                        }
                }
                if (((dirtyFlags & 0x68L) != 0)) {

                        if (bean != null) {
                            // read bean.valicode
                            beanValicode = bean.valicode;
                        }
                        // Local id 3, bit 0x8; valicodeEt is refreshed only when this bit, 0x20 or
                        // 0x40 is set.
                        updateRegistration(3, beanValicode);


                        if (beanValicode != null) {
                            // read bean.valicode.get()
                            beanValicodeGet = beanValicode.get();
                        }
                }
        }
        // Listeners do not depend on bean values, so they are attached only on full passes. Each
        // setTextWatcher call installs a watcher that calls only the inverse listener after the
        // text changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView1.setOnClickListener(mCallback59);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEtandroidTextAttrChanged);
            this.registerBtn.setOnClickListener(mCallback61);
            this.valicodeBtn.setOnClickListener(mCallback60);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valicodeBtn, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, valicodeBtnandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valicodeEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, valicodeEtandroidTextAttrChanged);
        }
        // Writes happen after all reads, each guarded by the same mask as its read, so a view is
        // touched only when its source changed or a full pass runs.
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEt, beanPhoneGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.valicodeBtn, valicodeBtnBackground);
            // A disabled view ignores taps, so sendValicode cannot be reached through valicodeBtn
            // while the flag is false.
            this.valicodeBtn.setEnabled(beanIsValicodeEnableGet);
            this.valicodeBtn.setTextColor(valicodeBtnTextColor);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The button's label comes from codeStr, and edits to it flow back through
            // valicodeBtnandroidTextAttrChanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.valicodeBtn, beanCodeStrGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.valicodeEt, beanValicodeGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from mboundView1, 2 from valicodeBtn and 3 from registerBtn. A null
        // activity makes the click do nothing, and other ids match no case.
        switch(sourceId) {
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.ixleria.shuangyu.guide.activity.ForgetPasswdActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.goBack();
                }
                break;
            }
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.ixleria.shuangyu.guide.activity.ForgetPasswdActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.sendValicode();
                }
                break;
            }
            case 3: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.ixleria.shuangyu.guide.activity.ForgetPasswdActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.forgetNext();
                }
                break;
            }
        }
    }
    @NonNull
    public static ForgetPasswdActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ForgetPasswdActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is created with no parent and not attached; bind then checks its tag and wraps
        // it.
        return bind(inflater.inflate(R.layout.forget_passwd_activity, null, false), bindingComponent);
    }
    @NonNull
    public static ForgetPasswdActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ForgetPasswdActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when asked, and creates the
        // binding.
        return android.databinding.DataBindingUtil.<ForgetPasswdActivityBinding>inflate(inflater, R.layout.forget_passwd_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ForgetPasswdActivityBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ForgetPasswdActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, so a view from another layout fails here with a
        // RuntimeException that shows the tag found.
        if (!"layout/forget_passwd_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ForgetPasswdActivityBinding(bindingComponent, view);
    }
    
}
