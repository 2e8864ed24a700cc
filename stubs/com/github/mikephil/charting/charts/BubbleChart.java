// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BubbleChart (library not served):
// each entry drawn as a circle whose radius follows its size (the largest size gets a tenth of the chart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;

public class BubbleChart extends Chart<BubbleData> {

    public BubbleChart(Context context) {
        super(context);
    }

    public BubbleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Half a unit of room at both ends, for the outer bubbles. */
    @Override
    protected float getXPadding() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float maxRadius = Math.min(mRight - mLeft, mBottom - mTop) / 10;
        for (BubbleDataSet set : mData.getDataSets()) {
            float maxSize = set.getMaxSize();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BubbleEntry e = set.getEntryForIndex(i);
                // Radius grows linearly with size here; MPAndroidChart scales each bubble by the
                // square root of its size over the set's largest.
                float r = maxSize > 0 ? Math.abs(e.getSize()) / maxSize * maxRadius : 0f;
                canvas.drawCircle(toX(e.getX()), toY(e.getY()), r, mPaint);
            }
            drawValues(canvas, set);
        }
    }
}
