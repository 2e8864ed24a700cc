package com.lanvarix.themathapp;

/**
 * Data-entry screen for the scatter chart. It is BubbleChartMain with the same lists and layout; its
 * title is its manifest label, and plot() opens ScatterChartGraph, which reads the shared lists
 * through ScatterChartMain.xValues and yValues.
 */
public class ScatterChartMain extends BubbleChartMain {

    @Override
    protected Class<?> graphScreen() {
        return ScatterChartGraph.class;
    }
}
