/*
 * Lists the labels of a choice popup and colors a row in the highlight color when its id matches
 * the current item. setSources and setCurrent each call notifyDataSetChanged, so the list redraws
 * after either change.
 */
package com.ixleria.media.ui.menu.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixleria.media.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a choice popup; the current choice (same id) is shown highlighted.
 */
public class PopListAdapter extends BaseAdapter {

    private static final int COLOR_NORMAL = Color.WHITE;
    /**
     * ARGB highlight color for the current row.
     */
    private static final int COLOR_CURRENT = 0xFF3EA2FF;

    private final Context mContext;
    private final List<ItemWraper> mSources = new ArrayList<>();
    private ItemWraper mCurrent;

    public PopListAdapter(Context context) {
        mContext = context;
    }

    public void setSources(List<ItemWraper> sources) {
        // Copies the entries into its own list, so later changes to the caller's list have no
        // effect here. A null list leaves the adapter empty.
        mSources.clear();
        if (sources != null) {
            mSources.addAll(sources);
        }
        notifyDataSetChanged();
    }

    public void setCurrent(ItemWraper current) {
        mCurrent = current;
        notifyDataSetChanged();
    }

    public boolean isCurrent(ItemWraper item) {
        // Compares ids, not object identity, so a new ItemWraper with the same id as the current
        // one is highlighted. A null current item highlights no row.
        return mCurrent != null && item != null && mCurrent.getId() == item.getId();
    }

    @Override
    public int getCount() {
        return mSources.size();
    }

    @Override
    public ItemWraper getItem(int position) {
        return mSources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id, not its position.
        return mSources.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views are reused, so both the selected state and the text color are set on
            // every call and never left from an earlier row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vp_list_item_source, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.vp_source_item_text);
        ItemWraper item = getItem(position);
        text.setText(item.getSource());
        boolean current = isCurrent(item);
        text.setSelected(current);
        text.setTextColor(current ? COLOR_CURRENT : COLOR_NORMAL);
        return convertView;
    }
}
