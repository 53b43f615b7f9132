/*
 * Builds a bottom-anchored share dialog that renders a certificate card offscreen and shares it as
 * an image, either to a WeChat chat or to Moments. The constructor takes the certificate entity
 * from the host activity when it is a LexileCertificateActivity. onCreate sizes the window, then
 * builds and lays out the card once and keeps it in mCertShareView. A tap on either share row runs
 * shareImage and then closes the dialog. When WeChat is installed, shareImage snapshots the stored
 * card through viewToBitmap, hands the bitmap to the share utility, posts a share notice to the
 * server and records a collection event.
 */
package com.ixleria.shuangyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.databinding.LexileCertShareDialogBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.activity.LexileCertificateActivity;
import com.ixleria.shuangyu.find.entity.LexileCertEntity;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.share.WXShareUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

/**
 * Desc：分享兰仕认证Dialog
 */
public class LexileCertShareDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private LexileCertShareDialogBinding mBinding;
    /**
     * Stays null when the host activity is not a LexileCertificateActivity, and getCertShareView
     * then leaves the card's image and texts at their layout defaults.
     */
    private LexileCertEntity mLexileCertEntity;
    /**
     * Offscreen card that shareImage draws, so it must be built in onCreate before any share row
     * can be clicked.
     */
    private View mCertShareView;


    public LexileCertShareDialog(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
        if (mActivity instanceof LexileCertificateActivity) {
            mLexileCertEntity = ((LexileCertificateActivity) mActivity).getLexileCertEntity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.lexile_cert_share_dialog, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();           //获取对话框当前的参数值
        WindowManager.LayoutParams wl = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The dialog is 90% of the display width, e.g. a 1080 px display gives a 972 px dialog,
        // and its height wraps the content.
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        wl.width = (int) (width * 0.9);
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // The transparent background together with the zeroed decor padding leaves only the
        // layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.dialogWindowAnim);

        window.setContentView(mBinding.getRoot());
        setCanceledOnTouchOutside(true);

        mBinding.layoutWeixin.setOnClickListener(this);
        mBinding.layoutPengyouquan.setOnClickListener(this);
        mBinding.tvCancel.setOnClickListener(this);
        // The card is built when the dialog opens, so its head image can load before a share snapshots it.
        mCertShareView = getCertShareView(mActivity);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both share branches dismiss after shareImage returns, including when the WeChat check
        // fails, so the toast shows as the dialog closes.
        switch (v.getId()) {
            case R.id.layout_weixin:
                shareImage(false);
                dismiss();
                break;
            case R.id.layout_pengyouquan:
                shareImage(true);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }


    private void shareImage(boolean isMoments) {
        // This check comes before any drawing; when it fails the method returns with no bitmap, no
        // server call and no event record.
        if (!ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled()) {
            Toast toast = Toast.makeText(mBinding.getRoot().getContext(), "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        Bitmap bitmap = viewToBitmap(mCertShareView);
        WXShareUtils.shareImage(bitmap, isMoments);

        // The server notice and the event are sent right after the bitmap is handed off, not after
        // the share is confirmed.
        lexileShareScore();
        // Moments and chat shares are recorded under separate event codes.
        if (isMoments) {
            DbHelper.getInstance(mActivity).addDataCollection(64022410, System.currentTimeMillis(), 0, 0);
        } else {
            DbHelper.getInstance(mActivity).addDataCollection(64022409, System.currentTimeMillis(), 0, 0);
        }
    }

    /**
     * Posts an empty parameter map to the share endpoint; both callbacks are empty, so nothing
     * follows from the reply.
     */
    private void lexileShareScore() {
        CommonRequestModel mRequestModel = new CommonRequestModel();
        String api = "/b2b/reading/app/share-lexile";
        Map<String, String> hashMap = new HashMap<>();
        mRequestModel.commonPost(hashMap, api, new NetworkCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(CommonException commonException) {

            }
        });
    }

    private View getCertShareView(Activity activity) {
        View view = View.inflate(activity, R.layout.lexile_cert_share_view, null);
        CircleImageView iv_userLogo = (CircleImageView) view.findViewById(R.id.iv_userLogo);
        TextView tv_cert_content = (TextView) view.findViewById(R.id.tv_cert_content);
        TextView tv_lexile = (TextView) view.findViewById(R.id.tv_lexile);
        TextView tv_library_name = (TextView) view.findViewById(R.id.tv_library_name);
        // The default portrait is used when the URL is empty, and it also serves as placeholder
        // and error image while the URL loads.
        if (mLexileCertEntity != null) {
            if (TextUtils.isEmpty(mLexileCertEntity.getHeadImg())) {
                iv_userLogo.setImageResource(R.drawable.person_portrait);
            } else {
                ImageWorker.imageLoaderFitCenter(mActivity, iv_userLogo, mLexileCertEntity.getHeadImg(), R.drawable.person_portrait, R.drawable.person_portrait);
            }
            tv_cert_content.setText(mActivity.getResources().getString(R.string.get_lexile_certificate));
            if (!TextUtils.isEmpty(mLexileCertEntity.getLexileValue())) {
                tv_lexile.setText(mLexileCertEntity.getLexileValue());
            }
            String library_name;
            // The library name comes from the entity first and from the stored "library_name"
            // preference second; if both are empty, the text view keeps its layout text.
            if (!TextUtils.isEmpty(mLexileCertEntity.getLibraryName())) {
                library_name = mLexileCertEntity.getLibraryName();
            } else {
                library_name = SPUtils.getString("library_name", "");
            }
            if (!TextUtils.isEmpty(library_name)) {
                tv_library_name.setText(library_name);
            }
        }

        // 获取屏幕宽和高
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        Logger.d("屏幕的尺寸=" + widthPixels + "----" + heightPixels);
        // The view is detached, so it has no size until it is measured and laid out here; without
        // this its drawing cache would be empty. With EXACTLY specs the measured size equals the
        // screen, e.g. 1080x1920, so the second layout call keeps those bounds.
        view.layout(0, 0, widthPixels, heightPixels);
        int mWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthPixels,
                View.MeasureSpec.EXACTLY);
        int mHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                heightPixels, View.MeasureSpec.EXACTLY);
        view.measure(mWidthMeasureSpec,
                mHeightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());

        Logger.d("View的尺寸: width=" + view.getMeasuredWidth() + "----" + view.getWidth() + "， Height=" + view.getHeight());
        return view;
    }

    /**
     * Renders the laid-out view through its drawing cache and returns a scaled copy of the result.
     */
    public Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();

        Matrix matrix = new Matrix();
        // 图片宽度大于1280
        if (view.getWidth() > 1280) {
            // For example, a 1440 px wide card is scaled to 1152 px, while a 1080 px card takes
            // the 0.9 branch and becomes 972 px.
            matrix.postScale(0.8f, 0.8f);
        } else {
            matrix.postScale(0.9f, 0.9f);
        }
        // A non-identity matrix makes createBitmap return a new bitmap, so the cache can be
        // disabled and destroyed below without losing the result; passing true smooths the
        // downscale.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        view.setDrawingCacheEnabled(false);
        Logger.d("图片尺寸=" + bitmap.getWidth() + "---" + bitmap.getHeight());
        view.destroyDrawingCache();
        return bitmap;
    }
}
