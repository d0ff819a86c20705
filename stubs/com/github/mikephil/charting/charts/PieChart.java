/* Stand-in for MPAndroidChart v2 (not served by a registry here): only the members the app calls. It holds the data it is given and does not draw it. */
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private int holeColor;

    public PieChart(Context context) { super(context); }

    public void setHoleColor(int color) { holeColor = color; }
    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }
}
