/*
 * Lists the user's work entries, fetched from FeatureVModel with TYPE_WORK, and shows the user's
 * rank, with a loading overlay in the meantime. onCreateView inflates the layout, creates the view
 * model, looks up the views and requests data at once. onActivityCreated then creates modelList
 * and the adapter. setHeroFeature fills that list in place, so the list must exist before results
 * are delivered. showToast and showError hide the overlay on failure. Tapping a row opens
 * PersonWorkActivity, and tapping the learn row switches the main tab and finishes the host
 * activity.
 */
package com.ixleria.shuangyu.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.mine.activity.PersonWorkActivity;
import com.ixleria.shuangyu.mine.adapter.FeatureAdapter;
import com.ixleria.shuangyu.mine.entity.model.FeatureHeroModel;
import com.ixleria.shuangyu.mine.viewmodel.FeatureVModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends LazyFragment implements View.OnClickListener, IFeatureView {

    private RecyclerView recyclerView;
    /**
     * This is the adapter's own backing list. It is changed in place with clear and addAll, so the
     * adapter keeps seeing the same reference.
     */
    private List<FeatureHeroModel> modelList;
    private FeatureAdapter featureAdapter;
    private FeatureVModel featureVModel;

    private TextView stateTv;
    private CircleImageView headIV;

    private LinearLayout learnLl;
    private LinearLayout defaultNoContentLl;
    private ImageView imgProgress;
    private FrameLayout frameLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.learn_fragment, container, false);
        featureVModel = new FeatureVModel(this);
        initView(view);
        // The first request goes out as soon as the views exist, with 0 as the local argument.
        getData(0);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListener();
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        headIV = (CircleImageView) view.findViewById(R.id.head_iv);

        stateTv = (TextView) view.findViewById(R.id.state_tv);
        learnLl = (LinearLayout) view.findViewById(R.id.learn_ll);
        defaultNoContentLl = (LinearLayout) view.findViewById(R.id.default_no_content_ll);
        imgProgress = view.findViewById(R.id.learn_fragment_img_progress);
        frameLayout = view.findViewById(R.id.learn_fragment_framelayout);
    }

    public void getData(int local) {
        // The overlay stays visible until setHeroFeature or showToast hides it.
        showLoadingProgress(imgProgress);
        featureVModel.getHeroFeature(FeatureVModel.TYPE_WORK, local);
    }

    //空白页
    private void setDefaultNoDataPage() {
        // An empty list shows the placeholder, and any entries hide it.
        if (modelList.size() > 0) {
            defaultNoContentLl.setVisibility(View.GONE);
        } else {
            defaultNoContentLl.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        // The list and adapter are built here, after onCreateView, and the learn row's click
        // handler is attached.
        modelList = new ArrayList<>();
        featureAdapter = new FeatureAdapter(getContext(), modelList, FeatureAdapter.CHANNEL_WORK);
        featureAdapter.setClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                Intent intent = new Intent(getActivity(), PersonWorkActivity.class);
                // FeatureHeroModel is Serializable, so this uses the Serializable putExtra.
                intent.putExtra("data", modelList.get(position));
                startActivity(intent);

                DbHelper.getInstance(getActivity()).addDataCollection(
                        66051000, System.currentTimeMillis(), 0, 0);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(featureAdapter);
        learnLl.setOnClickListener(this);
    }

    @Override
    public void showToast(String toast) {
        // Hiding the overlay comes before the context check, so the spinner clears even when the
        // fragment is detached and no toast can be shown.
        disLoadingProgress(imgProgress);
        if (getContext() == null) {
            return;
        }
        Toast toastView = Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT);
        toastView.show();
        VdsAgent.showToast(toastView);
    }

    @Override
    public void showError(String error, boolean showDialog) {
        showToast(error);
    }

    @Override
    public void setHeroFeature(List<FeatureHeroModel> mdoelList) {
        disLoadingProgress(imgProgress);
        // A null list leaves the previous rows and placeholder state untouched. An empty list
        // clears the rows and shows the placeholder.
        if (mdoelList != null) {
            modelList.clear();
            modelList.addAll(mdoelList);
            setDefaultNoDataPage();
            featureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPersonRank(int countWork, int rank) {
        if (getContext() == null) {
            return;
        }
        // The head icon is reloaded from SP each time a rank arrives.
        ImageWorker.loadUserHeadIcon(getContext(), headIV, SPUtils.getString("user_head", ""));
        // A rank is shown only when countWork is non-zero and rank is between 1 and 100. For
        // example, 3 works at rank 42 gives 第42名, while rank 0 or 101 gives 未上榜.
        if (countWork == 0 || rank > 100 || rank <= 0) {
            stateTv.setText("未上榜");
        } else {
            stateTv.setText("第" + String.valueOf(rank) + "名");
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.learn_ll:
                DbHelper.getInstance(getActivity()).addDataCollection(
                        66052000, System.currentTimeMillis(), 0, 0);
                // The main tab is changed to TAB_FOUR_INDEX through CommonUtils, and then the host
                // activity is closed.
                CommonUtils.sendMainTabAction(MainActivity.TAB_FOUR_INDEX);
                getActivity().finish();
                break;
        }
    }

    @Override
    protected void showLoadingProgress(ImageView imgProgress) {
        if (getActivity() != null) {
            // The loading GIF is drawn into a 90 dp square, converted to pixels for the current
            // display.
            ImageWorker.gifImageLoader(imgProgress, R.drawable.ic_loading_anim
                    , DisplayUtils.dip2px(getActivity(), 90)
                    , DisplayUtils.dip2px(getActivity(), 90));
            imgProgress.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void disLoadingProgress(ImageView imgProgress) {
        // The checks let this run safely before initView or after the fragment detaches, when
        // frameLayout or the activity may be null.
        if (getActivity() != null && frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
            imgProgress.setVisibility(View.GONE);
        }
    }

    public boolean isLoading() {
        // Before the views exist, the fragment reports itself as loading, so callers treat a
        // fragment that is not ready as busy.
        if (frameLayout == null) {
            return true;
        }
        if (frameLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }
}
