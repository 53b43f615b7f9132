/*
 * Binds recommended products into item_recommand rows through the base binding adapter, setting
 * each element as the layout's productEntity variable. Rows are bound only for positions inside
 * the current list. Taps pass the tapped element and its position to a listener set separately.
 */
package com.ixleria.shuangyu.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class HotRecommandBindingAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private Context mContext;
    /**
     * No default list: a null list from the constructor gives zero rows and skips binding.
     */
    private List<T> mDatas;
    private static final String TAG = "HotRecommandBindingAdapter";
    private OnRecyclerViewItemClickListener mItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mItemClickListener = onRecyclerViewItemClickListener;
    }

    public HotRecommandBindingAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mDatas = data;
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_recommand;
    }


    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, final int position) {
        // Positions outside the list skip the variable and click listener, keeping the recycled
        // view's old values, but pending bindings still run below.
        if (mDatas != null && position < mDatas.size()) {
            Log.d(TAG, "onBindViewHolder==>position=" + position);
            //设置变量
            holder.getBinding().setVariable(BR.productEntity, mDatas.get(position));
            // The listener is replaced on each bind so it captures this row's position.
            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (null != mItemClickListener) {
                        // The element is read from mDatas at tap time, so a list changed without a
                        // notify call may give a different element or throw
                        // IndexOutOfBoundsException.
                        mItemClickListener.onItemClick(mDatas.get(position), position);
                    }
                }
            });
        }
        // 立即刷新绑定
        holder.getBinding().executePendingBindings();
    }


    @SuppressLint("LongLogTag")
    @Override
    public int getItemCount() {
        // Null-safe count; a null list gives zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }
}
