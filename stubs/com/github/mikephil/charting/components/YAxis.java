/* Stand-in for MPAndroidChart v2 (not served by a registry here): only the members the app calls. It holds the data it is given and does not draw it. */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final List<LimitLine> limitLines = new ArrayList<>();
    private float axisMinValue;

    public void setAxisMinValue(float min) { axisMinValue = min; }
    public void addLimitLine(LimitLine line) { limitLines.add(line); }
}
