/*
 * Draws the spanned text in its own colour on a filled, rounded background, replacing the normal
 * rendering of that range.
 */
package com.ixleria.shuangyu.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The reserved width is the text width plus 50 px; draw uses 40 px of it, leaving a 10 px
        // gap after the pill.
        return (int) paint.measureText(text, start, end) + 50;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);
        // For example, text 100 px wide at x gives a pill from x to x+140 with the text drawn at
        // x+20, so there are 20 px of padding on each side.
        RectF rect = new RectF(x, top, x + (int)paint.measureText(text, start, end) + 40, bottom);
        canvas.drawRoundRect(rect, 360, 360, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 20, y, paint);
        paint.setColor(color);
    }
}
