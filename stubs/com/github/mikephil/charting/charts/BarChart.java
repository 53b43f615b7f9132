// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Utils;

/**
 * Vertical bars: each entry is a bar centred on its x, as high as its y on the left axis's range,
 * with its value written above it; x labels come from the x axis's formatter.
 */
public class BarChart extends Chart<BarData> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private final RectF bar = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                xMin = Math.min(xMin, set.getEntryForIndex(i).getX());
                xMax = Math.max(xMax, set.getEntryForIndex(i).getX());
            }
        }
        float half = data.getBarWidth() / 2f;
        xMin -= half;
        xMax += half;
        float[] yRange = axisLeft.range(data.getYMin(), data.getYMax());

        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        float xLabelSpace = xLabels ? xAxis.getTextSize() + xAxis.getYOffset() * 2 : 0f;
        boolean bottomLabels = xAxis.getPosition() != XAxis.XAxisPosition.TOP
                && xAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        float leftSpace = axisLabelWidth(axisLeft, yRange);
        float rightSpace = axisLabelWidth(axisRight, yRange);
        float topPad = Utils.convertDpToPixel(8f);
        for (BarDataSet set : data.getDataSets()) {
            if (set.isDrawValuesEnabled()) {
                topPad = Math.max(topPad, set.getValueTextSize() + Utils.convertDpToPixel(6f));
            }
        }
        RectF area = new RectF(getPaddingLeft() + leftSpace,
                getPaddingTop() + extraTopOffset + topPad + (bottomLabels ? 0f : xLabelSpace),
                getWidth() - getPaddingRight() - rightSpace,
                getHeight() - getPaddingBottom() - extraBottomOffset - (bottomLabels ? xLabelSpace : 0f));
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(area, paint);
        }
        float xScale = area.width() / (xMax - xMin);
        float yScale = area.height() / (yRange[1] - yRange[0]);

        drawYAxis(canvas, axisLeft, area, yRange, area.left, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, area, yRange, area.right, Paint.Align.LEFT);

        // x axis: a label (and grid line) at every whole x inside the data's range
        if (xAxis.isEnabled()) {
            paint.setStrokeWidth(1f);
            // A label and grid line go at every whole x between the ends, unlike the library,
            // which spaces its x labels by the axis's label count and granularity; with bars at x
            // 0 to 99 and width 1 the loop runs from ceil(-0.5) = 0 to 99.5, drawing 100 labels.
            for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
                float px = area.left + (x - xMin) * xScale;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(xAxis.getGridColor());
                    canvas.drawLine(px, area.top, px, area.bottom, paint);
                }
                if (xLabels) {
                    String label = xAxis.getValueFormatter().getFormattedValue(x);
                    float y = bottomLabels ? area.bottom + xAxis.getYOffset() + xAxis.getTextSize()
                            : area.top - xAxis.getYOffset();
                    drawText(canvas, label, px, y, xAxis.getTextSize(), xAxis.getTextColor());
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                float y = bottomLabels ? area.bottom : area.top;
                canvas.drawLine(area.left, y, area.right, y, paint);
            }
        }

        // the bars, clipped at the axis bottom; phaseY grows them
        paint.setStyle(Paint.Style.FILL);
        float base = Math.max(yRange[0], Math.min(yRange[1], 0f));
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // phaseX is never read here, so animateX redraws without changing the bars,
                // whereas the library reveals the bars one after another as phaseX grows.
                float value = base + (e.getY() - base) * phaseY;
                float top = area.bottom - (Math.max(value, base) - yRange[0]) * yScale;
                float bottom = area.bottom - (Math.min(value, base) - yRange[0]) * yScale;
                bar.set(area.left + (e.getX() - half - xMin) * xScale, Math.max(area.top, top),
                        area.left + (e.getX() + half - xMin) * xScale, Math.min(area.bottom, bottom));
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                if (set.isDrawValuesEnabled()) {
                    drawText(canvas, set.getValueFormatter().getFormattedValue(e.getY()), bar.centerX(),
                            bar.top - Utils.convertDpToPixel(4f), set.getValueTextSize(), set.getValueTextColor(i));
                }
            }
        }
    }

    private float axisLabelWidth(YAxis axis, float[] range) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        textPaint.setTextSize(axis.getTextSize());
        // The reserved width comes from the top value's label only, while the library measures the
        // longest label; a wider label lower down, such as a negative minimum, is drawn
        // right-aligned at the same spot and can reach past the left padding.
        String widest = axis.getValueFormatter().getFormattedValue(range[1]);
        return textPaint.measureText(widest) + Utils.convertDpToPixel(6f);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF area, float[] range, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = axis.getLabelCount();
        paint.setStrokeWidth(1f);
        for (int i = 0; i < count; i++) {
            float value = range[0] + (range[1] - range[0]) * i / (count - 1);
            float y = area.bottom - area.height() * i / (count - 1);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                canvas.drawLine(area.left, y, area.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                textPaint.setTextAlign(align);
                textPaint.setTextSize(axis.getTextSize());
                textPaint.setColor(axis.getTextColor());
                float gap = Utils.convertDpToPixel(3f);
                canvas.drawText(axis.getValueFormatter().getFormattedValue(value),
                        align == Paint.Align.RIGHT ? x - gap : x + gap, y + axis.getTextSize() / 3f, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, area.top, x, area.bottom, paint);
        }
    }
}
