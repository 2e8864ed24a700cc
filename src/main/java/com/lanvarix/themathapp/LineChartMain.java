package com.lanvarix.themathapp;

/**
 * Data-entry screen for the line chart. It is BubbleChartMain with the same lists and layout; its
 * title is its manifest label, and plot() opens LineChartGraph, which reads the shared lists
 * through LineChartMain.xValues and yValues.
 */
public class LineChartMain extends BubbleChartMain {

    @Override
    protected Class<?> graphScreen() {
        return LineChartGraph.class;
    }
}
