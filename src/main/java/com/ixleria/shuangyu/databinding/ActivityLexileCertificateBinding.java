/*
 * Binds the Lexile certificate screen's root and nine child views to typed fields: the close and
 * share icons, the report-tip icon, two background containers, the avatar image and three texts.
 * Instances come from inflate or bind. Both paths end in the constructor, which collects views
 * through mapBindings into a ten-slot array and requests one rebind. No variables or observable
 * fields are declared, so setVariable, onFieldChange and executeBindings only keep the base
 * class's dirty-flag bookkeeping consistent.
 */
package com.ixleria.shuangyu.databinding;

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

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.widget.CircleImageView;

public class ActivityLexileCertificateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so hasPendingBindings reports true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivReportTip;
    @NonNull
    public final ImageView ivShareCert;
    @NonNull
    public final RelativeLayout layoutBg1;
    @NonNull
    public final RelativeLayout layoutBg3;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCertContent;
    @NonNull
    public final TextView tvLexile;
    @NonNull
    public final TextView tvLibraryName;
    @NonNull
    public final CircleImageView tvUserLogo;

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.iv_share_cert, 2);
        sViewsWithIds.put(R.id.layout_bg_1, 3);
        sViewsWithIds.put(R.id.layout_bg_3, 4);
        sViewsWithIds.put(R.id.tv_userLogo, 5);
        sViewsWithIds.put(R.id.iv_report_tip, 6);
        sViewsWithIds.put(R.id.tv_cert_content, 7);
        sViewsWithIds.put(R.id.tv_lexile, 8);
        sViewsWithIds.put(R.id.tv_library_name, 9);
    }

    public ActivityLexileCertificateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each field below reads the slot its id was given in the static table. For example,
        // R.id.tv_userLogo maps to 5, so tvUserLogo reads bindings[5]. The table and these indices
        // must change together, or a cast fails or picks the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivClose = (ImageView) bindings[1];
        this.ivReportTip = (ImageView) bindings[6];
        this.ivShareCert = (ImageView) bindings[2];
        this.layoutBg1 = (RelativeLayout) bindings[3];
        this.layoutBg3 = (RelativeLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root held a binding tag, so only the root is cleared.
        this.mboundView0.setTag(null);
        this.tvCertContent = (TextView) bindings[7];
        this.tvLexile = (TextView) bindings[8];
        this.tvLibraryName = (TextView) bindings[9];
        this.tvUserLogo = (CircleImageView) bindings[5];
        // Stores this binding on the root so DataBindingUtil can return it later for the same
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Uses the same lock as hasPendingBindings and executeBindings, so the long flag
                // is not read while half written.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing anything, and reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false in every case, since the constructor registered zero observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the pending bit. No view is written afterwards, so the pass only
            // ends the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityLexileCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexileCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding and adds the view to root only when attachToRoot is
        // true.
        return (ActivityLexileCertificateBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_lexile_certificate, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLexileCertificateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexileCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check below still applies.
        return bind(inflater.inflate(R.layout.activity_lexile_certificate, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLexileCertificateBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLexileCertificateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root not tagged layout/activity_lexile_certificate_0, and reports the tag
        // actually found.
        if (!"layout/activity_lexile_certificate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLexileCertificateBinding(bindingComponent, view);
    }
}
