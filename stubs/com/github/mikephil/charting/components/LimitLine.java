/* Stand-in for MPAndroidChart v2 (not served by a registry here): only the members the app calls. It holds the data it is given and does not draw it. */
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    private final float limit;
    private int lineColor;
    private float lineWidth;

    public LimitLine(float limit) { this.limit = limit; }

    public void setLineColor(int color) { lineColor = color; }
    public void setLineWidth(float width) { lineWidth = width; }
}
