/* Stand-in for MPAndroidChart v2 (not served by a registry here): only the members the app calls. It holds the data it is given and does not draw it. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix matrixTouch = new Matrix();

    public Matrix getMatrixTouch() { return matrixTouch; }

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        if (newMatrix != matrixTouch) matrixTouch.set(newMatrix);
        if (invalidate) chart.invalidate();
        return matrixTouch;
    }
}
