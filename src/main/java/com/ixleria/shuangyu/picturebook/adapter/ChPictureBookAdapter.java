/*
 * Shows a grid or list of picture books, each with a cover, a name, a finished label and a lock
 * icon. Each bind reads the ProductEntity at the position, loads its cover through ImageWorker,
 * shows the finished label only at 100 percent completion and shows the lock for locked books.
 * Taps go to a listener set through setClickListener, which receives the tapped view and the
 * position.
 */
package com.ixleria.shuangyu.picturebook.adapter;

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
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.library.glide.ImageWorker;

import java.util.List;

/**
 * list must be non-null, since getItemCount and every bind read it without a check.
 */
public class ChPictureBookAdapter extends RecyclerView.Adapter<ChPictureBookAdapter.BookHolder> {

    private Context                            context;
    private List<ProductEntity>                list;
    private OnRecyclerViewItemClickListener<View> clickListener;

    public ChPictureBookAdapter(Context context, List<ProductEntity> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ch_book, parent, false);
        return new BookHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        holder.tvName.setText(list.get(position).getProductName());
        // The cover is loaded on every bind, so a recycled holder's image is replaced by this
        // book's cover.
        ImageWorker.loadBookIcon(context, holder.imgBook, list.get(position).getAppProductImage());
        // The finished label shows only when the degree is non-null and its int value is exactly
        // 100; for example null or 99 hides it. INVISIBLE keeps the label's space in the layout.
        if (list.get(position).getCompletedDegree() != null && list.get(position).getCompletedDegree().intValue() == 100) {
            holder.tvFinish.setVisibility(View.VISIBLE);
        } else {
            holder.tvFinish.setVisibility(View.INVISIBLE);
        }

        // Both branches set visibility so a recycled holder never keeps the previous book's lock
        // state.
        if (list.get(position).isLock()) {
            holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            holder.ivLock.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class BookHolder extends RecyclerView.ViewHolder {
        ImageView imgBook;
        TextView  tvName;
        TextView tvFinish;
        ImageView ivLock;

        public BookHolder(View view) {
            super(view);
            imgBook = view.findViewById(R.id.item_ch_book_img);
            tvName = view.findViewById(R.id.item_ch_book_tv_name);
            tvFinish = view.findViewById(R.id.item_ch_book_tv_finish);
            ivLock = view.findViewById(R.id.item_ch_book_lock);
            // The click handler is attached once per holder and reads the position at tap time, so
            // it stays correct after the holder is rebound to another book.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // VdsAgent.onClick runs on every tap, even when no listener is registered.
                    VdsAgent.onClick(this, v);
                    if (clickListener != null) {
                        clickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }


    public void setClickListener(OnRecyclerViewItemClickListener<View> clickListener) {
        this.clickListener = clickListener;
    }
}
