/*
 * Adds a degree field to the linear tab: onCreateView reveals it, readExtraInput reads it into
 * degree before each fit, and fit builds and solves the normal equations for that degree from the
 * inherited point columns.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Polynomial tab of LeastSquareFitting: fits a0 + a1x + ... + adx^d for the degree d the user
 * enters, by building the normal equations of PolynomialFitHelp and solving them with Gaussian
 * elimination.
 */
public class PolynomialFitFragment extends LinearFitFragment {
    /**
     * Set by readExtraInput on each data submit, before fit uses it to size the matrix.
     */
    int degree;

    public PolynomialFitFragment() {
        // Required empty public constructor
        startId = 4000;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds all the views first, so degreeInput already exists when it is made
        // visible here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        degreeInput.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    Class<?> helpScreen() {
        return PolynomialFitHelp.class;
    }

    @Override
    boolean readExtraInput() {
        if (degreeInput.getText().toString() == null || degreeInput.getText().toString().trim().equals("")) {
            Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
            YoYo.with(Techniques.Tada)
                    .duration(700)
                    .repeat(1)
                    .playOn(degreeInput);
            return false;
        }
        // Degree 0 gives a 1 x 2 system whose answer is the mean of y.
        degree = Integer.parseInt(degreeInput.getText().toString());
        return true;
    }

    /**
     * Row i of the (d+1) x (d+2) augmented matrix is Σx^i, Σx^(i+1), ..., Σx^(i+d) | Σx^i y.
     * Example: degree 2 on (0,1), (1,2), (2,5), (3,10) gives a0 = 1.0, a1 = 0.0, a2 = 1.0.
     */
    @Override
    String fit(double[] xValues, double[] yValues) {
        double[][] matrix = new double[degree + 1][degree + 2];
        for (int i = 0; i <= degree; i++) {
            for (int j = 0; j <= degree; j++) {
                for (int k = 0; k < xValues.length; k++) {
                    // Math.pow(x, 0) is 1 even for x = 0, so matrix[0][0] is the point count. For
                    // the example points, row 0 is 4, 6, 14 | 18, row 1 is 6, 14, 36 | 42 and row
                    // 2 is 14, 36, 98 | 112.
                    matrix[i][j] += Math.pow(xValues[k], i + j);
                }
            }
            for (int k = 0; k < xValues.length; k++) {
                matrix[i][degree + 1] += Math.pow(xValues[k], i) * yValues[k];
            }
        }
        // Coefficients come back in order a0 to ad. NumericalMethods.solveLinearSystem is given
        // the row count and the column count including the right-hand side.
        double[] coefficients = NumericalMethods.solveLinearSystem(degree + 1, degree + 2, matrix);
        String text = "";
        // a0 opens the polynomial, so the loop adds terms only for i ≥ 1 while every ai also gets
        // its own line. The example gives y = 1.0 + 0.0x + 1.0x^2.
        String polynomial = "y = " + show(coefficients[0]);
        for (int i = 0; i <= degree; i++) {
            text += "a" + i + " = " + show(coefficients[i]) + "\n";
            if (i == 1) {
                polynomial += " + " + show(coefficients[i]) + "x";
            } else if (i > 1) {
                polynomial += " + " + show(coefficients[i]) + "x^" + i;
            }
        }
        return text + polynomial;
    }
}
