// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** Entries with a label, their colours and how their values are written (text size in dp). */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected final List<T> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private final List<Integer> valueColors = new ArrayList<>();
    private float valueTextSize = Utils.convertDpToPixel(17f);
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        valueColors.add(Color.BLACK);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... newColors) {
        colors.clear();
        for (int c : newColors) {
            colors.add(c);
        }
    }

    /**
     * The stub copies the given colours into its own list. The library keeps the passed list
     * itself as the colour list.
     */
    public void setColors(List<Integer> newColors) {
        colors.clear();
        colors.addAll(newColors);
    }

    @Override
    public int getColor(int index) {
        // With no colours this stub gives black. The library takes index modulo the list size, so
        // an empty list throws ArithmeticException there.
        return colors.isEmpty() ? Color.BLACK : colors.get(index % colors.size());
    }

    @Override
    public void setValueTextColor(int color) {
        valueColors.clear();
        valueColors.add(color);
    }

    public void setValueTextColors(List<Integer> newColors) {
        valueColors.clear();
        valueColors.addAll(newColors);
    }

    @Override
    public int getValueTextColor(int index) {
        // Likewise, an empty value-colour list gives black here, where the library's modulo by
        // zero would throw.
        return valueColors.isEmpty() ? Color.BLACK : valueColors.get(index % valueColors.size());
    }

    @Override
    public void setValueTextSize(float size) {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new DefaultValueFormatter();
        }
        return valueFormatter;
    }
}
