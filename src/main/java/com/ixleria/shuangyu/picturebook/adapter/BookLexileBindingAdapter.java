/*
 * Binds a list of lexile filter entries into data-bound rows and passes row taps to a registered
 * listener. Each bind casts the entry at the position to CategoryLexile, sets it as the row's
 * binding variable, copies its select flag onto the lexile text view and installs a click handler.
 * The list can be swapped with setmDatas, and the item count follows whichever list is current, or
 * 0 when it is null.
 */
package com.ixleria.shuangyu.picturebook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.databinding.ItemFilterLexileSelectBinding;
import com.ixleria.shuangyu.picturebook.entity.CategoryLexile;

import java.util.List;

/**
 * The type parameter does not constrain the cast in onBindViewHolder: every element must be a
 * CategoryLexile, otherwise binding throws ClassCastException.
 */
public class BookLexileBindingAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private OnRecyclerViewItemClickListener mItemClickListener;
    private Context     mContext;
    private List<T> mDatas;

    private static final String TAG = "BookLexileBindingAdapter";

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    public BookLexileBindingAdapter(Context context, List<T> datas){
        this.mContext = context;
        this.mDatas   = datas;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_filter_lexile_select;
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onBindViewHolder(BindingHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder==>");

        // Only holders whose binding is an ItemFilterLexileSelectBinding are filled; a holder with
        // any other binding gets no data and no flush.
        if (holder.getBinding() instanceof ItemFilterLexileSelectBinding) {
            ItemFilterLexileSelectBinding binding = (ItemFilterLexileSelectBinding) holder.getBinding();
            if (mDatas != null) {
                final CategoryLexile categoryLexile = (CategoryLexile) mDatas.get(position);
                // A null entry skips the variable, selected state and click handler, so a recycled
                // row keeps whatever the previous item set.
                if (categoryLexile != null) {
                    // binding variable id of the lexile item
                    binding.setVariable(BR.bookLexileEntity, categoryLexile);
                    // Copies the entity's select flag onto the text view's selected state, and
                    // sets it on every bind so a recycled row never keeps a stale selection.
                    binding.tvLexile.setSelected(categoryLexile.isSelect());
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // VdsAgent.onClick runs before the listener check, so it sees every
                            // tap even when no listener is registered.
                            VdsAgent.onClick(this, v);
                            if (BookLexileBindingAdapter.this.mItemClickListener != null) {
                                BookLexileBindingAdapter.this.mItemClickListener.onItemClick(mDatas.get(position), position);
                            }
                        }
                    });
                }
            }
            // Flushes pending binding changes now rather than on the next frame, so the row is
            // laid out with this entry's values.
            binding.executePendingBindings();
        }
    }


    /**
     * Replaces the list reference without notifying the adapter, so the caller must trigger a
     * refresh afterwards.
     */
    public void setmDatas(List<T> mDatas) {
        this.mDatas = mDatas;
    }
    public int getItemCount() {
        return mDatas != null? mDatas.size() : 0;
    }

}
