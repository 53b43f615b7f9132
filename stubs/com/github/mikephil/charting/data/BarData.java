// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves.
package com.github.mikephil.charting.data;

import java.util.List;

/** Bar data; each bar is barWidth x-units wide, centred on its x. */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) {
        super(sets);
    }

    public BarData(List<BarDataSet> sets) {
        super(sets);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
