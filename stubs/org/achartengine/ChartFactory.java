// Stand-in for the AChartEngine chart library (a renderer): makes the bar chart view.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    /** A bar chart of the data set drawn with the renderer's settings. */
    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        // Series and renderer counts aren't checked here, while the library throws when they
        // differ.
        return new GraphicalView(context, dataset, renderer);
    }
}
