/*
 * Binds the register_confirm layout to a RegisterConfirmActivity and a RegisterConfimBean in both
 * directions. Setters and observable-field notifications OR bits into mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, then refreshes only the views
 * whose mask matches. The two EditTexts write their text back into the bean's observable fields
 * through inverse listeners. Their after-text hooks and two click listeners reach the activity
 * through the _internalCallback methods, which read mActivity when the event arrives. The bean's
 * isNormal flag sets the register button's enabled state and background drawable.
 */
package com.ixleria.shuangyu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;

import com.ixleria.shuangyu.generated.callback.OnClickListener;
import com.ixleria.shuangyu.generated.callback.AfterTextChanged;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 * One instance owns one inflated view tree. The dirty bits are 0x1 isNormal, 0x2 passwd, 0x4
 * confimPasswd, 0x8 activity, 0x10 registerbean, and 0x20 the full refresh that also attaches
 * listeners.
 */
public class RegisterConfirmBinding extends android.databinding.ViewDataBinding implements AfterTextChanged.Listener, OnClickListener.Listener {
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no expression take indices 5 to 10 of the bindings array.
        // Indices 0 to 4 are the views that carry expressions, so the constructor's array has 11
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.divider_one, 6);
        sViewsWithIds.put(R.id.museum_ll, 7);
        sViewsWithIds.put(R.id.divider_two, 8);
        sViewsWithIds.put(R.id.phone_ll, 9);
        sViewsWithIds.put(R.id.divider_three, 10);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView dividerOne;
    @android.support.annotation.NonNull
    public final android.widget.TextView dividerThree;
    @android.support.annotation.NonNull
    public final android.widget.TextView dividerTwo;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.ImageView mboundView1;
    @android.support.annotation.NonNull
    public final android.widget.EditText museumEt;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout museumLl;
    @android.support.annotation.NonNull
    public final android.widget.EditText phoneEt;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout phoneLl;
    @android.support.annotation.NonNull
    public final android.widget.Button registerBtn;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout titleBar;
    // variables
    @android.support.annotation.Nullable
    private com.ixleria.shuangyu.guide.activity.RegisterConfirmActivity mActivity;
    @android.support.annotation.Nullable
    private com.ixleria.shuangyu.guide.entity.RegisterConfimBean mRegisterbean;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener museumEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into registerbean.passwd
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(museumEt);
            // localize variables for thread safety
            // registerbean.passwd
            android.databinding.ObservableField<java.lang.String> registerbeanPasswd = null;
            // registerbean != null
            boolean registerbeanJavaLangObjectNull = false;
            // registerbean.passwd.set(callbackArg_0)
            boolean registerbeanPasswdJavaLangObjectNull = false;
            // registerbean
            com.ixleria.shuangyu.guide.entity.RegisterConfimBean registerbean = mRegisterbean;



            // If the bean or its passwd field is null, the edit is dropped and nothing is created
            // to hold it.
            registerbeanJavaLangObjectNull = (registerbean) != (null);
            if (registerbeanJavaLangObjectNull) {



                registerbeanPasswd = registerbean.passwd;

                registerbeanPasswdJavaLangObjectNull = (registerbeanPasswd) != (null);
                if (registerbeanPasswdJavaLangObjectNull) {




                    // This notifies onChangeRegisterbeanPasswd, which sets bit 0x2, so the next
                    // pass pushes the value back to museumEt.
                    registerbeanPasswd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for phoneEt, whose text is stored in registerbean.confimPasswd.
     */
    private android.databinding.InverseBindingListener phoneEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into registerbean.confimPasswd
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEt);
            // localize variables for thread safety
            // registerbean.confimPasswd
            android.databinding.ObservableField<java.lang.String> registerbeanConfimPasswd = null;
            // registerbean != null
            boolean registerbeanJavaLangObjectNull = false;
            // registerbean.confimPasswd.set(callbackArg_0)
            boolean registerbeanConfimPasswdJavaLangObjectNull = false;
            // registerbean
            com.ixleria.shuangyu.guide.entity.RegisterConfimBean registerbean = mRegisterbean;



            // A null bean or a null confimPasswd field drops the edit, as in the museumEt
            // listener.
            registerbeanJavaLangObjectNull = (registerbean) != (null);
            if (registerbeanJavaLangObjectNull) {



                registerbeanConfimPasswd = registerbean.confimPasswd;

                registerbeanConfimPasswdJavaLangObjectNull = (registerbeanConfimPasswd) != (null);
                if (registerbeanConfimPasswdJavaLangObjectNull) {




                    registerbeanConfimPasswd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll immediately replaces it
     * with 0x20. Every read and write of it happens under synchronized(this).
     */
    private long mDirtyFlags = -1;
    /**
     * Each listener is created once in the constructor. The number given to each is the sourceId
     * the _internalCallback switches dispatch on: 1 is the back image, 2 is museumEt text, 3 is
     * phoneEt text, 4 is the register button.
     */
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback3;

    public RegisterConfirmBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 3 is the count of observable local fields this binding registers, matching
        // localFieldIds 0, 1 and 2 in updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // Walks the tree once and fills the 11-slot array by view tag and by the id table. The
        // bound views at indices 0 to 4 then have their tag cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.dividerOne = (android.widget.TextView) bindings[6];
        this.dividerThree = (android.widget.TextView) bindings[10];
        this.dividerTwo = (android.widget.TextView) bindings[8];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.museumEt = (android.widget.EditText) bindings[2];
        this.museumEt.setTag(null);
        this.museumLl = (android.widget.LinearLayout) bindings[7];
        this.phoneEt = (android.widget.EditText) bindings[3];
        this.phoneEt.setTag(null);
        this.phoneLl = (android.widget.LinearLayout) bindings[9];
        this.registerBtn = (android.widget.Button) bindings[4];
        this.registerBtn.setTag(null);
        this.titleBar = (android.widget.LinearLayout) bindings[5];
        setRootTag(root);
        // listeners
        mCallback2 = new AfterTextChanged(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new AfterTextChanged(this, 3);
        // Schedules the first full pass, so listeners get attached and views reflect the
        // variables, which are still null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone matches every mask in executeBindings (0x31,
                // 0x32, 0x34 and 0x20), so the pass refreshes all views and reattaches listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including the activity bit 0x8, which updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.ixleria.shuangyu.guide.activity.RegisterConfirmActivity) variable);
        }
        else if (BR.registerbean == variableId) {
            setRegisterbean((com.ixleria.shuangyu.guide.entity.RegisterConfimBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only 0x8, which no mask in executeBindings tests. The callbacks still use the new
     * activity because they read mActivity when each event arrives.
     */
    public void setActivity(@Nullable com.ixleria.shuangyu.guide.activity.RegisterConfirmActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public com.ixleria.shuangyu.guide.activity.RegisterConfirmActivity getActivity() {
        return mActivity;
    }
    /**
     * Sets 0x10, which is in masks 0x31, 0x32 and 0x34. The next pass therefore re-reads all three
     * observables from the new bean and moves the registrations onto them.
     */
    public void setRegisterbean(@Nullable com.ixleria.shuangyu.guide.entity.RegisterConfimBean Registerbean) {
        this.mRegisterbean = Registerbean;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.registerbean);
        super.requestRebind();
    }
    @Nullable
    public com.ixleria.shuangyu.guide.entity.RegisterConfimBean getRegisterbean() {
        return mRegisterbean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered observable notifies. localFieldId is the first argument that
        // executeBindings passed to updateRegistration, and returning true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeRegisterbeanIsNormal((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeRegisterbeanPasswd((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeRegisterbeanConfimPasswd((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegisterbeanIsNormal(android.databinding.ObservableBoolean RegisterbeanIsNormal, int fieldId) {
        // Only the whole-object notification (BR._all), which ObservableBoolean and
        // ObservableField send when set, sets the bit. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegisterbeanPasswd(android.databinding.ObservableField<java.lang.String> RegisterbeanPasswd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegisterbeanConfimPasswd(android.databinding.ObservableField<java.lang.String> RegisterbeanConfimPasswd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String registerbeanPasswdGet = null;
        boolean builderRegisterbeanIsNormalInt0 = false;
        boolean registerbeanIsNormalGet = false;
        com.ixleria.shuangyu.guide.activity.RegisterConfirmActivity activity = mActivity;
        java.lang.String registerbeanConfimPasswdGet = null;
        android.databinding.ObservableField<java.lang.String> registerbeanPasswd = null;
        android.databinding.ObservableField<java.lang.String> registerbeanConfimPasswd = null;
        android.databinding.ObservableBoolean registerbeanIsNormal = null;
        int builderRegisterbeanIsNormalInt1 = 0;
        com.ixleria.shuangyu.guide.entity.RegisterConfimBean registerbean = mRegisterbean;

        // 0x37 is the union of the three observable masks. A change to the activity bit 0x8 alone
        // skips all reading.
        if ((dirtyFlags & 0x37L) != 0) {


            // Example: after setRegisterbean the snapshot holds 0x10, and 0x10 & 0x31 is nonzero,
            // so isNormal is read again. A passwd-only change (0x2) skips this block.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (registerbean != null) {
                        // read registerbean.isNormal
                        registerbeanIsNormal = registerbean.isNormal;
                    }
                    // Called even when the value is null, so after the bean is cleared or
                    // replaced, id 0 follows the current isNormal observable.
                    updateRegistration(0, registerbeanIsNormal);


                    // With no bean or no isNormal field the flag stays false, so the button ends
                    // up disabled with the btn_not_enable_bg background.
                    if (registerbeanIsNormal != null) {
                        // read registerbean.isNormal.get()
                        registerbeanIsNormalGet = registerbeanIsNormal.get();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(registerbeanIsNormalGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read registerbean.isNormal.get() ? @drawable/bookshelf_delete_btn_bg : @drawable/btn_not_enable_bg
                    builderRegisterbeanIsNormalInt1 = ((registerbeanIsNormalGet) ? (R.drawable.bookshelf_delete_btn_bg) : (R.drawable.btn_not_enable_bg));
                    // read registerbean.isNormal.get() as the button's enabled state
                    builderRegisterbeanIsNormalInt0 = ((registerbeanIsNormalGet) ? (true) : (false));

            }
            // Re-reads passwd when it notified (0x2), when the bean changed (0x10) or on a full
            // pass (0x20). A null bean leaves the text null.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (registerbean != null) {
                        // read registerbean.passwd
                        registerbeanPasswd = registerbean.passwd;
                    }
                    // Id 1 routes passwd notifications to onChangeRegisterbeanPasswd.
                    updateRegistration(1, registerbeanPasswd);


                    if (registerbeanPasswd != null) {
                        // read registerbean.passwd.get()
                        registerbeanPasswdGet = registerbeanPasswd.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (registerbean != null) {
                        // read registerbean.confimPasswd
                        registerbeanConfimPasswd = registerbean.confimPasswd;
                    }
                    // Id 2 routes confimPasswd notifications to onChangeRegisterbeanConfimPasswd.
                    updateRegistration(2, registerbeanConfimPasswd);


                    if (registerbeanConfimPasswd != null) {
                        // read registerbean.confimPasswd.get()
                        registerbeanConfimPasswdGet = registerbeanConfimPasswd.get();
                    }
            }
        }
        // Listeners are attached only on the full pass from invalidateAll, and variable changes
        // never reattach them. The callbacks keep working because each event looks up mActivity
        // again.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            // One watcher carries both the after-text callback and the inverse listener. The
            // inverse listener fires on the text change, before afterTextChanged, so listenPasswd
            // sees the bean already holding the new text.
            TextViewBindingAdapter.setTextWatcher(this.museumEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, mCallback2, museumEtandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, mCallback3, phoneEtandroidTextAttrChanged);
            this.registerBtn.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The adapter leaves the EditText alone when the content is unchanged. That ends the
            // cycle that starts when the inverse listener writes an edit back into passwd.
            TextViewBindingAdapter.setText(this.museumEt, registerbeanPasswdGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.phoneEt, registerbeanConfimPasswdGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Example: isNormal true gives an enabled button with bookshelf_delete_btn_bg. False
            // or missing gives a disabled button with btn_not_enable_bg.
            this.registerBtn.setEnabled(builderRegisterbeanIsNormalInt0);

            // The drawable id goes to ImageWorkerBinding.loadDrawableResource rather than being
            // set directly on the button.
            com.ixleria.shuangyu.library.glide.ImageWorkerBinding.loadDrawableResource(this.registerBtn, builderRegisterbeanIsNormalInt1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // Text sources 2 and 3 both call listenPasswd with no argument saying which field changed.
        // Nothing happens while no activity is set.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.ixleria.shuangyu.guide.activity.RegisterConfirmActivity activity = mActivity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {





                    activity.listenPasswd();
                }
            }
            break;
            case 3: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.ixleria.shuangyu.guide.activity.RegisterConfirmActivity activity = mActivity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {





                    activity.listenPasswd();
                }
            }
            break;
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the back image mboundView1 and calls goBack. Source 4 is registerBtn and
        // calls confirmRegister. Either is skipped while mActivity is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                com.ixleria.shuangyu.guide.activity.RegisterConfirmActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {










                    activity.goBack();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // activity
                com.ixleria.shuangyu.guide.activity.RegisterConfirmActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {










                    activity.confirmRegister();
                }
                break;
            }
        }
    }
    @NonNull
    public static RegisterConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates register_confirm and creates this binding for the resulting
        // root.
        return android.databinding.DataBindingUtil.<RegisterConfirmBinding>inflate(inflater, R.layout.register_confirm, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RegisterConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates and wraps the root through
        // bind.
        return bind(inflater.inflate(R.layout.register_confirm, null, false), bindingComponent);
    }
    @NonNull
    public static RegisterConfirmBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterConfirmBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag that marks the register_confirm root. Any other view throws
        // a RuntimeException rather than having the wrong views cast into these fields.
        if (!"layout/register_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterConfirmBinding(bindingComponent, view);
    }
}
