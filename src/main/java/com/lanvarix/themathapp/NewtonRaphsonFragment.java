/*
 * Finds a root of a function the user types in, by the Newton–Raphson method, and plots the
 * function around that root. The calculate handler checks each input field in turn and copies the
 * texts into fields. It then makes sure the function and derivative both evaluate to a number at
 * the initial guess before handing everything, together with the solution grid, to
 * NumericalMethods.newtonRaphsonMethod. When the returned flag reports convergence, plotRoot
 * samples the stored function over a window around the root through sampleFunction and draws it.
 * plotRoot reads funcText and variableName, so it relies on the handler having set them first.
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

public class NewtonRaphsonFragment extends Fragment {

    EditText funcInput,derivativeInput,variableInput, accuracyInput, initialGuessInput, maxStepsInput;
    GraphView graphView;
    View calcButton;
    GridLayout solutionGrid;
    TextView solutionText;
    /**
     * Copies of the inputs, taken only after validation. plotRoot reads funcText and variableName
     * from here rather than from the EditTexts.
     */
    String funcText, derivativeText, variableName, accuracyText, initialGuessText, maxStepsText;
    /**
     * Holds the most recently drawn curve. The handler removes every series from the graph before
     * each calculation, so curves do not pile up.
     */
    LineGraphSeries<DataPoint> graphSeries;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_newton_raphson, container, false);
        funcInput = (EditText)root.findViewById(R.id.funcNewton);
        derivativeInput = (EditText)root.findViewById(R.id.deriNewton);
        variableInput = (EditText)root.findViewById(R.id.newtonVar);
        accuracyInput = (EditText)root.findViewById(R.id.accuracyNewton);
        initialGuessInput = (EditText)root.findViewById(R.id.initNewton);
        calcButton = (FancyButton)root.findViewById(R.id.calcNewton);
        solutionText = (TextView) root.findViewById(R.id.solutionNewton);
        solutionGrid = (GridLayout)root.findViewById(R.id.gridNewtonSol);
        graphView = (GraphView)root.findViewById(R.id.graphNewton);
        maxStepsInput = (EditText)root.findViewById(R.id.maxStepsNewton);



        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String errorToast="Input Field is Empty";
                // The try spans every parse below, so a bad accuracy, initial guess or step count
                // all end in the same message under the solution text.
                try {
                if (funcInput.getText().toString() == null || funcInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(funcInput);
                    return;
                }
                if (variableInput.getText().toString() == null || variableInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(variableInput);
                    return;
                }
                if (accuracyInput.getText().toString() == null || accuracyInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), errorToast, Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(accuracyInput);
                    return;
                }

                if (derivativeInput.getText().toString() == null || derivativeInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(derivativeInput);
                    return;
                }
                // The accuracy is parsed for this zero check before the initial guess and step
                // count are checked for emptiness, so a bad accuracy is reported first.
                if(Double.parseDouble(accuracyInput.getText().toString())==0){
                    Toast.makeText(getActivity(), "Accuracy can't be 0", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(accuracyInput);
                    return;
                }
                if (initialGuessInput.getText().toString() == null || initialGuessInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(initialGuessInput);
                    return;
                }
                if (maxStepsInput.getText().toString() == null || maxStepsInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), errorToast, Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(maxStepsInput);
                    return;
                }
                // Step counts above 100 are refused before any evaluation starts.
                if (Integer.parseInt(maxStepsInput.getText().toString())>100) {
                    Toast.makeText(getActivity(), "Max steps can't be greater than 100.", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(maxStepsInput);
                    return;
                }
                funcText=funcInput.getText().toString();
                derivativeText=derivativeInput.getText().toString();
                variableName=variableInput.getText().toString();
                accuracyText=accuracyInput.getText().toString();
                initialGuessText=initialGuessInput.getText().toString();
                maxStepsText=maxStepsInput.getText().toString();

                // Old curves are cleared before any outcome, so a failed run never leaves a
                // previous plot attached to the graph.
                graphView.removeAllSeries();

                // Evaluating both expressions once at the initial guess stops the run before any
                // iteration when either gives NaN, and hides both the graph and the solution grid.
                if(Double.isNaN(NumericalMethods.evaluateFunction(funcText,Double.parseDouble(initialGuessText),variableName)) || Double.isNaN(NumericalMethods.evaluateFunction(derivativeText,Double.parseDouble(initialGuessText),variableName))){
                    solutionText.setText("Please check your input!");
                    solutionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                    graphView.setVisibility(View.GONE);
                    solutionGrid.setVisibility(View.GONE);
                    return;
                }

                double result[]=NumericalMethods.newtonRaphsonMethod(getActivity(),solutionGrid,funcText,derivativeText,variableName,Double.parseDouble(initialGuessText),Double.parseDouble(accuracyText),Integer.parseInt(maxStepsText));
                // A flag of exactly 1.0 in result[1] means convergence, with the root in
                // result[0]. Any other flag value takes the failure branch.
                if(result[1]==1.0) {
                    solutionGrid.setVisibility(View.VISIBLE);
                    solutionText.setText("Root = " + Double.toString(result[0]));
                    solutionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                    // The plot is centered on the root found, not on the initial guess.
                    plotRoot(result[0]);
                }
                else{
                    solutionText.setText("Sorry! Method didn't converge to a root. (Possibly caused due to division by 0.)\nTry a different initial guess.");
                    solutionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                    graphView.setVisibility(View.GONE);
                }
                } catch (NumberFormatException e) {
                    // A number field holds a lone "-" or ".", or the step count is not a
                    // whole number in int range.
                    solutionText.setText("Please check your input!");
                    solutionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                    graphView.setVisibility(View.GONE);
                    solutionGrid.setVisibility(View.GONE);
                }
            }
        });

        return root;
    }


/*
    Function to sample the function for plotting at 50 points on an interval of width 10 around the given value
 */

    public DataPoint[] sampleFunction(double initialGuess, String funcText, String variable){
        // Takes 50 samples spaced width / 50 = 0.2 apart, starting at initialGuess − 5. Because k
        // only reaches 49, the last x is initialGuess + 4.8, and the right end at +5 is never
        // sampled. For a root at 2 the x values run −3, −2.8, … 6.8. x rises with k, so the series
        // receives its points in increasing x order.
        double start = initialGuess-5;
        double width = initialGuess+5-start;
        int steps = 50;
        double step_size = width/steps;
        DataPoint[] samples = new DataPoint[steps];
        for(int k=0;k<steps;k++){
            double x = start+k*step_size;
            double y = NumericalMethods.evaluateFunction(funcText,x,variable);
            samples[k] = new DataPoint(x,y);
        }
        return samples;
    }


/*
    Function to plot the function near the root
 */

    public void plotRoot(Double root){
        // Draws the stored function over the window that sampleFunction builds around the root,
        // colors the curve, then shows the graph and lets the user zoom and scroll it.
        DataPoint[] samples = sampleFunction(root,funcText,variableName);
        graphSeries = new LineGraphSeries<DataPoint>(samples);
        graphSeries.setThickness(3);
        graphSeries.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        graphView.addSeries(graphSeries);
        graphView.setVisibility(View.VISIBLE);
        graphView.getViewport().setScalable(true);
        graphView.getViewport().setScrollable(true);
    }
}
