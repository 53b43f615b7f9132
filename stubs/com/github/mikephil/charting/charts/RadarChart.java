// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * A web of spokes, one per entry index starting at the top and going clockwise, with rings at
 * the y axis's label steps; each data set is a polygon whose corners lie at their value's
 * distance on the y axis's range. Spoke labels come from the x axis's formatter (index as value).
 */
public class RadarChart extends Chart<RadarData> {
    private final YAxis yAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private float webLineWidth = Utils.convertDpToPixel(1.5f);
    private float innerWebLineWidth = Utils.convertDpToPixel(0.75f);
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    private final Path path = new Path();

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /** Width of the spokes, in dp. */
    public void setWebLineWidth(float width) {
        webLineWidth = Utils.convertDpToPixel(width);
    }

    /** Width of the rings, in dp. */
    public void setWebLineWidthInner(float width) {
        innerWebLineWidth = Utils.convertDpToPixel(width);
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    /** Alpha of the whole web, 0 to 255. */
    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        int count = 0;
        for (IRadarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getEntryCount());
        }
        if (count == 0) {
            return;
        }
        float labelRoom = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? xAxis.getTextSize() * 2.5f : 0f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - extraTopOffset - extraBottomOffset;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + extraTopOffset + height / 2f;
        float radius = Math.min(width, height) / 2f - labelRoom;
        if (radius <= 0) {
            return;
        }
        float[] range = yAxis.range(data.getYMin(), data.getYMax());
        float sliceAngle = 360f / count;

        // the web: spokes, then one ring for each y label step
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(webLineWidth);
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        for (int i = 0; i < count; i++) {
            float[] p = point(cx, cy, radius, i * sliceAngle);
            canvas.drawLine(cx, cy, p[0], p[1], paint);
        }
        paint.setStrokeWidth(innerWebLineWidth);
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        int rings = yAxis.getLabelCount() - 1;
        for (int r = 1; r <= rings; r++) {
            float ringRadius = radius * r / rings;
            path.reset();
            for (int i = 0; i < count; i++) {
                float[] p = point(cx, cy, ringRadius, i * sliceAngle);
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            path.close();
            canvas.drawPath(path, paint);
        }

        // the data polygons; phaseY grows them from the centre
        for (IRadarDataSet set : data.getDataSets()) {
            path.reset();
            float[][] corners = new float[set.getEntryCount()][];
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = set.getEntryForIndex(i).getY();
                float share = Math.max(0f, (value - range[0]) / (range[1] - range[0]));
                // phaseX is not read, so animateX changes nothing in this drawing, while in the
                // library phaseX scales the corners' angles and the polygon sweeps round as it
                // grows.
                corners[i] = point(cx, cy, radius * share * phaseY, i * sliceAngle);
                if (i == 0) {
                    path.moveTo(corners[i][0], corners[i][1]);
                } else {
                    path.lineTo(corners[i][0], corners[i][1]);
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            if (set.isDrawValuesEnabled()) {
                for (int i = 0; i < corners.length; i++) {
                    drawText(canvas, set.getValueFormatter().getFormattedValue(set.getEntryForIndex(i).getY()),
                            corners[i][0], corners[i][1] - Utils.convertDpToPixel(5f), set.getValueTextSize(),
                            set.getValueTextColor(i));
                }
            }
        }

        // y labels up the first spoke, spoke labels outside the web
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            for (int r = 0; r <= rings; r++) {
                float value = range[0] + (range[1] - range[0]) * r / rings;
                drawText(canvas, yAxis.getValueFormatter().getFormattedValue(value), cx + yAxis.getXOffset(),
                        cy - radius * r / rings, yAxis.getTextSize(), yAxis.getTextColor());
            }
        }
        if (labelRoom > 0) {
            for (int i = 0; i < count; i++) {
                float[] p = point(cx, cy, radius + labelRoom / 2f, i * sliceAngle);
                drawText(canvas, xAxis.getValueFormatter().getFormattedValue(i), p[0] + xAxis.getXOffset(),
                        p[1] + xAxis.getTextSize() / 3f + xAxis.getYOffset(), xAxis.getTextSize(), xAxis.getTextColor());
            }
        }
    }

    /** The point at distance r from the centre, angle degrees clockwise from straight up. */
    private static float[] point(float cx, float cy, float r, float angle) {
        double rad = Math.toRadians(angle - 90f);
        return new float[]{(float) (cx + r * Math.cos(rad)), (float) (cy + r * Math.sin(rad))};
    }
}
