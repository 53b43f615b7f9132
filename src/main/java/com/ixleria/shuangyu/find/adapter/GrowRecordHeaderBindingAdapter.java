/*
 * Lists Lexile history in a sticky-headers RecyclerView: each row inflates item_grow_record and
 * hosts a nested vertical list of that entry's history through LexileHistoryBindingAdapter.
 * Headers inflate item_grow_record_header and bind the same entry. The sticky-headers library puts
 * one header over each run of adjacent rows with equal getHeaderId, here the hash of the entry's
 * year, so rows of the same year must be next to each other to share a header. Item ids are the
 * positions, declared stable in the constructor.
 */
package com.ixleria.shuangyu.find.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.databinding.ItemGrowRecordBinding;
import com.ixleria.shuangyu.databinding.ItemGrowRecordHeaderBinding;
import com.ixleria.shuangyu.find.entity.LexileHistoryDataEntity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class GrowRecordHeaderBindingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LexileHistoryDataEntity> mDatas = new ArrayList<>();
    private OnRecyclerViewItemClickListener mItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mItemClickListener = onRecyclerViewItemClickListener;
    }

    public GrowRecordHeaderBindingAdapter(Context context, List<LexileHistoryDataEntity> data) {
        this.mContext = context;
        this.mDatas = data;
        // Stable ids only, with getItemId below returning the position, so an item's id changes
        // when items are inserted or removed before it.
        setHasStableIds(true);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout and holder type.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_grow_record, parent, false);
        return new GrowRecordViewHolder((ItemGrowRecordBinding) binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GrowRecordViewHolder growRecordViewHolder = (GrowRecordViewHolder) holder;
        if (mDatas != null) {
            LexileHistoryDataEntity lexileHistoryDataEntity = mDatas.get(position);
            // Rows with a null or empty history list clear the nested adapter the recycled
            // holder had before.
            if (lexileHistoryDataEntity != null && lexileHistoryDataEntity.getHistoryList() != null && !lexileHistoryDataEntity.getHistoryList().isEmpty()) {
                // A new layout manager and nested adapter are created on every bind, so a recycled
                // holder never keeps another row's history.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                growRecordViewHolder.historyRecyclerView.setLayoutManager(linearLayoutManager);
                LexileHistoryBindingAdapter lexileHistoryBindingAdapter = new LexileHistoryBindingAdapter(mContext, lexileHistoryDataEntity.getHistoryList());
                growRecordViewHolder.historyRecyclerView.setAdapter(lexileHistoryBindingAdapter);
            } else {
                growRecordViewHolder.historyRecyclerView.setAdapter(null);
            }
        }
        // Runs even when mDatas is null, so pending binding changes are applied right away.
        growRecordViewHolder.binding.executePendingBindings();
    }

    @Override
    public long getItemId(int position) {
        // Position as id: row 3 always has id 3, whatever entry it holds.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_grow_record_header, parent, false);
        return new GrowRecordHeaderViewHolder((ItemGrowRecordHeaderBinding) binding);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateHeaderViewHolder only creates this holder type.
        GrowRecordHeaderViewHolder growRecordHeaderViewHolder = (GrowRecordHeaderViewHolder) holder;
        if (mDatas != null) {
            LexileHistoryDataEntity lexileHistoryDataEntity = mDatas.get(position);
            // A null entry skips the variable, so the header keeps what its recycled binding
            // showed before.
            if (lexileHistoryDataEntity != null) {
                growRecordHeaderViewHolder.binding.setVariable(BR.lexileHistoryDataEntity, lexileHistoryDataEntity);
            }
        }
        growRecordHeaderViewHolder.binding.executePendingBindings();
    }

    @Override
    public long getHeaderId(int position) {
        // Requires a non-null list, entry and year; entries whose year strings are equal get the
        // same id and so share one header.
        return mDatas.get(position).getYear().hashCode();
    }

    public class GrowRecordHeaderViewHolder extends RecyclerView.ViewHolder {
        public ItemGrowRecordHeaderBinding binding;

        public GrowRecordHeaderViewHolder(ItemGrowRecordHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class GrowRecordViewHolder extends RecyclerView.ViewHolder {
        public ItemGrowRecordBinding binding;
        /**
         * Cached from the binding so each bind reaches the nested list directly.
         */
        private final RecyclerView historyRecyclerView;

        public GrowRecordViewHolder(ItemGrowRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            historyRecyclerView = binding.historyRecyclerView;
        }
    }
}
