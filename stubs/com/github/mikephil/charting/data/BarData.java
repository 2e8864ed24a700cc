// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarData (library not served): the sets of a BarChart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {

    /**
     * The width is fixed at 0.85 here, with no setter, while the library's BarData has
     * setBarWidth.
     */
    private final float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    /** Width of a bar in x units. */
    public float getBarWidth() {
        return mBarWidth;
    }
}
