/*
 * A vertical list of icon-and-label entries, built from MenuItem values and rebuilt in full on
 * each setItems call. Each entry's click reports its MenuItem to the listener.
 */
package com.ixleria.media.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.media.ui.R;

import java.util.List;

/**
 * The column of entries at the right edge of the full-screen player.
 */
public class Menu extends LinearLayout {

    private MenuActionListener mMenuActionListener;

    public Menu(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Menu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMenuActionListener(MenuActionListener listener) {
        mMenuActionListener = listener;
    }

    /** Replaces the entries, in the given order. */
    public void setItems(List<MenuItem> items) {
        // Clears the old entries first, so calling this twice does not pile up duplicates, and an
        // empty list leaves the menu blank.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final MenuItem item : items) {
            // Inflates with attachToRoot false so the view can be set up before addView places it.
            View view = inflater.inflate(R.layout.vp_menu_view, this, false);
            ((ImageView) view.findViewById(R.id.menu_icon)).setImageResource(item.getIconRes());
            ((TextView) view.findViewById(R.id.menu_text)).setText(item.getTitleRes());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so it can be set after setItems; a
                    // tap with no listener is ignored.
                    if (mMenuActionListener != null) {
                        mMenuActionListener.onMenuClick(item);
                    }
                }
            });
            addView(view);
        }
    }
}
