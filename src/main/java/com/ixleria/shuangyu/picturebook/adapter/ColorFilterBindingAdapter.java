/*
 * Shows colour or category filter chips backed by the view model's category list. The constructor
 * takes the list straight from the view model, and each bind sets the CategoryEntity at the
 * position as a binding variable and installs a handler that passes the entity and position to the
 * registered listener.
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
import com.ixleria.shuangyu.picturebook.entity.CategoryEntity;
import com.ixleria.shuangyu.picturebook.viewmodel.EnPictureBookFragmentViewModel;

import java.util.List;

public class ColorFilterBindingAdapter<T> extends BaseRecyclerViewBindingAdapter {

    private Context                             mContext;
    private List<CategoryEntity>                mDatas;
    private OnRecyclerViewItemClickListener mItemClickListener;
    private EnPictureBookFragmentViewModel mModel;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    public ColorFilterBindingAdapter(Context context, EnPictureBookFragmentViewModel model){
        this.mContext = context;
        this.mModel = model;
        // Keeps the same list object the view model held at construction; if the model later
        // assigns a new list to that field, this adapter goes on using the old one.
        this.mDatas   = model.mCategoryEntities;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_filter_color_select;
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {

        // With a null list nothing is bound, and getItemCount reports 0, so no rows are requested.
        if (mDatas != null) {
            // binding variable id of the category item
            holder.getBinding().setVariable(BR.categoryEntity, mDatas.get(position));

            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (ColorFilterBindingAdapter.this.mItemClickListener != null) {
                        // The listener receives the CategoryEntity and its position; changing the
                        // selection and refreshing the list is up to the caller.
                        ColorFilterBindingAdapter.this.mItemClickListener.onItemClick(mDatas.get(position), position);
                    }
                }
            });
        }
        // Applies the new variable immediately so the chip is measured with this category's
        // values.
        holder.getBinding().executePendingBindings();
    }

    public int getItemCount() {
        return mDatas != null? mDatas.size() : 0;
    }

}
