/*
 * Draws four stroked wave lines across the middle of the view and scrolls them sideways without
 * end. The first onLayout records the size, sets the wave length to the view width and the
 * baseline to half the height, then starts a ValueAnimator whose value becomes the shared
 * horizontal offset. Each update shifts the other three lines by fixed fractions and redraws, and
 * onDraw builds a fresh path per line from that offset, the current wave height and a per-line
 * multiplier.
 */
package com.ixleria.shuangyu.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixleria.shuangyu.R;

public class WaveView extends View {
    private static final String TAG = "com.ixleria.shuangyu.widget.WaveView";

    private int width = 0;
    private int height = 0;
    private int baseLine = 0;
    private int waveWidth;//存放两个水波的长度
    private float mWaveHeight = 20f;
    private float offset = 0;
    private float offset2 = 0;
    private float offset3 = 0;
    private float offset4 = 0;

    private Paint mPaint;
    private Paint mMainPaint;

    private static final float DEFAULT_WAVE_HEIGHT = 20;
    private static final float MAX_WAVE_HEIGHT = 100;

    private ValueAnimator mWaveAnim;
    private boolean mIsAnimRuning = false;

    public WaveView(Context context, AttributeSet aSet) {
        super(context, aSet);
        initView();
    }

    public void startAnim() {
        // The offset runs from 0 to exactly waveWidth, four segments or two full crest and trough
        // cycles, so the shape at the end of each 1.5 s loop matches its start and the repeat is
        // seamless.
        mWaveAnim = ValueAnimator.ofFloat(0, waveWidth);
        mWaveAnim.setInterpolator(new LinearInterpolator()); // 匀速
        mWaveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                offset = (float) animation.getAnimatedValue(); // 波纹1的偏移
                offset2 = offset + waveWidth / 16;  // 波纹2的偏移
                offset3 = offset + waveWidth / 8;
                offset4 = offset + waveWidth * 3 / 16;
                postInvalidate();
            }
        });
        mWaveAnim.setDuration(1500);
        mWaveAnim.setRepeatCount(ValueAnimator.INFINITE);
        mWaveAnim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(getPath(offset, 1), mMainPaint);
        canvas.drawPath(getPath(offset2, 2), mPaint);
        canvas.drawPath(getPath(offset3, 3), mPaint);
        canvas.drawPath(getPath(offset4, 4), mPaint);
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mMainPaint = new Paint();
        mMainPaint.setColor(getResources().getColor(R.color.colorPrimary));
        mMainPaint.setAntiAlias(true);
        mMainPaint.setStrokeWidth(5f);
        mMainPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // waveWidth must be set before startAnim, which captures it as the animator's end value;
        // later size changes do not restart a running animation.
        waveWidth = width;
        baseLine = height / 2;

        if (!mIsAnimRuning) {
            startAnim();
            mIsAnimRuning = true;

        }
    }

    // 构造波纹路径
    private Path getPath(float offset, int multiple) {
        int points = 4;
        // After starting at -6 * item, ten quadratic segments from i = -5 to 4 carry the line to 5
        // * item + offset; with item a quarter of the width and offset at most the width, both
        // ends stay outside the view.
        int item = waveWidth / points;//单个x轴周期内的路径长度

        // 初始化工作
        Path mPath = new Path();
        int originY = baseLine;

        // 起始点
        mPath.moveTo(-6 * item, originY);
        int startX;
        for (int i = -5; i < 5; i++) {
            startX = i * item;
            // 波峰与波峰连接的两个数据点都在baseLine线
            mPath.quadTo(startX + item / 2 + offset, // 波峰
                    getWaveHeight(i, multiple), // 波峰想对的y比例
                    startX + item + offset, // 下个波峰的起始点
                    originY                   // 都在中心baseline上
            );
        }

        return mPath;
    }

    public void setWaveHeight(int level) {
        // Level 90 maps to 100 before clamping to 20..100: level 45 gives 50, and level 9 gives
        // 10, which is raised to 20.
        mWaveHeight = level * MAX_WAVE_HEIGHT / 90f;
        if (mWaveHeight < DEFAULT_WAVE_HEIGHT) {
            mWaveHeight = DEFAULT_WAVE_HEIGHT;
        } else if (mWaveHeight > MAX_WAVE_HEIGHT) {
            mWaveHeight = MAX_WAVE_HEIGHT;
        }
    }

    // 波谷 波峰
    private int getWaveHeight(int index, int multiple) {
        // A negative odd index gives -1 here, so odd indexes of either sign take the subtracting
        // branch; with mWaveHeight 20, multiple 4 adds 10, putting that line's control points 30
        // pixels from the baseline.
        if (index % 2 == 0) {
            // 波峰
            return baseLine + (int) mWaveHeight + (int) (multiple * mWaveHeight / 8);
        } else {
            //波谷
            return baseLine - (int) mWaveHeight - (int) (multiple * mWaveHeight / 8);
        }
    }

    /**
     * Clearing mIsAnimRuning lets the next layout pass create and start a new animator.
     */
    public void cancelAnim() {
        if (mWaveAnim != null) {
            mWaveAnim.removeAllListeners();
            mWaveAnim.cancel();
            mIsAnimRuning = false;
        }
    }

}
