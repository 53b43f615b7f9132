/*
 * Feeds a RecyclerView with library entries, showing each entry's library name in one row. Each
 * holder sets its own row click handler, which reports the view and its current layout position to
 * the listener set through setClickListener. The listener is read at click time, so it may be set
 * after rows already exist.
 */
package com.ixleria.shuangyu.guide.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.guide.entity.SearchLibraryBean;

import java.util.List;

public class ChooseLibraryAdapter extends RecyclerView.Adapter<ChooseLibraryAdapter.LibraryHolder> {
    private Context context;
    private List<SearchLibraryBean> list;
    private OnRecyclerViewItemClickListener<View> clickListener;


    public ChooseLibraryAdapter(Context context, List<SearchLibraryBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    @NonNull
    public ChooseLibraryAdapter.LibraryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_library, parent,false);
        return new LibraryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseLibraryAdapter.LibraryHolder holder, int position) {
        // Skips binding when the list is null, the position is past its end or the entry is null.
        if (list != null && position < list.size() && list.get(position) != null) {
            holder.tvName.setText(list.get(position).getLibraryName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null ? 0 : list.size();
    }

    public void setClickListener(OnRecyclerViewItemClickListener<View> clickListener) {
        this.clickListener = clickListener;
    }

    class LibraryHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        public LibraryHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_choose_library_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (clickListener != null) {
                        // getLayoutPosition gives the row's place at click time, which can differ
                        // from the position it was bound at after items move.
                        clickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
