/*
 * Lists activity banners through data binding and opens a detail screen for a chosen one. Each row
 * receives its ActiveBean, this adapter and a default banner image used as both placeholder and
 * error image. With the adapter bound, the layout can call gotoDetail.
 */
package com.ixleria.shuangyu.mine.adapter;

import android.content.Context;
import android.content.Intent;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.shuangyu.mine.activity.ActiveDetailActivity;
import com.ixleria.shuangyu.mine.entity.ActiveBean;

import java.util.List;

/**
 * 精彩活动Adapter
 */

public class WonderfulActiveAdapter extends BaseRecyclerViewBindingAdapter{

    private List<ActiveBean> mList;
    private Context context;

    public WonderfulActiveAdapter(List<ActiveBean> list,Context context) {
        this.mList = list;
        this.context = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.wonderful_active_item;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        // binding variable ids: item, adapter, placeholder image, error image
        holder.getBinding().setVariable(BR.activeBean, mList.get(position));
        // Binding the adapter itself into the row gives the layout a handle on which to call
        // gotoDetail with the row's bean.
        holder.getBinding().setVariable(BR.activeAdapter, this);
        holder.getBinding().setVariable(BR.placeholder, R.drawable.ic_default_banner_icon);
        holder.getBinding().setVariable(BR.errorImageResId, R.drawable.ic_default_banner_icon);
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Starts ActiveDetailActivity with the bean's id under the extra key "id", using the context
     * passed to the constructor.
     */
    public void gotoDetail(ActiveBean bean) {
        Intent intent = new Intent(context, ActiveDetailActivity.class);
        intent.putExtra("id", bean.id.get());
        context.startActivity(intent);
    }
}
