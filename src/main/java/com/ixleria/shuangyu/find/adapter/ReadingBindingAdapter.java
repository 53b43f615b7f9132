/*
 * RecyclerView adapter that binds each list element to the productEntity variable of the
 * item_all_reading layout. A tap anywhere on a row is passed to the listener set with
 * setOnRecyclerViewItemClickListener, together with the row's position. Unlike the other adapters
 * here, it does not cast or check the element, so the layout decides what type it needs.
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

import java.util.ArrayList;
import java.util.List;

public class ReadingBindingAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private Context mContext;
    private List<T> mDatas = new ArrayList<>();

    private OnRecyclerViewItemClickListener mItemClickListener;

    public ReadingBindingAdapter(Context context, List<T> datas) {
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
        if (mDatas != null) {
            // The element goes into the binding uncast, so a type mismatch shows up only where the
            // layout uses productEntity.
            holder.getBinding().setVariable(BR.productEntity, mDatas.get(position));
            // The whole row, not a child view, takes the click.
            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mItemClickListener != null) {
                        // The element is read from the list at click time, so if the list has
                        // changed since binding, the listener gets whatever now sits at this
                        // index.
                        mItemClickListener.onItemClick(mDatas.get(position), position);
                    }
                }
            });
        }
        // Runs even when the list is null, so pending changes are still flushed.
        holder.getBinding().executePendingBindings();
    }


    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_all_reading;
    }

}
