/* Stand-in for MPAndroidChart v2 (not served by a registry here): only the members the app calls. It holds the data it is given and does not draw it. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<Entry>> {
    private final List<String> xVals;
    private final List<T> dataSets = new ArrayList<>();
    private int valueTextColor;
    private float valueTextSize;

    protected ChartData(List<String> xVals) { this.xVals = xVals == null ? new ArrayList<String>() : xVals; }

    public void addXValue(String xVal) { xVals.add(xVal); }
    public int getXValCount() { return xVals.size(); }
    public void addDataSet(T set) { dataSets.add(set); }
    public T getDataSetByIndex(int index) { return index < dataSets.size() ? dataSets.get(index) : null; }
    public void addEntry(Entry e, int dataSetIndex) { dataSets.get(dataSetIndex).addEntry(e); }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setValueTextSize(float size) { valueTextSize = size; }
}
