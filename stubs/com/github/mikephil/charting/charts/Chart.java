// Stand-in for MPAndroidChart's chart base (com.github.mikephil.charting.charts.Chart with the members of
// BarLineChartBase; library not served). Keeps the data and settings it is given and draws them plainly:
// the data scaled into the view, x labels from the formatter at whole positions, the data-set labels and
// the description. Touch gestures are not handled; their switches are only kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private Description mDescription = new Description();
    private XAxis mXAxis = new XAxis();
    private YAxis mAxisLeft = new YAxis();
    private YAxis mAxisRight = new YAxis();
    private String mNoDataText = "No chart data available.";

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    /** Content area (pixels) and axis ranges of the drawing in progress. */
    protected float mLeft, mTop, mRight, mBottom, mXMin, mXMax, mYMin, mYMax;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only stores the data; ranges are taken from it at every draw, whereas MPAndroidChart works
     * them out when data is set or notifyDataSetChanged is called.
     */
    public void setData(T data) {
        mData = data;
    }

    /** Drops the data; the chart then shows the no-data text. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    // This stand-in draws a still picture and takes no gestures: the touch, drag and zoom settings
    // are accepted and not used.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** Room in x units left on each side of the data (half a bar for fitted bars). */
    protected float getXPadding() {
        return 0f;
    }

    /** Draws the entries into the content area, using toX and toY. */
    protected abstract void drawData(Canvas canvas);

    protected float toX(float x) {
        return mLeft + (x - mXMin) / (mXMax - mXMin) * (mRight - mLeft);
    }

    protected float toY(float y) {
        return mBottom - (y - mYMin) / (mYMax - mYMin) * (mBottom - mTop);
    }

    /** Writes each y value above its point, if the set asks for values. */
    protected void drawValues(Canvas canvas, IDataSet<? extends Entry> set) {
        if (!set.isDrawValuesEnabled()) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            canvas.drawText(format(e.getY()), toX(e.getX()), toY(e.getY()) - 5 * mDensity, mPaint);
        }
    }

    private String format(float value) {
        // Used for drawn values as well as y labels; MPAndroidChart formats drawn values with each
        // data set's own value formatter instead.
        return mAxisLeft.getValueFormatter().getFormattedValue(value, mAxisLeft);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float text = 10 * mDensity;
        float line = text * 1.5f;
        mPaint.setTextSize(text);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float pad = getXPadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        mXMin = mXAxis.getAxisMinimum();
        mXMax = mXAxis.getAxisMaximum();
        mYMin = mAxisLeft.getAxisMinimum();
        mYMax = mAxisLeft.getAxisMaximum();

        boolean labelsTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        boolean labelsBottom = !labelsTop;
        String yMinText = format(mYMin);
        String yMaxText = format(mYMax);
        mLeft = getPaddingLeft() + Math.max(mPaint.measureText(yMinText), mPaint.measureText(yMaxText)) + text / 2;
        mRight = getWidth() - getPaddingRight() - text;
        mTop = getPaddingTop() + (labelsTop ? line : text);
        mBottom = getHeight() - getPaddingBottom() - line - (labelsBottom ? line : 0);
        if (mRight <= mLeft || mBottom <= mTop) return;

        // frame, y range and zero line
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        if (mAxisLeft.isDrawZeroLineEnabled() && mYMin <= 0 && mYMax >= 0) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mLeft, toY(0), mRight, toY(0), mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        // Only the y minimum and maximum are labelled, on the left; MPAndroidChart labels several
        // steps, draws grid lines and, unless disabled, shows the right axis, which here is
        // calculated but never drawn.
        canvas.drawText(yMaxText, mLeft - text / 4, mTop + text / 2, mPaint);
        canvas.drawText(yMinText, mLeft - text / 4, mBottom, mPaint);

        drawData(canvas);

        // x labels at whole positions, at most about ten of them
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        IAxisValueFormatter formatter = mXAxis.getValueFormatter();
        double step = Math.max(Math.ceil(mXAxis.getGranularity()), Math.ceil((mXMax - mXMin) / 10.0));
        for (double x = Math.ceil(mXMin); x <= mXMax; x += step) {
            String label = formatter.getFormattedValue((float) x + 0f, mXAxis); // + 0f turns -0 into 0
            if (labelsBottom) canvas.drawText(label, toX((float) x), mBottom + text * 1.2f, mPaint);
            if (labelsTop) canvas.drawText(label, toX((float) x), mTop - text * 0.4f, mPaint);
        }

        // data-set labels on the left of the last line, the description on its right
        float base = getHeight() - getPaddingBottom() - text / 2;
        float x = getPaddingLeft() + text / 2;
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, base - text * 0.8f, x + text * 0.8f, base, mPaint);
            x += text * 1.2f;
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x, base, mPaint);
            x += mPaint.measureText(set.getLabel()) + text;
        }
        if (mDescription.getText() != null) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), mRight, base, mPaint);
        }
    }

    /**
     * Writes the chart as drawn on screen to
     * {@code <external storage dir><pathOnSD>/<title>.png}; returns whether the file was written.
     */
    public boolean saveToPath(String title, String pathOnSD) {
        if (getWidth() <= 0 || getHeight() <= 0) return false;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        try {
            OutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory().getPath()
                    + pathOnSD + "/" + title + ".png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, out);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
