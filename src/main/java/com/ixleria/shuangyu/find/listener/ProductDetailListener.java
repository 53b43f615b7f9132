/*
 * Supplies the click handlers for the product detail screen. Each handler reads the shared
 * ProductDetailViewModel to decide which learning activity to open. Most handlers first record a
 * data-collection event tagged with the current product id. They then check that the product
 * detail is loaded, and for some handlers its docs or exercises too, before putting the entity,
 * its product id and the book bean into the intent extras. When the docs are missing, the
 * picture-book and follow-read paths show a toast instead of navigating.
 */
package com.ixleria.shuangyu.find.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.activity.CategoryExerciseActivity;
import com.ixleria.shuangyu.find.activity.CategoryExplainIncisivelyActivity;
import com.ixleria.shuangyu.find.activity.CategoryPictureBookActivity;
import com.ixleria.shuangyu.find.activity.CategoryReadRepeatActivity;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.find.viewmodel.ProductDetailViewModel;

import net.ixleria.lib.net.NetworkUtil;

public class ProductDetailListener {

    private static final String TAG = "ProductDetailListener";
    /**
     * Its mProductDetailEntity may be null until the product has loaded, and each handler that
     * reads it checks for null first.
     */
    private ProductDetailViewModel mViewModel;

    public ProductDetailListener(ProductDetailViewModel viewModel) {
        mViewModel = viewModel;
    }

    /**
     * Works only when the clicked view's context is a ProductDetailActivity; any other context
     * fails the cast.
     */
    public View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            ((ProductDetailActivity)v.getContext()).onBackClick();
        }
    };

    /**
     * Same navigation as onPictureBookClickListener, but it records no data-collection event.
     */
    public View.OnClickListener mProductImageClickListener =new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            //点击封面、绘本时进入绘本doc对应的阅读页
            goToPictureBookPage(v.getContext());
        }
    };

    public View.OnClickListener onPictureBookClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Log.d(TAG, "onPictureBookClickListener1==>");
            //点击封面、绘本时进入绘本doc对应的阅读页
            goToPictureBookPage(v.getContext());
            // Logged after the navigation attempt, so the event is recorded whether or not the
            // docs were present.
            DbHelper.getInstance(v.getContext()).addDataCollection(64022200,System.currentTimeMillis(),getProductId(),0);
        }
    };

    public View.OnClickListener onExplainIncisivelyClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Log.d(TAG, "onExplainIncisivelyClickListener==>");
            // The event is recorded before the null check, with product id 0 when nothing has
            // loaded yet.
            DbHelper.getInstance(v.getContext()).addDataCollection(64022300,System.currentTimeMillis(),getProductId(),0);
            if (mViewModel == null || mViewModel.mProductDetailEntity == null) {
                return;
            }

            Intent intent = new Intent(v.getContext(), CategoryExplainIncisivelyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("productDetailEntity", mViewModel.mProductDetailEntity);
            bundle.putSerializable("ActiveAdDetailBookBean", mViewModel.getBookBean());
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        }
    };

    public  View.OnClickListener onFollowReadClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Log.d(TAG, "onFollowReadClickListener==>");
            DbHelper.getInstance(v.getContext()).addDataCollection(64022400,System.currentTimeMillis(),getProductId(),0);
            //首先判断网络
            if (!NetworkUtil.isNetworkAvailable(v.getContext())){
                Toast toast = Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.read_repeart_network_error_option_tip),Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
            Intent intent = new Intent(v.getContext(), CategoryReadRepeatActivity.class);
            // Read-repeat is opened only when the document list is present. Otherwise the same
            // missing-data toast as the picture-book path is shown.
            if (mViewModel != null && mViewModel.mProductDetailEntity != null && mViewModel.mProductDetailEntity.getProductData() != null && mViewModel.mProductDetailEntity.getProductData().getDocs() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("productId", mViewModel.mProductDetailEntity.getProductId());
                bundle.putSerializable("productDetailEntity", mViewModel.mProductDetailEntity);
                bundle.putSerializable("ActiveAdDetailBookBean", mViewModel.getBookBean());
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);
            } else {
                // Missing docs are treated as an incomplete book, and the toast asks the user to
                // download it again.
                Toast toast = Toast.makeText(v.getContext(), "绘本数据缺失，请重新下载绘本。", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
    };

    public View.OnClickListener onPracticeClickListener =new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Log.d(TAG, "onPracticeClickListener==>");
            DbHelper.getInstance(v.getContext()).addDataCollection(64022500,System.currentTimeMillis(),getProductId(),0);

            Intent intent = new Intent(v.getContext(), CategoryExerciseActivity.class);
            // Extras are attached only when the exercise list exists, but the exercise activity is
            // started in either case.
            if (mViewModel != null && mViewModel.mProductDetailEntity != null && mViewModel.mProductDetailEntity.getProductData() != null && mViewModel.mProductDetailEntity.getProductData().getExercises() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("productId", mViewModel.mProductDetailEntity.getProductId());
                bundle.putSerializable("productDetailEntity", mViewModel.mProductDetailEntity);
                bundle.putSerializable("ActiveAdDetailBookBean", mViewModel.getBookBean());
                intent.putExtras(bundle);
                }
            v.getContext().startActivity(intent);
        }
    };

    // Product id for data collection, 0 while the product detail is not loaded
    private int getProductId() {
        if (mViewModel == null || mViewModel.mProductDetailEntity == null) {
            return 0;
        }
        return mViewModel.mProductDetailEntity.getProductId();
    }

    /**
     * Opens the picture-book activity only when the detail and its docs list are loaded, and
     * passes the same three extras as the other handlers. It shows the missing-data toast
     * otherwise.
     */
    private void goToPictureBookPage(Context context) {
        Log.d(TAG, "onPictureBookClickListener2==>");
        Intent intent = new Intent(context, CategoryPictureBookActivity.class);
        if (mViewModel != null && mViewModel.mProductDetailEntity != null && mViewModel.mProductDetailEntity.getProductData() != null && mViewModel.mProductDetailEntity.getProductData().getDocs() != null) {
            Log.d(TAG, "onPictureBookClickListener3==>");
            Bundle bundle = new Bundle();
            bundle.putInt("productId", mViewModel.mProductDetailEntity.getProductId());
            bundle.putSerializable("productDetailEntity", mViewModel.mProductDetailEntity);
            bundle.putSerializable("ActiveAdDetailBookBean", mViewModel.getBookBean());
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Toast toast = Toast.makeText(context, "绘本数据缺失，请重新下载绘本。", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

}
