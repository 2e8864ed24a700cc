/*
 * Builds the bisection screen: it reads a function, its variable name, an accuracy and two end
 * points, checks them, and then either shows a message or calls NumericalMethods to find the root
 * and plot the curve. All work starts in the button's click listener, which checks the fields in
 * screen order and stops at the first problem. It copies the accepted text into the String fields,
 * so plotSeries must run after that copy. plotSeries then uses samplePoints to turn the same
 * interval into a line on the graph.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import mehdi.sakout.fancybuttons.FancyButton;

public class BisectionFragment extends Fragment {
    /**
     * Input widgets, read only when the button is clicked; the checks visit them in the same order
     * as declared here.
     */
    EditText functionEdit, variableEdit, accuracyEdit, initialAEdit, initialBEdit;
    View calcButton;
    TextView solutionView;
    GridLayout solutionGrid;
    /**
     * Copies of the last accepted input, written just before solving and read later by plotSeries,
     * which takes no arguments.
     */
    String functionText, variableText, accuracyText, initialAText, initialBText;
    GraphView graphView;
    /**
     * Replaced by a new series on every successful solve.
     */
    LineGraphSeries<DataPoint> series;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bisection, container, false);
        functionEdit = view.findViewById(R.id.funcBisect);
        variableEdit = view.findViewById(R.id.bisectVar);
        accuracyEdit = view.findViewById(R.id.accuracyBisect);
        initialAEdit = view.findViewById(R.id.init_aBisect);
        initialBEdit = view.findViewById(R.id.init_bBisect);
        calcButton = (FancyButton) view.findViewById(R.id.calcBisect);
        solutionView = view.findViewById(R.id.solutionBisect);
        solutionGrid = view.findViewById(R.id.gridBisectSol);
        graphView = view.findViewById(R.id.graphBisect);

        //Calculate on the click of button calcBisect
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One try covers the whole chain, so text Double.parseDouble rejects in any of the
                // number fields, whether during the checks or the solve, ends in the catch below
                // instead of crashing.
                try {
                // Only the first failing check runs: its field gets a toast and a shake, and
                // nothing is solved or cleared.
                if (functionEdit.getText().toString() == null || functionEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(functionEdit);
                } else if (variableEdit.getText().toString() == null || variableEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(variableEdit);
                } else if (accuracyEdit.getText().toString() == null || accuracyEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(accuracyEdit);
                } else if (Double.parseDouble(accuracyEdit.getText().toString()) == 0.0) {
                    Toast.makeText(getActivity(), "Accuracy can't be 0", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(accuracyEdit);
                } else if (Double.parseDouble(accuracyEdit.getText().toString()) < 0.0) {
                    Toast.makeText(getActivity(), "Please check your input!", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(accuracyEdit);
                } else if (initialAEdit.getText().toString() == null || initialAEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(initialAEdit);
                } else if (initialBEdit.getText().toString() == null || initialBEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(initialBEdit);
                } else {
                    // Snapshot the inputs so plotSeries sees exactly the values used for this
                    // solve.
                    functionText = functionEdit.getText().toString();
                    variableText = variableEdit.getText().toString();
                    accuracyText = accuracyEdit.getText().toString();
                    initialAText = initialAEdit.getText().toString();
                    initialBText = initialBEdit.getText().toString();
                    //Remove all the data points
                    graphView.removeAllSeries();
                    //First check whether the user input is accurate and the answer can be calculated.
                    if (Double.isNaN(NumericalMethods.evaluateFunction(functionText, Double.parseDouble(initialAText), variableText))) {
                        solutionView.setText("Please check your input!");
                        solutionView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                        graphView.setVisibility(View.GONE);
                        solutionGrid.setVisibility(View.GONE);
                    } else if (NumericalMethods.evaluateFunction(functionText, Double.parseDouble(initialAText), variableText) * NumericalMethods.evaluateFunction(functionText, Double.parseDouble(initialBText), variableText) >= 0) {
                        Toast.makeText(getActivity(), "The given guesses either don't bracket the root or contain more than 1 root.", Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(initialAEdit);
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(initialBEdit);
                        solutionView.setText("Please enter a different set of guesses!");
                        solutionView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                        graphView.setVisibility(View.GONE);
                        solutionGrid.setVisibility(View.GONE);
                    } else {
                        // The grid is made visible before bisectionMethod runs, and it receives
                        // this same grid along with the activity.
                        solutionGrid.setVisibility(View.VISIBLE);
                        // The arguments are the function, the variable, then a, b and the
                        // accuracy, all parsed from the snapshot taken above.
                        double soln = NumericalMethods.bisectionMethod(getActivity(), solutionGrid, functionText, variableText, Double.parseDouble(initialAText), Double.parseDouble(initialBText), Double.parseDouble(accuracyText));
                        solutionView.setText("Root = " + Double.toString(soln));
                        solutionView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                        //Now plot the graph
                        plotSeries();
                    }
                }
                } catch (NumberFormatException e) {
                    // A number field holds a lone "-" or ".".
                    solutionView.setText("Please check your input!");
                    solutionView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                    graphView.setVisibility(View.GONE);
                    solutionGrid.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    //Function to obtain a list of equally spaced points in the range specified
    public DataPoint[] samplePoints(double left, double right, String function, String variable) {
        // The ends are sorted, so the user may enter them in either order.
        double xLow, xHigh;
        if (left > right) {
            xLow = right;
            xHigh = left;
        } else {
            xLow = left;
            xHigh = right;
        }
        // With left = 0 and right = 1, step is 0.02 and x takes the values 0, 0.02, …, 0.98; the
        // loop stops before xHigh itself.
        int numPoints = 50;
        double step = (xHigh - xLow) / (double) numPoints;
        DataPoint[] data = new DataPoint[numPoints];
        for (int i = 0; i < numPoints; i++) {
            double x = xLow + (double) i * step;
            // The value is stored as returned, with no filtering of non-finite results.
            double y = NumericalMethods.evaluateFunction(function, x, variable);
            data[i] = new DataPoint(x, y);
        }
        return data;
    }

    /**
     * Builds a curve from the snapshot fields and shows the graph. onClick calls it only after
     * removeAllSeries, so each solve shows a single curve.
     */
    public void plotSeries() {
        //Update the data
        series = new LineGraphSeries<>(samplePoints(Double.parseDouble(initialAText), Double.parseDouble(initialBText), functionText, variableText));
        //Styling
        series.setThickness(3);
        series.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        graphView.addSeries(series);
        //Visibility
        graphView.setVisibility(View.VISIBLE);
        //Making the graph scrollable and zoomable
        graphView.getViewport().setScalable(true);
        graphView.getViewport().setScrollable(true);
    }
}
