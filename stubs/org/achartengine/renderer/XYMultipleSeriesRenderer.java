// Stand-in for the AChartEngine chart library (a renderer): the settings of a whole chart.
// The one-letter no-argument calls are style switches whose argument the callers fold away;
// the stand-in keeps one fixed look for them.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private String chartTitle = "";
    private String xTitle = "";
    private String yTitle = "";
    /**
     * Unset axis bounds stay 0 here, so the span is 0 until set. In the library an unset bound is
     * fitted to the series data.
     */
    private double xMin;
    private double xMax;
    private double yMin;
    private double yMax;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.RIGHT;
    private float axisTitleTextSize = 12;
    private float chartTitleTextSize = 15;
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private int[] margins = { 20, 30, 10, 20 };
    private boolean showLegend = true;
    private int marginsColor;
    private boolean panX;
    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();

    /** Chart title. */
    public void setChartTitle(String title) {
        chartTitle = title;
    }

    /** X axis title. */
    public void setXTitle(String title) {
        xTitle = title;
    }

    /** Y axis title. */
    public void setYTitle(String title) {
        // The y title is stored but never drawn by this GraphicalView, while the library draws it
        // beside the y axis.
        yTitle = title;
    }

    /** Lowest x shown. */
    public void setXAxisMin(double min) {
        xMin = min;
    }

    /** Highest x shown. */
    public void setXAxisMax(double max) {
        xMax = max;
    }

    /** Lowest y shown. */
    public void setYAxisMin(double min) {
        yMin = min;
    }

    /** Highest y shown. */
    public void setYAxisMax(double max) {
        yMax = max;
    }

    public void h() {
    }

    public void l() {
    }

    /** Lets the user drag the chart along x and y; the stand-in pans along x only. */
    public void setPanEnabled(boolean x, boolean y) {
        panX = x;
    }

    public void af() {
    }

    public void V() {
    }

    public void s() {
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void G() {
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    /** Margins: top, left, bottom, right. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public void ad() {
    }

    /** Colour painted outside the plot area. */
    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void e() {
    }

    public void g() {
    }

    /** Adds the renderer of the next series. */
    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    /** Text label under the given x. */
    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public String getChartTitle() { return chartTitle; }
    public String getXTitle() { return xTitle; }
    public double getXAxisMin() { return xMin; }
    public double getXAxisMax() { return xMax; }
    public double getYAxisMin() { return yMin; }
    public double getYAxisMax() { return yMax; }
    public Paint.Align getXLabelsAlign() { return xLabelsAlign; }
    public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
    public float getAxisTitleTextSize() { return axisTitleTextSize; }
    public float getChartTitleTextSize() { return chartTitleTextSize; }
    public float getLabelsTextSize() { return labelsTextSize; }
    public float getLegendTextSize() { return legendTextSize; }
    public int[] getMargins() { return margins; }
    public boolean isShowLegend() { return showLegend; }
    public int getMarginsColor() { return marginsColor; }
    public boolean isPanXEnabled() { return panX; }
    public int getSeriesRendererCount() { return renderers.size(); }
    public XYSeriesRenderer getSeriesRendererAt(int i) { return renderers.get(i); }
    public TreeMap<Double, String> getXTextLabels() { return xTextLabels; }

    /** Moves the shown x window by dx. */
    public void panX(double dx) {
        xMin += dx;
        xMax += dx;
    }
}
