/*
 * Base RecyclerView adapter whose rows come from data binding. onCreateViewHolder inflates the
 * subclass's item layout with an inflater built from the subclass's Context and wraps the binding
 * in a BindingHolder. The subclass still supplies onBindViewHolder and getItemCount, and reads the
 * generated binding back through getBinding to fill each row.
 */
package com.ixleria.shuangyu.base.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 目的：适用于DataBinding的BaseAdapter
 */

public abstract class BaseRecyclerViewBindingAdapter extends RecyclerView.Adapter<BaseRecyclerViewBindingAdapter.BindingHolder> {

    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves adding the view to RecyclerView; parent only supplies the layout
        // params.
        ViewDataBinding itemViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getItemLayoutId(), parent, false);
        return new BindingHolder(itemViewBinding);
    }

    protected abstract Context getContext();

    protected abstract int getItemLayoutId();

    // 暴露BaseHolder持有ViewBinding
    public static class BindingHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
