/*
 * Switches a frame between four states by changing visibility. The state views are a spinner with
 * text, an empty text and an error text. They are created once, lazily, and added above the
 * children from XML. applyState then shows the view that matches mViewState and treats every other
 * child as content. Tapping the error text reloads through the listener, moving to the loading
 * state first.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 内容加载容器：包住布局里的内容，按状态显示 加载中 / 内容 / 空数据 / 加载失败（点击重试）。
 * 初始为加载中。
 */
public class LoadContentLayout extends FrameLayout {

    public enum ContentState {
        VIEW_LOADING, VIEW_CONTENT, VIEW_EMPTY, VIEW_ERROR
    }

    public interface LoadingListener {
        void load();
    }

    private ContentState mViewState = ContentState.VIEW_LOADING;
    private LoadingListener mLoadingListener;

    private View mLoadingView;
    private TextView mEmptyView;
    private TextView mErrorView;

    public LoadContentLayout(Context context) {
        this(context, null);
    }

    public LoadContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML children are already present here, so the state views are added after them and
        // drawn above them.
        ensureStateViews();
        applyState();
    }

    private void ensureStateViews() {
        // Only the loading view is checked, because all three views are made together; this makes
        // repeated calls from setViewState and setEmptyText harmless.
        if (mLoadingView != null) {
            return;
        }
        Context context = getContext();
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        TextView loadingText = createText("加载中...");
        loading.addView(loadingText);
        mLoadingView = loading;

        mEmptyView = createText("暂无数据");
        mErrorView = createText("加载失败，点击重试");
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing and the error stays. With one, the loading
                // view is shown before load() starts.
                if (mLoadingListener != null) {
                    setViewState(ContentState.VIEW_LOADING);
                    mLoadingListener.load();
                }
            }
        });

        // Each state view fills the frame; the copies keep one params object from being shared.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mLoadingView, lp);
        addView(mEmptyView, new LayoutParams(lp));
        addView(mErrorView, new LayoutParams(lp));
    }

    private TextView createText(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    public ContentState getViewState() {
        return mViewState;
    }

    public void setViewState(ContentState state) {
        if (state == null) {
            // A null state is ignored and the current one is kept.
            return;
        }
        mViewState = state;
        ensureStateViews();
        applyState();
    }

    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mLoadingView) {
                child.setVisibility(mViewState == ContentState.VIEW_LOADING ? VISIBLE : GONE);
            } else if (child == mEmptyView) {
                child.setVisibility(mViewState == ContentState.VIEW_EMPTY ? VISIBLE : GONE);
            } else if (child == mErrorView) {
                child.setVisibility(mViewState == ContentState.VIEW_ERROR ? VISIBLE : GONE);
            } else {
                // Example: in VIEW_EMPTY only the empty text is visible and all content children
                // are gone. Children added after this call keep their own visibility until the
                // next state change.
                child.setVisibility(mViewState == ContentState.VIEW_CONTENT ? VISIBLE : GONE);
            }
        }
    }

    public void setEmptyText(String text) {
        ensureStateViews();
        // Creating the views here lets the text be set before inflation finishes, or for a layout
        // built in code.
        mEmptyView.setText(text);
    }

    /**
     * 加载失败后点击重试时回调
     */
    public void setReLoad(LoadingListener listener) {
        mLoadingListener = listener;
    }
}
