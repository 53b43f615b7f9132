/*
 * Holds the views of one bookshelf list item, looked up once by id when the holder is created. A
 * RecyclerView adapter can then bind the cover, progress, selection, download status and lock icon
 * without calling findViewById again.
 */
package com.ixleria.shuangyu.bookshelves.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;

public class BookshelfViewholder extends RecyclerView.ViewHolder {
    public ImageView bookIv;
    public LinearLayout progressLl;
    public TextView progressTv;
    public ImageView selectIv;
    public ImageView downLoadIv;
    public ImageView ivLock;

    /**
     * Each field stays null if the inflated item layout has no view with the matching id, because
     * findViewById returns null in that case.
     */
    public BookshelfViewholder(View itemView) {
        super(itemView);
        bookIv =  itemView.findViewById(R.id.book_iv);
        progressLl =  itemView.findViewById(R.id.progress_ll);
        progressTv = itemView.findViewById(R.id.progress_tv);
        selectIv =  itemView.findViewById(R.id.select_iv);
        downLoadIv = itemView.findViewById(R.id.iv_download_status);
        ivLock = itemView.findViewById(R.id.bookshelf_iv_lock);

    }
}
