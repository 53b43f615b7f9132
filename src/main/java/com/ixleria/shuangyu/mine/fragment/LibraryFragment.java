/*
 * Ranking screen for the library list that inflates the same layout and follows the same flow as
 * the learn ranking: onCreateView sets up the view model and views and starts a request, and
 * onActivityCreated then creates the list and adapter that setHeroFeature fills. It differs in
 * requesting type 4 from FeatureVModel and in loading the head image with Glide directly. The
 * loading frame is shown by getData and hidden by each result, toast or error. Tapping the rank
 * row records an event, switches the main tab and closes the host activity.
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

import com.bumptech.glide.Glide;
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
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城能力榜
 */
public class LibraryFragment extends LazyFragment
		implements View.OnClickListener, IFeatureView {

	/**
	 * Rows are shown from modelList, which featureAdapter keeps by reference, so updates must
	 * refill it in place.
	 */
	private RecyclerView recyclerView;
	private List<FeatureHeroModel> modelList;
	private FeatureAdapter featureAdapter;

	private CircleImageView headIV;
	private TextView stateTv; //名次
	private LinearLayout learnLl;
	private FeatureVModel featureVModel;
	private LinearLayout bottomRankLl;
	private LinearLayout defaultNoContentLl;
	/**
	 * GIF and frame used as the loading indicator; the frame's visibility is what isLoading
	 * reports.
	 */
	private ImageView imgProgress;
	private FrameLayout frameLayout;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.learn_fragment, container
				, false);
		// Must exist before getData runs, because the request goes through it; it is given this
		// fragment as its view.
		featureVModel = new FeatureVModel(this);
		initView(view);
		// Starts loading before onActivityCreated creates modelList and featureAdapter, so those
		// must exist by the time setHeroFeature is called.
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
		bottomRankLl = (LinearLayout) view.findViewById(R.id.bottom_rank);
		defaultNoContentLl = (LinearLayout) view.findViewById(R.id.default_no_content_ll);
		imgProgress = (ImageView) view.findViewById(R.id.learn_fragment_img_progress);
		frameLayout =  (FrameLayout) view.findViewById(R.id.learn_fragment_framelayout);
	}


	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	/**
	 * 4-书城阅读排行
	 */
	public void getData(int local) {
		// Needs onCreateView to have run, because it uses imgProgress, frameLayout and
		// featureVModel.
		showLoadingProgress(imgProgress);
		// Passes the literal 4 where the learn ranking passes FeatureVModel.TYPE_LEARN, and
		// forwards local unchanged.
		featureVModel.getHeroFeature(4, local);
	}

	private void setListener() {
		modelList = new ArrayList<>();
		// The adapter's third argument is CHANNEL_LIBRARY here and CHANNEL_LEARN in LearnFragment,
		// with the same list and layout.
		featureAdapter = new FeatureAdapter(getContext(), modelList, FeatureAdapter.CHANNEL_LIBRARY);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(featureAdapter);
		learnLl.setOnClickListener(this);
	}
	//默认空白内容
	private void setDefaultNoDataPage() {
		// An empty result, such as zero rows, reveals the empty-state block, and any rows hide it.
		if(modelList.size()>0){
			defaultNoContentLl.setVisibility(View.GONE);
		}else{
			defaultNoContentLl.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void showToast(String str) {
		// Hiding the spinner comes first, so errors also end the loading state; when the fragment
		// is detached, nothing else happens.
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
		// isRetry is not used, and the message is only toasted.
		showToast(str);
	}

	@Override
	public void setHeroFeature(List<FeatureHeroModel> list) {
		// With a null list only the spinner is hidden and the old rows stay; with an empty list
		// the rows are cleared and the empty-state block appears.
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
		// Glide loads the path saved under user_head straight into the head view, defaulting to an
		// empty string.
		Glide.with(getContext())
				.load(SPUtils.getString("user_head", ""))
				.into(headIV);
		// Ranks 1 to 100 with a non-zero amount are shown as a place: amount=12, rank=3 gives 第3名,
		// but rank=0, rank=150 or amount=0 give 未上榜.
		if (amount == 0  || rank > 100 || rank<=0) {
			stateTv.setText("未上榜");
		}else{
			stateTv.setText("第"+String.valueOf(rank)+"名");
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The click goes to VdsAgent before it is handled.
		VdsAgent.onClick(this, v);
		// A tap on the rank row logs an event with the current time, asks for
		// MainActivity.TAB_FOUR_INDEX through CommonUtils and finishes the host activity, so the
		// fragment must still be attached.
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
		// Does nothing when detached; otherwise the GIF is loaded at 90dp square, converted to
		// pixels.
		if(getActivity()!=null){
			ImageWorker.gifImageLoader(imgProgress, R.drawable.ic_loading_anim,DisplayUtils.dip2px(getActivity(),90),DisplayUtils.dip2px(getActivity(),90));
			imgProgress.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void disLoadingProgress(ImageView imgProgress) {
		// The frameLayout null check lets this run before the views are found without failing.
		if(getActivity()!=null&&null != frameLayout){
			frameLayout.setVisibility(View.GONE);
			imgProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * Reports busy both before the view exists and while the loading frame is visible; a visible
	 * frame gives true and a gone frame gives false.
	 */
	public boolean isLoading(){
		if(frameLayout ==null){
			return  true;
		}
		return frameLayout.getVisibility() == View.VISIBLE;
	}


}
