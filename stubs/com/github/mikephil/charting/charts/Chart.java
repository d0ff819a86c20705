/* Stand-in for MPAndroidChart v2 (not served by a registry here): only the members the app calls. It holds the data it is given and does not draw it. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Extends View, whereas MPAndroidChart's Chart extends ViewGroup.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private OnChartGestureListener gestureListener;
    private String description = "", noDataText = "", noDataTextDescription = "";
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true;
    private float lastX, lastY, lastSpan;

    public Chart(Context context) { super(context); }

    public void setData(T data) { mData = data; invalidate(); }
    public T getData() { return mData; }
    public Legend getLegend() { return legend; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public void setDescription(String desc) { description = desc; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextDescription(String text) { noDataTextDescription = text; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setOnChartGestureListener(OnChartGestureListener l) { gestureListener = l; }
    public void notifyDataSetChanged() { invalidate(); }

    /** One finger drags the view along x and y, two fingers zoom it; the gesture listener hears both. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this stub every chart, PieChart included, drags and pinch-zooms through this one
        // method. In MPAndroidChart, touch goes through a per-type touch listener, and a PieChart
        // rotates instead.
        if (!touchEnabled) return false;
        Matrix touch = viewPortHandler.getMatrixTouch();
        if (event.getPointerCount() > 1 && scaleEnabled) {
            float span = Math.abs(event.getX(0) - event.getX(1));
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastSpan > 0 && span > 0) {
                float scale = span / lastSpan;
                touch.postScale(scale, scale);
                viewPortHandler.refresh(touch, this, true);
                if (gestureListener != null) gestureListener.onChartScale(event, scale, scale);
            }
            lastSpan = span;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragEnabled) {
            float dX = event.getX() - lastX, dY = event.getY() - lastY;
            touch.postTranslate(dX, dY);
            viewPortHandler.refresh(touch, this, true);
            if (gestureListener != null) gestureListener.onChartTranslate(event, dX, dY);
        }
        if (event.getPointerCount() == 1) lastSpan = 0;
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
