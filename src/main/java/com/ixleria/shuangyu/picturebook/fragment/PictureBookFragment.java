/*
 * Hosts an English and a Chinese picture-book fragment in one frame, switched by a two-tab row
 * that stays hidden until the categories load. The category request starts while the views are
 * found. On its first success the callback builds both child fragments and gives each the
 * categoryId of the category whose name holds 中文 or 英文. It then adds the Chinese child when the
 * TAB_TAG argument asks for it, and the English one otherwise. Tab selection hides one child and
 * shows or adds the other through showFragment, failures show a retry view, and a reshown fragment
 * whose tabs are still hidden asks again.
 */
package com.ixleria.shuangyu.picturebook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.picturebook.activity.SearchActivity;
import com.ixleria.shuangyu.picturebook.entity.PictureBookCategory;
import com.ixleria.shuangyu.picturebook.viewmodel.PictureBookViewModel;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.Logger;

import java.util.List;

/**
 * 绘本馆
 */
public class PictureBookFragment extends LazyFragment {
    /**
     * Argument key read in onHiddenChanged and in the category callback; the value TAB_TAG_CH
     * opens on the Chinese tab, and the arguments are cleared once it is applied so it takes
     * effect once.
     */
    public static final String TAB_TAG = "TAB_TAG";
    public static final int TAB_TAG_CH = 1;


    private LinearLayout linearTab, linearSearch;
    private RelativeLayout layoutErrorParent;
    private RelativeLayout layoutError;
    private AppCompatTextView tvError;


    /**
     * Both stay null until the first category success and are not replaced afterwards, since the
     * callback returns early once englishBookFragment exists.
     */
    private Fragment englishBookFragment, chineseBookFragment;


    private TabLayout tabLayout;

    /**
     * Created in initViews and released in onDestroy.
     */
    private PictureBookViewModel viewModel;
    private PictureBookViewModel.PictureBookCallBack pictureBookCallBack;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews sends the category request and initSet attaches the listeners, both before the
        // view is returned.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_picture_book, container, false);
        initViews(rootView);
        initSet();
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("onHiddenChanged  hidden=" + hidden);
        if (!hidden) {
            // The Chinese child exists only after a category success; before that the argument is
            // left for the callback to use when it builds the children.
            if (chineseBookFragment != null && getArguments() != null) {
                int tag = getArguments().getInt(TAB_TAG, -1);
                if (tag == TAB_TAG_CH) {
                    // Selecting the tab runs onTabSelected, which switches the frame to the
                    // Chinese child through showFragment.
                    tabLayout.getTabAt(1).select();
                    getArguments().clear();
                }
            }

            // Hidden tabs mean no category success yet, so showing this fragment again retries the
            // request and removes the error view.
            if (linearTab.getVisibility() != View.VISIBLE) {
                viewModel.getPictureBookCategory();
                layoutErrorParent.setVisibility(View.GONE);
            }
        }
    }

    private void initViews(View parent) {
        linearTab = (LinearLayout) parent.findViewById(R.id.fragment_picture_book_linear_tab);
        linearTab.setVisibility(View.INVISIBLE);//绘本馆tablayout默认隐藏

        linearSearch = (LinearLayout) parent.findViewById(R.id.fragment_picture_book_search);

        layoutErrorParent = (RelativeLayout) parent.findViewById(R.id.fragment_picture_book_relative_error);
        layoutError = (RelativeLayout) parent.findViewById(R.id.view_error_view);
        tvError = (AppCompatTextView) parent.findViewById(R.id.error_tv_content);

        //绘本馆tablayout
        tabLayout = (TabLayout) parent.findViewById(R.id.fragment_picture_book_tablayout);

        // The callback is set before the request so the answer always reaches it.
        viewModel = new PictureBookViewModel();
        initCallBack();
        viewModel.getPictureBookCategory();

        //绘本馆title
        int statusHeight = DisplayUtils.getStatusHeight(getActivity());
        TextView top = (TextView) parent.findViewById(R.id.fragment_picture_top);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top.getLayoutParams();
        // The top view takes the status bar height, e.g. a 72-pixel status bar makes it 72 pixels
        // tall.
        layoutParams.height = statusHeight;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        top.setLayoutParams(layoutParams);
    }

    private void initSet() {
        // Position 0 is English and 1 is Chinese; the tabs are added before the listener, so the
        // first tab being selected on add reaches no listener.
        tabLayout.addTab(tabLayout.newTab().setText("英文绘本馆"));
        tabLayout.addTab(tabLayout.newTab().setText("中文绘本馆"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab row stays invisible until both children exist, so a tap reaching these
                // branches finds them set.
                if (tab.getPosition() == 0) {
                    //英文绘本馆
                    showFragment(chineseBookFragment, englishBookFragment);
                    // Records the switch with the current time; the Chinese branch records its own
                    // first argument.
                    DbHelper.getInstance(getActivity()).addDataCollection(64020000, System.currentTimeMillis(), 0, 0);

                } else if (tab.getPosition() == 1) {
                    //中文绘本馆
                    showChPicBook();
                    DbHelper.getInstance(getActivity()).addDataCollection(64030000, System.currentTimeMillis(), 0, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        //搜索按钮
        linearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(getActivity(), SearchActivity.class));
                DbHelper.getInstance(getActivity()).addDataCollection(64010000, System.currentTimeMillis(), 0, 0);
            }
        });

        //加载错误处理
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Shows the progress and hides the error view before retrying; onError brings the
                // view back if the retry fails too.
                showLoadingProgress();
                layoutErrorParent.setVisibility(View.GONE);
                viewModel.getPictureBookCategory();
            }
        });
    }

    private void initCallBack() {
        pictureBookCallBack = new PictureBookViewModel.PictureBookCallBack() {
            @Override
            public void onError(String msg) {
                // Hides any retry progress, then shows the error view whose tap retries.
                disLoadingProgress();
                Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                tvError.setMaxLines(6);
                tvError.setText("加载失败，请点击重试！");
                layoutErrorParent.setVisibility(View.VISIBLE);
            }

            @Override
            public void pictureBookCategorySuccess(List<PictureBookCategory> list) {
                Logger.i("获取绘本馆分类：" + list.size() + ", " + list.get(0).getCategoryId() + ", " + list.get(1).getCategoryId());
                disLoadingProgress();
                linearTab.setVisibility(View.VISIBLE);

                //加载数据后显示主界面
                Bundle bundleEn = new Bundle();
                Bundle bundleCh = new Bundle();
                // A category whose name holds neither word is skipped, leaving that child's bundle
                // without categoryId; the Chinese child then reads an empty string as its default.
                for (PictureBookCategory bean : list) {
                    if (bean.getCategoryName().contains("中文")) {
                        bundleCh.putString("categoryId", bean.getCategoryId());
                    } else if (bean.getCategoryName().contains("英文")) {
                        bundleEn.putString("categoryId", bean.getCategoryId());
                    }
                }
                // New instances are created on the first success only. A later success from a
                // repeated request changes nothing.
                if (englishBookFragment != null) {
                    return;
                }
                englishBookFragment = new EnPictureBookFragment();
                englishBookFragment.setArguments(bundleEn);

                chineseBookFragment = new ChPictureBookFragment();
                chineseBookFragment.setArguments(bundleCh);

                // The TAB_TAG argument picks which child is added first; the other is added later
                // by showFragment on its first selection.
                if (getArguments() != null) {
                    int tag = getArguments().getInt(TAB_TAG, -1);
                    if (tag == TAB_TAG_CH) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        FragmentTransaction added = transaction.add(R.id.fragment_picture_book_frame, chineseBookFragment);
                        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_picture_book_frame, chineseBookFragment, added);
                        added.commitAllowingStateLoss();
                        // Runs the add at once so that, when the tab selection below reaches
                        // showFragment, the Chinese child already counts as added and is not added
                        // a second time.
                        getFragmentManager().executePendingTransactions();
                        tabLayout.getTabAt(1).select();
                        // Cleared so onHiddenChanged does not select the Chinese tab again.
                        getArguments().clear();
                    } else {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        FragmentTransaction added = transaction.add(R.id.fragment_picture_book_frame, englishBookFragment);
                        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_picture_book_frame, englishBookFragment, added);
                        added.commitAllowingStateLoss();
                    }
                } else {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    FragmentTransaction added = transaction.add(R.id.fragment_picture_book_frame, englishBookFragment);
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_picture_book_frame, englishBookFragment, added);
                    added.commitAllowingStateLoss();
                }
            }

            @Override
            public void toLogin() {
                // Hides the progress before leaving for the login screen.
                disLoadingProgress();
                toLoginActivity();
            }
        };
        viewModel.setCallBack(pictureBookCallBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view model when the fragment itself is destroyed, not when its view is.
        viewModel.onDestroy();
    }

    //切换到中文绘本馆
    private void showChPicBook() {
        showFragment(englishBookFragment, chineseBookFragment);
    }

    /**
     * 显示Fragment并隐藏另一个Fragment
     *
     * @param fragmentHide 隐藏的Fragment
     * @param fragmentShow 显示的Fragment
     */
    private void showFragment(Fragment fragmentHide, Fragment fragmentShow) {
        // Returns when the target already shows, e.g. on a repeated selection, so no needless
        // transaction is committed.
        if (fragmentShow.isVisible()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // A child already added is only shown; on its first selection it is added to the frame
        // instead, with the other child hidden in the same transaction.
        if (fragmentShow.isAdded()) {
            FragmentTransaction hidden = transaction.hide(fragmentHide);
            FragmentTransaction shown = hidden.show(fragmentShow);
            VdsAgent.onFragmentShow(hidden, fragmentShow, shown);
            shown.commit();
        } else {
            FragmentTransaction hidden = transaction.hide(fragmentHide);
            FragmentTransaction added = hidden.add(R.id.fragment_picture_book_frame, fragmentShow);
            VdsAgent.onFragmentTransactionAdd(hidden, R.id.fragment_picture_book_frame, fragmentShow, added);
            added.commit();
        }
    }
}
