// Stand-in for the AChartEngine chart library (a renderer): the look of one series.
package org.achartengine.renderer;

import android.graphics.Color;

/**
 * Holds one series' colour and value-label settings; unlike AChartEngine's class, it extends no
 * SimpleSeriesRenderer.
 */
public class XYSeriesRenderer {
    private int color = Color.BLUE;
    private boolean displayValues;
    private float valuesTextSize = 10;

    /** Bar colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Shows the values above the bars. */
    public void setDisplayChartValues(boolean display) {
        displayValues = display;
    }

    /** Text size of the values. */
    public void setChartValuesTextSize(float size) {
        valuesTextSize = size;
    }

    public int getColor() {
        return color;
    }

    public boolean isDisplayChartValues() {
        return displayValues;
    }

    public float getChartValuesTextSize() {
        return valuesTextSize;
    }
}
