/*
 * Shows one day-of-month number for each ActiveAdDetailBookBean. The number is light gray when the
 * bean's advert id is "-1" and colored otherwise. The adapter has no click handling and reads the
 * list reference passed to its constructor.
 */
package com.ixleria.shuangyu.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.utils.DateUtil;

import java.util.List;

public class ActiveAdDateAdapter extends RecyclerView.Adapter<ActiveAdDateAdapter.DateHolder> {
    private List<ActiveAdDetailBookBean> data;
    private Context context;

    public ActiveAdDateAdapter(Context context, List<ActiveAdDetailBookBean> data) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public DateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_active_ad_date, parent, false);
        return new DateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateHolder holder, int position) {
        ActiveAdDetailBookBean detailBookBean = data.get(position);
        // Parsing the third "_"-separated part as an int drops the leading zero, so a day part of
        // "07" prints as "7".
        int day = Integer.valueOf(DateUtil.long2Str(detailBookBean.getPlanDate(), "yyyy_MM_dd").split("_")[2]);
        holder.tvDate.setText(String.valueOf(day));
        // The advert id must be non-null here. Both colors are opaque ARGB literals, and only the
        // exact string "-1" selects the gray one.
        if (detailBookBean.getAdvertId().equals("-1")) {
            holder.tvDate.setTextColor(0xffe1e4e7);
        } else {
            holder.tvDate.setTextColor(0xff27ccbe);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class DateHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        public DateHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.item_active_ad_date_tv);
        }
    }
}
