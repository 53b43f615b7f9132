/*
 * Binds the user's own works into a RecyclerView list and lets at most one row at a time show as
 * playing its recording through a shared AudioPlayer. The index of that row lives in
 * currentPositionPlayer. Each WorkBean also carries its own isPlaying flag, which onBindViewHolder
 * reads to choose the animated or still background. The play click, the player's completion and
 * error callbacks, and resetPlayer each clear the flag, refresh the row and set the index back to
 * NO_PLAYING, which keeps the flag and the index in step. Taps on share and on the record label go
 * to a MyWorkClickListener with the row position.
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
import android.widget.Toast;


import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.mine.adapter.viewholder.MyWorkViewHolder;
import com.ixleria.shuangyu.mine.entity.WorkBean;
import com.ixleria.shuangyu.utils.AudioPlayer;
import com.ixleria.shuangyu.utils.Global;

import java.io.IOException;
import java.util.List;

import net.ixleria.lib.net.NetworkUtil;

/**
 * 我的作品Adapter
 */

public class MyWorkAdapter extends RecyclerView.Adapter<MyWorkViewHolder> {

    /**
     * Value of currentPositionPlayer when no row is playing; as -1 it lies below every valid list
     * index.
     */
    public static final int NO_PLAYING = -1;
    /**
     * Index into mList of the row whose recording was last started, or NO_PLAYING; the player
     * callbacks, resetPlayer and the play click read and clear it.
     */
    private int currentPositionPlayer = NO_PLAYING;
    private Context context;
    private List<WorkBean> mList;
    private MyWorkClickListener callback;
    private AudioPlayer audioPlayer;

    public MyWorkAdapter(List<WorkBean> list, Context context,AudioPlayer audioPlayer) {
        this.mList = list;
        this.context = context;
        this.audioPlayer = audioPlayer;
        // The callbacks are registered here, so playback reported by the player updates this
        // adapter's list and index.
        audioPlayer.setOnAudioCompletionListener(new AudioPlayer.OnAudioCompletionListener() {
            @Override
            public void onCompletion() {
                // The bounds check skips the update when the list was emptied or has shrunk since
                // playback began; for example, an index of 4 with only 3 rows leaves everything as
                // it is.
                if (mList!=null&&!mList.isEmpty()&&currentPositionPlayer!=NO_PLAYING&&
                        currentPositionPlayer<mList.size()) {
                    mList.get(currentPositionPlayer).isPlaying.set(false);
                    notifyItemChanged(currentPositionPlayer);
                    currentPositionPlayer=NO_PLAYING;
                }
            }
        });
        // An error ends the playing state the same way completion does: the flag is cleared, the
        // row redrawn and the index reset.
        audioPlayer.setOnAudioErrorListener(new AudioPlayer.OnAudioErrorListener() {
            @Override
            public void onError() {
                if (mList!=null&&!mList.isEmpty()&&currentPositionPlayer!=NO_PLAYING&&
                        currentPositionPlayer<mList.size()) {
                    mList.get(currentPositionPlayer).isPlaying.set(false);
                    notifyItemChanged(currentPositionPlayer);
                    currentPositionPlayer=NO_PLAYING;
                }
            }
        });

    }

    /**
     * Clears only the row's playing state and index; it makes no call on the AudioPlayer itself.
     */
    public void resetPlayer() {
        // The test > -1 excludes NO_PLAYING just as != NO_PLAYING would, since the sentinel is -1.
        if (currentPositionPlayer>-1 && currentPositionPlayer < mList.size()) {
            mList.get(currentPositionPlayer).isPlaying.set(false);
            notifyItemChanged(currentPositionPlayer);
            currentPositionPlayer = NO_PLAYING;
        }
    }

    public void setCallback(MyWorkClickListener callback) {
        this.callback = callback;
    }

    @Override
    public MyWorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_work_item, parent, false);
        return new MyWorkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyWorkViewHolder holder, int position) {
        // Rejects a stale position so the mList.get calls below stay in range.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        WorkBean work = mList.get(position);
        if (work == null) {
            return;
        }
        holder.bookCreateTimeTv.setText(mList.get(position).createTime.get());
        holder.bookNameTv.setText(mList.get(position).bookName.get());
        holder.bookScoreTv.setText(mList.get(position).bookScore.get());

        // An is_public value of 0 shows the open-lock icon with its label; any other value shows
        // the closed lock.
        if (mList.get(position).is_public.get() == 0) {
            holder.tvRecord.setText("公开");
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_lock_open, null);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvRecord.setCompoundDrawables(drawable, null, null, null);
        }else {
            holder.tvRecord.setText("不公开");
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_lock, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvRecord.setCompoundDrawables(drawable, null, null, null);
        }

        ImageWorker.loadBookIcon(context, holder.bookIv, mList.get(position).appProductImage.get());

        // The listeners capture the position at bind time; a row that moves without being bound
        // again reports its old position.
        holder.shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onShareClick(position);
                }
            }
        });

        holder.tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onRecordTextClick(position);
            }
        });

        holder.tvSupport.setText(String.valueOf(mList.get(position).likes.get())+"个");
        //播放动画
        if (mList.get(position).isPlaying.get()) {
            // An animation background must be started explicitly once set; a later bind with
            // isPlaying false replaces it with the still frame.
            holder.playAudioLl.setBackgroundResource(R.drawable.audio_anim);
            ((AnimationDrawable) holder.playAudioLl.getBackground()).start();
        } else {
            holder.playAudioLl.setBackgroundResource(R.drawable.audio_four);
        }
        holder.bookIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an entry through DbHelper with the current time in milliseconds; the
                // cover tap does nothing else.
                DbHelper.getInstance(context).addDataCollection(66031000, System.currentTimeMillis(), 0, 0);
            }
        });
        holder.playAudioLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes before any state change, so a tap while offline leaves
                // the current playback untouched.
                if (!NetworkUtil.isNetworkAvailable(Global.getContext())){
                    Toast.makeText(context,"请检查网络链接",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (position < mList.size() && mList.get(position) != null) {
                    // Tapping the row that is already playing turns it off: the flag is cleared,
                    // the index reset, the player stopped and the row redrawn.
                    if (mList.get(position).isPlaying.get()) {
                        mList.get(position).isPlaying.set(false);
                        currentPositionPlayer = NO_PLAYING;
                        audioPlayer.stop();
                        notifyItemChanged(position);

                    } else {
                        // Otherwise the previously playing row is switched off first. Example: row
                        // 2 is playing and row 5 is tapped; row 2 is cleared and redrawn, the
                        // player is reset, row 5's recordUrl becomes the source, and
                        // currentPositionPlayer becomes 5.
                        if (currentPositionPlayer != NO_PLAYING && currentPositionPlayer < mList.size()) {
                            mList.get(currentPositionPlayer).isPlaying.set(false);
                            notifyItemChanged(currentPositionPlayer);
                        }
                        audioPlayer.reset();
                        try {
                            audioPlayer.setDataSourse(mList.get(position).recordUrl.get());
                            mList.get(position).isPlaying.set(true);
                            currentPositionPlayer = position;
                        } catch (IOException e) {
                            e.printStackTrace();
                            mList.get(position).isPlaying.set(false);
                            currentPositionPlayer = NO_PLAYING;
                            audioPlayer.stop();
                        }
                        // Redraws the tapped row in either outcome, so it starts or drops its
                        // animation.
                        notifyItemChanged(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    /**
     * Receives taps that the hosting screen handles; both methods get the position captured at
     * bind time.
     */
    public interface MyWorkClickListener {
        void onShareClick(int position);

        void onRecordTextClick(int position);
    }
}
