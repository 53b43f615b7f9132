/*
 * Connects the register_activity layout to a RegisterBean and a RegisterActivity. The constructor
 * finds the layout's views once. After that, setters and bean property notifications set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears that mask under the object
 * lock, reads only the bean properties whose bits are set, and pushes them into text, backgrounds,
 * enabled state and text color. In the other direction, text changes on the three EditTexts and on
 * valicodeBtn are written back into the bean through InverseBindingListeners, and six click
 * listeners route taps by source id to methods of the activity. Instances come from the static
 * inflate and bind factories.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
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
import com.ixleria.shuangyu.guide.activity.RegisterActivity;
import com.ixleria.shuangyu.guide.entity.RegisterBean;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import com.ixleria.shuangyu.generated.callback.OnClickListener;

/**
 * Acts as the click target for its own OnClickListener wrappers, which call back into
 * _internalCallbackOnClick with the source id each was built with.
 */
public class RegisterActivityBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds views that have an id but no binding expression, mapped to slots 10 to 18 of the
        // array that mapBindings returns. Slots 0 to 9 hold the views whose tags the constructor
        // clears and whose state executeBindings sets.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 10);
        sViewsWithIds.put(R.id.phone_icon_ll, 11);
        sViewsWithIds.put(R.id.museum_ll, 12);
        sViewsWithIds.put(R.id.divider_two, 13);
        sViewsWithIds.put(R.id.phone_ll, 14);
        sViewsWithIds.put(R.id.divider_three, 15);
        sViewsWithIds.put(R.id.valicode_ll, 16);
        sViewsWithIds.put(R.id.divider_four, 17);
        sViewsWithIds.put(R.id.docu_des, 18);
    }
    /**
     * Each of these six callbacks wraps this binding with a source id from 1 to 6, and that id
     * picks the activity method to run in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    /**
     * Read only when a click arrives, so replacing the activity needs no view update.
     */
    @Nullable
    private RegisterActivity mActivity;
    @Nullable
    private RegisterBean mRegisterBean;
    /**
     * Pending-change mask: 0x1 whole bean, 0x2 activity, 0x4 museum, 0x8 phone, 0x10 valicode,
     * 0x20 btnEnable, 0x40 codeStr, 0x80 selected, 0x100 full refresh including listener wiring.
     * It is read and written only inside synchronized(this), and it holds -1 until the
     * constructor's invalidateAll sets it to 0x100.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView dividerFour;
    @NonNull
    public final TextView dividerThree;
    @NonNull
    public final TextView dividerTwo;
    @NonNull
    public final LinearLayout docuDes;
    /**
     * These private views have no id; they are reached only through the binding array and receive
     * click listeners or a background in executeBindings.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final ImageView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    public final EditText museumEt;
    @NonNull
    public final LinearLayout museumLl;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final LinearLayout phoneIconLl;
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

    public RegisterActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot; setRegisterBean fills it as slot 0 and onFieldChange
        // handles it as case 0.
        super(bindingComponent, root, 1);
        // Runs when the museum EditText's text changes: it copies the current text into the bean's
        // museum property, and drops the edit when no bean is set yet.
        this.museumEtandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String museumEtandroidTextAttr = TextViewBindingAdapter.getTextString(RegisterActivityBinding.this.museumEt);
                RegisterBean registerBean = RegisterActivityBinding.this.mRegisterBean;
                boolean registerBeanJavaLangObjectNull = false;
                // The flag is true only when a bean is present, so the setter below never runs on
                // null.
                if (registerBean != null) {
                    registerBeanJavaLangObjectNull = true;
                }
                if (registerBeanJavaLangObjectNull) {
                    registerBean.setMuseum(museumEtandroidTextAttr);
                }
            }
        };
        // Same write-back as above, from phoneEt into the bean's phone property.
        this.phoneEtandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String phoneEtandroidTextAttr = TextViewBindingAdapter.getTextString(RegisterActivityBinding.this.phoneEt);
                RegisterBean registerBean = RegisterActivityBinding.this.mRegisterBean;
                boolean registerBeanJavaLangObjectNull = false;
                if (registerBean != null) {
                    registerBeanJavaLangObjectNull = true;
                }
                if (registerBeanJavaLangObjectNull) {
                    registerBean.setPhone(phoneEtandroidTextAttr);
                }
            }
        };
        // valicodeBtn is a TextView whose text is also set from codeStr in executeBindings, so
        // this listener keeps the bean's codeStr in step with whatever text the button shows.
        this.valicodeBtnandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String valicodeBtnandroidTextAttr = TextViewBindingAdapter.getTextString(RegisterActivityBinding.this.valicodeBtn);
                RegisterBean registerBean = RegisterActivityBinding.this.mRegisterBean;
                boolean registerBeanJavaLangObjectNull = false;
                if (registerBean != null) {
                    registerBeanJavaLangObjectNull = true;
                }
                if (registerBeanJavaLangObjectNull) {
                    registerBean.setCodeStr(valicodeBtnandroidTextAttr);
                }
            }
        };
        // Writes the verification-code EditText's text back into the bean's valicode property.
        this.valicodeEtandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String valicodeEtandroidTextAttr = TextViewBindingAdapter.getTextString(RegisterActivityBinding.this.valicodeEt);
                RegisterBean registerBean = RegisterActivityBinding.this.mRegisterBean;
                boolean registerBeanJavaLangObjectNull = false;
                if (registerBean != null) {
                    registerBeanJavaLangObjectNull = true;
                }
                if (registerBeanJavaLangObjectNull) {
                    registerBean.setValicode(valicodeEtandroidTextAttr);
                }
            }
        };
        // Walks the view tree from root into a 19-slot array, placing views with binding tags by
        // their tag index and views with ids by the sViewsWithIds table.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.dividerFour = (TextView) bindings[17];
        this.dividerThree = (TextView) bindings[15];
        this.dividerTwo = (TextView) bindings[13];
        this.docuDes = (LinearLayout) bindings[18];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the binding tag on each bound view once it is captured, leaving the view's tag
        // free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.museumEt = (EditText) bindings[2];
        this.museumEt.setTag(null);
        this.museumLl = (LinearLayout) bindings[12];
        this.phoneEt = (EditText) bindings[4];
        this.phoneEt.setTag(null);
        this.phoneIconLl = (LinearLayout) bindings[11];
        this.phoneLl = (LinearLayout) bindings[14];
        this.registerBtn = (Button) bindings[9];
        this.registerBtn.setTag(null);
        this.titleBar = (RelativeLayout) bindings[10];
        this.valicodeBtn = (TextView) bindings[6];
        this.valicodeBtn.setTag(null);
        this.valicodeEt = (EditText) bindings[5];
        this.valicodeEt.setTag(null);
        this.valicodeLl = (LinearLayout) bindings[16];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.mCallback25 = new OnClickListener(this, 5);
        // The source ids given here must match the cases in _internalCallbackOnClick. The views
        // these callbacks attach to are set in executeBindings under bit 0x100.
        this.mCallback26 = new OnClickListener(this, 6);
        this.mCallback23 = new OnClickListener(this, 3);
        this.mCallback24 = new OnClickListener(this, 4);
        this.mCallback21 = new OnClickListener(this, 1);
        this.mCallback22 = new OnClickListener(this, 2);
        // Called last, after every view and listener field is assigned, so the first
        // executeBindings pass can use all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x100 alone is enough for a full refresh, because every mask tested in
                // executeBindings includes 0x100, so each branch runs.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true while any bit is set, including the span between construction and the
            // first binding pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((RegisterActivity) variable);
        }
        else if (BR.registerBean == variableId) {
            setRegisterBean((RegisterBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable RegisterActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No branch of executeBindings tests 0x2, so this bit only forces a pass; taps pick up
            // the new activity when they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public RegisterActivity getActivity() {
        return mActivity;
    }

    public void setRegisterBean(@Nullable RegisterBean RegisterBean) {
        // Moves the property listener from the previous bean to the new one as local field 0, so
        // later notifications from this bean reach onFieldChange. A null bean just stops
        // listening.
        updateRegistration(0, RegisterBean);
        this.mRegisterBean = RegisterBean;
        synchronized(this) {
            // Every bean-dependent mask includes 0x1, so swapping the bean refreshes all
            // bean-driven views.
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
        // Only local field 0, the bean, is observed; any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeRegisterBean((RegisterBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegisterBean(RegisterBean RegisterBean, int fieldId) {
        // A notification for all properties sets the whole-bean bit. Each named property sets only
        // its own bit, so for example a phone change reaches only phoneEt through mask 0x109.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.museum) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.phone) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.valicode) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.btnEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.codeStr) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Property ids this layout does not display are ignored, and false reports that no rebind
        // is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegisterBean registerBean = this.mRegisterBean;
        int registerBeanBtnEnableViewValicodeBtnColorViewColor = 0;
        boolean registerBeanIsBtnEnable = false;
        java.lang.String registerBeanMuseum = null;
        java.lang.String registerBeanPhone = null;
        boolean registerBeanIsSelected = false;
        java.lang.String registerBeanCodeStr = null;
        java.lang.String registerBeanValicode = null;
        android.graphics.drawable.Drawable registerBeanIsSelectedMboundView7AndroidDrawableResgisterProtocolSelectedMboundView7AndroidDrawableRegisterProtocolNotSelect = null;
        android.graphics.drawable.Drawable registerBeanIsEnableValicodeBtnAndroidDrawableBookshelfDeleteBtnBgValicodeBtnAndroidDrawableBtnNotEnableBg = null;

        // 0x1fd covers every bit except 0x2. When only the activity changed, no bean property is
        // read.
        if ((dirtyFlags & 0x1fdL) != 0) {


            // Example: 0x105 is museum 0x4 plus whole bean 0x1 plus full refresh 0x100, so museum
            // is read when it alone changed, when the bean was swapped, or on invalidateAll.
            if ((dirtyFlags & 0x105L) != 0) {
                if (registerBean != null) {
                    // read registerBean.museum
                    registerBeanMuseum = registerBean.getMuseum();
                }
            }


            if ((dirtyFlags & 0x111L) != 0) {
                if (registerBean != null) {
                    // read registerBean.valicode
                    registerBeanValicode = registerBean.getValicode();
                }
            }


            // With no bean, btnEnable stays false, so the button gets its disabled look below.
            if((dirtyFlags & 0x121L) != 0) {
                if (registerBean != null) {
                    // read registerBean.btnEnable
                    registerBeanIsBtnEnable = registerBean.isBtnEnable();
                }
                if(registerBeanIsBtnEnable) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }


            // Traced: btnEnable true gives bookshelf_delete_btn_bg and
            // mine_userinfo_text_no_select_color; false, or no bean, gives btn_not_enable_bg and
            // mine_valicode_text_color. Both are resolved against valicodeBtn.
            if((dirtyFlags & 0x121L) != 0) {
                // registerBean.btnEnable ? bookshelf_delete_btn_bg : btn_not_enable_bg
                registerBeanIsEnableValicodeBtnAndroidDrawableBookshelfDeleteBtnBgValicodeBtnAndroidDrawableBtnNotEnableBg = registerBeanIsBtnEnable ? getDrawableFromResource(valicodeBtn, R.drawable.bookshelf_delete_btn_bg) : getDrawableFromResource(valicodeBtn, R.drawable.btn_not_enable_bg);
                // registerBean.btnEnable ? mine_userinfo_text_no_select_color : mine_valicode_text_color
                registerBeanBtnEnableViewValicodeBtnColorViewColor = registerBeanIsBtnEnable ? getColorFromResource(valicodeBtn, R.color.mine_userinfo_text_no_select_color) : getColorFromResource(valicodeBtn, R.color.mine_valicode_text_color);

            }


            if ((dirtyFlags & 0x109L) != 0) {
                if (registerBean != null) {
                    // read registerBean.phone
                    registerBeanPhone = registerBean.getPhone();
                }
            }


            // Only the selected flag, or a bean swap or full refresh, re-picks the protocol
            // checkbox image.
            if((dirtyFlags & 0x181L) != 0) {
                if (registerBean != null) {
                    // read registerBean.selected
                    registerBeanIsSelected = registerBean.isSelected();
                }
                if(registerBeanIsSelected) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


            // A selected bean shows register_protocol_selected on mboundView7; unselected or no
            // bean shows register_protocol_not_select.
            if((dirtyFlags & 0x181L) != 0) {
                // registerBean.selected ? register_protocol_selected : register_protocol_not_select
                registerBeanIsSelectedMboundView7AndroidDrawableResgisterProtocolSelectedMboundView7AndroidDrawableRegisterProtocolNotSelect = registerBeanIsSelected ? getDrawableFromResource(mboundView7, R.drawable.register_protocol_selected) : getDrawableFromResource(mboundView7, R.drawable.register_protocol_not_select);
            }


            // codeStr feeds the text of valicodeBtn, not of an EditText.
            if ((dirtyFlags & 0x141L) != 0) {
                if (registerBean != null) {
                    // read registerBean.codeStr
                    registerBeanCodeStr = registerBean.getCodeStr();
                }
            }
        }
        // Listener wiring depends on no bean value, so it runs only on a full refresh. Each text
        // watcher is given only the inverse listener, so every text change reaches onChange.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView1.setOnClickListener(mCallback21);
            this.mboundView3.setOnClickListener(mCallback22);
            this.mboundView7.setOnClickListener(mCallback24);
            this.mboundView8.setOnClickListener(mCallback25);
            // Attaching the watcher before the setText calls below in the same pass means that
            // text set from the bean is also reported back to the bean.
            TextViewBindingAdapter.setTextWatcher(this.museumEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, museumEtandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneEtandroidTextAttrChanged);
            this.registerBtn.setOnClickListener(mCallback26);
            this.valicodeBtn.setOnClickListener(mCallback23);
            TextViewBindingAdapter.setTextWatcher(this.valicodeBtn, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, valicodeBtnandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.valicodeEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, valicodeEtandroidTextAttrChanged);
        }
        // Applies the drawable chosen above; it is null when this pass did not compute one, but
        // this branch then does not run.
        if ((dirtyFlags & 0x181L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView7, registerBeanIsSelectedMboundView7AndroidDrawableResgisterProtocolSelectedMboundView7AndroidDrawableRegisterProtocolNotSelect);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            // A missing bean puts null here, which clears the field.
            TextViewBindingAdapter.setText(this.museumEt, registerBeanMuseum);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.phoneEt, registerBeanPhone);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            ViewBindingAdapter.setBackground(this.valicodeBtn, registerBeanIsEnableValicodeBtnAndroidDrawableBookshelfDeleteBtnBgValicodeBtnAndroidDrawableBtnNotEnableBg);
            // The same btnEnable value drives the background, the enabled state and the color, so
            // a disabled button also ignores taps.
            this.valicodeBtn.setEnabled(registerBeanIsBtnEnable);
            this.valicodeBtn.setTextColor(registerBeanBtnEnableViewValicodeBtnColorViewColor);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // Shows codeStr as the button label, and the watcher attached above writes any later
            // label change back to codeStr.
            TextViewBindingAdapter.setText(this.valicodeBtn, registerBeanCodeStr);
        }
        // Runs when valicode, the whole bean or a full refresh is flagged.
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.valicodeEt, registerBeanValicode);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        RegisterActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = (activity) != (null);
        // The activity is read once before the switch, so every case sees the same reference; with
        // no activity set, every tap is ignored. The mapping is: 1 mboundView1 to goBack, 2
        // mboundView3 to openDes, 3 valicodeBtn to sendValicode, 4 mboundView7 to changeProtocol,
        // 5 mboundView8 to seeProtocol, 6 registerBtn to registerNext.
        switch (sourceId) {
            case 1: {
                if (activityJavaLangObjectNull) {
                    activity.goBack();
                }
                break;
            }
            case 2: {
                if (activityJavaLangObjectNull) {
                    activity.openDes();
                }
                break;
            }
            case 3: {
                if (activityJavaLangObjectNull) {
                    activity.sendValicode();
                }
                break;
            }
            case 4: {
                if (activityJavaLangObjectNull) {
                    activity.changeProtocol();
                }
                break;
            }
            case 5: {
                if (activityJavaLangObjectNull) {
                    activity.seeProtocol();
                }
                break;
            }
            case 6: {
                if (activityJavaLangObjectNull) {
                    activity.registerNext();
                }
                break;
            }
            // Ids outside 1 to 6 do nothing.
            default:
                break;
        }
    }
    /**
     * Uses the process-wide default component set on DataBindingUtil.
     */
    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and attaches it only when
        // attachToRoot is true.
        return (RegisterActivityBinding)DataBindingUtil.<RegisterActivityBinding>inflate(inflater, com.ixleria.shuangyu.R.layout.register_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root layout params are not resolved, then goes through the
        // same tag check as bind.
        return bind(inflater.inflate(com.ixleria.shuangyu.R.layout.register_activity, null, false), bindingComponent);
    }
    @NonNull
    public static RegisterActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RegisterActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag marks it as the root of this layout. Any other view, or a
        // view without that tag, throws a RuntimeException that names the tag it found.
        if (!"layout/register_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterActivityBinding(bindingComponent, view);
    }
    /**
     * Assigned in the constructor before the views are mapped, and attached to their views in the
     * first full-refresh pass of executeBindings.
     */
    private InverseBindingListener museumEtandroidTextAttrChanged;
    private InverseBindingListener phoneEtandroidTextAttrChanged;
    private InverseBindingListener valicodeBtnandroidTextAttrChanged;
    private InverseBindingListener valicodeEtandroidTextAttrChanged;
}
