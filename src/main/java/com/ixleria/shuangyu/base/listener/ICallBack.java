/*
 * Groups click callbacks: one passes a view with an id, and two pass a position for click and long
 * click, together with either a view or a data object.
 */
package com.ixleria.shuangyu.base.listener;

import android.view.View;

public interface ICallBack {

    public interface OnItemClickListener {
        void onItemClick (View view, int id);
    }

    public interface ItemClickListener {
        void onItemClick (View view, int position);
        void onItemLongClick (View view, int position);
    }

    public interface ItemClickListener2 {
        void onItemClick (Object obj, int position);
        void onItemLongClick (Object obj, int position);
    }
}
