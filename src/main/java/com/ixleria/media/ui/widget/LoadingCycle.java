/*
 * Shows a semi-transparent loading overlay over the player's parent layout in response to player
 * lifecycle callbacks. The overlay is inflated once, on first use, by getLoadingView, which every
 * show path calls; that call also restarts the spinner animation, shows the speed label and brings
 * the overlay to the front. Loading and buffering callbacks show it, prepare and buffering-end
 * hide it, buffering percent and bandwidth info update its two labels, and errors swap the spinner
 * for a clickable error message.
 */
package com.ixleria.media.ui.widget;

import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.media.ui.IVideoLifeCycle;
import com.ixleria.media.ui.R;
import com.ixleria.media.ui.common.ErrorEvent;
import com.ixleria.videoplayer.KooVideoView;

public class LoadingCycle implements IVideoLifeCycle {

    private static final String TAG = "LoadingCycle";

    private View mLoadingView;
    private RelativeLayout mParent;
    private TextView mLoadingText;

    private ImageView mLoadingImg;
    private Animation mLoadingAnimation;

    private TextView mLoadingSpeedText;

    public LoadingCycle(RelativeLayout parent) {
        this.mParent = parent;
    }

    public View getLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = View.inflate(mParent.getContext(), R.layout.vp_loading_view, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLoadingView.setLayoutParams(params);
            mParent.addView(mLoadingView);
            mLoadingView.setBackgroundColor(Color.argb(0x80, 0x00, 0x00, 0x00));
            // These lookups go through mParent and find the children only because the inflated
            // view has just been added to it.
            mLoadingText = (TextView) mParent.findViewById(R.id.loading_textview);
            mLoadingSpeedText = (TextView) mParent.findViewById(R.id.loading_speed_tv);
            mLoadingImg = (ImageView) mParent.findViewById(R.id.imageView);
            mLoadingAnimation = AnimationUtils.loadAnimation(mParent.getContext(), R.anim.loading_animation);
        }
        mLoadingSpeedText.setVisibility(View.VISIBLE);
        mLoadingImg.startAnimation(mLoadingAnimation);
        mLoadingImg.setVisibility(View.VISIBLE);
        mLoadingView.bringToFront();
        return mLoadingView;
    }

    @Override
    public void onPrepared(KooVideoView player) {
        hideLoading();
    }

    @Override
    public void onBufferingStart(KooVideoView player) {
        showBuffering();
    }

    @Override
    public void onBufferingEnd(KooVideoView player) {
        hideLoading();
    }

    @Override
    public void onVideoLoadingStart(KooVideoView player) {
        if (player != null) {
            showLoading();
        }
    }

    @Override
    public void onEpLoadingStart() {
        showLoading();
    }

    @Override
    public void onBufferingPercent(KooVideoView player, int percent) {
        if (mLoadingText != null) {
            // Clears any click handler left by onError so the progress text is not clickable; e.g.
            // percent 42 shows the buffering label followed by "(42%)".
            mLoadingText.setOnClickListener(null);
            mLoadingText.setVisibility(View.VISIBLE);
            mLoadingText.setText(mLoadingText.getResources().getString(
                    R.string.buffering_video_netplay_label_v5) + "(" + percent + "%)");
        }
    }

    private void showLoading() {
        getLoadingView().setVisibility(View.VISIBLE);
        mLoadingImg.setVisibility(View.VISIBLE);
        // Hides the text when the parent is narrower than half the screen, e.g. a 500 px parent on
        // a 1080 px wide screen, since 500 < 540.
        if (mParent.getWidth() < mParent.getResources().getDisplayMetrics().widthPixels * 0.5) {
            mLoadingText.setVisibility(View.GONE);
            return;
        }
    }

    private void showBuffering() {
        getLoadingView().setVisibility(View.VISIBLE);
        mLoadingImg.setVisibility(View.VISIBLE);
        if (mParent.getWidth() < mParent.getResources().getDisplayMetrics().widthPixels * 0.5) {
            mLoadingText.setVisibility(View.GONE);
        } else {
            mLoadingText.setOnClickListener(null);
            mLoadingText.setVisibility(View.VISIBLE);
            mLoadingText.setText(R.string.buffering_video_netplay_label_v5);
        }
    }

    private void hideLoading() {
        // Checks the field first so that hiding before anything was shown does not inflate the
        // overlay.
        if (mLoadingView != null) {
            getLoadingView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdsPlayStart(KooVideoView player) {

    }

    @Override
    public void onInfoListener(KooVideoView player, int what, int extra) {
        // 703: 网络带宽信息
        if (what == 703
                && mLoadingSpeedText != null
                && mLoadingSpeedText.getVisibility() == View.VISIBLE){
            // The speed text is updated only while visible, so after onError makes it invisible,
            // bandwidth updates are ignored until getLoadingView shows it again.
            Log.d("bandwidth", String.valueOf(extra));
            mLoadingSpeedText.setText(String.valueOf(extra) + " KBPS");
        }
    }

    @Override
    public void onError(KooVideoView player, int what, int extra, ErrorEvent errorEvent) {
        // Calling getLoadingView first guarantees the views exist; it also starts the spinner
        // animation, which is cleared just below.
        getLoadingView().setVisibility(View.VISIBLE);
        if (mLoadingText != null) {
            mLoadingImg.clearAnimation();
            mLoadingImg.setVisibility(View.GONE);
            mLoadingText.setVisibility(View.VISIBLE);
            mLoadingSpeedText.setVisibility(View.INVISIBLE);
            if(null != errorEvent){
                // The error text is parsed as HTML, and the event's click listener is attached so
                // tapping the message can act on the error.
                mLoadingText.setText(Html.fromHtml("" + errorEvent.getErrorText()));
                mLoadingText.setOnClickListener(errorEvent.getOnClickListener());
            }
        }
    }

    @Override
    public void onCompletion(KooVideoView player) {

    }

    @Override
    public void onAdsPlayEnd(KooVideoView player) {

    }
}
