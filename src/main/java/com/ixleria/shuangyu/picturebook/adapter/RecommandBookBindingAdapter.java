/*
 * Binds recommended book entries into data-bound rows and passes row taps, with the item and
 * position, to a registered listener. Each bind sets the list element at the position as the row's
 * binding variable, so its layout reads product fields directly.
 */
package com.ixleria.shuangyu.picturebook.adapter;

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

public class RecommandBookBindingAdapter<T> extends BaseRecyclerViewBindingAdapter {

    private Context        mContext;
    /**
     * The empty default is replaced by the constructor argument, so a null argument leaves the
     * field null and the adapter shows nothing.
     */
    private List<T>        mDatas = new ArrayList<>();
    private OnRecyclerViewItemClickListener mItemClickListener;

    public RecommandBookBindingAdapter(Context context, List<T> datas){
        this.mContext = context;
        this.mDatas   = datas;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_picture_recommand_book;
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        if (mDatas != null) {
            // binding variable id of the book item
            holder.getBinding().setVariable(BR.productEntity, mDatas.get(position));

            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (RecommandBookBindingAdapter.this.mItemClickListener != null) {
                        RecommandBookBindingAdapter.this.mItemClickListener.onItemClick(mDatas.get(position), position);
                    }
                }
            });
        }
        // Flushes the binding now so the row is laid out with this book's data.
        holder.getBinding().executePendingBindings();
    }

    /**
     * Counts the list the constructor received; with no setter, the item count changes only when
     * that same list changes.
     */
    public int getItemCount() {
        return mDatas != null? mDatas.size() : 0;
    }

}
