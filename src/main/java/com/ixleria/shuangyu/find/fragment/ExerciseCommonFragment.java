/*
 * Shows one exercise question and lets the user pick among its options. onCreate reads the product
 * id, position, question entity and course path from the arguments and gives the entity to a new
 * view model. onCreateView then binds that entity to the layout and, if it has options, builds an
 * option adapter that shares the host CategoryExerciseActivity's result map. Image options are
 * laid out in a two-column grid and text options in a divided vertical list. onDestroy releases
 * the adapter's audio player, and the view depends on the fields set in onCreate.
 */
package com.ixleria.shuangyu.find.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.common.DividerItemDecoration;
import com.ixleria.shuangyu.databinding.FragmentExerciseCommonBinding;
import com.ixleria.shuangyu.find.activity.CategoryExerciseActivity;
import com.ixleria.shuangyu.find.adapter.CommonExerciseBindingAdapter;
import com.ixleria.shuangyu.find.entity.ExerciseEntity;
import com.ixleria.shuangyu.find.viewmodel.ExerciseCommonFragmentViewModel;

public class ExerciseCommonFragment extends LazyFragment {

	private int                                    mProductId;
	private int                                    mPosition;
	private ExerciseEntity                         mExerciseEntity;
	private FragmentExerciseCommonBinding          mBinding;
	private ExerciseCommonFragmentViewModel        mViewModel;
	private CommonExerciseBindingAdapter           mAdapter;
	/**
	 * Starts empty, but onCreate overwrites it with Bundle.getString, which yields null when the
	 * "coursePath" key is absent.
	 */
	private String                                 coursePath = "";
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mViewModel = new ExerciseCommonFragmentViewModel();

		if (getArguments() != null) {
			// Missing int keys fall back to 0 for both the product id and the position.
			mProductId = getArguments().getInt("productId", 0);
			mPosition = getArguments().getInt("position", 0);
			mExerciseEntity = (ExerciseEntity) getArguments().getSerializable("exercise");
			coursePath = getArguments().getString("coursePath");
			// The entity reaches the view model only when the "exercise" argument was present, so
			// onCreateView's option check also guards the no-entity case.
			if (mExerciseEntity != null) {
				mViewModel.setExerciseEntity(mExerciseEntity);
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_exercise_common,
				container, false);

		if (mExerciseEntity != null) {
			mBinding.setExerciseEntity(mExerciseEntity);
		}

		RecyclerView recyclerView = mBinding.exerciseRecyclerview;

		// The adapter is built only for an entity with a non-empty option list; otherwise the list
		// gets no adapter and mAdapter stays null.
		if (mViewModel.mExerciseEntity != null && mViewModel.mExerciseEntity.getOptions() != null &&
				!mViewModel.mExerciseEntity.getOptions().isEmpty()) {

			mAdapter = new CommonExerciseBindingAdapter<>(
					getActivity(), recyclerView,
					mPosition,
					mProductId,
					mViewModel.mExerciseEntity,
					((CategoryExerciseActivity) getActivity()).getResultMap(),
					coursePath);
			if ("img".equals(mExerciseEntity.getType())) {//图片选项水平排列，两列
				recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
			} else {//文字选项垂直排列展示
				recyclerView.setLayoutManager(
						new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
				// Only the text layout gets a divider, passed a spacing value of 20, between rows.
				recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 20));
			}
			recyclerView.setAdapter(mAdapter);
		}
		return mBinding.getRoot();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mAdapter is null when the question had no options, so the release is skipped.
		if (mAdapter != null) {
			mAdapter.releaseAudioPlayer();
		}
	}
}
