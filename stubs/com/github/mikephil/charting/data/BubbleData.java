// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BubbleData (library not served): the sets of a BubbleChart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BubbleData extends ChartData<BubbleDataSet> {

    public BubbleData(BubbleDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
