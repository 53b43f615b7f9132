/*
 * Bottom-sheet dialog that lets the user pick one category and opens ProductFilterActivity for it.
 * Two tab labels choose a filter type, 1 or 2, which is sent to the shared view model's
 * reqCategoryList. The dialog first requests the list 100 ms after its window is attached, and
 * again whenever a tab is tapped. Results come back through mTabPictureBookCallback, registered on
 * the view model in init, which hides the progress bar and refreshes the horizontal RecyclerView.
 * The selected row is tracked by index in previous, and the OK button sends that entry's
 * categoryId, resets the selection to the first entry and dismisses.
 */
package com.ixleria.shuangyu.picturebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.common.DividerItemDecoration;
import com.ixleria.shuangyu.databinding.ProductFilterDialogBinding;
import com.ixleria.shuangyu.picturebook.activity.ProductFilterActivity;
import com.ixleria.shuangyu.picturebook.adapter.ColorFilterBindingAdapter;
import com.ixleria.shuangyu.picturebook.entity.CategoryLexile;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;
import com.ixleria.shuangyu.picturebook.viewmodel.EnPictureBookFragmentViewModel;
import com.ixleria.shuangyu.utils.AnimUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.UIHandler;

import java.util.List;

import net.ixleria.lib.net.NetworkUtil;

public class ProductFilterDialog extends Dialog {

    private Context mContext;
    private static final String TAG = ProductFilterDialog.class.getName();
    /**
     * Filter type passed to reqCategoryList: 1 for the intensive label and 2 for the extensive
     * one. It starts at 1 to match the intensive label that init marks as selected.
     */
    private int mFilterType = 1;

    private ProductFilterDialogBinding mBinding;
    private EnPictureBookFragmentViewModel mViewModel;
    private TextView mFilterIntensiveTv;
    private TextView mFilterExtensiveTv;
    private TextView mFilterOkTv;
    private RecyclerView mColorRecyclerView;

    private ColorFilterBindingAdapter mAdapter;

    /**
     * Index into mViewModel.mCategoryEntities of the entry whose color-filter flag is set. Item
     * clicks move it, and both the OK handler and a freshly loaded category list reset it to 0.
     */
    private int previous = 0;


    /**
     * The view model is shared, not owned by this dialog: init binds it into the layout, registers
     * a callback on it and hands it to the adapter.
     */
    public ProductFilterDialog(Context context, EnPictureBookFragmentViewModel viewModel) {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached; the root is installed on the window later by
        // window.setContentView.
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.product_filter_dialog,
                null,
                false);

        // Must come before window.setContentView below, because a window feature cannot be
        // requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Clearing the decor padding together with the MATCH_PARENT width lets the sheet span the
        // full width. With WRAP_CONTENT height and BOTTOM gravity, it sits at the bottom and is
        // sized by its content.
        window.getDecorView().setPadding(0, 0, 0, 0);

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        // Transparent window background, so only the inflated layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置窗口动画
        window.setWindowAnimations(R.style.dialog_animation);
        window.setContentView(mBinding.getRoot());
        // The back key and taps outside the sheet both close it, and neither path starts the
        // activity.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        init();
    }

    private void init() {
        mBinding.setViewModel(mViewModel);
        // Registers the callback that receives category results. It has to be in place before the
        // first reqCategoryList, which onAttachedToWindow issues after init has run.
        mViewModel.setTabPictureBookCallback(mTabPictureBookCallback);
        mFilterIntensiveTv = mBinding.ivFilterIntensive;
        mFilterExtensiveTv = mBinding.ivFilterExtensive;
        mFilterOkTv = mBinding.tvFilterOk;

        // Initial tab state matches mFilterType's default of 1.
        mFilterIntensiveTv.setSelected(true);
        mFilterExtensiveTv.setSelected(false);
        // Assigned here because onAttachedToWindow and the callback both change its visibility.
        progressBar = mBinding.productFilterDialogProgress;

        mFilterIntensiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Called before the network check, so every tap reaches VdsAgent, including taps
                // that return early; the other two handlers do the same.
                VdsAgent.onClick(this, v);
                // Without a network connection the tap only shows a toast; the tab selection and
                // mFilterType stay unchanged.
                if (!NetworkUtil.isNetworkAvailable(Global.getContext())) {
                    Toast toast = Toast.makeText(getContext(), "请检查网络链接", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                if (!mFilterIntensiveTv.isSelected()) {
                    mFilterIntensiveTv.setSelected(true);
                }
                // The two labels act as exclusive tabs: the tapped one is selected and the other
                // cleared. A tap on the already-selected tab still reloads the list.
                mFilterExtensiveTv.setSelected(false);
                mFilterType = 1;
                getCategoryList();
            }
        });


        mFilterExtensiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!NetworkUtil.isNetworkAvailable(Global.getContext())) {
                    Toast toast = Toast.makeText(getContext(), "请检查网络链接", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                if (!mFilterExtensiveTv.isSelected()) {
                    mFilterExtensiveTv.setSelected(true);
                }
                mFilterIntensiveTv.setSelected(false);
                // Type 2 is requested for the extensive label.
                mFilterType = 2;
                getCategoryList();

            }
        });

        mFilterOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!NetworkUtil.isNetworkAvailable(Global.getContext())) {
                    Toast toast = Toast.makeText(getContext(), "请检查网络链接", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                // Guards the get(previous) calls below: while no list is loaded, the user is told
                // data is loading and nothing is launched.
                if (mViewModel.mCategoryEntities == null || mViewModel.mCategoryEntities.size() == 0) {
                    Toast toast = Toast.makeText(getContext(), "加载数据中", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                Intent intent = new Intent(mContext, ProductFilterActivity.class);
                // Example: with previous at 3, entry 3's categoryId is sent under the key
                // "filterType". Entry 3 is then unflagged, entry 0 flagged and previous set back
                // to 0, so the next showing starts on the first entry.
                intent.putExtra("filterType", mViewModel.mCategoryEntities.get(previous).categoryId);
                mViewModel.mCategoryEntities.get(previous).setColorFilterSelect(false);
                mViewModel.mCategoryEntities.get(0).setColorFilterSelect(true);
                mAdapter.notifyDataSetChanged();
                previous = 0;
                mContext.startActivity(intent);
                if (isShowing()){
                    dismiss();
                }
            }
        });
        mColorRecyclerView = mBinding.colorRecyclerview;

        LinearLayoutManager mLayoutManage = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mColorRecyclerView.setLayoutManager(mLayoutManage);
        // Horizontal list of category chips with dividers between items.
        mColorRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL));
        mAdapter = new ColorFilterBindingAdapter<>(mContext, mViewModel);
        mColorRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // Unflags the entry at previous before flagging the clicked one. For example, with
                // previous at 0, a tap on item 2 leaves only entry 2 flagged and previous at 2.
                // Tapping the flagged entry unflags and reflags it, so it stays selected.
                mViewModel.mCategoryEntities.get(previous).setColorFilterSelect(false);
                mViewModel.mCategoryEntities.get(position).setColorFilterSelect(true);
                previous = position;
            }
        });

        Log.d(TAG, "init==>");
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.d(TAG, "onStart==>");
    }

    private ProgressBar progressBar;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow==>");

        progressBar.setVisibility(View.VISIBLE);

        UIHandler.postDelay2UI(new Runnable() {
            @Override
            public void run() {
                // 获取筛选框中的分类名称
                getCategoryList();
            }
        }, 100L);
    }

    /**
     * Requests categories for the current mFilterType. Results arrive through
     * mTabPictureBookCallback, not as a return value.
     */
    private void getCategoryList() {
        mViewModel.reqCategoryList(mFilterType);
    }

    /**
     * Only getCategoryListSuccess and notDataOrError act in this dialog; the other methods are
     * empty, so those events leave the dialog unchanged.
     */
    private EnPictureBookFragmentViewModel.TabPictureBookCallback mTabPictureBookCallback = new EnPictureBookFragmentViewModel.TabPictureBookCallback() {
        @Override
        public void getRecommandBookListSuccess() {

        }

        @Override
        public void getBookListSuccess() {

        }

        @Override
        public void getCategoryListSuccess() {
            // Hides the progress bar first. If the adapter exists, it resets previous to 0,
            // redraws the list, scrolls to the first item and runs the scale animation on the
            // list. The selection flags on the entries are not changed here.
            progressBar.setVisibility(View.GONE);
            if (null != mAdapter) {
                previous = 0;
                mAdapter.notifyDataSetChanged();
                mColorRecyclerView.scrollToPosition(previous);
                AnimUtils.clickSacleAnim(mColorRecyclerView);
            }
        }

        @Override
        public void getCategoryLexileSuccess(List<CategoryLexile> categoryLexileList) {

        }

        @Override
        public void getCategoryThemeSuccess(List<CategoryTheme> categoryThemeList) {

        }

        @Override
        public void onError(String msg) {

        }

        @Override
        public void notDataOrError(String msg) {
            // Shows the view model's message as a toast and hides the progress bar so loading no
            // longer appears to continue.
            Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void toLogin() {

        }
    };
}
