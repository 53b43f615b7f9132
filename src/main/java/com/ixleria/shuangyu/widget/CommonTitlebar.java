/*
 * A title bar that inflates common_titlebar into itself and exposes setters for its back area,
 * left icon, middle text and right text. All three constructors lead to init, so the cached view
 * references exist before any setter can be called. Each setter forwards straight to one of those
 * cached views.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.CommonTitlebarBinding;

/**
 * 通用标题栏
 */
public class CommonTitlebar extends RelativeLayout {

    private RelativeLayout mBackLayout;
    private ImageView mLeftIv;
    private TextView mMiddleTv;
    private TextView mRightTv;
    private CommonTitlebarBinding mBinding;

    public CommonTitlebar(Context context) {
        this(context, null);
    }

    public CommonTitlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attachToRoot set to true, the layout's views go directly inside this
        // RelativeLayout, so the bar needs no extra container view.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.common_titlebar, this, true);
        mBackLayout = mBinding.backLayout;
        mLeftIv = mBinding.ivLeftImg;
        mMiddleTv = mBinding.tvMiddleText;
        mRightTv = mBinding.tvRightText;
    }

    /**
     * 左侧布局的显示状态
     */
    public void setLeftLayoutVisibility(int visibility) {
        mBackLayout.setVisibility(visibility);
    }

    /**
     * 设置左侧图片
     */
    public void setLeftImage(int aimImage) {
        // This takes a drawable resource id, not a Bitmap or a Drawable.
        mLeftIv.setImageResource(aimImage);
    }

    /**
     * 左侧布局的点击事件
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        mBackLayout.setOnClickListener(listener);
    }

    /**
     * 中间文本的显示状态
     */
    public void setMiddleTextVisibility(int visibility) {
        mMiddleTv.setVisibility(visibility);
    }

    /**
     * 设置中间的文本
     */
    public void setMiddleText(int aimText) {
        // The int overload treats the value as a string resource id. A number that is not a valid
        // resource id fails the lookup.
        mMiddleTv.setText(aimText);
    }

    /**
     * 设置中间的文本
     */
    public void setMiddleText(String aimText) {
        mMiddleTv.setText(aimText);
    }

    /**
     * 右侧文本的显示状态
     */
    public void setRightTextVisibility(int visibility) {
        mRightTv.setVisibility(visibility);
    }

    /**
     * 右侧文字的点击事件
     */
    public void setRightTextClickListener(OnClickListener listener) {
        mRightTv.setOnClickListener(listener);
    }

    /**
     * 设置右侧文本
     */
    public void setRightText(int aimText) {
        mRightTv.setText(aimText);
    }

    /**
     * This gives callers direct access to the right text for changes the setters do not cover.
     */
    public TextView getRightTv() {
        return mRightTv;
    }


    /**
     * Clickable and enabled are both set to match the flag, so a disabled right text also stops
     * taking clicks.
     */
    public void setRightEnabled(boolean enabled) {
        if (enabled) {
            mRightTv.setClickable(true);
        } else {
            mRightTv.setClickable(false);
        }
        mRightTv.setEnabled(enabled);
    }

}
