/*
 * Shows a flattened course tree in which each row wraps a ChBookCourseTreeEntity inside a
 * MultipleTypeData that also carries a view type and a tree level. getItemViewType returns each
 * item's own type, and onCreateViewHolder builds a video row for TYPE_VIDEO and a plain title row
 * for every other type. Plain rows are indented by level, while video rows show play state,
 * selection colour and a learned mark. Both holder kinds send taps to one shared click listener
 * set through setClickListener.
 */
package com.ixleria.shuangyu.picturebook.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.ixleria.shuangyu.base.listener.ICallBack;
import com.ixleria.shuangyu.picturebook.entity.ChBookCourseTreeEntity;
import com.ixleria.shuangyu.picturebook.entity.MultipleTypeData;

import java.util.List;

public class ChBookCourseTreeAdapter extends RecyclerView.Adapter {
    /**
     * These values must match the item types stored in MultipleTypeData, because getItemViewType
     * returns them unchanged.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_VIDEO = 4;

    private Context context;
    private List<MultipleTypeData> data;

    public ChBookCourseTreeAdapter(Context context, List<MultipleTypeData> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only TYPE_VIDEO gets its own layout; TYPE_ONE, TYPE_TWO, TYPE_THREE and any other value
        // all share the level-one layout and HolderOne.
        if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_table_level_video, parent, false);
            holder = new HolderVideo(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_table_level_one, parent, false);
            holder = new HolderOne(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The entity is cast before the type is checked, so every item's payload must be a
        // ChBookCourseTreeEntity, whatever its type.
        ChBookCourseTreeEntity treeData = (ChBookCourseTreeEntity) data.get(position).getData();
        if (data.get(position).getItemType() == TYPE_VIDEO) {
            HolderVideo holderVideo = (HolderVideo) holder;
            holderVideo.tvName.setText(treeData.getName());
            // Each flag sets both of its states, because recycled holders would otherwise keep the
            // previous row's icon, colour or mark.
            if (treeData.isPlaying()) {
                holderVideo.ivPlayStatus.setImageResource(R.drawable.ic_video_stop_red);
            } else {
                holderVideo.ivPlayStatus.setImageResource(R.drawable.ic_video_play_green);
            }
            if (treeData.isSelect()) {
                holderVideo.tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holderVideo.tvName.setTextColor(Color.parseColor("#1A1D1D"));
            }
            if (treeData.isLearned()) {
                holderVideo.ivFinish.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the learned icon's space, so titles stay aligned whether or not
                // a lesson is finished.
                holderVideo.ivFinish.setVisibility(View.INVISIBLE);
            }
        } else {
            // indent the row according to its tree level
            int level = data.get(position).getItemLevel();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // The left margin is the dp_8 dimension, truncated to int, times (level - 1); for
            // example an 8.5px dimension gives 8, so level 1 gets 0 and level 3 gets 16. The
            // margin is set on every bind because recycled rows may come from another level.
            layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_8) * (level - 1), 0, 0, 0);
            HolderOne holderLevel = (HolderOne) holder;
            holderLevel.tvName.setText(treeData.getName());
        }

    }


    @Override
    public int getItemCount() {
        // data must be non-null, since its size is read directly.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    /**
     * One listener is shared by both holder types and is read at tap time, so setting it after the
     * holders exist still takes effect.
     */
    private ICallBack.OnItemClickListener clickListener;

    class HolderVideo extends RecyclerView.ViewHolder {
        TextView  tvName;
        ImageView ivPlayStatus;
        ImageView ivFinish;

        public HolderVideo(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_title);
            ivPlayStatus = itemView.findViewById(R.id.iv_play_status);
            ivFinish = itemView.findViewById(R.id.iv_play_finish);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (clickListener != null) {
                        // The listener receives the whole row view and its layout position, not
                        // the data item, so the caller must look the item up in its own list.
                        clickListener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }


    class HolderOne extends RecyclerView.ViewHolder {
        TextView tvName;

        public HolderOne(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (clickListener != null) {
                        clickListener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }

    public void setClickListener(ICallBack.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
