/*
 * Caches one row's views for a book work entry: cover image, score, name, creation time, a
 * play-audio container, and share, record and support texts; an adapter binds them through the
 * public fields.
 */
package com.ixleria.shuangyu.mine.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;

public class MyWorkViewHolder extends RecyclerView.ViewHolder {
    public TextView tvSupport;
    public TextView tvRecord;
    public ImageView bookIv;
    public TextView bookScoreTv;
    public TextView bookNameTv;
    public TextView bookCreateTimeTv;
    public LinearLayout playAudioLl;
    public TextView shareTv;
    /**
     * Lookups run once per holder, but RecyclerView reuses the holder for other positions, so each
     * bind must reset every field's content or old values show through.
     */
    public MyWorkViewHolder(View itemView) {
        super(itemView);
        bookIv = (ImageView) itemView.findViewById(R.id.book_iv);
        bookScoreTv = (TextView) itemView.findViewById(R.id.book_score_tv);
        bookNameTv = (TextView) itemView.findViewById(R.id.book_name_tv);
        bookCreateTimeTv = (TextView)itemView.findViewById(R.id.book_createtime_tv);
        playAudioLl = (LinearLayout) itemView.findViewById(R.id.play_audio_ll);
        shareTv = (TextView) itemView.findViewById(R.id.share_tv);
        tvRecord = (TextView) itemView.findViewById(R.id.my_work_tv_record);
        tvSupport = (TextView) itemView.findViewById(R.id.my_work_tv_support);
    }
}
