/*
 * Builds a filled rounded-rectangle background in code, converting the corner radius from dp to
 * pixels for the given context's density before handing it to GradientDrawable.
 */
package com.ixleria.shuangyu.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的形状背景
 */
public class DrawableUtil {

    /**
     * 圆角矩形：radius 为圆角（dp），color 为填充色
     */
    public static GradientDrawable getCornerRectangle(Context context, int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DisplayUtils.dip2px(context, radius));
        drawable.setColor(color);
        return drawable;
    }
}
