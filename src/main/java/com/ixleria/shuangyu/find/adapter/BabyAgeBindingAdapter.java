/*
 * Binds baby-age entries into item_baby_age rows through the base binding adapter, which gets its
 * context and layout from getContext and getItemLayoutId. Each row's age text is shown selected
 * when the entry's isSelect flag is set. Taps pass the row's entry and position to a listener that
 * may be set at any time after construction.
 */
package com.ixleria.shuangyu.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.find.entity.BabyAgeEntity;

import java.util.ArrayList;
import java.util.List;

public class BabyAgeBindingAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private Context mContext;
    private List<T> mDatas = new ArrayList<>();
    private OnRecyclerViewItemClickListener mItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mItemClickListener = onRecyclerViewItemClickListener;
    }

    public BabyAgeBindingAdapter(Context context, List<T> data) {
        this.mContext = context;
        // The caller's list replaces the default empty list and is kept by reference, so later
        // changes to it show after a notify call; null gives zero rows.
        this.mDatas = data;
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_baby_age;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
        // Elements are cast to BabyAgeEntity despite the generic T, so any other type throws
        // ClassCastException; a null element skips binding and keeps the recycled row's old values
        // and click listener.
        if (mDatas != null) {
            //设置变量
            final BabyAgeEntity babyAgeEntity = (BabyAgeEntity) mDatas.get(position);
            if (babyAgeEntity != null) {
                holder.getBinding().setVariable(BR.babyAgeEntity, babyAgeEntity);
                TextView tvBabyAge = (TextView) holder.getBinding().getRoot().findViewById(R.id.tv_baby_age);
                // Selected state drives the text's look from its state-list resources, so it must
                // be set again on every bind or a recycled row keeps another entry's state.
                tvBabyAge.setSelected(babyAgeEntity.isSelect);
                // The listener is replaced on each bind and captures this bind's entity and
                // position; with no listener set, taps do nothing.
                holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (null != mItemClickListener) {
                            mItemClickListener.onItemClick(babyAgeEntity, position);
                        }
                    }
                });
            }
        }
        // 立即刷新绑定
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }
}
