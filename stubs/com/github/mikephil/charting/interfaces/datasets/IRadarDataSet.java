// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

/** A radar chart's data set: a filled, outlined polygon. */
public interface IRadarDataSet extends IDataSet<RadarEntry> {
    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();

    float getLineWidth();
}
