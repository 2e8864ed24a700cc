/*
 * Reads a function, its variable, an accuracy, two starting guesses and a step limit, checks them,
 * then runs the secant root search from NumericalMethods and shows the outcome. The click listener
 * validates fields top to bottom and reports only the first failure, with a toast and a shake of
 * that field. Once every check passes, the raw strings are copied into fields. plotCurve and
 * sampleCurve later read those fields to draw the function over ten units centred on the root. A
 * NumberFormatException from parsing ends the click with a generic input message.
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

public class SecantFragment extends Fragment {
    /**
     * Bound once in onCreateView and read again on every click.
     */
    EditText funcInput, varInput, accuracyInput, initAInput, maxStepsInput,initBInput;

    View calcButton;
    TextView solutionText;
    GridLayout solutionGrid;
    /**
     * Hold the strings from the last click that passed validation; function and variable must be
     * set here before plotCurve runs, because sampleCurve is fed from them.
     */
    String function, variable, accuracy, initA, initB, maxSteps;
    GraphView graph;

    /**
     * Replaced by a new series on every converged run; the graph is cleared first, so only one
     * curve is drawn.
     */
    LineGraphSeries<DataPoint> rootSeries;

    public SecantFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View out = inflater.inflate(R.layout.fragment_secant, container, false);
        funcInput = (EditText) out.findViewById(R.id.funcSecant);
        varInput = (EditText) out.findViewById(R.id.secantVar);
        accuracyInput = (EditText) out.findViewById(R.id.accuracySecant);
        initAInput = (EditText) out.findViewById(R.id.init_aSecant);
        initBInput = (EditText) out.findViewById(R.id.init_bSecant);
        // Cast to FancyButton but kept as a plain View, since only its click listener is used.
        calcButton = (FancyButton) out.findViewById(R.id.calcSecant);
        solutionText = (TextView) out.findViewById(R.id.solutionSecant);
        solutionGrid = (GridLayout) out.findViewById(R.id.gridSecantSol);
        maxStepsInput = (EditText) out.findViewById(R.id.maxStepsSecant);
        graph = (GraphView) out.findViewById(R.id.graphSecant);
        // Each click re-reads every field, so edits made between clicks take effect with no other
        // state to reset.
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                // The else-if chain stops at the first failing check, so one click reports at most
                // one problem, and later fields are not parsed once an earlier one fails.
                if(funcInput.getText().toString()==null||funcInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(funcInput);
                }
                else if(varInput.getText().toString()==null||varInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(varInput);
                }
                else if(accuracyInput.getText().toString()==null||accuracyInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(accuracyInput);
                }
                else if(Double.parseDouble(accuracyInput.getText().toString())==0.0){
                    Toast.makeText(getActivity(), "Accuracy can't be 0", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(accuracyInput);
                }
                else if(initAInput.getText().toString()==null||initAInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(initAInput);
                }
                else if(initBInput.getText().toString()==null||initBInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(initBInput);
                }
                else if(maxStepsInput.getText().toString()==null||maxStepsInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(maxStepsInput);
                }
                else if(Integer.parseInt(maxStepsInput.getText().toString())>100){
                    Toast.makeText(getActivity(), "Max steps can't be greater than 100.", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(maxStepsInput);
                }
                else {
                    // Copied only after every check passes, so a rejected click leaves the
                    // previous run's values in place.
                    function = funcInput.getText().toString();
                    variable = varInput.getText().toString();
                    accuracy = accuracyInput.getText().toString();
                    initA = initAInput.getText().toString();
                    initB = initBInput.getText().toString();
                    maxSteps = maxStepsInput.getText().toString();
                    // Cleared before branching, so a new curve never stacks on the one from an
                    // earlier run.
                    graph.removeAllSeries();
                    // The function is probed once at the first guess. A NaN here is reported as
                    // bad input, the secant run is skipped, and both the graph and the grid are
                    // hidden.
                    if (Double.isNaN(NumericalMethods.evaluateFunction(function, Double.parseDouble(initA), variable))) {
                        solutionText.setText("Please check your input!");
                        solutionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                        graph.setVisibility(View.GONE);
                        solutionGrid.setVisibility(View.GONE);
                    }
                    else {
                        // The activity and solution grid are passed in along with the parsed
                        // numbers; of the result, only res[0], read as the root, and res[1], read
                        // as the convergence flag, are used here.
                        double[] res = NumericalMethods.secantMethod(getActivity(), solutionGrid, function, variable, Double.parseDouble(initA), Double.parseDouble(initB), Double.parseDouble(accuracy), Integer.parseInt(maxSteps));
                        // Exactly 1.0 marks convergence; any other value takes the failure branch.
                        if (res[1] == 1.0) {
                            solutionGrid.setVisibility(View.VISIBLE);
                            solutionText.setText("Root = " + Double.toString(res[0]));
                            solutionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                            // Relies on function and variable having been set above during this
                            // click.
                            plotCurve(res[0]);
                        } else {
                            solutionText.setText("Sorry! Method didn't converge to a root.");
                            solutionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                            // The solution grid's visibility is left untouched in this branch.
                            graph.setVisibility(View.GONE);
                        }
            }}
                } catch (NumberFormatException e) {
                    // A number field holds a lone "-" or ".", or the step count is not a
                    // whole number in int range.
                    solutionText.setText("Please check your input!");
                    solutionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                    graph.setVisibility(View.GONE);
                    solutionGrid.setVisibility(View.GONE);
                }
            }
        });
        return out;
    }

    /**
     * h reduces to 2 * range / points = 10 / 50 = 0.2, so for root = 2 the x values run -3, -2.8,
     * ..., 6.8. Because i stops at 49, the last sample is root + 4.8. Where the function yields
     * NaN, that y value goes into the DataPoint as it is.
     */
    public DataPoint[] sampleCurve(double root, String function, String variable) {//returns 50 dataPoints as a sample spanning the domain root-range to root+range
        double range = 5;
        int points = 50;

        double h = (root + range - (root - range)) / points;
        DataPoint dataPoints[] = new DataPoint[points];
        for (int i = 0; i < points; i++) {
            double xVal = root - range + i * h;
            double yVal = NumericalMethods.evaluateFunction(function, xVal, variable);
            dataPoints[i] = new DataPoint(xVal, yVal);
        }
        return dataPoints;
    }

    /**
     * Reads the function and variable fields rather than parameters, so it must follow an
     * assignment of both.
     */
    public void plotCurve(Double root) {
        //This function will plot the graph for the function 'function' in the range root-5 to root+5
        rootSeries = new LineGraphSeries<>(sampleCurve(root, function, variable));
        rootSeries.setThickness(3);
        rootSeries.setColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
        graph.addSeries(rootSeries);
        graph.setVisibility(View.VISIBLE);
        // Lets the user pinch-zoom and drag beyond the sampled window.
        graph.getViewport().setScalable(true);
        graph.getViewport().setScrollable(true);
    }
}
