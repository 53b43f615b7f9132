// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

/** What every chart component has: on/off, text size and colour, offsets (sizes in dp). */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float xOffset = Utils.convertDpToPixel(5f);
    protected float yOffset = Utils.convertDpToPixel(5f);
    protected float textSize = Utils.convertDpToPixel(10f);
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Text size in dp, between 6 and 24. */
    public void setTextSize(float size) {
        textSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size)));
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setXOffset(float dp) {
        xOffset = Utils.convertDpToPixel(dp);
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setYOffset(float dp) {
        yOffset = Utils.convertDpToPixel(dp);
    }

    public float getYOffset() {
        return yOffset;
    }
}
