/*
 * Gives the scatter chart its own static x and y lists, so its entries stay apart from the other
 * charts' lists.
 */
package com.lanvarix.themathapp;

import java.util.ArrayList;

/**
 * Data-entry screen for the scatter chart: BubbleChartMain's screen over its own points, xValues
 * and yValues, which ScatterChartGraph reads. Its title is its manifest label.
 */
public class ScatterChartMain extends BubbleChartMain {
    /**
     * Static lists, so entries outlive one screen instance and are shared by every
     * ScatterChartMain.
     */
    public static ArrayList<String> xValues = new ArrayList<>();
    public static ArrayList<String> yValues = new ArrayList<>();

    /**
     * The constructor runs before any lifecycle callback, so the inherited screen works on these
     * lists from the start.
     */
    public ScatterChartMain() {
        xPoints = xValues;
        yPoints = yValues;
    }

    @Override
    protected Class<?> graphScreen() {
        return ScatterChartGraph.class;
    }
}
