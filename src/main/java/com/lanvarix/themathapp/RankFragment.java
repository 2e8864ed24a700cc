/*
 * Turns the integer rank that NumericalMethods computes into the shown text; a 2x2 identity matrix
 * gives "Rank = 2".
 */
package com.lanvarix.themathapp;

/**
 * "Rank" tab of MatrixCalculator: TraceFragment's order, grid and calculate steps, answering with
 * the rank of the matrix entered.
 */
public class RankFragment extends TraceFragment {

    @Override
    String answer(double[][] matrix) {
        return "Rank = "+Integer.toString(NumericalMethods.matrixRank(matrix));
    }
}
