package com.lanvarix.themathapp;

/**
 * Data-entry screen for the bar chart. It is BubbleChartMain with the same lists and layout; its
 * title is its manifest label, and plot() opens BarChartGraph, which reads the shared lists
 * through BarChartMain.xValues and yValues.
 */
public class BarChartMain extends BubbleChartMain {

    @Override
    protected Class<?> graphScreen() {
        return BarChartGraph.class;
    }
}
