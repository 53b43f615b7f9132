/*
 * Binds word entries into item_product_detail_eword rows through the base binding adapter, setting
 * each element as the layout's ewordEntity variable. The list can be swapped with setDatas, which
 * refreshes every row. Taps pass the tapped element and its position to a listener set separately.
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

public class EwordBindingAdapter<T> extends BaseRecyclerViewBindingAdapter {

    private Context mContext;
    private List<T> mDatas = new ArrayList<>();
    private OnRecyclerViewItemClickListener mItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mItemClickListener = onRecyclerViewItemClickListener;
    }

    public EwordBindingAdapter(Context context, List<T> data) {
        this.mContext = context;
        // The caller's list is kept by reference; null yields zero rows and skips binding.
        this.mDatas = data;
    }

    /**
     * Replaces the list reference, not its contents, and rebinds every visible row.
     */
    public void setDatas(List<T> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_product_detail_eword;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
        if (mDatas != null) {
            //设置变量
            holder.getBinding().setVariable(BR.ewordEntity, mDatas.get(position));
            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (null != mItemClickListener) {
                        // The element is read from mDatas at tap time, using the position captured
                        // at bind time.
                        mItemClickListener.onItemClick(mDatas.get(position), position);
                    }
                }
            });
        }
        // 立即刷新绑定
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

}
