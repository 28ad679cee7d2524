// Stand-in for the AChartEngine chart library (a renderer): the series and point under a touch.
package org.achartengine.model;

public class SeriesSelection {
    /**
     * Only the indices are kept; the library's selection also carries x and value.
     */
    private final int seriesIndex;
    private final int pointIndex;

    public SeriesSelection(int seriesIndex, int pointIndex) {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
    }

    /** Index of the touched point in its series. */
    public int getPointIndex() {
        return pointIndex;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }
}
