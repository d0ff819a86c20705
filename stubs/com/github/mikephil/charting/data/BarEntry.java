/* Stand-in for MPAndroidChart v2 (not served by a registry here): only the members the app calls. It holds the data it is given and does not draw it. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) { super(val, xIndex); }
}
