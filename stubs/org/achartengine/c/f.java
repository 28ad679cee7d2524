// Stand-in for the AChartEngine chart library (a renderer): the look of one series.
package org.achartengine.c;

import android.graphics.Color;

public class f {
    private int color = Color.BLUE;
    private boolean displayValues;
    private float valuesTextSize = 10;

    /** Bar colour. */
    public void a(int color) {
        this.color = color;
    }

    /** Shows the values above the bars. */
    public void l() {
        displayValues = true;
    }

    /** Text size of the values. */
    public void a(float size) {
        valuesTextSize = size;
    }

    public int getColor() {
        return color;
    }

    public boolean isDisplayValues() {
        return displayValues;
    }

    public float getValuesTextSize() {
        return valuesTextSize;
    }
}
