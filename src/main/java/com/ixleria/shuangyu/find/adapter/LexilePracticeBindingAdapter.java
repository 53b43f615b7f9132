/*
 * RecyclerView adapter that shows LexileFoilEntity options through data binding with the
 * item_lexile_practice layout. Each row's selected look comes from the entity's isSelect flag. A
 * tap on the option is only passed on to the listener set with setOnRecyclerViewItemClickListener.
 * The adapter itself changes no selection, so the caller must update the entities and refresh the
 * list to show a new choice.
 */
package com.ixleria.shuangyu.find.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.databinding.ItemLexilePracticeBinding;
import com.ixleria.shuangyu.find.entity.LexileFoilEntity;

import java.util.ArrayList;
import java.util.List;

public class LexilePracticeBindingAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private Context mContext;
    private List<T> mDatas = new ArrayList<>();

    private OnRecyclerViewItemClickListener mItemClickListener;

    public LexilePracticeBindingAdapter(Context context, List<T> datas) {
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

        if (holder.getBinding() instanceof ItemLexilePracticeBinding) {
            ItemLexilePracticeBinding databinding = (ItemLexilePracticeBinding) holder.getBinding();
            if (mDatas != null) {
                // Every element must be a LexileFoilEntity whatever T is, otherwise the cast
                // throws ClassCastException.
                final LexileFoilEntity lexileFoilEntity = (LexileFoilEntity) mDatas.get(position);
                if (lexileFoilEntity != null) {

                    databinding.setVariable(BR.lexileFoilEntity, lexileFoilEntity);


                    // Set on every bind so a recycled view does not keep the selected state of the
                    // option it showed before.
                    databinding.tvFoil.setSelected(lexileFoilEntity.isSelect());

                    databinding.tvFoil.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // With no listener set, taps do nothing; otherwise the entity and the
                            // position captured at bind time are passed on.
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(lexileFoilEntity, position);

                            }

                        }
                    });


                }
            }
            // Forces the bound values onto the views at once, so the row is complete before it is
            // laid out.
            databinding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_lexile_practice;
    }

}
