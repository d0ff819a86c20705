/*
 * Keeps charts in step horizontally: each scale or translate gesture on the source chart copies
 * its horizontal zoom and offset into the other charts, while each chart keeps its own vertical
 * zoom.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Couples charts: a drag or zoom on the source chart moves the destination charts the same way.
 */
public class CoupleChartGestureListener implements OnChartGestureListener {
    private final Chart srcChart;
    private final Chart[] dstCharts;

    public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    // Copies the source's horizontal scale and offset into every visible destination chart.
    private void syncCharts() {
        // Only the X scale and X translation of the 3x3 touch matrix are copied; dstVals is
        // refilled from each destination before the overwrite, so its Y entries stay its own.
        float[] srcVals = new float[9];
        float[] dstVals = new float[9];
        srcChart.getViewPortHandler().getMatrixTouch().getValues(srcVals);
        for (Chart dstChart : dstCharts) {
            // The source itself and charts that are not visible are skipped.
            if (dstChart == srcChart || dstChart.getVisibility() != View.VISIBLE) continue;
            Matrix dstMatrix = dstChart.getViewPortHandler().getMatrixTouch();
            dstMatrix.getValues(dstVals);
            dstVals[Matrix.MSCALE_X] = srcVals[Matrix.MSCALE_X];
            dstVals[Matrix.MTRANS_X] = srcVals[Matrix.MTRANS_X];
            dstMatrix.setValues(dstVals);
            // refresh applies the changed matrix to the viewport, and true makes the chart redraw.
            dstChart.getViewPortHandler().refresh(dstMatrix, dstChart, true);
        }
    }
}
