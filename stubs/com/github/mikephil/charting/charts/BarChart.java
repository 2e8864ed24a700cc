// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (library not served):
// each entry drawn as a bar from zero to its y value, the data's bar width wide.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {

    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true leaves half a bar of room at both ends so the outer bars are shown whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected float getXPadding() {
        return mFitBars ? mData.getBarWidth() / 2 : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        float base = toY(Math.max(mYMin, Math.min(0f, mYMax)));
        for (BarDataSet set : mData.getDataSets()) {
            mPaint.setStyle(Paint.Style.FILL);
            // All bars take the set's first colour here; MPAndroidChart cycles through the set's
            // colour list bar by bar when it holds several.
            mPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float y = toY(e.getY());
                canvas.drawRect(toX(e.getX() - half), Math.min(y, base), toX(e.getX() + half), Math.max(y, base), mPaint);
            }
            drawValues(canvas, set);
        }
    }
}
