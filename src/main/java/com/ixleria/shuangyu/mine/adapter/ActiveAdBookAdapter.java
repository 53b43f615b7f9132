/*
 * Binds a list of ActiveAdDetailBookBean items into RecyclerView cells showing a day label, a
 * month/day date, a book image, a lock state and an optional score. The click listener is passed
 * into each BookHolder when the holder is created, so setClickListener must be called before the
 * list is first laid out. getData returns the same list instance the adapter reads from, so
 * callers that change it must also call the notify methods.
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

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.utils.DateUtil;

import java.util.List;

public class ActiveAdBookAdapter extends RecyclerView.Adapter<ActiveAdBookAdapter.BookHolder> {
    private Context context;
    private List<ActiveAdDetailBookBean> data;
    private OnRecyclerViewItemClickListener<View> clickListener;

    public ActiveAdBookAdapter(Context context, List<ActiveAdDetailBookBean> data) {
        this.context = context;
        this.data = data;
    }


    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_active_ad_book, parent, false);
        // The holder keeps the listener value it is given here, so a later setClickListener call
        // does not reach holders that already exist.
        BookHolder bookHolder = new BookHolder(view, clickListener);
        return bookHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        ActiveAdDetailBookBean bean = data.get(position);
        holder.tvDay.setText(bean.getDaysNo());
        String s = DateUtil.long2Str(bean.getPlanDate(), "yyyy-MM-dd");

        // The "yyyy-MM-dd" pattern splits into year, month and day, with leading zeros kept, so
        // month 3 and day 7 print as "03月07日".
        String[] split = s.split("-");
        holder.tvDate.setText(split[1] + "月" + split[2] + "日");
        ImageWorker.loadBookIcon(context, holder.imgBook, bean.getAppProductImage());
        // Holders are recycled, so the lock icon and the cover are reset here and each branch
        // below changes only what differs.
        holder.imgLock.setVisibility(View.VISIBLE);
        holder.view.setVisibility(View.INVISIBLE);

        // There are three cases: an unread bean gets the green lock and the visible cover, a read
        // bean with a passed date gets the gray lock, and a read bean whose date has not passed
        // hides the lock.
        if (!bean.isRead()) {
            holder.imgLock.setImageResource(R.drawable.ic_lock_greenbg);
            holder.view.setVisibility(View.VISIBLE);
        } else if (bean.isRead() && bean.isPassDate()) {
            holder.imgLock.setImageResource(R.drawable.ic_lock_graybg);
        } else if (bean.isRead() && !bean.isPassDate()) {
            holder.imgLock.setVisibility(View.INVISIBLE);
        }

        // The score shows only when it is zero or more and the bean is either read or has an apply
        // value of 7. For example, a score of 85 on an unread bean with an apply value of 7 prints
        // "85分".
        if (bean.getDubbingScore() >= 0 && (bean.isRead() || bean.getApplyValue() == 7)) {
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText(bean.getDubbingScore() + "分");
        } else {
            holder.tvScore.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setClickListener(OnRecyclerViewItemClickListener<View> clickListener) {
        this.clickListener = clickListener;
    }

    class BookHolder extends RecyclerView.ViewHolder {

        ImageView imgBook, imgLock;
        TextView tvScore, tvDay, tvDate;
        View view;

        public BookHolder(View itemView, final OnRecyclerViewItemClickListener<View> clickListener) {
            super(itemView);
            imgBook = (ImageView) itemView.findViewById(R.id.item_active_ad_book_image);
            imgLock = (ImageView) itemView.findViewById(R.id.item_active_ad_book_iv_lock);
            tvScore = (TextView) itemView.findViewById(R.id.item_active_ad_book_tv_score);
            tvDay = (TextView) itemView.findViewById(R.id.item_active_ad_book_tv_day);
            tvDate = (TextView) itemView.findViewById(R.id.item_active_ad_book_tv_date);
            view = itemView.findViewById(R.id.item_active_ad_book_image_cover);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The listener receives the holder's current layout position, not the
                        // position it had when it was bound.
                        clickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }

    public List<ActiveAdDetailBookBean> getData() {
        return data;
    }
}
