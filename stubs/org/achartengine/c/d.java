// Stand-in for the AChartEngine chart library (a renderer): the settings of a whole chart.
// The no-argument calls are style switches whose argument the callers fold away; the
// stand-in keeps one fixed look for them.
package org.achartengine.c;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class d {
    private String chartTitle = "";
    private String xTitle = "";
    private String yTitle = "";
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
    private final List<f> renderers = new ArrayList<f>();
    private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();

    /** Chart title. */
    public void a(String title) {
        chartTitle = title;
    }

    /** X axis title. */
    public void b(String title) {
        xTitle = title;
    }

    /** Y axis title. */
    public void c(String title) {
        yTitle = title;
    }

    /** Lowest x shown. */
    public void a(double min) {
        xMin = min;
    }

    /** Highest x shown. */
    public void b(double max) {
        xMax = max;
    }

    /** Lowest y shown: 0. */
    public void T() {
        yMin = 0;
    }

    /** Highest y shown. */
    public void c(double max) {
        yMax = max;
    }

    public void h() {
    }

    public void l() {
    }

    /** Lets the user drag the chart along x. */
    public void L() {
        panX = true;
    }

    public void af() {
    }

    public void V() {
    }

    public void s() {
    }

    public void a(Paint.Align align) {
        xLabelsAlign = align;
    }

    public void b(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void G() {
    }

    public void e(float size) {
        axisTitleTextSize = size;
    }

    public void a(float size) {
        chartTitleTextSize = size;
    }

    public void b(float size) {
        labelsTextSize = size;
    }

    public void c(float size) {
        legendTextSize = size;
    }

    /** Margins: top, left, bottom, right. */
    public void a(int[] margins) {
        this.margins = margins;
    }

    public void a(boolean show) {
        showLegend = show;
    }

    public void ad() {
    }

    /** Colour painted outside the plot area. */
    public void l(int color) {
        marginsColor = color;
    }

    public void e() {
    }

    public void g() {
    }

    /** Adds the renderer of the next series. */
    public void a(f renderer) {
        renderers.add(renderer);
    }

    /** Text label under the given x. */
    public void a(double x, String text) {
        xTextLabels.put(x, text);
    }

    public String getChartTitle() { return chartTitle; }
    public String getXTitle() { return xTitle; }
    public double getXMin() { return xMin; }
    public double getXMax() { return xMax; }
    public double getYMin() { return yMin; }
    public double getYMax() { return yMax; }
    public Paint.Align getXLabelsAlign() { return xLabelsAlign; }
    public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
    public float getAxisTitleTextSize() { return axisTitleTextSize; }
    public float getChartTitleTextSize() { return chartTitleTextSize; }
    public float getLabelsTextSize() { return labelsTextSize; }
    public float getLegendTextSize() { return legendTextSize; }
    public int[] getMargins() { return margins; }
    public boolean isShowLegend() { return showLegend; }
    public int getMarginsColor() { return marginsColor; }
    public boolean isPanX() { return panX; }
    public int getRendererCount() { return renderers.size(); }
    public f getRendererAt(int i) { return renderers.get(i); }
    public TreeMap<Double, String> getXTextLabels() { return xTextLabels; }

    /** Moves the shown x window by dx. */
    public void panX(double dx) {
        xMin += dx;
        xMax += dx;
    }
}
