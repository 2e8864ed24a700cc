// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.ScatterData (library not served): the sets of a ScatterChart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class ScatterData extends ChartData<ScatterDataSet> {

    public ScatterData(ScatterDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
