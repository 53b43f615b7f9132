// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/**
 * Slices clockwise from the top, each as big as its share of the sum, with a hole in the middle
 * (a percentage of the radius). Each slice's value (through the data set's formatter) and its
 * label are written inside the slice, or outside at the end of a line from it.
 */
public class PieChart extends Chart<PieData> {
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = Utils.convertDpToPixel(13f);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Radius of the hole, in percent of the pie's radius (0 for none). */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Radius of the light ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** In dp, between 6 and 24. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size)));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        if (set == null || sum <= 0f) {
            return;
        }
        // One OUTSIDE_SLICE setting moves both the value and the label outside, unlike the
        // library, where the x setting places the labels and the y setting places the values, each
        // on its own.
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - extraTopOffset - extraBottomOffset;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + extraTopOffset + height / 2f;
        float radius = Math.min(width, height) / 2f * (outside ? 0.7f : 0.95f);
        if (radius <= 0) {
            return;
        }
        Highlight[] marks = getHighlighted();
        float angle = -90f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / sum * 360f * phaseX * phaseY;
            float shift = marks != null && (int) marks[0].getX() == i ? set.getSelectionShift() : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float dx = (float) Math.cos(mid) * shift;
            float dy = (float) Math.sin(mid) * shift;
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            paint.setColor(set.getColor(i));
            float gap = set.getSliceSpace() / radius * 57.3f;
            canvas.drawArc(oval, angle + gap / 2f, Math.max(0f, sweep - gap), true, paint);
            angle += sweep;
        }
        if (transparentCircleRadiusPercent > holeRadiusPercent) {
            paint.setColor(Color.WHITE);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
        }
        if (holeRadiusPercent > 0f) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }

        // values and labels, at the middle of each slice
        angle = -90f;
        float inner = radius * holeRadiusPercent / 100f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / sum * 360f * phaseX * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            angle += sweep;
            String value = set.isDrawValuesEnabled() ? set.getValueFormatter().getFormattedValue(e.getY()) : null;
            String label = e.getLabel();
            if (outside) {
                // Only the first part length is read and one straight line is drawn, while the
                // library draws a bent line whose second, horizontal part comes from the part-2
                // length.
                float lineEnd = radius * (1f + set.getValueLinePart1Length() * 0.5f + 0.05f);
                paint.setColor(set.getValueLineColor());
                paint.setStrokeWidth(1f);
                canvas.drawLine(cx + cos * radius, cy + sin * radius, cx + cos * lineEnd, cy + sin * lineEnd, paint);
                float tx = cx + cos * (lineEnd + set.getValueTextSize());
                float ty = cy + sin * (lineEnd + set.getValueTextSize());
                if (value != null) {
                    drawText(canvas, value, tx, ty, set.getValueTextSize(), set.getValueTextColor(i));
                }
                if (label != null) {
                    drawText(canvas, label, tx, ty + entryLabelTextSize * 1.2f, entryLabelTextSize, entryLabelColor);
                }
            } else {
                float r = (radius + inner) / 2f;
                if (value != null) {
                    drawText(canvas, value, cx + cos * r, cy + sin * r, set.getValueTextSize(), set.getValueTextColor(i));
                }
                if (label != null) {
                    drawText(canvas, label, cx + cos * r, cy + sin * r + entryLabelTextSize * 1.2f,
                            entryLabelTextSize, entryLabelColor);
                }
            }
        }
    }
}
