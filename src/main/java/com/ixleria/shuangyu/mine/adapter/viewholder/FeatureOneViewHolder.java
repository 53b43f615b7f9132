/*
 * Caches the child views of one list row (avatar, user name, library, time text and icon) so an
 * adapter binds data through the public fields without repeating lookups.
 */
package com.ixleria.shuangyu.mine.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.widget.CircleImageView;

public class FeatureOneViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView userHeadIv;
    public TextView userNameTv;
    public TextView libraryTv;
    public TextView timeTv;
    public ImageView timeIv;
    /**
     * Each cast assumes the inflated layout has a view of that type under the id; a missing id
     * leaves its field null.
     */
    public FeatureOneViewHolder(View itemView) {
        super(itemView);
        userHeadIv = (CircleImageView)itemView.findViewById(R.id.head_iv);
        userNameTv = (TextView)itemView.findViewById(R.id.username_tv);
        libraryTv = (TextView)itemView.findViewById(R.id.library_tv);
        timeTv = (TextView)itemView.findViewById(R.id.time_tv);
        timeIv = (ImageView) itemView.findViewById(R.id.time_iv);
    }
}
