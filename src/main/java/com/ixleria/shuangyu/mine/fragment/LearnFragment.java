/*
 * Shows a ranking list in a RecyclerView above a single rank line with the saved head image,
 * requesting data through a FeatureVModel that is given this fragment as its IFeatureView.
 * onCreateView builds the view model, finds the views and starts a request with getData(0);
 * onActivityCreated later creates the list and adapter that setHeroFeature fills. A frame holding
 * an animated GIF marks loading: getData shows it, and setHeroFeature, showToast and showError
 * hide it. Tapping the rank row records an event, switches the main tab and closes the host
 * activity.
 */
package com.ixleria.shuangyu.mine.fragment;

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
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.mine.adapter.FeatureAdapter;
import com.ixleria.shuangyu.mine.entity.model.FeatureHeroModel;
import com.ixleria.shuangyu.mine.viewmodel.FeatureVModel;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 能力榜
 */

public class LearnFragment extends LazyFragment
        implements View.OnClickListener, IFeatureView {

    /**
     * Backing list shared with featureAdapter; setHeroFeature replaces its contents in place so
     * the adapter keeps the same reference.
     */
    private RecyclerView recyclerView;
    private List<FeatureHeroModel> modelList;
    private FeatureAdapter featureAdapter;

    private CircleImageView headIV;
    private TextView stateTv; //名次
    private LinearLayout learnLl;
    private FeatureVModel featureVModel;
    private LinearLayout defaultNoContentLl;

    /**
     * GIF view and surrounding frame used as the loading indicator; isLoading reads the frame's
     * visibility.
     */
    private ImageView imgProgress;
    private FrameLayout frameLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.learn_fragment, container
                , false);
        // Created before getData runs, because the request goes through it, and given this
        // fragment as its view.
        featureVModel = new FeatureVModel(this);
        initView(view);
        // The request starts here, before onActivityCreated creates modelList and featureAdapter,
        // so setHeroFeature needs those to exist by the time a result is delivered.
        getData(0);
        return view;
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
        imgProgress = (ImageView) view.findViewById(R.id.learn_fragment_img_progress);
        frameLayout =  (FrameLayout) view.findViewById(R.id.learn_fragment_framelayout);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Shows the loading frame, then asks the view model for the TYPE_LEARN ranking and passes
     * local through unchanged. It needs onCreateView to have run, since it uses featureVModel,
     * imgProgress and frameLayout.
     */
    public void getData(int local) {
        showLoadingProgress(imgProgress);
        featureVModel.getHeroFeature(FeatureVModel.TYPE_LEARN, local);
    }

    private void setListener() {
        // The adapter keeps this list instance, so later updates must change modelList in place
        // and never replace it.
        modelList = new ArrayList<>();
        featureAdapter = new FeatureAdapter(getContext(), modelList, FeatureAdapter.CHANNEL_LEARN);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(featureAdapter);
        learnLl.setOnClickListener(this);
    }

    //默认空白内容
    private void setDefaultNoDataPage() {
        // The empty-state block is visible only when the list has no rows, for example after a
        // result of zero entries.
        if(modelList.size()>0){
            defaultNoContentLl.setVisibility(View.GONE);
        }else{
            defaultNoContentLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String str) {
        // Each toast, error toasts included, ends the loading state first, so a failed request
        // does not leave the spinner showing. When the fragment is detached, only the spinner is
        // hidden.
        disLoadingProgress(imgProgress);
        if (getContext() == null)
            return;
        Toast toast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    //展示错误信息
    @Override
    public void showError(String str,boolean isRetry) {
        // isRetry is ignored, and every error is shown as a plain toast.
        showToast(str);
    }

    @Override
    public void setHeroFeature(List<FeatureHeroModel> list) {
        // A null list only hides the spinner and keeps the previous rows; an empty list clears
        // them and brings up the empty-state block.
        disLoadingProgress(imgProgress);
        if (list != null) {
            modelList.clear();
            modelList.addAll(list);
            setDefaultNoDataPage();
            featureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPersonRank(int amount, int rank) {
        if (getContext() == null)
            return;
        // The head image comes from the path saved under user_head, with an empty string as the
        // default.
        ImageWorker.loadUserHeadIcon(getContext(), headIV, SPUtils.getString("user_head", ""));
        Logger.d("个人排名数据：amount=, rank="+rank);
        // A rank is shown only if it is 1 to 100 and amount is non-zero: amount=30, rank=7 gives
        // 第7名, while rank=101, rank=0 or amount=0 each give 未上榜.
        if (amount == 0 || rank > 100 || rank<=0) {
            stateTv.setText("未上榜");
        } else {
            stateTv.setText("第"+String.valueOf(rank)+"名");
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onClick(this, v);
        // Only the rank row has this listener. A tap records an event stamped with the current
        // time, asks for MainActivity.TAB_FOUR_INDEX through CommonUtils and then finishes the
        // host activity, so the fragment must still be attached.
        if (v.getId() == R.id.learn_ll) {
            //个人中心排行榜
            DbHelper.getInstance(getActivity())
                    .addDataCollection(66052000, System.currentTimeMillis(), 0, 0);
            CommonUtils.sendMainTabAction(MainActivity.TAB_FOUR_INDEX);
            getActivity().finish();
        }
    }

    @Override
    protected void showLoadingProgress(ImageView imgProgress) {
        // Skipped when detached. The GIF is sized to 90dp by 90dp, converted to pixels for the
        // current screen.
        if(getActivity()!=null){
            ImageWorker.gifImageLoader(imgProgress, R.drawable.ic_loading_anim,DisplayUtils.dip2px(getActivity(),90),DisplayUtils.dip2px(getActivity(),90));
            imgProgress.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void disLoadingProgress(ImageView imgProgress) {
        // Also checks frameLayout for null, so calling this before initView has run does nothing
        // instead of failing.
        if(getActivity()!=null&&null != frameLayout){
            frameLayout.setVisibility(View.GONE);
            imgProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true both before the view is built (frameLayout null) and while the loading frame is
     * visible, so callers treat an unbuilt fragment as busy.
     */
    public boolean isLoading(){
        if(frameLayout ==null){
            return  true;
        }
        return frameLayout.getVisibility() == View.VISIBLE;
    }

}
