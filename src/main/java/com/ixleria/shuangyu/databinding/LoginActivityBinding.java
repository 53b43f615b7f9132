/*
 * Ties the login screen's layout to a LoginActivity so that taps on four of its views become calls
 * on that activity. The constructor looks up every view once and keeps it in a field. It then
 * marks the binding dirty, and the rebind that follows runs executeBindings, which attaches four
 * click wrappers. Each wrapper carries a source id; _internalCallbackOnClick switches on that id
 * to pick the activity method, reading the current mLogin at tap time. mDirtyFlags is the state
 * shared by setLogin, invalidateAll and executeBindings, and every access to it is synchronized on
 * the binding.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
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
import com.ixleria.shuangyu.generated.callback.OnClickListener;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.guide.activity.LoginActivity;

public class LoginActivityBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Maps layout view ids to slots in the bindings array; slots 5 to 11 are found by id, while
     * slots 0 to 4 are found through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray ( );
        sViewsWithIds.put ( R.id.name_tv, 5 );
        sViewsWithIds.put ( R.id.cellphone_ll, 6 );
        sViewsWithIds.put ( R.id.cellphone_et, 7 );
        sViewsWithIds.put ( R.id.divider_one, 8 );
        sViewsWithIds.put ( R.id.passwd_ll, 9 );
        sViewsWithIds.put ( R.id.passwd_et, 10 );
        sViewsWithIds.put ( R.id.divider_two, 11 );
    }

    /**
     * Click wrappers built once in the constructor, each with the source id that
     * _internalCallbackOnClick switches on: 1 for forgetTv, 2 for phoneNoLogin, 3 for loginBtn, 4
     * for phoneLoginReaderCard.
     */
    private final View.OnClickListener mCallback32;

    private final View.OnClickListener mCallback31;
    private final View.OnClickListener mCallback33;
    private final View.OnClickListener mCallback34;

    @NonNull
    public final EditText cellphoneEt;
    @NonNull
    public final LinearLayout cellphoneLl;
    @NonNull
    public final TextView dividerOne;
    @NonNull
    public final TextView dividerTwo;

    @NonNull
    public final TextView forgetTv;

    @NonNull
    public final Button loginBtn;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private LoginActivity mLogin;

    /**
     * Bit 0x1 marks a new login variable and bit 0x2 marks a full rebind; the constructor's
     * invalidateAll replaces the initial all-ones value with 0x2 before any binding pass runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView nameTv;

    @NonNull
    public final EditText passwdEt;
    @NonNull
    public final LinearLayout passwdLl;
    @NonNull
    public final ImageView phoneLoginReaderCard;
    @NonNull
    public final TextView phoneNoLogin;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public LoginActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super ( bindingComponent, root, 0 );
        // Twelve slots in all: five views tagged in the layout (slots 0 to 4) and the seven ids in
        // the table above (slots 5 to 11).
        Object[] bindings = mapBindings ( bindingComponent, root, 12, sIncludes, sViewsWithIds );
        this.cellphoneEt = (EditText) bindings[7];
        this.cellphoneLl = (LinearLayout) bindings[6];
        this.dividerOne = (TextView) bindings[8];
        this.dividerTwo = (TextView) bindings[11];
        this.forgetTv = (TextView) bindings[1];
        // Each tagged view has its layout tag cleared once it has been found, which leaves the
        // plain view tag free for app code.
        this.forgetTv.setTag ( null );
        this.loginBtn = (Button) bindings[3];
        this.loginBtn.setTag ( null );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag ( null );
        this.nameTv = (TextView) bindings[5];
        this.passwdEt = (EditText) bindings[10];
        this.passwdLl = (LinearLayout) bindings[9];
        this.phoneLoginReaderCard = (ImageView) bindings[4];
        this.phoneLoginReaderCard.setTag ( null );
        this.phoneNoLogin = (TextView) bindings[2];
        this.phoneNoLogin.setTag ( null );
        // Stores this binding on the root view so the root can later be mapped back to it.
        setRootTag ( root );
        // listeners
        mCallback32 = new OnClickListener( this, 2 );
        mCallback31 = new OnClickListener( this, 1 );
        mCallback33 = new OnClickListener( this, 3 );
        mCallback34 = new OnClickListener( this, 4 );
        // Sets the full-rebind bit and requests a rebind; that pass is what first attaches the
        // click listeners.
        invalidateAll ( );
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since a full rebind already covers the login bit 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind ( );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flags, and again after each
            // setLogin or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the login variable is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.login == variableId) {
            setLogin ( (com.ixleria.shuangyu.guide.activity.LoginActivity) variable );
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLogin(@Nullable com.ixleria.shuangyu.guide.activity.LoginActivity Login) {
        // Setting only bit 0x1 causes no listener work in executeBindings, because the click
        // handlers read mLogin at tap time; a new activity, or null, takes effect on the next tap.
        this.mLogin = Login;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged ( 31 );
        super.requestRebind ( );
    }

    @Nullable
    public com.ixleria.shuangyu.guide.activity.LoginActivity getLogin() {
        return mLogin;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a setLogin or invalidateAll racing
        // with this pass raises fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixleria.shuangyu.guide.activity.LoginActivity login = mLogin;

        // The wrappers never change, so they are attached only on a full rebind and nothing is
        // redone when only the login variable changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.forgetTv.setOnClickListener ( mCallback31 );
            this.loginBtn.setOnClickListener ( mCallback33 );
            this.phoneLoginReaderCard.setOnClickListener ( mCallback34 );
            this.phoneNoLogin.setOnClickListener ( mCallback32 );
        }
    }

    // Listener Stub
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read once so that the null check and the call use the same reference even if setLogin
        // runs meanwhile.
        com.ixleria.shuangyu.guide.activity.LoginActivity Login = mLogin;
        // Login != null
        boolean LoginJavaLangObjectNull = false;

        // Every case does nothing while no activity is set, and ids outside 1 to 4 match no case;
        // for example, a tap on loginBtn arrives as id 3 and calls login().
        switch (sourceId) {
            case 2: {

                LoginJavaLangObjectNull = (Login) != (null);
                if (LoginJavaLangObjectNull) {


                    Login.toPhoneLogin ( );
                }
                break;
            }
            case 1: {

                LoginJavaLangObjectNull = (Login) != (null);
                if (LoginJavaLangObjectNull) {


                    Login.forgetOpt ( );
                }
                break;
            }
            case 3: {

                LoginJavaLangObjectNull = (Login) != (null);
                if (LoginJavaLangObjectNull) {


                    Login.login ( );
                }
                break;
            }
            case 4: {

                LoginJavaLangObjectNull = (Login) != (null);
                if (LoginJavaLangObjectNull) {


                    Login.readerCardLogin ( );
                }
                break;
            }
        }
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate ( inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with the layout id, so the parent and attach flag are
        // honoured, then casts the result to this binding.
        return (LoginActivityBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.ixleria.shuangyu.R.layout.login_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate ( inflater, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then checks the root tag through bind.
        return bind ( inflater.inflate ( R.layout.login_activity, null, false ), bindingComponent );
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View view) {
        return bind ( view, android.databinding.DataBindingUtil.getDefaultComponent ( ) );
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root view from any other layout lacks this tag and is rejected with a RuntimeException
        // naming the tag it had.
        if (!"layout/login_activity_0".equals ( view.getTag ( ) )) {
            throw new RuntimeException ( "view tag isn't correct on view:" + view.getTag ( ) );
        }
        return new LoginActivityBinding ( bindingComponent, view );
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every field-change report is declined.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
