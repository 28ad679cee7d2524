// Stand-in for the AChartEngine chart library (a renderer): the chart view. It draws plain
// bars (one per x value and series, side by side; y = Double.MAX_VALUE is no bar) in the x
// window of the renderer, with the x text labels, and tells which bar was touched last.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left, top, right, bottom;
    private float lastX = Float.NaN;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** The series and point of the bar under the last touch, or null. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        if (Float.isNaN(lastX)) {
            return null;
        }
        measurePlot();
        // This matches the first point whose x lies within half an x unit of the last touch,
        // whatever its y or which side-by-side bar was hit. The library instead tests the touch
        // against each bar's drawn rectangle.
        double x = renderer.getXAxisMin() + (lastX - left) / unit();
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                if (series.getY(i) != Double.MAX_VALUE && Math.abs(series.getX(i) - x) <= 0.5) {
                    return new SeriesSelection(s, i);
                }
            }
        }
        return null;
    }

    /** Draws the chart again. */
    public void repaint() {
        // This invalidates directly, so it has to be called on the UI thread. The library's
        // repaint posts the invalidate through a handler and works from any thread.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only horizontal drag panning is handled here. The library also pans along y and zooms
        // with a pinch when the renderer enables them.
        if (event.getAction() == MotionEvent.ACTION_MOVE && renderer.isPanXEnabled() && !Float.isNaN(lastX)) {
            renderer.panX((lastX - event.getX()) / unit());
            invalidate();
        }
        lastX = event.getX();
        return super.onTouchEvent(event) || renderer.isPanXEnabled();
    }

    private void measurePlot() {
        int[] m = renderer.getMargins();
        float below = renderer.getXTitle().length() > 0 ? renderer.getAxisTitleTextSize() * 1.2f : 0;
        if (renderer.isShowLegend()) {
            below += renderer.getLegendTextSize() * 1.5f;
        }
        left = m[1];
        top = m[0] + (renderer.getChartTitle().length() > 0 ? renderer.getChartTitleTextSize() * 1.2f : 0);
        right = getWidth() - m[3];
        bottom = getHeight() - m[2] - below;
    }

    private float unit() {
        double span = renderer.getXAxisMax() - renderer.getXAxisMin();
        return (float) ((right - left) / (span > 0 ? span : 1));
    }

    private float toX(double x) {
        return left + (float) (x - renderer.getXAxisMin()) * unit();
    }

    private float toY(double y) {
        double min = renderer.getYAxisMin();
        double span = renderer.getYAxisMax() - min;
        return bottom - (float) ((y - min) / (span > 0 ? span : 1)) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measurePlot();
        canvas.drawColor(renderer.getMarginsColor());
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setTextSize(renderer.getChartTitleTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(renderer.getChartTitle(), (left + right) / 2, top - 4, paint);
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(renderer.getYLabelsAlign());
        for (int k = 0; k <= 4; k++) {
            double y = renderer.getYAxisMin() + (renderer.getYAxisMax() - renderer.getYAxisMin()) * k / 4;
            canvas.drawText(String.valueOf((long) y), left - 4, toY(y), paint);
        }
        paint.setTextAlign(renderer.getXLabelsAlign());
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            if (label.getKey() >= renderer.getXAxisMin() && label.getKey() <= renderer.getXAxisMax()) {
                canvas.drawText(label.getValue(), toX(label.getKey()), bottom + renderer.getLabelsTextSize() + 4, paint);
            }
        }
        paint.setTextSize(renderer.getAxisTitleTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(renderer.getXTitle(), (left + right) / 2,
                bottom + renderer.getLabelsTextSize() + renderer.getAxisTitleTextSize() + 8, paint);
        int n = dataset.getSeriesCount();
        float legendX = left;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        float barWidth = unit() / 2 / Math.max(n, 1);
        for (int s = 0; s < n; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer look = s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s) : new XYSeriesRenderer();
            paint.setColor(look.getColor());
            paint.setTextSize(look.getChartValuesTextSize());
            for (int i = 0; i < series.getItemCount(); i++) {
                double y = series.getY(i);
                if (y == Double.MAX_VALUE) {
                    continue;
                }
                float cx = toX(series.getX(i)) + (s - (n - 1) / 2f) * barWidth;
                canvas.drawRect(cx - barWidth / 2, toY(y), cx + barWidth / 2, bottom, paint);
                if (look.isDisplayChartValues()) {
                    canvas.drawText(y == Math.rint(y) ? String.valueOf((long) y) : String.valueOf(y),
                            cx, toY(y) - 4, paint);
                }
            }
        }
        canvas.restore();
        if (renderer.isShowLegend()) {
            paint.setTextSize(renderer.getLegendTextSize());
            paint.setTextAlign(Paint.Align.LEFT);
            for (int s = 0; s < n; s++) {
                XYSeriesRenderer look = s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s) : new XYSeriesRenderer();
                float size = renderer.getLegendTextSize();
                paint.setColor(look.getColor());
                canvas.drawRect(legendX, getHeight() - size * 1.2f, legendX + size, getHeight() - size * 0.2f, paint);
                paint.setColor(Color.GRAY);
                String title = dataset.getSeriesAt(s).getTitle();
                canvas.drawText(title, legendX + size * 1.3f, getHeight() - size * 0.3f, paint);
                legendX += size * 2.5f + paint.measureText(title);
            }
        }
    }
}
