// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves.
package com.github.mikephil.charting.data;

/** One bar: its x position and height. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
