// Stand-in for the AChartEngine chart library (a renderer): the data set, a list of series.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class c {
    private final List<d> series = new ArrayList<d>();

    /** Adds a series. */
    public void a(d s) {
        series.add(s);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public d getSeriesAt(int i) {
        return series.get(i);
    }
}
