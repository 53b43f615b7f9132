/*
 * Binds each list element to the item_clocked_people layout through the data-binding variable
 * clockedUser, supplying the context and layout id through the two overrides. Tapping the head
 * view of a row records a data-collection entry through DbHelper and logs the tap.
 */
package com.ixleria.shuangyu.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.utils.Logger;

import java.util.List;

/**
 * 功能: 打卡人 - 列表
 */

public class ClockedPeopleAdapter<T> extends BaseRecyclerViewBindingAdapter {

    private List<T> list;
    private Context context;

    public ClockedPeopleAdapter(Context context, List<T> list){
        this.context =context;
        this.list = list;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_clocked_people;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // With a null list nothing is bound. getItemCount also returns 0 in that case, so this
        // branch is normally not reached.
        if (null != list) {
            holder.getBinding().setVariable(BR.clockedUser,list.get(position));
            // executePendingBindings applies the new variable at once, so a recycled row does not
            // briefly show the previous person.
            holder.getBinding().executePendingBindings();
            holder.getBinding().getRoot().findViewById(R.id.item_clocked_people_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the fixed event code together with the current time in milliseconds
                    // and two zero arguments.
                    DbHelper.getInstance(context).addDataCollection(
                            66065000,
                            System.currentTimeMillis(), 0, 0);
                    Logger.i("点击头像了。。。。");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null==list ? 0:list.size();
    }
}
