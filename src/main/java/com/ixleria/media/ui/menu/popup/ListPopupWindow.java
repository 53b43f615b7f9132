/*
 * A panel holding a title and a list whose rows come from a PopListAdapter that is passed in.
 * setSources and setCurrentSource go straight to that adapter, so they work before the panel has
 * been shown. The view is built once, on the first show. A row tap marks that row current, closes
 * the panel and then calls the select listener.
 */
package com.ixleria.media.ui.menu.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixleria.media.ui.R;

import java.util.List;

/**
 * A titled list of choices (speeds, episodes, lines). Picking a row closes the panel and tells
 * the listener the row's position and item.
 */
public class ListPopupWindow extends BaseMenuPopup {

    public abstract static class OnSourceSelectListener {
        public abstract void onSourceSelect(int position, ItemWraper item);
    }

    private final int mTitleRes;
    /**
     * The adapter is supplied from outside and kept for the popup's whole life; the list view is
     * bound to this same instance.
     */
    private final PopListAdapter mAdapter;
    private OnSourceSelectListener mOnSourceSelectListener;

    public ListPopupWindow(Context context, int titleRes, PopListAdapter adapter) {
        super(context);
        mTitleRes = titleRes;
        mAdapter = adapter;
    }

    public void setSources(List<ItemWraper> sources) {
        mAdapter.setSources(sources);
    }

    public void setCurrentSource(ItemWraper current) {
        mAdapter.setCurrent(current);
    }

    public void setOnSourceSelectListener(OnSourceSelectListener listener) {
        mOnSourceSelectListener = listener;
    }

    @Override
    protected int getPopupWidth() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.vp_selectsource_popup_width);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.vp_popup_base, parent, false);
        TextView title = (TextView) view.findViewById(R.id.vp_popup_base_title_name);
        title.setText(mTitleRes);
        ListView list = (ListView) view.findViewById(R.id.vp_popup_base_listview);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ItemWraper item = mAdapter.getItem(position);
                // Marking the row before dismissing means the highlight is already right the next
                // time the panel opens.
                mAdapter.setCurrent(item);
                // Dismissing before the callback means the panel is already closed when the
                // listener runs, so the listener can open another popup or change the player.
                dismiss();
                if (mOnSourceSelectListener != null) {
                    mOnSourceSelectListener.onSourceSelect(position, item);
                }
            }
        });
        return view;
    }
}
