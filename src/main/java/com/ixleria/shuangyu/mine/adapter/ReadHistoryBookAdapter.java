/*
 * Shows reading history through data binding as a mix of date header rows and book rows.
 * getItemViewType returns each entity's own item type. onCreateViewHolder inflates the book layout
 * for TYPE_BOOK and the date layout for any other type. onBindViewHolder binds the entity to every
 * row. For book rows only, it also sets up click and long-click handlers and shows or hides the
 * selection area according to the edit flag.
 */
package com.ixleria.shuangyu.mine.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.shuangyu.base.listener.ICallBack;
import com.ixleria.shuangyu.find.entity.ProductHistoryEntity;

import java.util.List;

public class ReadHistoryBookAdapter extends BaseRecyclerViewBindingAdapter {

    /**
     * Item type for date header rows; onCreateViewHolder gives any type other than TYPE_BOOK the
     * date layout as well.
     */
    public static final int TYPE_DATE = 1;
    public static final int TYPE_BOOK = 2;
    private Context mContext;
    private List<ProductHistoryEntity> dataList;
    /**
     * Edit-mode flag, read at bind time to show or hide the selection area on book rows.
     */
    private boolean isEditStatus = false;

    public void setItemClickListener(ICallBack.ItemClickListener2 mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private ICallBack.ItemClickListener2 mItemClickListener;

    public ReadHistoryBookAdapter(Context context, List<ProductHistoryEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_read_history_book;
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: an entity with item type 2 gets item_read_history_book, and one with type 1
        // gets item_read_history_date.
        if (viewType == TYPE_BOOK) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_read_history_book, parent, false);
            BindingHolder holder = new BindingHolder(binding);
            return holder;
        } else {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_read_history_date, parent, false);
            BindingHolder holder = new BindingHolder(binding);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
        if (dataList != null) {
            // The entity is bound before the type check, so date rows receive it too.
            final ProductHistoryEntity productHistoryEntity = dataList.get(position);
            // binding variable id of the history item
            holder.getBinding().setVariable(BR.productEntity, productHistoryEntity);
            // Only book rows get click handlers and the selection area; date headers ignore taps.
            if (TYPE_BOOK == productHistoryEntity.getItemType()) {
                holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            // Passes the entity itself along with the position captured at bind
                            // time.
                            mItemClickListener.onItemClick(productHistoryEntity, position);
                        }
                    }
                });
                holder.getBinding().getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemLongClick(productHistoryEntity, position);
                        }
                        // Returning true consumes the long press, so no normal click follows it.
                        return true;
                    }
                });
                // Looked up through the root view on every bind, since the binding is used only as
                // a ViewDataBinding.
                RelativeLayout rl_select_status = (RelativeLayout) holder.getBinding().getRoot().findViewById(R.id.rl_select_status);
                if (isEditStatus) {
                    rl_select_status.setVisibility(View.VISIBLE);
                } else {
                    rl_select_status.setVisibility(View.GONE);
                }
            }
        }

        // Applies the new variables at once, so the recycled row shows this entity before it is
        // drawn; it runs even when dataList is null.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemType();
    }

    public boolean isEditStatus() {
        return isEditStatus;
    }

    /**
     * Only stores the flag; book rows pick up the change when they are next bound.
     */
    public void setEditStatus(boolean editStatus) {
        isEditStatus = editStatus;
    }
}
