// Stand-in for the AChartEngine chart library (a renderer): the bar chart type.
package org.achartengine.chart;

public class BarChart {
    public enum Type {
        /**
         * Only DEFAULT exists here; the library also has STACKED.
         */
        DEFAULT
    }
}
