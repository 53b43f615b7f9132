/*
 * Binds theme filter entries into data-bound rows and passes row taps to a registered listener.
 * The row is filled in the payload overload of onBindViewHolder, which casts the entry to
 * CategoryTheme, sets it as the binding variable, copies its select flag onto the theme text view
 * and installs a click handler. setmDatas swaps the list, and getItemCount reports 0 while it is
 * null.
 */
package com.ixleria.shuangyu.picturebook.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.databinding.ItemFilterThemeSelectBinding;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;

import java.util.List;

public class BookThemeBindingAdapter<T> extends BaseRecyclerViewBindingAdapter {

    private OnRecyclerViewItemClickListener mItemClickListener;
    private Context                         mContext;
    private List<T>                         mDatas;

    private static final String TAG = "BookThemeBindingAdapter";

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public BookThemeBindingAdapter(Context context, List<T> datas){
        this.mContext = context;
        this.mDatas   = datas;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_filter_theme_select;
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    /**
     * Only logs; all view setup for theme rows is done in the payload overload below.
     */
    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder==>");
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, final int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        Log.d(TAG, "onBindViewHolder==>payloads...");

        if (holder.getBinding() instanceof ItemFilterThemeSelectBinding) {

            ItemFilterThemeSelectBinding binding = (ItemFilterThemeSelectBinding) holder.getBinding();
            if (mDatas != null) {
                // Every element must be a CategoryTheme, whatever T is, or this cast throws
                // ClassCastException.
                final CategoryTheme categoryTheme = (CategoryTheme) mDatas.get(position);
                // A null entry leaves the recycled row's previous variable, selected state and
                // click handler in place.
                if (categoryTheme != null) {
                    // binding variable id of the theme item
                    binding.setVariable(BR.categoryThemeEntity, categoryTheme);
                    // Setting the selected state on every bind keeps recycled rows from showing a
                    // stale highlight.
                    binding.tvTheme.setSelected(categoryTheme.isSelect());
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);

                            if (BookThemeBindingAdapter.this.mItemClickListener != null) {
                                // The listener receives the list element itself, not the cast
                                // CategoryTheme, along with the position.
                                BookThemeBindingAdapter.this.mItemClickListener.onItemClick(mDatas.get(position), position);
                            }
                        }
                    });
                }
            }
            // Forces the binding to apply now so the row is measured with this entry's values.
            binding.executePendingBindings();
        }
    }


    /**
     * Swaps the list reference only; the adapter is not notified, so the caller must request a
     * refresh.
     */
    public void setmDatas(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    public int getItemCount() {
        return mDatas != null? mDatas.size() : 0;
    }

}
