/* Stand-in for MPAndroidChart v2 (not served by a registry here): only the members the app calls. It holds the data it is given and does not draw it. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private float lineWidth, circleSize;
    private int highLightColor;

    public LineDataSet(List<Entry> yVals, String label) { super(yVals, label); }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public void setLineWidth(float width) { lineWidth = width; }
    public void setCircleSize(float size) { circleSize = size; }
    public void setHighLightColor(int color) { highLightColor = color; }
}
