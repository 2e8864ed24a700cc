/*
 * Runs BubbleChartMain's point-entry flow for a line chart. The constructor points the base
 * class's xPoints and yPoints at static lists, so the points outlast any one screen.
 */
package com.lanvarix.themathapp;

import java.util.ArrayList;

/**
 * Data-entry screen for the line chart: BubbleChartMain's screen over its own points, xValues
 * and yValues, which LineChartGraph reads. Its title is its manifest label.
 */
public class LineChartMain extends BubbleChartMain {
    public static ArrayList<String> xValues = new ArrayList<>();
    public static ArrayList<String> yValues = new ArrayList<>();

    public LineChartMain() {
        xPoints = xValues;
        yPoints = yValues;
    }

    @Override
    protected Class<?> graphScreen() {
        return LineChartGraph.class;
    }
}
