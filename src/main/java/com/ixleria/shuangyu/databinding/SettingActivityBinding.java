/*
 * Keeps the settings screen's three text rows in step with ObservableFields held by SettingBean,
 * and routes each row's click back to the SettingActivity. Each field is registered in its own
 * observable slot. A change reaches onFieldChange, which sets that slot's bit, and the base class
 * then schedules a rebind. executeBindings re-reads only the fields whose mask is hit. The seven
 * click listeners are attached only on a full rebind, and each reads the activity when it fires,
 * so the activity can be set before or after the first pass.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.generated.callback.OnClickListener;
import com.ixleria.shuangyu.mine.activity.SettingActivity;
import com.ixleria.shuangyu.mine.entity.SettingBean;

/**
 * Binds setting_activity: the masked phone number, cache size and version label from SettingBean,
 * and seven click targets that call SettingActivity (back, bind phone, change password, clear
 * cache, check version, about, log out). Dirty bits: 1 phone, 2 cacheSize, 4 versionName,
 * 8 activity, 16 settingBean, 32 full rebind.
 */
public class SettingActivityBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null because setting_activity includes no sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // title_bar has an id but no expression. It takes slot 11, after the ten tagged views in
        // slots 0 to 10, which is why mapBindings is asked for 12 slots.
        sViewsWithIds.put(R.id.title_bar, 11);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final RelativeLayout settingBindPhone;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final RelativeLayout settingUpdatePwd;
    @NonNull
    public final RelativeLayout settingClearCache;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    public final RelativeLayout settingUpdateVersion;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    public final RelativeLayout settingAboutMe;
    @NonNull
    public final Button settingExitBtn;
    @NonNull
    public final RelativeLayout titleBar;
    @Nullable
    private SettingActivity mActivity;
    @Nullable
    private SettingBean mSettingBean;
    /**
     * Each callback pairs this binding with a fixed source id. They are built once in the
     * constructor and reused on every full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback7;

    /**
     * -1 until the constructor's invalidateAll sets the full-rebind bit 0x20.
     */
    private long mDirtyFlags = -1L;

    public SettingActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots: 0 phone, 1 cacheSize, 2 versionName.
        super(bindingComponent, root, 3);
        // Slots 0 to 10 are found by binding tag and slot 11 by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.settingBindPhone = (RelativeLayout) bindings[2];
        this.settingBindPhone.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.settingUpdatePwd = (RelativeLayout) bindings[4];
        this.settingUpdatePwd.setTag(null);
        this.settingClearCache = (RelativeLayout) bindings[5];
        this.settingClearCache.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.settingUpdateVersion = (RelativeLayout) bindings[7];
        this.settingUpdateVersion.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.settingAboutMe = (RelativeLayout) bindings[9];
        this.settingAboutMe.setTag(null);
        this.settingExitBtn = (Button) bindings[10];
        this.settingExitBtn.setTag(null);
        // titleBar was found by id, so unlike the tagged views it has no binding tag to clear.
        this.titleBar = (RelativeLayout) bindings[11];
        setRootTag(root);
        // Source ids match the switch in _internalCallbackOnClick.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 6);
        mCallback7 = new OnClickListener(this, 7);
        // Runs after all seven callbacks exist, because the full-rebind pass that it schedules is
        // the one that attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned, not ORed: 0x20 is in every mask of executeBindings, so any other pending
            // bit is redundant.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero covers field bits, variable bits, the full-rebind bit and the -1 start
            // value.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare. A value of the wrong type for a
        // matching id fails the cast.
        if (BR.activity == variableId) {
            setActivity((SettingActivity) variable);
        } else if (BR.settingBean == variableId) {
            setSettingBean((SettingBean) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Bit 8 is in no mask of executeBindings; the callbacks read mActivity when they fire.
     */
    public void setActivity(@Nullable SettingActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Nullable
    public SettingActivity getActivity() {
        return mActivity;
    }

    public void setSettingBean(@Nullable SettingBean SettingBean) {
        // Bit 0x10 appears in all three field masks, so a new bean makes executeBindings re-read
        // phone, cacheSize and versionName, and move each slot's registration to the new bean's
        // fields.
        this.mSettingBean = SettingBean;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.settingBean);
        super.requestRebind();
    }

    @Nullable
    public SettingBean getSettingBean() {
        return mSettingBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notifications count. ObservableField.set notifies with BR._all, so a
        // plain set on any of the three fields gets past this check.
        if (fieldId != BR._all) {
            return false;
        }
        // Slot n maps to bit 1 << n. For example, cacheSize.set(...) arrives as slot 1 and sets
        // 0x2. Returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 2:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        // An unknown slot marks nothing and returns false, so no rebind is requested for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so all three field lookups in this pass use the same bean even
        // if setSettingBean runs meanwhile.
        SettingBean settingBean = mSettingBean;
        String settingBeanPhone = null;
        String settingBeanCacheSize = null;
        String settingBeanVersionName = null;
        // 0x31 = phone | bean | full rebind; 0x32 cacheSize and 0x34 versionName likewise.
        if ((dirtyFlags & 0x31L) != 0) {
            // A null bean yields a null field. Registering null then detaches slot 0 from whatever
            // field it watched before, and the phone row is cleared.
            ObservableField<String> phone = settingBean == null ? null : settingBean.phone;
            // Ties slot 0 to this field and replaces any earlier one, so later set() calls on it
            // come back through onFieldChange with localFieldId 0.
            updateRegistration(0, phone);
            if (phone != null) {
                settingBeanPhone = phone.get();
            }
        }
        // Example: only cacheSize changed, so the flags are 0x2. Then 0x2 & 0x31 = 0, 0x2 & 0x32 =
        // 0x2 and 0x2 & 0x34 = 0, so only the cache row is re-read and rewritten.
        if ((dirtyFlags & 0x32L) != 0) {
            ObservableField<String> cacheSize = settingBean == null ? null : settingBean.cacheSize;
            updateRegistration(1, cacheSize);
            if (cacheSize != null) {
                settingBeanCacheSize = cacheSize.get();
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ObservableField<String> versionName = settingBean == null ? null : settingBean.versionName;
            updateRegistration(2, versionName);
            if (versionName != null) {
                settingBeanVersionName = versionName.get();
            }
        }
        // Only on a full rebind: the listeners never change, and each one looks up the current
        // activity when it fires.
        if ((dirtyFlags & 0x20L) != 0) {
            // The container in slot 1 gets source id 1, which makes the activity go back.
            this.mboundView1.setOnClickListener(mCallback1);
            this.settingBindPhone.setOnClickListener(mCallback2);
            this.settingUpdatePwd.setOnClickListener(mCallback3);
            this.settingClearCache.setOnClickListener(mCallback4);
            this.settingUpdateVersion.setOnClickListener(mCallback5);
            this.settingAboutMe.setOnClickListener(mCallback6);
            this.settingExitBtn.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Uses the same mask as the read above, so the text is written only when the value was
            // just re-read. Otherwise settingBeanPhone would still be null and would blank the
            // row.
            TextViewBindingAdapter.setText(this.mboundView3, settingBeanPhone);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, settingBeanCacheSize);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, settingBeanVersionName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read when the click happens. If no activity has been set, the click is dropped without
        // error.
        SettingActivity activity = mActivity;
        if (activity == null) {
            return;
        }
        // Each case matches the source id given to one mCallback in the constructor. An unknown id
        // does nothing.
        switch (sourceId) {
            case 1:
                activity.goBack();
                break;
            case 2:
                activity.bindPhone();
                break;
            case 3:
                activity.updatePwd();
                break;
            case 4:
                activity.clearCache();
                break;
            case 5:
                activity.updateVersion();
                break;
            case 6:
                activity.aboutMe();
                break;
            case 7:
                activity.exitLogin();
                break;
            default:
                break;
        }
    }

    @NonNull
    public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type argument sets the return type here, so no cast is needed.
        return DataBindingUtil.<SettingActivityBinding>inflate(inflater, R.layout.setting_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from setting_activity carries this tag, so any other view is
        // rejected before the constructor casts its children.
        if (!"layout/setting_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingActivityBinding(bindingComponent, view);
    }
}
