// Stand-in for the AChartEngine chart library (a renderer): makes the bar chart view.
package org.achartengine;

import android.content.Context;

public class ChartFactory {
    /** A bar chart of the data set drawn with the renderer's settings. */
    public static b_2 a(Context context, org.achartengine.b.c dataset, org.achartengine.c.d renderer,
            org.achartengine.a.c type) {
        return new b_2(context, dataset, renderer);
    }
}
