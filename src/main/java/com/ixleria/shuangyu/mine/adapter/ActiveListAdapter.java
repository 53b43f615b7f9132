/*
 * Lists activities with a name, a cover image loaded through Glide, and a start-to-end date range
 * formatted through the active_ad_time string resource. Items whose onShelf value is 4 are shown
 * in the dimmed text color and lose their tag icon. Whether a row is clickable is decided once,
 * when its holder is created.
 */
package com.ixleria.shuangyu.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.mine.entity.ActiveItemBean;
import com.ixleria.shuangyu.utils.DateUtil;

import java.util.List;

/**
 * 功能: 配音活动列表
 */

public class ActiveListAdapter extends RecyclerView.Adapter<ActiveListAdapter.ActiveHolder> {
    private Context context;
    private List<ActiveItemBean> list;
    private OnRecyclerViewItemClickListener<View> clickListener;

    public ActiveListAdapter(Context context, List<ActiveItemBean> list) {

        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public ActiveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_active_list, parent, false);
        ActiveHolder activeHolder = new ActiveHolder(view);
        return activeHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveHolder holder, int position) {
        holder.tvName.setText(list.get(position).getName());
        Glide.with(context).load(list.get(position).getPageImg()).into(holder.imageView);
        // Each date is rendered as yyyy_MM_dd and split, so index 1 is the month and index 2 is
        // the day, both with leading zeros.
        String[] timeArray = DateUtil.long2Str(list.get(position).getBeginDate(), "yyyy_MM_dd").split("_");
        String[] endTime = DateUtil.long2Str(list.get(position).getEndDate(), "yyyy_MM_dd").split("_");
        // The format receives four arguments in this order: begin month, begin day, end month, end
        // day.
        String time = String.format(context.getString(R.string.active_ad_time), timeArray[1], timeArray[2], endTime[1], endTime[2]);
        holder.tvTime.setText(time);
        // Colors and tag visibility are reset on every bind, so a recycled holder that was dimmed
        // for an onShelf value of 4 returns to normal for other items.
        holder.tvTime.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        holder.tvName.setTextColor(context.getResources().getColor(R.color.text_black));
        holder.ivTag.setVisibility(View.VISIBLE);

        if (list.get(position).getOnShelf() == 4) {
            holder.ivTag.setVisibility(View.INVISIBLE);
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.mine_userinfo_text_color));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.mine_userinfo_text_color));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ActiveHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvName, tvTime;
        ImageView ivTag;

        public ActiveHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.active_icon_iv);
            tvName = (TextView) itemView.findViewById(R.id.item_active_tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.item_active_time);
            ivTag = (ImageView) itemView.findViewById(R.id.item_active_iv_tag);
            // The listener field is checked only when the holder is built. A holder created before
            // setClickListener never gets a click handler, while later clicks read whatever
            // listener is current.
            if (clickListener != null)
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, getLayoutPosition());
                    }
                });
        }
    }


    public void setClickListener(OnRecyclerViewItemClickListener<View> clickListener) {
        this.clickListener = clickListener;
    }
}
