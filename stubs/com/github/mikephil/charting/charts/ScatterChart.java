// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.ScatterChart (library not served):
// each entry drawn as a dot (square or circle) of the set's shape size and colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

public class ScatterChart extends Chart<ScatterData> {

    /**
     * Only two shapes exist in this stub, while the library's ScatterShape also has TRIANGLE,
     * CROSS, X, CHEVRON_UP and CHEVRON_DOWN.
     */
    public enum ScatterShape {
        SQUARE, CIRCLE
    }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ScatterDataSet set : mData.getDataSets()) {
            float half = set.getScatterShapeSize() * mDensity / 2;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toX(e.getX());
                float y = toY(e.getY());
                if (set.getScatterShape() == ScatterShape.CIRCLE) canvas.drawCircle(x, y, half, mPaint);
                else canvas.drawRect(x - half, y - half, x + half, y + half, mPaint);
            }
            drawValues(canvas, set);
        }
    }
}
