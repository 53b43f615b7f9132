/*
 * Adapter for a data-bound list with an optional header row in front and an optional footer row at
 * the end. The isHeader and isFooter flags decide the row count and each position's view type, so
 * a header or footer change must update the flag and notify RecyclerView together, as the set and
 * remove methods do. Header and footer rows reuse the View the caller handed in. Data rows are
 * inflated from getItemLayoutId and passed to onBindItemViewHolder with their list element, found
 * by shifting the adapter position past the header. When a FullyGridLayoutManager is attached, the
 * header and footer span a whole grid row.
 */
package com.ixleria.shuangyu.base.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.ixleria.shuangyu.base.manager.FullyGridLayoutManager;

import java.util.List;

/**
 * 适用于头部、尾部动态加载的Adapter
 * 1.定义 isHeader 、isFooter两个常量 来判断是否加入头部和尾部
 * 2.设置setHeaderView()、setFooterView()方法 在子view布局中使用此方法来设置头部及尾部的view
 * 3.设置 ItemCount 项数 通过判断头部/尾部，isHeader?1:0和isFooter?1:0来设置
 * <p>
 * 目的：适用于DataBinding的BaseAdapter
 */
public abstract class BaseRecyclerViewHeaderFooterBindingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View types returned by getItemViewType. Header and footer types are produced only while
     * their flag is set, and every other position is ITEM_TYPE_ITEM.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_FOOTER = 1;
    public static final int ITEM_TYPE_ITEM = 2;
    private static final String TAG = "BaseRecyclerViewHeaderFooterBindingAdapter";
    /**
     * These public flags drive getItemCount and getItemViewType. Changing them directly skips the
     * notify calls that the setters make.
     */
    public boolean isHeader = false;
    public boolean isFooter = false;
    private View mHeaderView;
    private View mFooterView;
    private Context mContext;
    private List<T> mDatas;
    private RecyclerView mRecyclerView;

    public BaseRecyclerViewHeaderFooterBindingAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Replaces the list reference and redraws every row, including the header and footer.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 头布局
     */
    public void setHeaderView(View headerView) {
        // A non-null view is stored as the header. Null removes the header row if one is shown and
        // leaves the stored view in place.
        if (headerView != null) {
            mHeaderView = headerView;
            if (!isHeader) {//之前没有头部
                // Inserting at 0 moves every data row down by one.
                notifyItemInserted(0);
                isHeader = true;
            } else {//之前有头部
                // A replaced header refreshes every row, not just one.
                notifyDataSetChanged();
            }
        } else if (isHeader) {
            isHeader = false;
            notifyItemRemoved(0);
        }
    }


    /**
     * 移除头部
     */
    public void removeHeaderView(View headerView) {
        // The argument only has to be non-null; it is not compared to the stored header. The
        // stored header stays set, ready for a later setHeaderView.
        if (headerView != null && isHeader) {
            isHeader = false;
            notifyItemRemoved(0);
        }
    }

    /**
     * 尾部
     */
    public void setFooterView(View footerView) {
        if (footerView != null) {
            mFooterView = footerView;
            if (!isFooter) {
                // This runs before isFooter becomes true, so getItemCount() is the new footer
                // slot. With 5 data rows and no header, the count is 5, the new footer slot.
                notifyItemInserted(getItemCount());
                isFooter = true;
            } else {
                notifyDataSetChanged();
            }
        } else if (isFooter) {
            // isFooter is cleared first, so the index comes from the smaller count. With 5 data
            // rows it is 5, the removed footer slot.
            isFooter = false;
            notifyItemRemoved(getItemCount());
        }
    }


    /**
     * 移除尾部
     */
    public void removeFooterView(View footerView) {
        // As with removeHeaderView, any non-null view removes the footer. The flag is cleared
        // before the count is read, so the index is the old footer slot.
        if (footerView != null && isFooter) {
            isFooter = false;
            notifyItemRemoved(getItemCount());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the views given to the setters instead of inflating a
        // layout. A header or footer type that arrives while its flag is off falls through to a
        // data-bound row.
        if (isHeader && viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        } else if (isFooter && viewType == ITEM_TYPE_FOOTER) {
            return new FooterViewHolder(mFooterView);
        }
        ViewDataBinding itemViewBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), getItemLayoutId(), parent, false);
        return new BindingHolder(itemViewBinding);
    }

    protected abstract int getItemLayoutId();

    protected abstract void onBindHeaderView(View headerView);

    protected abstract void onBindItemViewHolder(BindingHolder holder, T itemData, int positon);

    protected abstract void onBindFooterView(View footerView);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type, not the holder class, picks the branch, so the casts rely on
        // onCreateViewHolder having built the matching holder for that type.
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            onBindHeaderView(((HeaderViewHolder) holder).itemView);
        } else if (getItemViewType(position) == ITEM_TYPE_FOOTER) {
            onBindFooterView(((FooterViewHolder) holder).itemView);
        } else if (holder instanceof BindingHolder) {
            // The instanceof check stops a header or footer holder that lands on a data position
            // from being treated as a bound row.
            onBindItemViewHolder((BindingHolder) holder, getItemByPosition(position), position);
        }
    }

    /**
     * 此处得到的是Data的Position，有头部占位时需减一
     */
    protected T getItemByPosition(int position) {
        // With a header, adapter position 3 maps to list index 2; without one, the position is the
        // index. The footer position never reaches here, because onBindViewHolder sends it to
        // onBindFooterView.
        if (isHeader) {
            return mDatas != null ? mDatas.get(position - 1) : null;
        } else {
            return mDatas != null ? mDatas.get(position) : null;
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer add one each, and a null list counts as empty, so with both flags set
        // an empty list still shows two rows.
        int itemCount = 0;
        itemCount = itemCount + (isHeader ? 1 : 0);
        itemCount = itemCount + (isFooter ? 1 : 0);
        itemCount = itemCount + (mDatas != null ? mDatas.size() : 0);
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, three data items and a footer, the count is 5: position 0 is the header,
        // 4 is the footer and 1 to 3 are items.
        if (isHeader && position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (isFooter && position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_ITEM;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }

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

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        try {
            // Only the first RecyclerView seen is stored; later attachments keep the earlier one.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            //把Header也作为去Grid 做判断
            ifGridLayoutManager();
        } catch (Exception exception) {
            // Any exception while setting up span sizes is printed and not rethrown.
            exception.printStackTrace();
        }
    }

    private void ifGridLayoutManager() {
        if (mRecyclerView == null) {
            return;
        }
        // The lookup is installed only if the layout manager is already set when the adapter
        // attaches. A null manager or any other manager type leaves span sizes at their defaults.
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof FullyGridLayoutManager)) {
            return;
        }
        ((FullyGridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer positions span the full row. Each data row takes one span.
                return getItemViewType(position) != ITEM_TYPE_ITEM ? ((FullyGridLayoutManager) layoutManager).getSpanCount() : 1;
            }
        });
    }
}
