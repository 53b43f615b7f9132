/*
 * RecyclerView adapter that shows a list of LexileHistoryEntity rows through data binding with the
 * item_lexile_history layout. The base adapter gets the row layout from getItemLayoutId and the
 * context from getContext. onBindViewHolder puts each entity into the row's binding. It also wires
 * the row's view-report button to open LexilePracticeResultActivity with that entity's id, then
 * records a collection event through DbHelper.
 */
package com.ixleria.shuangyu.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.databinding.ItemLexileHistoryBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.activity.LexilePracticeResultActivity;
import com.ixleria.shuangyu.find.entity.LexileHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class LexileHistoryBindingAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private Context mContext;
    private List<T> mDatas = new ArrayList<>();

    private OnRecyclerViewItemClickListener mItemClickListener;

    public LexileHistoryBindingAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
        if (holder.getBinding() instanceof ItemLexileHistoryBinding) {
            ItemLexileHistoryBinding databinding = (ItemLexileHistoryBinding) holder.getBinding();
            if (mDatas != null) {
                // Every element of the list must be a LexileHistoryEntity whatever T is, otherwise
                // this cast throws ClassCastException; a null element leaves the row with its
                // previous binding.
                final LexileHistoryEntity lexileHistoryEntity = (LexileHistoryEntity) mDatas.get(position);
                if (lexileHistoryEntity != null) {

                    databinding.setVariable(BR.lexileHistoryEntity, lexileHistoryEntity);

                    // The listener is set again on every bind, so a recycled row always opens the
                    // record it currently shows and not the one it showed before.
                    databinding.tvViewReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            Intent intent = new Intent(mContext, LexilePracticeResultActivity.class);
                            intent.putExtra("id",lexileHistoryEntity.getId());
                            mContext.startActivity(intent);

                            // Runs after the activity is started and stores the fixed event code
                            // with the current time in milliseconds.
                            DbHelper.getInstance(mContext).addDataCollection(63018100, System.currentTimeMillis(), 0, 0);


                        }
                    });


                }
            }
            // Applies the binding now instead of on the next frame, so the row has its content
            // before RecyclerView measures and draws it.
            databinding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which is also why onBindViewHolder checks for null.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_lexile_history;
    }

}
