/*
 * Caches the views of a list row that shows an avatar, user name, library, time and a ranking text
 * and image, so an adapter can set them through the public fields without searching the row again.
 */
package com.ixleria.shuangyu.mine.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.widget.CircleImageView;

public class FeatureTwoViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView userHeadIv;
    public TextView userNameTv;
    public TextView libraryTv;
    public TextView timeTv;
    public TextView rangeTv;
    public ImageView rangeIv;

    public FeatureTwoViewHolder(View itemView) {
        super(itemView);
        userHeadIv = (CircleImageView)itemView.findViewById(R.id.head_iv);
        userNameTv = (TextView)itemView.findViewById(R.id.username_tv);
        libraryTv = (TextView)itemView.findViewById(R.id.library_tv);
        timeTv = (TextView)itemView.findViewById(R.id.time_tv);
        // The rangeIv and rangeTv fields are filled from the ranking ids; if the layout lacks
        // them, the fields stay null.
        rangeIv = (ImageView) itemView.findViewById(R.id.ranking_iv);
        rangeTv = (TextView) itemView.findViewById(R.id.ranking_tv);
    }
}
