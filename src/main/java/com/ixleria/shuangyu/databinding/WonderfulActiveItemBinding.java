/*
 * Binds one list item for an ActiveBean, filling a thumbnail, title, address and date, and
 * switching an indicator's visibility and two text colours by whether the bean's status is 1. A
 * click on the item's root is passed to the adapter's gotoDetail with the current bean. Four
 * variables and five observable bean fields each own one bit of a shared dirty-flag word: thumb
 * 0x1, status 0x2, adate 0x4, title 0x8, address 0x10, errorImageResId 0x20, placeholder 0x40,
 * activeAdapter 0x80, activeBean 0x100, and 0x200 for a full invalidation. Setters and change
 * callbacks set bits under this object's lock and request a rebind. executeBindings then takes the
 * bits, reads only the affected bean fields and writes only the affected views.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.library.glide.ImageWorkerBinding;
import com.ixleria.shuangyu.mine.adapter.WonderfulActiveAdapter;
import com.ixleria.shuangyu.mine.entity.ActiveBean;

import android.databinding.adapters.TextViewBindingAdapter;
import com.ixleria.shuangyu.generated.callback.OnClickListener;

public class WonderfulActiveItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    private WonderfulActiveAdapter mActiveAdapter;
    private ActiveBean mActiveBean;

    // views
    @NonNull
    public final ImageView activeIconIv;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // variables
    private int mErrorImageResId;
    private int mPlaceholder;

    @Nullable
    private final View.OnClickListener mCallback57;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starting with every bit set makes hasPendingBindings true even before the constructor's
     * invalidateAll replaces the flags with 0x200.
     */
    private long mDirtyFlags = -1L;
    public WonderfulActiveItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable fields watched, under local ids 0 to 4: thumb, status,
        // adate, title and address.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activeIconIv = (ImageView) bindings[1];
        this.activeIconIv.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback57 = new OnClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is included in every mask executeBindings tests, so this one bit forces
                // all views to be written and sets the click listener.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.errorImageResId == variableId) {
            // The value is unboxed to int, so a non-null Integer is expected for both image
            // resource ids.
            setErrorImageResId((Integer) variable);
        }
        else if (BR.placeholder == variableId) {
            setPlaceholder((Integer) variable);
        }
        else if (BR.activeAdapter == variableId) {
            setActiveAdapter((WonderfulActiveAdapter) variable);
        }
        else if (BR.activeBean == variableId) {
            setActiveBean((ActiveBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setErrorImageResId(int ErrorImageResId) {
        this.mErrorImageResId = ErrorImageResId;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.errorImageResId);
        super.requestRebind();
    }
    public int getErrorImageResId() {
        return mErrorImageResId;
    }
    public void setPlaceholder(int Placeholder) {
        this.mPlaceholder = Placeholder;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.placeholder);
        super.requestRebind();
    }
    public int getPlaceholder() {
        return mPlaceholder;
    }
    public void setActiveAdapter(@Nullable WonderfulActiveAdapter ActiveAdapter) {
        this.mActiveAdapter = ActiveAdapter;
        synchronized(this) {
            // Bit 0x80 is in none of the masks in executeBindings, because the click handler reads
            // mActiveAdapter when the click happens; a new adapter needs no view update.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.activeAdapter);
        super.requestRebind();
    }
    @Nullable
    public WonderfulActiveAdapter getActiveAdapter() {
        return mActiveAdapter;
    }
    public void setActiveBean(@Nullable ActiveBean ActiveBean) {
        this.mActiveBean = ActiveBean;
        synchronized(this) {
            // Bit 0x100 is in every data mask, so a new bean refreshes the image, status styling
            // and all three texts, and re-registers listeners on the new bean's fields.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.activeBean);
        super.requestRebind();
    }
    @Nullable
    public ActiveBean getActiveBean() {
        return mActiveBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id each field was registered under in executeBindings; an unknown id
        // returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeActiveBeanThumb((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeActiveBeanStatus((ObservableInt) object, fieldId);
            case 2 :
                return onChangeActiveBeanAdate((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeActiveBeanTitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeActiveBeanAddress((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActiveBeanThumb(ObservableField<String> ActiveBeanThumb, int fieldId) {
        // Only a whole-value change, reported as BR._all, marks the field dirty; any other field
        // id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActiveBeanStatus(ObservableInt ActiveBeanStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActiveBeanAdate(ObservableField<String> ActiveBeanAdate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActiveBeanTitle(ObservableField<String> ActiveBeanTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActiveBeanAddress(ObservableField<String> ActiveBeanAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means changes that arrive while views are
            // written set fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        int errorImageResId = mErrorImageResId;
        android.databinding.ObservableField<String> activeBeanThumb = null;
        int placeholder = mPlaceholder;
        com.ixleria.shuangyu.mine.adapter.WonderfulActiveAdapter activeAdapter = mActiveAdapter;
        java.lang.String activeBeanThumbMdrawableDrawable0gif = null;
        android.databinding.ObservableField<String> activeBeanAdate = null;
        java.lang.String activeBeanTitleMdrawableDrawable0gif = null;
        android.databinding.ObservableField<String> activeBeanTitle = null;
        java.lang.String activeBeanAdateMdrawableDrawable0gif = null;
        com.ixleria.shuangyu.mine.entity.ActiveBean activeBean = mActiveBean;
        int activeBeanStatus1MboundView5AndroidColorColorMineUserinfoTextColorColorMineWindowEnsureColor = 0;
        int activeBeanStatus1MboundView3AndroidColorColorCommonTitleTextColorColorMineUserinfoTextColor = 0;
        android.databinding.ObservableInt activeBeanStatus = null;
        boolean activeBeanStatus1 = false;
        int activeBeanStatus1ViewVISIBLEViewINVISIBLE = 0;
        java.lang.String activeBeanAddressMdrawableDrawable0gif = null;
        android.databinding.ObservableField<String> activeBeanAddress = null;

        // 0x361 combines full, bean, placeholder, errorImageResId and thumb, which are the inputs
        // to the image load, so a change to any of them reloads the thumbnail.
        if ((dirtyFlags & 0x361L) != 0) {

                if (activeBean != null) {
                    // read activeBean.thumb
                    activeBeanThumb = activeBean.thumb;
                }
                // Re-registering under id 0 moves the change listener to the current bean's thumb
                // field, so a recycled item stops reacting to its previous bean; when the bean is
                // null, nothing is registered under that id.
                updateRegistration(0, activeBeanThumb);

                if (activeBeanThumb != null) {
                    // read activeBean.thumb.get()
                    activeBeanThumbMdrawableDrawable0gif = activeBeanThumb.get();
                }
        }
        // This guard passes for every bit except the adapter's, and the inner masks then pick
        // which fields to read.
        if ((dirtyFlags & 0x37fL) != 0) {

                // 0x302 is full, bean or status; for example, status.set(2) sets only 0x2, which
                // passes here and skips the title, date and address reads.
                if ((dirtyFlags & 0x302L) != 0) {

                        if (activeBean != null) {
                            // read activeBean.status
                            activeBeanStatus = activeBean.status;
                        }
                        updateRegistration(1, activeBeanStatus);

                        // With a null bean or a null status field, activeBeanStatus1 stays false
                        // and the item gets the status-not-1 styling.
                        if (activeBeanStatus != null) {
                            // read activeBean.status.get() == 1
                            activeBeanStatus1 = activeBeanStatus.get() == 1;
                        }
                    if((dirtyFlags & 0x302L) != 0) {
                        if(activeBeanStatus1) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000L;
                        }
                    }

                        // read activeBean.status.get() == 1 ? @color/common_title_text_color : @color/mine_userinfo_text_color
                        activeBeanStatus1MboundView3AndroidColorColorCommonTitleTextColorColorMineUserinfoTextColor = ((activeBeanStatus1) ? (getColorFromResource(mboundView3, R.color.common_title_text_color)) : (getColorFromResource(mboundView3, R.color.mine_userinfo_text_color)));
                        // read activeBean.status.get() == 1 ? @color/mine_window_ensure_color : @color/mine_userinfo_text_color
                        activeBeanStatus1MboundView5AndroidColorColorMineUserinfoTextColorColorMineWindowEnsureColor = ((activeBeanStatus1) ? (getColorFromResource(mboundView5, R.color.mine_window_ensure_color)) : (getColorFromResource(mboundView5, R.color.mine_userinfo_text_color)));
                        // read activeBean.status.get() == 1 ? View.VISIBLE : View.INVISIBLE
                        activeBeanStatus1ViewVISIBLEViewINVISIBLE = ((activeBeanStatus1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }

                if ((dirtyFlags & 0x304L) != 0) {

                        if (activeBean != null) {
                            // read activeBean.adate
                            activeBeanAdate = activeBean.adate;
                        }
                        // Registered under id 2 to match the adate case in onFieldChange, which
                        // sets bit 0x4.
                        updateRegistration(2, activeBeanAdate);

                        if (activeBeanAdate != null) {
                            // read activeBean.adate.get()
                            activeBeanAdateMdrawableDrawable0gif = activeBeanAdate.get();
                        }
                }

                if ((dirtyFlags & 0x308L) != 0) {

                        if (activeBean != null) {
                            // read activeBean.title
                            activeBeanTitle = activeBean.title;
                        }
                        // Each field is registered under its own id, so a change to one field
                        // marks only that field's bit.
                        updateRegistration(3, activeBeanTitle);

                        if (activeBeanTitle != null) {
                            // read activeBean.title.get()
                            activeBeanTitleMdrawableDrawable0gif = activeBeanTitle.get();
                        }
                }

                if ((dirtyFlags & 0x310L) != 0) {

                        if (activeBean != null) {
                            // read activeBean.address
                            activeBeanAddress = activeBean.address;
                        }
                        updateRegistration(4, activeBeanAddress);

                        if (activeBeanAddress != null) {
                            // read activeBean.address.get()
                            activeBeanAddressMdrawableDrawable0gif = activeBeanAddress.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x361L) != 0) {
            // The thumbnail string, placeholder and error resource are always passed together, so
            // changing any one of them reloads the image with all three current values.
            ImageWorkerBinding.imageLoaderFitCenter(this.activeIconIv, activeBeanThumbMdrawableDrawable0gif, placeholder, errorImageResId);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Set only on a full invalidation, so the listener is attached once, and the handler
            // reads the latest bean and adapter when it runs.
            this.mboundView0.setOnClickListener(mCallback57);
        }
        // For status 1 the indicator is VISIBLE, the title uses common_title_text_color and the
        // date uses mine_window_ensure_color; for any other status the indicator is INVISIBLE and
        // both texts use mine_userinfo_text_color.
        if ((dirtyFlags & 0x302L) != 0) {
            this.mboundView2.setVisibility(activeBeanStatus1ViewVISIBLEViewINVISIBLE);
            // mboundView3 takes its colour from status but its text from title, so these two are
            // written under different masks.
            this.mboundView3.setTextColor(activeBeanStatus1MboundView3AndroidColorColorCommonTitleTextColorColorMineUserinfoTextColor);
            this.mboundView5.setTextColor(activeBeanStatus1MboundView5AndroidColorColorMineUserinfoTextColorColorMineWindowEnsureColor);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // A null title, from a null bean or a null field, is passed through as null text.
            TextViewBindingAdapter.setText(this.mboundView3, activeBeanTitleMdrawableDrawable0gif);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, activeBeanAddressMdrawableDrawable0gif);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // mboundView5 shows the adate value; its colour was set above from status.
            TextViewBindingAdapter.setText(this.mboundView5, activeBeanAdateMdrawableDrawable0gif);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Both values are read when the click happens, so whatever setActiveBean and
        // setActiveAdapter last stored is used.
        com.ixleria.shuangyu.mine.entity.ActiveBean activeBean = mActiveBean;
        com.ixleria.shuangyu.mine.adapter.WonderfulActiveAdapter activeAdapter = mActiveAdapter;
        // activeAdapter != null
        boolean activeAdapterJavaLangObjectNull = false;

        activeAdapterJavaLangObjectNull = (activeAdapter) != (null);
        // With no adapter set, the click does nothing; with an adapter, gotoDetail gets the
        // current bean even if that bean is null.
        if (activeAdapterJavaLangObjectNull) {

            activeAdapter.gotoDetail(activeBean);
        }
    }
    @NonNull
    public static WonderfulActiveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WonderfulActiveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (WonderfulActiveItemBinding)DataBindingUtil.<WonderfulActiveItemBinding>inflate(inflater, R.layout.wonderful_active_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WonderfulActiveItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WonderfulActiveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout's root tag is checked
        // the same way as for an existing view.
        return bind(inflater.inflate(R.layout.wonderful_active_item, null, false), bindingComponent);
    }
    @NonNull
    public static WonderfulActiveItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WonderfulActiveItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view makes bind throw
        // a RuntimeException before any views are looked up.
        if (!"layout/wonderful_active_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WonderfulActiveItemBinding(bindingComponent, view);
    }
}
