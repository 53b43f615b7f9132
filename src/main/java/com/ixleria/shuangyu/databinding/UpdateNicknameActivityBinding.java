/*
 * Connects the nickname-editing layout to a NickNameBean and an UpdateNickNameActivity. The bean's
 * nickName ObservableField and the EditText stay in two-way sync, and three clickable views
 * forward to the activity. Setters and observable notifications only set bits in mDirtyFlags and
 * request a rebind; executeBindings later snapshots those bits and decides which views to touch.
 * Typed text flows back into the bean through an InverseBindingListener, while clicks reach
 * _internalCallbackOnClick by their numeric source id. The static inflate and bind methods create
 * instances, and bind requires the root view to carry this layout's tag.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.mine.activity.UpdateNickNameActivity;
import com.ixleria.shuangyu.mine.entity.NickNameBean;

import android.databinding.adapters.TextViewBindingAdapter;
import com.ixleria.shuangyu.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the three OnClickListener instances built with ids 1
 * to 3 call back into _internalCallbackOnClick on this binding.
 */
public class UpdateNicknameActivityBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 7 of the bindings array for views located by id; slots 0 to 4
     * are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView dividerOne;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    public final EditText nicknameEt;
    @NonNull
    public final LinearLayout personNickname;
    @NonNull
    public final RelativeLayout titleBar;
    /**
     * Read by both executeBindings and the inverse text listener. When it is null the EditText is
     * given null text, and typed text is stored nowhere.
     */
    @Nullable
    private NickNameBean mNickNameBean;
    private InverseBindingListener nicknameEtandroidTextAttrChanged;
    /**
     * Read only when a click arrives, so setting it changes no view. While it is null every click
     * does nothing.
     */
    @Nullable
    private UpdateNickNameActivity mActivity;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback5;
    /**
     * Bits: 1 = nickName field changed, 2 = activity set, 4 = bean set, 8 = full invalidation,
     * which also installs listeners. Guarded by this object's monitor.
     */
    private long mDirtyFlags;

    public UpdateNicknameActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable-registration slot, used below as local field id 0 for the
        // bean's nickName.
        super(bindingComponent, root, 1);
        // This is the return path from the view. It reads the EditText text and stores it in
        // nickName, and drops the text when either the bean or the field is null.
        nicknameEtandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String nicknameEtgetText = TextViewBindingAdapter.getTextString(UpdateNicknameActivityBinding.this.nicknameEt);
                NickNameBean nickNameBeanJavaLangObjectNull = mNickNameBean;
                boolean nickNameBeanJavaLangObjectNullJavaLangObjectNickNamegetNickNameJavaLangObjectNull = nickNameBeanJavaLangObjectNull != null;
                if (nickNameBeanJavaLangObjectNullJavaLangObjectNickNamegetNickNameJavaLangObjectNull) {
                    ObservableField<String> nickNameBeanNickName = nickNameBeanJavaLangObjectNull.nickName;
                    nickNameBeanJavaLangObjectNullJavaLangObjectNickNamegetNickNameJavaLangObjectNull = nickNameBeanNickName != null;
                    if (nickNameBeanJavaLangObjectNullJavaLangObjectNickNamegetNickNameJavaLangObjectNull) {
                        nickNameBeanNickName.set(nicknameEtgetText);
                    }
                }

            }
        };
        this.mDirtyFlags = -1L;
        // 8 is the number of views to collect: tagged views fill slots 0 to 4 and sViewsWithIds
        // fills slots 5 to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dividerOne = (TextView) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.nicknameEt = (EditText) bindings[3];
        this.nicknameEt.setTag(null);
        this.personNickname = (LinearLayout) bindings[7];
        this.titleBar = (RelativeLayout) bindings[5];
        this.setRootTag(root);
        // These integers are the source ids that _internalCallbackOnClick switches on: 1 calls
        // goBack, 2 calls saveNickName and 3 calls clearNickName.
        this.mCallback7 = new OnClickListener(this, 3);
        this.mCallback6 = new OnClickListener(this, 2);
        this.mCallback5 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.divider_one, 6);
        sViewsWithIds.put(R.id.person_nickname, 7);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns 8 rather than OR-ing it. Bit 8 alone passes both masks checked in
            // executeBindings (13 and 8), so the first pass installs listeners and pushes the bean
            // text.
            this.mDirtyFlags = 8L;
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
            this.setActivity((UpdateNickNameActivity)variable);
        } else {
            if (BR.nickNameBean != variableId) {
                variableSet = false;
                return variableSet;
            }

            this.setNickNameBean((NickNameBean)variable);
        }

        return variableSet;
    }

    public void setActivity(@Nullable UpdateNickNameActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 2 is outside both masks 13 and 8. After only this call, executeBindings updates
            // no view, and the new activity is used from the next click.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Nullable
    public UpdateNickNameActivity getActivity() {
        return this.mActivity;
    }

    public void setNickNameBean(@Nullable NickNameBean NickNameBean) {
        this.mNickNameBean = NickNameBean;
        synchronized(this) {
            // Bit 4 is inside mask 13. For example, dirty = 4 gives 4 & 13 = 4, so executeBindings
            // re-registers on the new bean's nickName and reloads the text.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.nickNameBean);
        super.requestRebind();
    }

    @Nullable
    public NickNameBean getNickNameBean() {
        return this.mNickNameBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        // Local field id 0 is the only registered observable; any other id is reported as
        // unhandled and causes no rebind.
        switch(localFieldId) {
            case 0:
                result = this.onChangeNickNameBeanNickName((ObservableField)object, fieldId);
                break;
            default:
                result = false;
        }

        return result;
    }

    private boolean onChangeNickNameBeanNickName(ObservableField<String> NickNameBeanfield, int baseObservableFieldfieldId) {
        boolean result;
        // Only whole-value notifications (BR._all, which ObservableField.set sends) mark the text
        // dirty. Returning true tells the base class to schedule a rebind.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are snapshot and cleared under the lock, so bits set by notifications that
        // arrive during this pass survive for the next pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        UpdateNickNameActivity activity = this.mActivity;
        ObservableField<String> nickNameBeanNickName = null;
        String mNickNameBeanNickNamegetJavaLangStringNull = null;
        NickNameBean nickNameBean = this.mNickNameBean;
        // 13 = 1 | 4 | 8: the field changed, the bean was replaced, or everything was invalidated.
        boolean nickNameDirty = (dirtyFlags & 13L) != 0L;
        if (nickNameDirty) {
            if (nickNameBean != null) {
                nickNameBeanNickName = nickNameBean.nickName;
            }

            // Moves listener slot 0 onto the current field, or onto nothing when it is null. After
            // that, changes to a replaced bean's field no longer trigger rebinds.
            this.updateRegistration(0, nickNameBeanNickName);
            if (nickNameBeanNickName != null) {
                mNickNameBeanNickNamegetJavaLangStringNull = nickNameBeanNickName.get();
            }
        }

        boolean bindListeners = (dirtyFlags & 8L) != 0L;
        if (bindListeners) {
            this.mboundView1.setOnClickListener(this.mCallback5);
            this.mboundView2.setOnClickListener(this.mCallback6);
            this.mboundView4.setOnClickListener(this.mCallback7);
            // Installed only on full invalidation. The inverse listener is the only watcher hook
            // passed in.
            TextViewBindingAdapter.setTextWatcher(this.nicknameEt, null, null, null, this.nicknameEtandroidTextAttrChanged);
        }

        if (nickNameDirty) {
            // A null value from a missing bean or field is passed through. The adapter skips
            // unchanged text, so the echo caused by the inverse listener does not reset the
            // cursor.
            TextViewBindingAdapter.setText(this.nicknameEt, mNickNameBeanNickNamegetJavaLangStringNull);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                UpdateNickNameActivity activity = this.mActivity;
                boolean activityJavaLangObjectNull = activity != null;
                if (activityJavaLangObjectNull) {
                    activity.goBack();
                }
                break;
            }
            case 2: {
                UpdateNickNameActivity activity = this.mActivity;
                boolean activityJavaLangObjectNull = activity != null;
                if (activityJavaLangObjectNull) {
                    activity.saveNickName();
                }
                break;
            }
            case 3: {
                UpdateNickNameActivity activity = this.mActivity;
                boolean activityJavaLangObjectNull = activity != null;
                if (activityJavaLangObjectNull) {
                    activity.clearNickName();
                }
                break;
            }
            default:
                break;
        }

    }

    @NonNull
    public static UpdateNicknameActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UpdateNicknameActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (UpdateNicknameActivityBinding) DataBindingUtil.inflate(inflater, R.layout.update_nickname_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UpdateNicknameActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UpdateNicknameActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.update_nickname_activity, null, false), bindingComponent);
    }

    @NonNull
    public static UpdateNicknameActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UpdateNicknameActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/update_nickname_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new UpdateNicknameActivityBinding(bindingComponent, view);
        }
    }
}
