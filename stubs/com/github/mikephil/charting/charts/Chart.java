// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;

/**
 * A view that draws the data it is given (drawChart in each kind of chart), or the no-data text
 * while it has none. animateX/animateY grow the drawing from nothing over the given time; touches
 * are reported to an OnChartGestureListener.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected Description description = new Description();
    /**
     * The stub never draws this legend, whereas the library draws the legend by default, so a
     * chart here shows no colour key whatever the legend's settings.
     */
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected String noDataText = "No chart data available.";
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected float extraTopOffset;
    protected float extraBottomOffset;
    protected boolean touchEnabled = true;
    /**
     * dragEnabled and scaleEnabled are stored, but nothing in this stub reads them, so there is no
     * dragging or pinch-zooming at all, unlike the library's bar and line charts.
     */
    protected boolean dragEnabled = true;
    protected boolean scaleEnabled = true;
    protected Highlight[] highlighted;
    private OnChartGestureListener gestureListener;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;
    private final GestureDetector gestureDetector;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextSize(Utils.convertDpToPixel(12f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastGesture = ChartTouchListener.ChartGesture.FLING;
                if (gestureListener != null) {
                    gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text == null ? "" : text;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description desc) {
        description = desc == null ? new Description() : desc;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Extra room above the chart, in dp. */
    public void setExtraTopOffset(float offset) {
        extraTopOffset = Utils.convertDpToPixel(offset);
    }

    /** Extra room below the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    /** Highlights one entry, or clears the highlight for null. */
    public void highlightValue(Highlight highlight) {
        highlighted = highlight == null ? null : new Highlight[]{highlight};
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** Grows the drawing along x from nothing over durationMillis. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    /** Grows the drawing along y from nothing over durationMillis. */
    public void animateY(int durationMillis) {
        animatePhase(durationMillis, false);
    }

    private void animatePhase(int durationMillis, final boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (alongX) {
                    phaseX = phase;
                } else {
                    phaseY = phase;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && gestureListener != null) {
            gestureListener.onChartGestureStart(event, lastGesture);
        }
        // Touches are only passed on to the gesture listener; the stub never sets a highlight from
        // a tap, while the library highlights the tapped entry by default, so highlighted changes
        // here only through highlightValue or setData.
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            gestureListener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText.length() > 0) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        drawChart(canvas);
        if (description.isEnabled() && description.getText().length() > 0) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextSize(description.getTextSize());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - description.getXOffset(),
                    getHeight() - getPaddingBottom() - description.getYOffset(), textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /** Draws data (never null nor empty here). */
    protected abstract void drawChart(Canvas canvas);

    /** Draws text centred at x with its baseline at y. */
    protected void drawText(Canvas canvas, String text, float x, float y, float size, int color) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(size);
        textPaint.setColor(color);
        canvas.drawText(text, x, y, textPaint);
    }
}
