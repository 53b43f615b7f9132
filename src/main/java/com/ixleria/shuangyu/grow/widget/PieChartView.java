package com.ixleria.shuangyu.grow.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring chart: one slice per item, its sweep proportional to the item's value among all items,
 * with the item name and its share (e.g. "25%") written outside the slice. innerRadius is the hole
 * as a fraction of the radius (0 gives a full pie). startAnim grows the slices from 0 to their
 * full sweep.
 */
public class PieChartView extends View {

    /**
     * One slice: a name, a value (the shares need not add up to 100) and a colour.
     */
    public static class ItemType {
        String name;
        float value;
        int color;

        public ItemType(String name, float value, int color) {
            this.name = name;
            this.value = value;
            this.color = color;
        }
    }

    private static final long ANIM_DURATION = 1000L;

    private final List<ItemType> items = new ArrayList<>();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private float innerRadius = 0f;
    private float textPadding = 0f;
    /** 0..1, the part of every sweep that is drawn. */
    private float progress = 1f;
    private ValueAnimator animator;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slicePaint.setStyle(Paint.Style.STROKE);
        namePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        float defaultSize = 12 * context.getResources().getDisplayMetrics().density;
        namePaint.setTextSize(defaultSize);
        valuePaint.setTextSize(defaultSize);
        namePaint.setColor(0xff666666);
        valuePaint.setColor(0xff333333);
    }

    /** The hole's radius as a fraction of the outer radius, clamped to 0..0.95. */
    public void setInnerRadius(float innerRadius) {
        this.innerRadius = Math.max(0f, Math.min(0.95f, innerRadius));
        invalidate();
    }

    public void setItemTextSize(float size) {
        namePaint.setTextSize(size);
        valuePaint.setTextSize(size);
        invalidate();
    }

    /** Gap in px between the ring and the labels, and between a label's two lines. */
    public void setTextPadding(float padding) {
        this.textPadding = padding;
        invalidate();
    }

    /** Colour of the item names and colour of the shares. */
    public void setItemTextColor(int nameColor, int valueColor) {
        namePaint.setColor(nameColor);
        valuePaint.setColor(valueColor);
        invalidate();
    }

    public void addItemType(ItemType itemType) {
        if (itemType != null) {
            items.add(itemType);
            invalidate();
        }
    }

    public void clearData() {
        items.clear();
        invalidate();
    }

    /** Draws the slices growing from nothing to their full sweep. */
    public void startAnim() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    float total() {
        float total = 0f;
        for (ItemType item : items) {
            if (item.value > 0) {
                total += item.value;
            }
        }
        return total;
    }

    /** The share of the item in percent, rounded, e.g. 1 of 4 gives 25. */
    int percentOf(ItemType item) {
        float total = total();
        if (total <= 0 || item.value <= 0) {
            return 0;
        }
        return Math.round(item.value * 100f / total);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = total();
        if (items.isEmpty() || total <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float labelSpace = namePaint.getTextSize() + valuePaint.getTextSize() + textPadding * 3;
        float radius = Math.min(width, height) / 2f - labelSpace;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float ringWidth = radius * (1f - innerRadius);
        float ringRadius = radius - ringWidth / 2f;
        arcRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        slicePaint.setStrokeWidth(ringWidth);

        float start = -90f;
        for (ItemType item : items) {
            if (item.value <= 0) {
                continue;
            }
            float sweep = 360f * item.value / total;
            slicePaint.setColor(item.color);
            canvas.drawArc(arcRect, start, sweep * progress, false, slicePaint);
            if (progress >= 1f) {
                double mid = Math.toRadians(start + sweep / 2f);
                float labelRadius = radius + textPadding + labelSpace / 2f;
                float lx = cx + (float) (labelRadius * Math.cos(mid));
                float ly = cy + (float) (labelRadius * Math.sin(mid));
                canvas.drawText(item.name == null ? "" : item.name, lx, ly - textPadding / 2f, namePaint);
                canvas.drawText(percentOf(item) + "%", lx, ly + valuePaint.getTextSize() + textPadding / 2f, valuePaint);
            }
            start += sweep;
        }
    }
}
