/* Stand-in for MPAndroidChart v2 (not served by a registry here): only the members the app calls. It holds the data it is given and does not draw it. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) { this.form = form; }
}
