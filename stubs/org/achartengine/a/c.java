// Stand-in for the AChartEngine chart library (a renderer): the bar chart type.
package org.achartengine.a;

public enum c {
    DEFAULT
}
