/*
 * Binds a list of book entities to a three-column shelf, sizing each cover from the screen width.
 * A download animation shows until a book reaches state 3. In edit mode each item shows a
 * selection mark, and otherwise it shows reading progress. Clicks report the holder's current
 * adapter position to the callback, and each cover loads from a local file built from the book's
 * id and suffix.
 */
package com.ixleria.shuangyu.bookshelves.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.bookshelves.component.OnRvItemCallback;
import com.ixleria.shuangyu.bookshelves.viewholder.BookshelfViewholder;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.FileUtils;

import java.io.File;
import java.util.List;

public class BookshelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<BookEntity> list;
    private OnRvItemCallback callback;
    private boolean isEditState = false;

    /**
     * Screen width, read once in the constructor and reused for every bind.
     */
    private int width;

    public BookshelfAdapter(Context context, List<BookEntity> list, OnRvItemCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;

        this.width = DisplayUtils.getScreenWidth();
    }

    /**
     * Only changes the flag; visible items switch mode once they are rebound.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookshelf_item, parent, false);
        return new BookshelfViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final BookshelfViewholder holder = (BookshelfViewholder) viewHolder;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bookIv.getLayoutParams();
        // Screen width minus two divider sizes, split into three; for example, 1080px with a 30px
        // divider gives (1080-60)/3 = 340px.
        layoutParams.width = (width - context.getResources().getDimensionPixelOffset(R.dimen.bookshelf_divider_size) * 2) / 3;
        // Height keeps a 49:61 cover ratio; 340 * 61 / 49.0 = 423.2, which is cast down to 423.
        layoutParams.height = (int) (layoutParams.width * 61 / 49.0);
        holder.bookIv.setLayoutParams(layoutParams);
        // With bounds adjusting off and FIT_XY, every cover is stretched to fill the computed box
        // exactly.
        holder.bookIv.setAdjustViewBounds(false);
        holder.bookIv.setScaleType(ImageView.ScaleType.FIT_XY);

        int state = list.get(position).state;
        // 3: download complete
        if (state == 3) {

            holder.downLoadIv.setVisibility(View.GONE);

        } else {
            holder.downLoadIv.setVisibility(View.VISIBLE);
            // The animation-list drawable has to be set as the background before it can be cast to
            // AnimationDrawable and started.
            holder.downLoadIv.setBackgroundResource(R.drawable.download_anim);
            ((AnimationDrawable) holder.downLoadIv.getBackground()).start();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callback != null) {
                    // Uses the holder's current position rather than the captured one, which can
                    // be stale after items move or are removed without a rebind.
                    callback.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        if (list.get(position).isLock) {
            holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the lock's space in the layout.
            holder.ivLock.setVisibility(View.INVISIBLE);
        }

        if (isEditState) {
            holder.selectIv.setVisibility(View.VISIBLE);

            // In edit mode the selection mark takes the place of the progress badge.
            holder.progressLl.setVisibility(View.GONE);

            if (list.get(position).isSelect) {
                holder.selectIv.setImageResource(R.drawable.edit_select);
            } else {
                holder.selectIv.setImageResource(R.drawable.edit_normal);
            }
        } else {
            holder.selectIv.setVisibility(View.GONE);

            holder.progressLl.setVisibility(View.VISIBLE);

            // Progress is stored as display text and shown as is.
            holder.progressTv.setText(list.get(position).progress);

            // Only the exact text "100%" picks the full background; any other text uses the
            // partial one.
            if (!list.get(position).progress.equals("100%")) {
                holder.progressLl.setBackgroundResource(R.drawable.progress_icon);
            } else {
                holder.progressLl.setBackgroundResource(R.drawable.progress_full_icon);
            }

        }

        // The cover path is the book's product folder plus "/book" and the book's suffix.
        String cacheKey = FileUtils.getProductPath(list.get(position).bookId) + "/book" + list.get(position).suffix;
        ImageWorker.loadLocalBookIcon(context, holder.bookIv, new File(cacheKey));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return list != null ? list.size() : 0;
    }

}
