/*
 * Binds the personal-info screen layout to a UserInfoBean and a UserInfoActivity. The constructor
 * maps the view tree into fixed view fields, creates five click listeners and marks everything
 * dirty. Setters and observable-field callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and pushes just the
 * affected bean values into the text views, text colors and icon view. Clicks travel from each
 * listener through _internalCallbackOnClick to a method on whichever activity is set at that
 * moment, and the static inflate and bind methods are the ways to obtain an instance.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.library.glide.ImageWorkerBinding;
import com.ixleria.shuangyu.mine.activity.UserInfoActivity;
import com.ixleria.shuangyu.mine.entity.UserInfoBean;
import com.ixleria.shuangyu.widget.CircleImageView;

import android.databinding.adapters.TextViewBindingAdapter;
import com.ixleria.shuangyu.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that each listener built with a source id calls back into
 * _internalCallbackOnClick with that id.
 */
public class PersonalInfoActivityBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to the slot index mapBindings stores that view in; only views
     * addressed purely by id (slots 12 to 23) appear here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView arrowBirth;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final ImageView arrowNick;
    @NonNull
    public final ImageView arrowSex;
    @NonNull
    public final TextView dividerOne;
    @NonNull
    public final TextView dividerTwo;
    /**
     * Bit layout: 0x1 to 0x80 are the eight observable bean fields in local id order 0 to 7, 0x100
     * is the activity, 0x200 is the bean itself, 0x400 is a full invalidation. Starts at all bits
     * set until the constructor's invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    public final TextView museumDes;
    @NonNull
    public final TextView nicknameDes;
    @NonNull
    public final RelativeLayout personBirth;
    @NonNull
    public final CircleImageView personIconIv;
    @NonNull
    public final RelativeLayout personMuseum;
    @NonNull
    public final RelativeLayout personNickname;
    @NonNull
    public final RelativeLayout personProtrait;
    @NonNull
    public final RelativeLayout personSex;
    @NonNull
    public final RelativeLayout personUsername;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView usernameTv;

    static {
        // Slots 0 to 11 hold the tagged views that carry bound text, colors or listeners and are
        // not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 12);
        sViewsWithIds.put(R.id.divider_one, 13);
        sViewsWithIds.put(R.id.arrow_icon, 14);
        sViewsWithIds.put(R.id.divider_two, 15);
        sViewsWithIds.put(R.id.nickname_des, 16);
        sViewsWithIds.put(R.id.arrow_nick, 17);
        sViewsWithIds.put(R.id.arrow_sex, 18);
        sViewsWithIds.put(R.id.arrow_birth, 19);
        sViewsWithIds.put(R.id.person_username, 20);
        sViewsWithIds.put(R.id.username_tv, 21);
        sViewsWithIds.put(R.id.person_museum, 22);
        sViewsWithIds.put(R.id.museum_des, 23);
    }

    /**
     * Read at click time rather than during executeBindings, so a click always goes to the
     * activity set at that instant; null makes clicks do nothing.
     */
    @Nullable
    private UserInfoActivity mActivity;
    @Nullable
    private UserInfoBean mUserInfoBean;

    /**
     * The 8 given to the super constructor is the number of local observable ids, 0 to 7 as
     * dispatched by onFieldChange; the 24 given to mapBindings is the number of view slots,
     * indices 0 to 23.
     */
    public PersonalInfoActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 8);
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        arrowBirth = ((ImageView) (bindings[19]));
        arrowIcon = ((ImageView) (bindings[14]));
        arrowNick = ((ImageView) (bindings[17]));
        arrowSex = ((ImageView) (bindings[18]));
        dividerOne = ((TextView) (bindings[13]));
        dividerTwo = ((TextView) (bindings[15]));
        mboundView0 = ((RelativeLayout) (bindings[0]));
        // Each tagged view, slots 0 to 11, has its binding tag cleared once mapped; views found
        // only by id are left untouched.
        mboundView0.setTag(null);
        mboundView1 = ((LinearLayout) (bindings[1]));
        mboundView1.setTag(null);
        mboundView10 = ((TextView) (bindings[10]));
        mboundView10.setTag(null);
        mboundView11 = ((TextView) (bindings[11]));
        mboundView11.setTag(null);
        mboundView5 = ((TextView) (bindings[5]));
        mboundView5.setTag(null);
        mboundView7 = ((TextView) (bindings[7]));
        mboundView7.setTag(null);
        mboundView9 = ((TextView) (bindings[9]));
        mboundView9.setTag(null);
        museumDes = ((TextView) (bindings[23]));
        nicknameDes = ((TextView) (bindings[16]));
        personBirth = ((RelativeLayout) (bindings[8]));
        personBirth.setTag(null);
        personIconIv = ((CircleImageView) (bindings[3]));
        personIconIv.setTag(null);
        personMuseum = ((RelativeLayout) (bindings[22]));
        personNickname = ((RelativeLayout) (bindings[4]));
        personNickname.setTag(null);
        personProtrait = ((RelativeLayout) (bindings[2]));
        personProtrait.setTag(null);
        personSex = ((RelativeLayout) (bindings[6]));
        personSex.setTag(null);
        personUsername = ((RelativeLayout) (bindings[20]));
        titleBar = ((RelativeLayout) (bindings[12]));
        usernameTv = ((TextView) (bindings[21]));
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // Source ids: 1 back, 2 portrait, 3 nickname, 4 sex, 5 birth; _internalCallbackOnClick
        // switches on these numbers, so they must stay in step with it.
        mCallback43 = new OnClickListener(this, 1);
        mCallback44 = new OnClickListener(this, 2);
        mCallback47 = new OnClickListener(this, 5);
        mCallback45 = new OnClickListener(this, 3);
        mCallback46 = new OnClickListener(this, 4);
        // Runs after the listeners exist, because the first executeBindings attaches them under
        // the 0x400 bit this sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1024;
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
        switch(variableId) {
            case 3 :
                setActivity(((UserInfoActivity) (variable)));
                return true;
            case 63 :
                setUserInfoBean(((UserInfoBean) (variable)));
                return true;
        }
        return false;
    }

    /**
     * Sets 0x100, a bit no mask in executeBindings tests, so no view is redrawn; the new activity
     * takes effect only because click handlers read mActivity when clicked.
     */
    public void setActivity(@Nullable UserInfoActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x100;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Nullable
    public UserInfoActivity getActivity() {
        return mActivity;
    }

    /**
     * Sets 0x200, which is part of every per-field mask 0x601 to 0x680, so the next pass re-reads
     * all eight fields and moves each registration onto the new bean's observables, or drops them
     * when the bean is null.
     */
    public void setUserInfoBean(@Nullable UserInfoBean UserInfoBean) {
        this.mUserInfoBean = UserInfoBean;
        synchronized(this) {
            mDirtyFlags |= 0x200;
        }
        notifyPropertyChanged(BR.userInfoBean);
        super.requestRebind();
    }

    @Nullable
    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfoBeanSex(((ObservableField<String>) (object)), fieldId);
            case 1 :
                return onChangeUserInfoBeanIsBirthSelected(((ObservableBoolean) (object)), fieldId);
            case 2 :
                return onChangeUserInfoBeanBirth(((ObservableField<String>) (object)), fieldId);
            case 3 :
                return onChangeUserInfoBeanMuseum(((ObservableField<String>) (object)), fieldId);
            case 4 :
                return onChangeUserInfoBeanUserIcon(((ObservableField<String>) (object)), fieldId);
            case 5 :
                return onChangeUserInfoBeanUsername(((ObservableField<String>) (object)), fieldId);
            case 6 :
                return onChangeUserInfoBeanIsSexSelected(((ObservableBoolean) (object)), fieldId);
            case 7 :
                return onChangeUserInfoBeanNickName(((ObservableField<String>) (object)), fieldId);
        }
        return false;
    }

    /**
     * Only field id 0, the whole-value change of the observable, counts; any other id returns
     * false and leaves the flags alone. Example: setting sex ORs in 0x1, and in executeBindings
     * only 0x601 matches, so just the sex text on mboundView7 is rewritten.
     */
    private boolean onChangeUserInfoBeanSex(ObservableField<String> UserInfoBeanSex, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1;
                    }
                    return true;
                }
        }
        return false;
    }

    /**
     * Sets 0x2, which executeBindings turns into a new text color for the birth text on
     * mboundView9.
     */
    private boolean onChangeUserInfoBeanIsBirthSelected(ObservableBoolean UserInfoBeanIsBirthSelected, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2;
                    }
                    return true;
                }
        }
        return false;
    }

    private boolean onChangeUserInfoBeanBirth(ObservableField<String> UserInfoBeanBirth, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x4;
                    }
                    return true;
                }
        }
        return false;
    }

    private boolean onChangeUserInfoBeanMuseum(ObservableField<String> UserInfoBeanMuseum, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x8;
                    }
                    return true;
                }
        }
        return false;
    }

    private boolean onChangeUserInfoBeanUserIcon(ObservableField<String> UserInfoBeanUserIcon, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x10;
                    }
                    return true;
                }
        }
        return false;
    }

    private boolean onChangeUserInfoBeanUsername(ObservableField<String> UserInfoBeanUsername, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x20;
                    }
                    return true;
                }
        }
        return false;
    }

    /**
     * Sets 0x40, which drives only the text color of mboundView7, not its text.
     */
    private boolean onChangeUserInfoBeanIsSexSelected(ObservableBoolean UserInfoBeanIsSexSelected, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x40;
                    }
                    return true;
                }
        }
        return false;
    }

    private boolean onChangeUserInfoBeanNickName(ObservableField<String> UserInfoBeanNickName, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x80;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String userInfoBeanUserIconString = null;
        com.ixleria.shuangyu.mine.activity.UserInfoActivity activity = mActivity;
        android.databinding.ObservableField<java.lang.String> userInfoBeanSex = null;
        java.lang.String userInfoBeanSexString = null;
        android.databinding.ObservableBoolean userInfoBeanIsBirthSelected = null;
        android.databinding.ObservableField<java.lang.String> userInfoBeanBirth = null;
        java.lang.String userInfoBeanBirthString = null;
        android.databinding.ObservableField<java.lang.String> userInfoBeanMuseum = null;
        java.lang.String userInfoBeanMuseumString = null;
        android.databinding.ObservableField<java.lang.String> userInfoBeanUserIcon = null;
        android.databinding.ObservableField<java.lang.String> userInfoBeanUsername = null;
        java.lang.String userInfoBeanUsernameString = null;
        android.databinding.ObservableBoolean userInfoBeanIsSexSelected = null;
        android.databinding.ObservableField<java.lang.String> userInfoBeanNickName = null;
        java.lang.String userInfoBeanNickNameString = null;
        boolean userInfoBeanIsBirthSelectedBoolean = false;
        int userInfoBeanIsBirthSelectedJavaLangObjectNullMboundView9AndroidColorColorMineUserinfoTextColorMboundView9AndroidColorColorMineUserinfoTextNoSelectColor = 0;
        int userInfoBeanIsSexSelectedJavaLangObjectNullMboundView7AndroidColorColorMineUserinfoTextColorMboundView7AndroidColorColorMineUserinfoTextNoSelectColor = 0;
        boolean userInfoBeanIsSexSelectedBoolean = false;
        // The flags are copied and cleared under the lock before any work, so a bit set by another
        // thread during this pass survives for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null bean every observable local stays null, so the guarded texts are set to null
        // and both colors fall to the no-select color, since the booleans keep their false
        // default.
        com.ixleria.shuangyu.mine.entity.UserInfoBean userInfoBean = mUserInfoBean;
        // 0x6ff covers bits 0x1 to 0x80 plus 0x200 and 0x400; an activity-only change (0x100)
        // skips all bean reads.
        if ((dirtyFlags & 0x6ff) != 0) {
            if ((dirtyFlags & 0x601) != 0) {
                if ((userInfoBean) != null) {
                    userInfoBeanSex = userInfoBean.sex;
                }
                // Registers a change listener on this observable under local id 0, replacing any
                // earlier one for that id; passing null removes it, which is how a replaced or
                // cleared bean stops notifying this binding.
                updateRegistration(0, userInfoBeanSex);
                if ((userInfoBeanSex) != null) {
                    userInfoBeanSexString = userInfoBeanSex.get();
                }
            }
            if ((dirtyFlags & 0x602) != 0) {
                if ((userInfoBean) != null) {
                    userInfoBeanIsBirthSelected = userInfoBean.isBirthSelected;
                }
                updateRegistration(1, userInfoBeanIsBirthSelected);
                if ((userInfoBeanIsBirthSelected) != null) {
                    userInfoBeanIsBirthSelectedBoolean = userInfoBeanIsBirthSelected.get();
                }
                if ((dirtyFlags & 0x602) != 0) {
                    if (userInfoBeanIsBirthSelectedBoolean) {
                        dirtyFlags |= 0x4000;
                    } else {
                        dirtyFlags |= 0x2000;
                    }
                }
                // Selected birth shows in mine_userinfo_text_color, otherwise in
                // mine_userinfo_text_no_select_color, both resolved against mboundView9's
                // resources.
                if (userInfoBeanIsBirthSelectedBoolean) {
                    userInfoBeanIsBirthSelectedJavaLangObjectNullMboundView9AndroidColorColorMineUserinfoTextColorMboundView9AndroidColorColorMineUserinfoTextNoSelectColor = getColorFromResource(mboundView9, R.color.mine_userinfo_text_color);
                } else {
                    userInfoBeanIsBirthSelectedJavaLangObjectNullMboundView9AndroidColorColorMineUserinfoTextColorMboundView9AndroidColorColorMineUserinfoTextNoSelectColor = getColorFromResource(mboundView9, R.color.mine_userinfo_text_no_select_color);
                }
            }
            if ((dirtyFlags & 0x604) != 0) {
                if ((userInfoBean) != null) {
                    userInfoBeanBirth = userInfoBean.birth;
                }
                // Registered even when its value will not be read, so a later set on the birth
                // field still reaches onFieldChange with id 2.
                updateRegistration(2, userInfoBeanBirth);
                if ((userInfoBeanBirth) != null) {
                    userInfoBeanBirthString = userInfoBeanBirth.get();
                }
            }
            if ((dirtyFlags & 0x608) != 0) {
                if ((userInfoBean) != null) {
                    userInfoBeanMuseum = userInfoBean.museum;
                }
                updateRegistration(3, userInfoBeanMuseum);
                if ((userInfoBeanMuseum) != null) {
                    userInfoBeanMuseumString = userInfoBeanMuseum.get();
                }
            }
            if ((dirtyFlags & 0x610) != 0) {
                if ((userInfoBean) != null) {
                    userInfoBeanUserIcon = userInfoBean.userIcon;
                }
                // The icon string is read here but handed to the image loader only further down,
                // after all text updates.
                updateRegistration(4, userInfoBeanUserIcon);
                if ((userInfoBeanUserIcon) != null) {
                    userInfoBeanUserIconString = userInfoBeanUserIcon.get();
                }
            }
            if ((dirtyFlags & 0x620) != 0) {
                if ((userInfoBean) != null) {
                    userInfoBeanUsername = userInfoBean.username;
                }
                updateRegistration(5, userInfoBeanUsername);
                if ((userInfoBeanUsername) != null) {
                    userInfoBeanUsernameString = userInfoBeanUsername.get();
                }
            }
            if ((dirtyFlags & 0x640) != 0) {
                if ((userInfoBean) != null) {
                    userInfoBeanIsSexSelected = userInfoBean.isSexSelected;
                }
                updateRegistration(6, userInfoBeanIsSexSelected);
                if ((userInfoBeanIsSexSelected) != null) {
                    userInfoBeanIsSexSelectedBoolean = userInfoBeanIsSexSelected.get();
                }
                if ((dirtyFlags & 0x640) != 0) {
                    if (userInfoBeanIsSexSelectedBoolean) {
                        dirtyFlags |= 0x1000;
                    } else {
                        dirtyFlags |= 0x800;
                    }
                }
                // Same rule as birth: true selects the normal text color for mboundView7, false
                // the no-select color.
                if (userInfoBeanIsSexSelectedBoolean) {
                    userInfoBeanIsSexSelectedJavaLangObjectNullMboundView7AndroidColorColorMineUserinfoTextColorMboundView7AndroidColorColorMineUserinfoTextNoSelectColor = getColorFromResource(mboundView7, R.color.mine_userinfo_text_color);
                } else {
                    userInfoBeanIsSexSelectedJavaLangObjectNullMboundView7AndroidColorColorMineUserinfoTextColorMboundView7AndroidColorColorMineUserinfoTextNoSelectColor = getColorFromResource(mboundView7, R.color.mine_userinfo_text_no_select_color);
                }
            }
            if ((dirtyFlags & 0x680) != 0) {
                if ((userInfoBean) != null) {
                    userInfoBeanNickName = userInfoBean.nickName;
                }
                updateRegistration(7, userInfoBeanNickName);
                if ((userInfoBeanNickName) != null) {
                    userInfoBeanNickNameString = userInfoBeanNickName.get();
                }
            }
        }
        // Listeners are attached only on a full invalidation, bit 0x400, never on ordinary field
        // changes; setActivity does not reattach them because they look up mActivity themselves.
        if ((dirtyFlags & 0x400) != 0) {
            this.mboundView1.setOnClickListener(mCallback43);
            this.personBirth.setOnClickListener(mCallback47);
            this.personNickname.setOnClickListener(mCallback45);
            this.personProtrait.setOnClickListener(mCallback44);
            this.personSex.setOnClickListener(mCallback46);
        }
        // Each write uses the same mask as its read above, so a view is touched only when its
        // value was refreshed in this pass.
        if ((dirtyFlags & 0x620) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, userInfoBeanUsernameString);
        }
        if ((dirtyFlags & 0x608) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, userInfoBeanMuseumString);
        }
        if ((dirtyFlags & 0x680) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, userInfoBeanNickNameString);
        }
        if ((dirtyFlags & 0x601) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, userInfoBeanSexString);
        }
        // The sex text and its color have separate bits, 0x1 and 0x40, so a change to one does not
        // rewrite the other.
        if ((dirtyFlags & 0x640) != 0) {
            this.mboundView7.setTextColor(userInfoBeanIsSexSelectedJavaLangObjectNullMboundView7AndroidColorColorMineUserinfoTextColorMboundView7AndroidColorColorMineUserinfoTextNoSelectColor);
        }
        if ((dirtyFlags & 0x604) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, userInfoBeanBirthString);
        }
        if ((dirtyFlags & 0x602) != 0) {
            this.mboundView9.setTextColor(userInfoBeanIsBirthSelectedJavaLangObjectNullMboundView9AndroidColorColorMineUserinfoTextColorMboundView9AndroidColorColorMineUserinfoTextNoSelectColor);
        }
        // Passes the icon string, possibly null, to loadUserHeadIcon with the circular image view
        // as target.
        if ((dirtyFlags & 0x610) != 0) {
            com.ixleria.shuangyu.library.glide.ImageWorkerBinding.loadUserHeadIcon(this.personIconIv, userInfoBeanUserIconString);
        }
    }

    /**
     * Final fields assigned in the constructor; each wraps a source id that
     * _internalCallbackOnClick decodes.
     */
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback45;
    private final android.view.View.OnClickListener mCallback46;

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1 :
                {
                    com.ixleria.shuangyu.mine.activity.UserInfoActivity activity = mActivity;
                    boolean activityJavaLangObjectNull = false;
                    activityJavaLangObjectNull = (activity) != null;
                    if (activityJavaLangObjectNull) {
                        activity.goBack();
                    }
                    break;
                }
            case 2 :
                {
                    com.ixleria.shuangyu.mine.activity.UserInfoActivity activity = mActivity;
                    boolean activityJavaLangObjectNull = false;
                    activityJavaLangObjectNull = (activity) != null;
                    if (activityJavaLangObjectNull) {
                        activity.updatePortrait();
                    }
                    break;
                }
            case 3 :
                {
                    com.ixleria.shuangyu.mine.activity.UserInfoActivity activity = mActivity;
                    boolean activityJavaLangObjectNull = false;
                    activityJavaLangObjectNull = (activity) != null;
                    if (activityJavaLangObjectNull) {
                        activity.updateNickname();
                    }
                    break;
                }
            case 4 :
                {
                    com.ixleria.shuangyu.mine.activity.UserInfoActivity activity = mActivity;
                    boolean activityJavaLangObjectNull = false;
                    activityJavaLangObjectNull = (activity) != null;
                    if (activityJavaLangObjectNull) {
                        activity.updateSex();
                    }
                    break;
                }
            case 5 :
                {
                    com.ixleria.shuangyu.mine.activity.UserInfoActivity activity = mActivity;
                    boolean activityJavaLangObjectNull = false;
                    activityJavaLangObjectNull = (activity) != null;
                    if (activityJavaLangObjectNull) {
                        activity.updateBirth();
                    }
                    break;
                }
        }
    }
    @NonNull
    public static PersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((PersonalInfoActivityBinding) (DataBindingUtil.inflate(inflater, R.layout.personal_info_activity, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static PersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.personal_info_activity, null, false), bindingComponent);
    }

    @NonNull
    public static PersonalInfoActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalInfoActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout tag for personal_info_activity; any other tag, or none,
        // throws with the actual tag in the message before a binding is built.
        if (!"layout/personal_info_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalInfoActivityBinding(bindingComponent, view);
    }
}
