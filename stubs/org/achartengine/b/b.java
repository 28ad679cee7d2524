// Stand-in for the AChartEngine chart library (a renderer): the series and point under a touch.
package org.achartengine.b;

public class b {
    private final int seriesIndex;
    private final int pointIndex;

    public b(int seriesIndex, int pointIndex) {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
    }

    /** Index of the touched point in its series. */
    public int a() {
        return pointIndex;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }
}
