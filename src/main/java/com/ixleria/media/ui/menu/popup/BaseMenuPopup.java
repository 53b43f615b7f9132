package com.ixleria.media.ui.menu.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixleria.media.ui.R;
import com.ixleria.media.ui.common.AnimatorFactory;

/**
 * A panel that slides in at the right edge of the player. It lives inside the anchor layout,
 * above everything else there; a tap anywhere outside the panel closes it.
 */
public abstract class BaseMenuPopup {

    protected final Context mContext;
    private View mContentView;
    private View mOutside;
    private RelativeLayout mAnchor;
    private OnShowHideListener<BaseMenuPopup> mShowHideListener;
    private boolean mShowing = false;

    protected BaseMenuPopup(Context context) {
        mContext = context;
    }

    /** Builds the panel once; it is reused on every show. */
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

    /** Brings the panel's content up to date just before it shows. */
    protected void onRefresh() {
    }

    protected int getPopupWidth() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.vp_base_popup_width);
    }

    public void setShowHideListener(OnShowHideListener<BaseMenuPopup> listener) {
        mShowHideListener = listener;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show(RelativeLayout anchor) {
        if (mShowing || anchor == null) {
            return;
        }
        mAnchor = anchor;
        if (mContentView == null) {
            mContentView = onCreateView(LayoutInflater.from(mContext), anchor);
        }
        onRefresh();
        mOutside = new View(mContext);
        mOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        anchor.addView(mOutside, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getPopupWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        anchor.addView(mContentView, params);
        AnimatorFactory.animateInRightView(mContentView);
        mShowing = true;
        if (mShowHideListener != null) {
            mShowHideListener.onShow(this);
        }
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        mAnchor.removeView(mOutside);
        mAnchor.removeView(mContentView);
        mOutside = null;
        if (mShowHideListener != null) {
            mShowHideListener.onHide(this);
        }
    }
}
