/*
 * Shows one document page of a read-repeat lesson. It passes the product id and the DocEntity from
 * its arguments to a view model, and the data-bound layout renders that view model in a vertical
 * list. The inflated view is created once and kept across view destruction, so the same root is
 * returned each time the view is recreated.
 */
package com.ixleria.shuangyu.find.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.databinding.FragmentReadRepeatCommonBinding;
import com.ixleria.shuangyu.find.entity.DocEntity;
import com.ixleria.shuangyu.find.viewmodel.ReadRepeatCommonFragmentViewModel;

public class ReadRepeatCommonFragment extends LazyFragment {

    private static final String TAG = "ReadRepeatCommonFragment";

    private DocEntity mDocEntity;
    private FragmentReadRepeatCommonBinding mBinding;
    private View mRootView;
    private ReadRepeatCommonFragmentViewModel mViewModel;
    private int mProductId;
    private int mPosition;

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ReadRepeatCommonFragmentViewModel();
        if (getArguments() != null) {
            mProductId = getArguments().getInt("productId", 0);
            mPosition = getArguments().getInt("position");
            mDocEntity = (DocEntity) getArguments().getSerializable("docEntity");
            // When the DocEntity argument is missing, the view model receives neither the product
            // id nor a document.
            if (mDocEntity != null) {
                mViewModel.setProductId(mProductId);
                mViewModel.setDocEntity(mDocEntity);
            }
        }
    }

    @SuppressLint("LongLogTag")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls reuse the cached root and binding together
        // with their view model.
        if (mRootView == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_read_repeat_common, container, false);
            mBinding.setViewModel(mViewModel);
            // Placeholder drawables for the layout's image binding variables
            mBinding.setVariable(BR.placeholder, R.drawable.ic_default_banner_icon);
            mBinding.setVariable(BR.errorImageResId, R.drawable.ic_default_banner_icon);
            mBinding.textRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mRootView = mBinding.getRoot();
        }

        return mRootView;
    }

   @SuppressLint("LongLogTag")
   @Override
   public void onDestroyView() {
       super.onDestroyView();
       // The cached root must be detached from its old container, because Android will not add a
       // view that still has a parent when onCreateView returns it again.
       ViewGroup parent = (ViewGroup) mRootView.getParent();
       if (parent != null) {
           parent.removeView(mRootView);
       }
   }

    @SuppressLint("LongLogTag")
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Nothing is loaded lazily; all the data arrives through the arguments in onCreate.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
