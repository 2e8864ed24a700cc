// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (library not served):
// a y axis that can start at zero and draw a zero line.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean mDrawZeroLine = false;

    /** true fixes the axis minimum at 0; false takes it from the data again. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) setAxisMinimum(0f);
        else resetAxisMinimum();
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    /** As for any axis, then a tenth of the range more room at the top, and at the bottom unless fixed. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        float space = (mAxisMaximum - mAxisMinimum) / 10f;
        mAxisMaximum += space;
        if (!isAxisMinCustom()) mAxisMinimum -= space;
    }
}
