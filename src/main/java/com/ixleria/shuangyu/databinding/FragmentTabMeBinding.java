/*
 * Binds the fragment_tab_me layout to a MineBean and a TabMeFragment. It keeps typed references to
 * the layout's views and copies three observable strings from the bean (library name, user name,
 * head icon) into two text views and an image loader. It also routes taps on eight containers to
 * fragment methods. Setters and field-change callbacks only set bits in mDirtyFlags and request a
 * rebind; executeBindings later reads and clears those bits and updates only the views whose bits
 * are set. Click listeners look up mFragment when the tap happens, so a fragment set after the
 * first bind still receives clicks.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.library.glide.ImageWorkerBinding;
import com.ixleria.shuangyu.mine.entity.MineBean;
import com.ixleria.shuangyu.mine.fragment.TabMeFragment;
import com.ixleria.shuangyu.widget.CircleImageView;

import android.databinding.adapters.TextViewBindingAdapter;
import com.ixleria.shuangyu.generated.callback.OnClickListener;

public class FragmentTabMeBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-update bits: 1 libraryName, 2 userName, 4 headIcon (field changes), 8 mineBean set,
     * 16 fragment set, 32 full refresh. Every read and write of it is inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout activityLl;
    @NonNull
    public final LinearLayout clockLl;
    @NonNull
    public final TextView dividerBindLibrary;
    @NonNull
    public final TextView dividerClockIn;
    @NonNull
    public final TextView dividerFive;
    @NonNull
    public final TextView dividerFour;
    @NonNull
    public final TextView dividerMyHistory;
    @NonNull
    public final TextView dividerSix;
    @NonNull
    public final TextView dividerThree;
    @NonNull
    public final TextView dividerTwo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private TabMeFragment mFragment;
    @Nullable
    private MineBean mMineBean;
    @NonNull
    public final LinearLayout linearBindLibrary;
    @NonNull
    public final LinearLayout listLl;
    /**
     * Each callback carries a source id from 1 to 8, which _internalCallbackOnClick maps to one
     * fragment method; the callbacks are attached to views only on a full refresh.
     */
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback10;
    @NonNull
    public final RelativeLayout mineTopUserinfo;
    @NonNull
    public final TextView mineTvTop;
    @NonNull
    public final LinearLayout myHistory;
    @NonNull
    public final LinearLayout settingLl;
    @NonNull
    public final TextView tvBindCode;
    @NonNull
    public final TextView tvBindLibrary;
    @NonNull
    public final CircleImageView userIcon;
    @NonNull
    public final TextView usernameTv;
    @NonNull
    public final LinearLayout worksLl;

    static {
        sViewsWithIds.put(R.id.mine_tv_top, 12);
        sViewsWithIds.put(R.id.divider_four, 13);
        sViewsWithIds.put(R.id.divider_two, 14);
        sViewsWithIds.put(R.id.divider_three, 15);
        sViewsWithIds.put(R.id.divider_clock_in, 16);
        sViewsWithIds.put(R.id.divider_my_history, 17);
        sViewsWithIds.put(R.id.tv_bind_library, 18);
        sViewsWithIds.put(R.id.tv_bind_code, 19);
        sViewsWithIds.put(R.id.divider_bind_library, 20);
        sViewsWithIds.put(R.id.divider_five, 21);
        sViewsWithIds.put(R.id.divider_six, 22);
    }

    public FragmentTabMeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable slots filled through updateRegistration: 0 library name, 1
        // user name, 2 head icon. onFieldChange switches on these same slot numbers.
        super(bindingComponent, root, 3);
        // All bits are set here until invalidateAll below narrows the value to the full-refresh
        // bit.
        this.mDirtyFlags = -1;
        // 23 is the size of the bindings array: slots 0–11 for tagged views and 12–22 for the ids
        // listed in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.activityLl = (LinearLayout) bindings[6];
        // Each tagged view has its binding tag cleared once it is located; the id-only views such
        // as the dividers and tvBindCode are left as they are.
        this.activityLl.setTag(null);
        this.clockLl = (LinearLayout) bindings[8];
        this.clockLl.setTag(null);
        this.dividerBindLibrary = (TextView) bindings[20];
        this.dividerClockIn = (TextView) bindings[16];
        this.dividerFive = (TextView) bindings[21];
        this.dividerFour = (TextView) bindings[13];
        this.dividerMyHistory = (TextView) bindings[17];
        this.dividerSix = (TextView) bindings[22];
        this.dividerThree = (TextView) bindings[15];
        this.dividerTwo = (TextView) bindings[14];
        this.linearBindLibrary = (LinearLayout) bindings[9];
        this.linearBindLibrary.setTag(null);
        this.listLl = (LinearLayout) bindings[7];
        this.listLl.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mineTopUserinfo = (RelativeLayout) bindings[1];
        this.mineTopUserinfo.setTag(null);
        this.mineTvTop = (TextView) bindings[12];
        this.myHistory = (LinearLayout) bindings[10];
        this.myHistory.setTag(null);
        this.settingLl = (LinearLayout) bindings[11];
        this.settingLl.setTag(null);
        this.tvBindCode = (TextView) bindings[19];
        this.tvBindLibrary = (TextView) bindings[18];
        this.userIcon = (CircleImageView) bindings[2];
        this.userIcon.setTag(null);
        this.usernameTv = (TextView) bindings[3];
        this.usernameTv.setTag(null);
        this.worksLl = (LinearLayout) bindings[5];
        this.worksLl.setTag(null);
        // Marks the root so that this binding can later be found from the root view.
        setRootTag(root);
        // Source ids follow the wiring in executeBindings: 1 user info header, 2 works, 3
        // activity, 4 list, 5 clock-in, 6 bind library, 7 history, 8 settings.
        this.mCallback15 = new OnClickListener(this, 8);
        this.mCallback9 = new OnClickListener(this, 2);
        this.mCallback13 = new OnClickListener(this, 6);
        this.mCallback8 = new OnClickListener(this, 1);
        this.mCallback14 = new OnClickListener(this, 7);
        this.mCallback11 = new OnClickListener(this, 4);
        this.mCallback12 = new OnClickListener(this, 5);
        this.mCallback10 = new OnClickListener(this, 3);
        // Schedules the first bind, which sees bit 32, attaches the click listeners and reads
        // every bean field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR. Bit 32 alone is enough because every mask
            // tested in executeBindings (41, 42, 44, 47 and 32) includes it.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown variable id returns false so the caller learns that the layout has no such
        // variable; a known id with the wrong type fails the cast with a ClassCastException.
        if (BR.mineBean == variableId) {
            setMineBean((MineBean) variable);
        } else if (BR.fragment != variableId) {
            return false;
        } else {
            setFragment((TabMeFragment) variable);
        }
        return true;
    }

    public void setMineBean(@Nullable MineBean MineBean) {
        // This only marks bit 8. The new bean's observable fields are registered in
        // executeBindings, so their observers are attached at the next bind, not here.
        this.mMineBean = MineBean;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        // Tells observers of this binding that the variable changed; the views themselves are not
        // updated until the requested rebind runs.
        notifyPropertyChanged(BR.mineBean);
        super.requestRebind();
    }

    @Nullable
    public MineBean getMineBean() {
        return this.mMineBean;
    }

    public void setFragment(@Nullable TabMeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // No mask in executeBindings tests bit 16. The fragment is only read when a click
            // arrives.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Nullable
    public TabMeFragment getFragment() {
        return this.mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration. Returning true tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeMineBeanLibraryName((ObservableField) object, fieldId);
            case 1:
                return onChangeMineBeanUserName((ObservableField) object, fieldId);
            case 2:
                return onChangeMineBeanHeadIcon((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMineBeanLibraryName(ObservableField<String> MineBeanLibraryName, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-value change an ObservableField reports when it is set. Any
            // other id is ignored and no rebind is requested.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeMineBeanUserName(ObservableField<String> MineBeanUserName, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeMineBeanHeadIcon(ObservableField<String> MineBeanHeadIcon, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        String mineBeanLibraryNameGet = null;
        String mineBeanUserNameGet = null;
        String mineBeanHeadIconGet = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MineBean mineBean = this.mMineBean;
        TabMeFragment fragment = this.mFragment;
        // 47 covers bits 1, 2, 4, 8 and 32, which is any reason to reread a bean field. Example:
        // after setMineBean only bit 8 is set, so 41, 42 and 44 all match and all three fields are
        // reread. After userName.set only bit 2 is set, so only the 42 branch runs and only
        // usernameTv is refreshed.
        if ((47 & dirtyFlags) != 0) {
            if ((41 & dirtyFlags) != 0) {
                ObservableField<String> MineBeanLibraryName = mineBean != null ? mineBean.libraryName : null;
                // Moves the slot-0 observer onto the current bean's field and drops the one on a
                // previous bean's field. With a null bean or null field the slot is only
                // unregistered, and the text set below becomes null.
                updateRegistration(0, MineBeanLibraryName);
                if (MineBeanLibraryName != null) {
                    mineBeanLibraryNameGet = MineBeanLibraryName.get();
                }
            }
            if ((42 & dirtyFlags) != 0) {
                ObservableField<String> MineBeanUserName = mineBean != null ? mineBean.userName : null;
                updateRegistration(1, MineBeanUserName);
                if (MineBeanUserName != null) {
                    mineBeanUserNameGet = MineBeanUserName.get();
                }
            }
            if ((44 & dirtyFlags) != 0) {
                ObservableField<String> MineBeanHeadIcon = mineBean != null ? mineBean.headIcon : null;
                updateRegistration(2, MineBeanHeadIcon);
                if (MineBeanHeadIcon != null) {
                    mineBeanHeadIconGet = MineBeanHeadIcon.get();
                }
            }
        }
        // This runs only on a full refresh; the listener objects are final, so later rebinds do
        // not need to attach them again.
        if ((32 & dirtyFlags) != 0) {
            this.activityLl.setOnClickListener(this.mCallback10);
            this.clockLl.setOnClickListener(this.mCallback12);
            this.linearBindLibrary.setOnClickListener(this.mCallback13);
            this.listLl.setOnClickListener(this.mCallback11);
            this.mineTopUserinfo.setOnClickListener(this.mCallback8);
            this.myHistory.setOnClickListener(this.mCallback14);
            this.settingLl.setOnClickListener(this.mCallback15);
            this.worksLl.setOnClickListener(this.mCallback9);
        }
        if ((41 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, mineBeanLibraryNameGet);
        }
        if ((44 & dirtyFlags) != 0) {
            // The path is passed through even when it is null because the bean or its headIcon is
            // null.
            ImageWorkerBinding.loadUserHeadIcon(this.userIcon, mineBeanHeadIconGet);
        }
        if ((dirtyFlags & 42) != 0) {
            TextViewBindingAdapter.setText(this.usernameTv, mineBeanUserNameGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Every case reads mFragment at click time and does nothing when it is null, so taps that
        // arrive before setFragment are dropped silently.
        boolean hasFragment = false;
        switch (sourceId) {
            case 1:
                TabMeFragment fragment = this.mFragment;
                if (fragment != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    fragment.gotoUserInfo();
                    return;
                }
                return;
            case 2:
                TabMeFragment fragment2 = this.mFragment;
                if (fragment2 != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    fragment2.gotoWork();
                    return;
                }
                return;
            case 3:
                TabMeFragment fragment3 = this.mFragment;
                if (fragment3 != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    fragment3.gotoActive();
                    return;
                }
                return;
            case 4:
                TabMeFragment fragment4 = this.mFragment;
                if (fragment4 != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    fragment4.gotoFeature();
                    return;
                }
                return;
            case 5:
                TabMeFragment fragment5 = this.mFragment;
                if (fragment5 != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    fragment5.gotoClockIn();
                    return;
                }
                return;
            case 6:
                TabMeFragment fragment6 = this.mFragment;
                if (fragment6 != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    fragment6.bindLibrary();
                    return;
                }
                return;
            case 7:
                TabMeFragment fragment7 = this.mFragment;
                if (fragment7 != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    fragment7.gotoMyHistory();
                    return;
                }
                return;
            case 8:
                TabMeFragment fragment8 = this.mFragment;
                if (fragment8 != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    fragment8.gotoSetting();
                    return;
                }
                return;
            // Ids outside 1–8 are ignored; the constructor creates listeners only for ids 1–8.
            default:
                return;
        }
    }

    @NonNull
    public static FragmentTabMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTabMeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tab_me, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTabMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent and binds it directly; bind then checks the root
        // tag.
        return bind(inflater.inflate(R.layout.fragment_tab_me, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTabMeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabMeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Otherwise the view came from another
        // layout, and a RuntimeException reports the tag it actually had.
        if ("layout/fragment_tab_me_0".equals(view.getTag())) {
            return new FragmentTabMeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
