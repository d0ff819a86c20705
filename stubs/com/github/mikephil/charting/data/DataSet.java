/* Stand-in for MPAndroidChart v2 (not served by a registry here): only the members the app calls. It holds the data it is given and does not draw it. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private int valueTextColor;
    private float valueTextSize;

    public DataSet(List<T> yVals, String label) {
        this.entries = yVals == null ? new ArrayList<T>() : yVals;
        this.label = label;
    }

    public void addEntry(T e) { entries.add(e); }
    public int getEntryCount() { return entries.size(); }
    public void setColors(int[] colors) {
        this.colors.clear();
        for (int c : colors) this.colors.add(c);
    }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setValueTextSize(float size) { valueTextSize = size; }
}
