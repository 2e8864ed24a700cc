// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BubbleDataSet (library not served): a series of bubbles.
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleDataSet extends DataSet<BubbleEntry> {

    public BubbleDataSet(List<BubbleEntry> values, String label) {
        super(values, label);
    }

    public float getMaxSize() {
        float max = 0f;
        for (BubbleEntry e : mValues) max = Math.max(max, Math.abs(e.getSize()));
        return max;
    }
}
