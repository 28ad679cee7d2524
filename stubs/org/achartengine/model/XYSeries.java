// Stand-in for the AChartEngine chart library (a renderer): one series of (x, y) points;
// y = Double.MAX_VALUE marks a missing point.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title) {
        this.title = title;
    }

    /** Adds a point. */
    public void add(double x, double y) {
        // Points stay in insertion order; the library's series keeps them sorted by x.
        points.add(new double[] { x, y });
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return points.size();
    }

    public double getX(int i) {
        return points.get(i)[0];
    }

    public double getY(int i) {
        return points.get(i)[1];
    }
}
