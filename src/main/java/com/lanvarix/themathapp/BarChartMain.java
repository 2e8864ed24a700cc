/*
 * Reuses BubbleChartMain's data-entry flow for bars, keeping the bar points in static lists that
 * outlive any one instance of the screen.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.text.InputType;

import java.util.ArrayList;

/**
 * Data-entry screen for the bar chart: BubbleChartMain's screen over its own points, xValues
 * and yValues, which BarChartGraph reads. Its title is its manifest label. Its x values are the
 * bars' labels, so the x field takes text.
 */
public class BarChartMain extends BubbleChartMain {
    /**
     * Static, so points entered here survive leaving and reopening this screen while the process
     * lives, and every new instance works on the same two lists.
     */
    public static ArrayList<String> xValues = new ArrayList<>();
    public static ArrayList<String> yValues = new ArrayList<>();

    public BarChartMain() {
        xPoints = xValues;
        yPoints = yValues;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    protected Class<?> graphScreen() {
        return BarChartGraph.class;
    }
}
