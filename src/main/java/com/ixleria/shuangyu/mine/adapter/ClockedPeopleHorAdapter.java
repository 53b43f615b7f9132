/*
 * Horizontal variant that binds each element to item_clocked_hor through the clockedUser variable
 * and makes the whole row clickable. The listener is read when the click happens, so
 * setItemClickListener can be called before or after binding.
 */
package com.ixleria.shuangyu.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 功能: 横向适配器
 */

public class ClockedPeopleHorAdapter<T> extends BaseRecyclerViewBindingAdapter {

    private List<T> list;
    private Context mContext;

    private OnRecyclerViewItemClickListener mItemClickListener;

    public ClockedPeopleHorAdapter(Context context, List<T> list){
        this.mContext = context;
        this.list = list;
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_clocked_hor;
    }

    @Override
    public void onBindViewHolder(@NonNull final BindingHolder holder, final int position) {
        if (null != list) {
            holder.getBinding().setVariable(BR.clockedUser,list.get(position));
            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mItemClickListener){
                        mItemClickListener.onItemClick(v,position);
                    }
                }
            });
            // Pending bindings run after the click handler is attached, so the row's content is
            // current before it is drawn.
            holder.getBinding().executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return null==list ? 0:list.size();
    }


    public void setItemClickListener(OnRecyclerViewItemClickListener clickListener){
        this.mItemClickListener = clickListener;
    }
}
