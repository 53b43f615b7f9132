/*
 * Lets the user pick a baby age from a list held by LexileEvalViewModel, then opens
 * LexilePracticeActivity for that choice. onCreate sizes the window to 80% of the display width,
 * sets a vertical list and calls init. init binds BabyAgeBindingAdapter directly to the view
 * model's mBabyAgeEntities. A tap marks that row as the only selected entry in the shared list and
 * records a data-collection event. After a 200 ms delay, it launches the activity with the chosen
 * entity and dismisses. The selection flags are written on the view model's entities, so they stay
 * set after the dialog closes.
 */
package com.ixleria.shuangyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.databinding.BabyAgeDialogBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.activity.LexilePracticeActivity;
import com.ixleria.shuangyu.find.adapter.BabyAgeBindingAdapter;
import com.ixleria.shuangyu.find.entity.BabyAgeEntity;
import com.ixleria.shuangyu.find.viewmodel.LexileEvalViewModel;
import com.ixleria.shuangyu.utils.UIHandler;

public class BabyAgeDialog extends Dialog {
    private BabyAgeDialogBinding mBinding;
    private BabyAgeBindingAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private Activity mActivity;
    /**
     * This comes from the caller and is shared with it. Its mBabyAgeEntities list is both the
     * adapter's data and the place where selection flags are written.
     */
    private final LexileEvalViewModel mViewModel;


    public BabyAgeDialog(@NonNull Activity context, LexileEvalViewModel mViewModel) {
        super(context);
        mActivity = context;
        this.mViewModel = mViewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.baby_age_dialog, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // For example, on a 1080-pixel-wide display the window becomes (int)(1080 * 0.8) = 864
        // pixels wide.
        layoutParams.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(mBinding.getRoot());
        // Tapping outside closes the dialog without launching anything.
        setCanceledOnTouchOutside(true);
        mRecyclerView = mBinding.recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        init();
    }

    private void init() {
        // The adapter and the selection loop below index the same list, so the clicked position
        // matches the loop index i.
        mAdapter = new BabyAgeBindingAdapter(mActivity, mViewModel.mBabyAgeEntities);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object itemData, int position) {
                final BabyAgeEntity babyAgeEntity = (BabyAgeEntity) itemData;
                // Tapping a row that is already selected skips the reset and the redraw, but it
                // still records the event and launches the activity below.
                if (babyAgeEntity != null&& !babyAgeEntity.isSelect) {
                    // For example, with three entries and position 1, the flags become false,
                    // true, false.
                    for (int i = 0; i < mViewModel.mBabyAgeEntities.size(); i++) {
                        BabyAgeEntity b = mViewModel.mBabyAgeEntities.get(i);
                        if (i == position) {
                            b.isSelect = true;
                        } else {
                            b.isSelect = false;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // This is recorded on every tap, including repeat taps on the selected row. It
                // stores a fixed event code, the current time in milliseconds and two zero values.
                DbHelper.getInstance(mActivity).addDataCollection(63012000,
                        System.currentTimeMillis(), 0, 0);
                // The launch and the dismiss run 200 ms after the click, posted through UIHandler
                // instead of running inside the click handler.
                UIHandler.postDelay2UI(new Runnable() {
                    @Override
                    public void run() {
                        // A null item still dismisses the dialog, just without starting the
                        // activity.
                        if (babyAgeEntity != null) {
                            Intent intent = new Intent(mActivity, LexilePracticeActivity.class);
                            // The entity travels as an intent extra under the key "babyAgeEntity",
                            // so BabyAgeEntity must be a type that putExtra accepts.
                            intent.putExtra("babyAgeEntity", babyAgeEntity);
                            mActivity.startActivity(intent);
                        }
                        dismiss();
                    }
                },200L);
            }
        });
    }
}
