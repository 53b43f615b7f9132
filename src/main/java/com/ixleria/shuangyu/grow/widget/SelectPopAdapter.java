/*
 * Shows a list of SelectPopBean items as rows of text with a tick mark, and highlights each item
 * whose select flag is set. setList supplies the data. setSelectPosition moves the selection by
 * clearing every flag, setting one, and redrawing all rows. Each view holder gets the click
 * listener when it is built, so the listener must be set before rows are created. A click reports
 * the row's layout position, which a caller can pass back to setSelectPosition.
 */
package com.ixleria.shuangyu.grow.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;

import java.util.List;

public class SelectPopAdapter extends RecyclerView.Adapter<SelectPopAdapter.MyViewHolder> {
    private List<SelectPopBean> list;
    private OnItemClickListener clickListener;
    private Context context;
    /**
     * Holds the index last passed to setSelectPosition. It starts at 0, and neither a click nor
     * setList changes it.
     */
    private int selectPosition;

    public SelectPopAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_pop, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Skips positions past the end of the list and null items without changing the row.
        if (position < list.size() && list.get(position) != null) {
            holder.tvContent.setText(list.get(position).getContent());
            if (list.get(position).isSelect()) {
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.ivTick.setVisibility(View.VISIBLE);
            } else {
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_gray));
                holder.ivTick.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setList is called.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        ImageView ivTick;

        public MyViewHolder(View view) {
            super(view);
            tvContent = (TextView) view.findViewById(R.id.item_select_class_text);
            ivTick = (ImageView) view.findViewById(R.id.item_select_class_tick);

            // The listener is only attached if one was set before this holder was created
            if (clickListener != null) {
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The position is read when the click happens, so a recycled holder
                        // reports the row it shows at that time.
                        clickListener.onItemClick(view, getLayoutPosition());
                    }
                });
            }
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setList(List<SelectPopBean> list) {
        this.list = list;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // The list must be set and selectPosition must be in range. Clearing every flag first
        // leaves only the chosen item selected: moving from 2 to 0 clears item 2, marks item 0,
        // then redraws every row.
        for (SelectPopBean bean : list) {
            bean.setSelect(false);
        }
        list.get(selectPosition).setSelect(true);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
