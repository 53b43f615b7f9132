/*
 * Ranking adapter for FeatureHeroModel items. Position 0 uses the feature_item_one layout and
 * every other position uses feature_item_two. The from value chosen at construction sets the unit
 * suffix and, in the first row, the icon. Positions 1 and 2 show silver and bronze medal images,
 * and later rows show their rank number. Clicks are forwarded to the listener with the position
 * captured at bind time.
 */
package com.ixleria.shuangyu.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.mine.adapter.viewholder.FeatureOneViewHolder;
import com.ixleria.shuangyu.mine.adapter.viewholder.FeatureTwoViewHolder;
import com.ixleria.shuangyu.mine.entity.model.FeatureHeroModel;

import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FeatureHeroModel> mList;
    private OnRecyclerViewItemClickListener clickListener;
    private RequestOptions options;
    /**
     * This value is compared with the CHANNEL_ constants, and any value other than CHANNEL_LEARN
     * or CHANNEL_WORK falls through to the score suffix "分".
     */
    private int from;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;


    /**
     * These are the values expected for the constructor's from argument.
     */
    public static final int CHANNEL_LEARN = 0;
    public static final int CHANNEL_WORK = 1;
    public static final int CHANNEL_LIBRARY = 2;

    public FeatureAdapter(Context context, List<FeatureHeroModel> list, int from) {
        this.context = context;
        this.mList = list;
        this.from = from;
        options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only TYPE_ONE or TYPE_TWO, so the null return is not reached
        // through it.
        switch (viewType) {
            case TYPE_ONE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feature_item_one, parent, false);
                FeatureOneViewHolder holder = new FeatureOneViewHolder(view);
                return holder;
            case TYPE_TWO:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.feature_item_two, parent, false);
                FeatureTwoViewHolder holder2 = new FeatureTwoViewHolder(view2);
                return holder2;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class, decided by the view type, picks the branch. Only the first row's
        // holder has the icon that is set per channel.
        if (holder instanceof FeatureOneViewHolder) {
            FeatureOneViewHolder holderOne = (FeatureOneViewHolder) holder;
            // The amount is shown with a suffix chosen by channel. For example, an amount of 12
            // with CHANNEL_WORK prints "12个", and with CHANNEL_LEARN it prints "12小时".
            if (from == CHANNEL_LEARN) {
                holderOne.timeTv.setText(String.valueOf(mList.get(position).amount) + "小时");
                holderOne.timeIv.setImageResource(R.drawable.feature_time_icon);
            } else if (from == CHANNEL_WORK) {
                holderOne.timeTv.setText(String.valueOf(mList.get(position).amount) + "个");
                holderOne.timeIv.setImageResource(R.drawable.feature_work_icon);
            } else {
                holderOne.timeTv.setText(String.valueOf(mList.get(position).amount) + "分");
                holderOne.timeIv.setImageResource(R.drawable.score_icon);
            }
            holderOne.userNameTv.setText(mList.get(position).nikeName);
            holderOne.libraryTv.setText(mList.get(position).clientName);
            Glide.with(context).load(mList.get(position).headImg).into(holderOne.userHeadIv);
        } else {
            FeatureTwoViewHolder holderTwo = (FeatureTwoViewHolder) holder;
            if (from == CHANNEL_LEARN) {
                holderTwo.timeTv.setText(String.valueOf(mList.get(position).amount) + "小时");
            } else if (from == CHANNEL_WORK) {
                holderTwo.timeTv.setText(String.valueOf(mList.get(position).amount) + "个");
            } else {
                holderTwo.timeTv.setText(String.valueOf(mList.get(position).amount) + "分");
            }
            holderTwo.userNameTv.setText(mList.get(position).nikeName);
            holderTwo.libraryTv.setText(mList.get(position).clientName);
            // Positions 1 and 2 replace the rank text with a medal image. Every other position
            // shows position plus one, so position 5 shows "6". Each branch sets both visibilities
            // and the text color, which fully resets a recycled holder.
            if (position == 1) {
                holderTwo.rangeTv.setVisibility(View.GONE);
                holderTwo.rangeIv.setVisibility(View.VISIBLE);
                holderTwo.rangeIv.setImageResource(R.drawable.silver_medal_icon);
                holderTwo.timeTv.setTextColor(context.getResources().getColor(R.color.mine_userinfo_text_no_select_color));
            } else if (position == 2) {
                holderTwo.rangeTv.setVisibility(View.GONE);
                holderTwo.rangeIv.setVisibility(View.VISIBLE);
                holderTwo.rangeIv.setImageResource(R.drawable.bronze_medal_icon);
                holderTwo.timeTv.setTextColor(context.getResources().getColor(R.color.mine_userinfo_text_no_select_color));
            } else {
                holderTwo.rangeTv.setVisibility(View.VISIBLE);
                holderTwo.rangeIv.setVisibility(View.GONE);
                holderTwo.rangeTv.setText(String.valueOf(position + 1));
                holderTwo.timeTv.setTextColor(context.getResources().getColor(R.color.mine_userinfo_text_color));
            }
            Glide.with(context).load(mList.get(position).headImg).into(holderTwo.userHeadIv);
        }

        // The listener field is read when the click happens, but the position is the one captured
        // at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public void setClickListener(OnRecyclerViewItemClickListener mClickListener) {
        this.clickListener = mClickListener;
    }

    /**
     * Only the first row is given the distinct layout, and every later row shares TYPE_TWO.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ONE;
        } else {
            return TYPE_TWO;
        }
    }
}
