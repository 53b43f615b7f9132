/*
 * Shows another user's works in a RecyclerView, reading plain WorkModel fields for score, public
 * state, playing state, likes, name and cover. Rows that are not public show a grey lock and the
 * not-public label instead of a score. Public rows show the score and either a running playback
 * animation or a still play icon, depending on isPlaying. Taps on a row and on its like count go
 * to a ClickListener. That listener is handed to each holder when the holder is created, so
 * setClickListener has to be called before the list creates its rows.
 */
package com.ixleria.shuangyu.mine.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.mine.entity.model.WorkModel;

import java.util.List;

/**
 * 他人的作品Adapter
 */

public class PersonWorkAdapter extends RecyclerView.Adapter<PersonWorkAdapter.PersonWorkHolder> {

    /**
     * Kept by reference; the adapter only reads it.
     */
    private List<WorkModel> list;
    private Context context;
    private PersonWorkAdapter.ClickListener clickListener;

    public PersonWorkAdapter(Context context, List<WorkModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PersonWorkAdapter.PersonWorkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_work, parent, false);
        // The listener current at this moment is passed into the holder and kept for the holder's
        // life; a later setClickListener does not reach holders that already exist.
        return new PersonWorkAdapter.PersonWorkHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonWorkAdapter.PersonWorkHolder holder, int position) {
        WorkModel item = list.get(position);
        if (item==null) {
            return;
        }
        // Only the isPublic values 1 and 0 are handled; any other value leaves the play image and
        // score text as the recycled view last had them.
        if (list.get(position).isPublic == 1) {
            holder.workImgPlay.setBackgroundResource(R.drawable.ic_lock_graybg);
            holder.workTvScore.setText("未公开");
            holder.workTvScore.setTextColor(context.getResources().getColor(R.color.koo_gray_l));
        } else if (list.get(position).isPublic == 0) {
            holder.workTvScore.setText(list.get(position).score + "分");
            holder.workTvScore.setTextColor(context.getResources().getColor(R.color.text_red_light));
            // The else-if tests the negation of the same flag, so it acts as a plain else.
            if (list.get(position).isPlaying) {
                holder.workImgPlay.setBackgroundResource(R.drawable.voice_play_anim);
                ((AnimationDrawable) holder.workImgPlay.getBackground()).start();
            } else if (!list.get(position).isPlaying) {
                holder.workImgPlay.setBackgroundResource(R.drawable.ic_voice_play3);
            }
        }

        // likesed picks the filled or empty like icon; setCompoundDrawablesWithIntrinsicBounds
        // sizes the drawable itself, so no setBounds call is needed.
        if (list.get(position).likesed) {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_support, null);
            holder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }else {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_unsupport, null);
            holder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }

        ImageWorker.loadBookIcon(context, holder.workImgBook, list.get(position).appProductImage);
        holder.workTvName.setText(list.get(position).productName);
        // Shows the like count followed by the 个 suffix, so 12 becomes "12个".
        holder.tvSupport.setText(String.valueOf(list.get(position).likes)+"个");
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public interface ClickListener {
        void onItemClick(View view, int position);

        void onSupportBtnClick(View view, int position);
    }

    /**
     * Looks up the row views once and attaches click handlers only when a listener was given, so
     * rows created without one ignore taps.
     */
    class PersonWorkHolder extends RecyclerView.ViewHolder {

        ImageView workImgPlay;
        ImageView workImgBook;
        TextView workTvScore;
        TextView tvSupport;
        TextView workTvName;

        public PersonWorkHolder(final View itemView, final ClickListener listener) {
            super(itemView);
            tvSupport = itemView.findViewById(R.id.work_tv_support);
            workTvScore = itemView.findViewById(R.id.work_tv_score);
            workTvName = itemView.findViewById(R.id.work_tv_name);
            workImgPlay = itemView.findViewById(R.id.work_img_play);
            workImgBook = itemView.findViewById(R.id.work_img_book);
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition gives the row's position at click time rather than at
                        // bind time.
                        listener.onItemClick(v, getLayoutPosition());
                    }
                });
                tvSupport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSupportBtnClick(v, getLayoutPosition());
                    }
                });
            }
        }
    }


}
