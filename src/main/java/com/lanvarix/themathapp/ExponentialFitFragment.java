/*
 * Inherits the whole input flow and options menu from LinearFitFragment and swaps in only its help
 * screen, its own field ID range and the fit.
 */
package com.lanvarix.themathapp;

/**
 * Exponential tab of LeastSquareFitting: fits y = Ae^(Bx) as ExponentialFitHelp describes, by
 * the least squares line through (x, ln y), with B the slope and A = e^c.
 */
public class ExponentialFitFragment extends LinearFitFragment {

    public ExponentialFitFragment() {
        // Required empty public constructor
        startId = 3000;
    }

    @Override
    Class<?> helpScreen() {
        return ExponentialFitHelp.class;
    }

    /**
     * Example: (0,1), (1,2), (2,4) give A = 1.0 and B = 0.6931.
     */
    @Override
    String fit(double[] xValues, double[] yValues) {
        double[] lnY = new double[yValues.length];
        for (int i = 0; i < yValues.length; i++) {
            // Math.log gives -Infinity for a y of 0 and NaN for a negative y, and these values
            // flow through lineFit into the shown A and B. For the example, lnY is 0, 0.6931 and
            // 1.3863.
            lnY[i] = Math.log(yValues[i]);
        }
        double[] line = lineFit(xValues, lnY);
        double a = Math.exp(line[1]);
        double b = line[0];
        return "A = " + show(a) + "\nB = " + show(b)
                + "\ny = " + show(a) + "e^(" + show(b) + "x)";
    }
}
