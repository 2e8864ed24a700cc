/*
 * Takes a function, its variable, an interval count and two limits, and estimates the definite
 * integral with NumericalMethods.simpsonRule. It shows the value, a shaded plot between the limits
 * and a MathJax derivation of the step size. The click listener checks fields in a fixed order and
 * reports only the first failure, by toast and shake. After every check passes, the strings are
 * stored in fields that plotCurve and sampleCurve read. A NaN result or a NumberFormatException
 * hides the graph and the formula. The options menu starts help and info screens, opens the store
 * listing, or shares a link.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import io.github.kexanie.library.MathView;

import mehdi.sakout.fancybuttons.FancyButton;

public class Simpsons13Fragment extends Fragment {
    /**
     * Bound once in onCreateView; every click reads them again.
     */
    EditText funcInput, varInput, intervalsInput, initInput, finalInput;
    View calcButton;
    /**
     * dummySolutionView is only toggled: shown with a successful result and hidden on bad input.
     */
    TextView solutionText, dummySolutionView;
    String function, variable;
    MathView formulaView;
    GraphView graph;
    /**
     * Text from the last click that passed validation; plotCurve parses initLimit and finalLimit
     * again from these.
     */
    String intervals, initLimit, finalLimit;
    /**
     * A new series on each successful run, added after the graph has been cleared.
     */
    LineGraphSeries<DataPoint> integralSeries;

    public Simpsons13Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View out = inflater.inflate(R.layout.fragment_simpsons13, container, false);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below are not invoked
        // for this fragment.
        setHasOptionsMenu(true);
        funcInput = (EditText) out.findViewById(R.id.funcSim1);
        varInput = (EditText) out.findViewById(R.id.sim1Var);
        intervalsInput = (EditText) out.findViewById(R.id.intervalSim1);
        initInput = (EditText) out.findViewById(R.id.initSim1);
        finalInput = (EditText) out.findViewById(R.id.finalSim1);
        calcButton = (FancyButton) out.findViewById(R.id.calcSim1);
        solutionText = (TextView) out.findViewById(R.id.solSim1);
        graph = (GraphView) out.findViewById(R.id.graph_sim1);
        formulaView = (MathView) out.findViewById(R.id.mathView_sol_sim1);
        dummySolutionView = (TextView) out.findViewById(R.id.dummySolutionTextSim1);
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                // The checks run in order and stop at the first failure, so later fields are not
                // parsed once an earlier one fails.
                if (funcInput.getText().toString() == null || funcInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(funcInput);
                } else if (varInput.getText().toString() == null || varInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(varInput);
                } else if (intervalsInput.getText().toString() == null || intervalsInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(intervalsInput);
                } else if (Double.parseDouble(intervalsInput.getText().toString())==0.0) {
                    Toast.makeText(getActivity(), "No. of intervals can't be 0", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(intervalsInput);
                } else if (Double.parseDouble(intervalsInput.getText().toString())<0.0) {
                    Toast.makeText(getActivity(), "Please check your input!", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(intervalsInput);
                } else if (initInput.getText().toString() == null || initInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(initInput);
                } else if (finalInput.getText().toString() == null || finalInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(finalInput);
                }
                else if (Double.parseDouble(finalInput.getText().toString())<=(Double.parseDouble(initInput.getText().toString()))) {
                    Toast.makeText(getActivity(), "Initial Limit should be less than Final Limit", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(finalInput);
                }
                 else if (Integer.parseInt(intervalsInput.getText().toString()) % 2 != 0) {
                    Toast.makeText(getActivity(), "No. of intervals should be EVEN!", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(intervalsInput);
                } else {
                    // Stored only after every check passes, so plotCurve and showFormula see this
                    // click's values.
                    function = funcInput.getText().toString();
                    variable = varInput.getText().toString();
                    intervals = intervalsInput.getText().toString();
                    initLimit = initInput.getText().toString();
                    finalLimit = finalInput.getText().toString();
                    // Cleared first, so each run shows only its own shaded curve.
                    graph.removeAllSeries();
                    // The interval count and limits are parsed from the stored strings, the same
                    // text the formula later prints.
                    double res = NumericalMethods.simpsonRule(function, Integer.parseInt(intervals), Double.parseDouble(initLimit), Double.parseDouble(finalLimit), variable);
                    // On NaN the graph is made INVISIBLE, which keeps its space in the layout, and
                    // any formula shown by an earlier run is hidden. The text colour is left as it was.
                    if (Double.isNaN(res)) {
                        solutionText.setText("Please check your input!");
                        graph.setVisibility(View.INVISIBLE);
                        dummySolutionView.setVisibility(View.GONE);
                        formulaView.setVisibility(View.GONE);
                    } else {
                        // Double.toString may use exponent form, so a small result such as 0.0001
                        // appears as 1.0E-4.
                        solutionText.setText("Integral= " + Double.toString(res));
                        solutionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                        dummySolutionView.setVisibility(View.VISIBLE);
                        // plotCurve runs before showFormula; both read the values stored just
                        // above.
                        plotCurve();
                        // The result is passed in already formatted, so the formula shows the same
                        // digits as solutionText.
                        showFormula(initLimit, finalLimit, function, intervals, variable, formulaView, Double.toString(res));
                    }


                }
                } catch (NumberFormatException e) {
                    // A number field holds a lone "-" or ".", or the interval count is not a
                    // whole number in int range.
                    solutionText.setText("Please check your input!");
                    graph.setVisibility(View.INVISIBLE);
                    dummySolutionView.setVisibility(View.GONE);
                    formulaView.setVisibility(View.GONE);
                }
            }
        });
        return out;
    }

    /**
     * Uses the function and variable fields, not parameters. h = (b - a) / 50 and i stops at 49,
     * so for a = 0 and b = 1 the samples are 0, 0.02, ..., 0.98, ending one step before b.
     */
    public DataPoint[] sampleCurve(double initLimit, double finalLimit) {//returns 50 dataPoints as a sample
        int points = 50;

        double h = (finalLimit - initLimit) / points;
        DataPoint dataPoints[] = new DataPoint[points];
        for (int i = 0; i < points; i++) {
            double xVal = initLimit + i * h;
            double yVal = NumericalMethods.evaluateFunction(function, xVal, variable);
            dataPoints[i] = new DataPoint(xVal, yVal);
        }
        return dataPoints;
    }

    public void plotCurve() {
        //This function will plot the graph for the function 'function' between the initial and final limits
        integralSeries = new LineGraphSeries<>(sampleCurve(Double.parseDouble(initLimit), Double.parseDouble(finalLimit)));
        integralSeries.setThickness(3);
        integralSeries.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        // With the background drawn, the area between the line and the axis is filled in
        // primary_light, marking the region being integrated.
        integralSeries.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_light));
        integralSeries.setDrawBackground(true);
        graph.addSeries(integralSeries);
        graph.setVisibility(View.VISIBLE);
        graph.getViewport().setScalable(true);
        graph.getViewport().setScrollable(true);
        // The viewport's x range is set to the two integration limits.
        graph.getViewport().setMaxX(Double.parseDouble(finalLimit));
        graph.getViewport().setMinX(Double.parseDouble(initLimit));
    }

    /**
     * Builds one string that mixes plain text with $$...$$ display math, sets MathJax line-break
     * options and hands the string to the given MathView. The function parameter shadows the field
     * of the same name, and h is shown only as the fraction (b-a)/n, never divided out.
     */
    public void showFormula(String initialLimit, String endLimit, String function, String N, String var, MathView formula, String sol) {
        formula.setVisibility(View.VISIBLE);

        // Each backslash is doubled for Java, so MathJax receives \int, \frac and similar
        // commands; var is spliced into every f term.
        String str = "Formula used: $$\\int_{a}^{b}f(" + var + ")d" + var + " \\approx \\frac{h}{3}\\left[f(" + var + "_0)+4f(" + var + "_1)+2f(" + var + "_2)+.....+4f(" + var + "_{n-1})+f(" + var + "_n)\\right]$$";
        str = str + "\n" + "We have," +
                "$$a=" + initialLimit + "$$ $$b=" + endLimit + "$$ ";
        str = str + "$$n=" + N + "$$";

        String a_string = initialLimit;
        String b_string = endLimit;
        double initLimit_double = Double.parseDouble(initialLimit);
        double finalLimit_double = Double.parseDouble(endLimit);
        // Shows the fraction both as typed and as numbers. For a = "0", b = "2", N = "4", the last
        // part reads \frac{2.0}{4.0}, because both the difference and n pass through Double.
        str = str + "Therefore, $$h=\\frac{b-a}{n}=\\frac{" + b_string + "-" + a_string + "}{" + N + "}=\\frac{" + String.valueOf(finalLimit_double - initLimit_double) + "}{" + String.valueOf(Double.parseDouble(N)) + "}$$";

        // The function text is placed into the LaTeX exactly as typed.
        str = str + "Using these in the given formula we get, $$\\int_{" + initialLimit + "}^{" + endLimit + "}(" + function + ")d" + var + "\\approx" + sol + "$$";
        // Turns on automatic line breaking for the CommonHTML, HTML-CSS and SVG outputs, so long
        // expressions wrap inside the view.
        formula.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        formula.setText(str);
    }


@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Supplies the items that onOptionsItemSelected handles, including more_info.
    inflater.inflate(R.menu.menu_curve_fit_tabs, menu);
}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // The package name is used to build both store links, so they follow the id the app is
        // installed under.
        String app_package_name = getActivity().getApplicationContext().getPackageName();
        // Handle item selection
        switch (item.getItemId()) {
            // Each handled item returns true to mark the selection consumed; unknown ids fall
            // through to the superclass.
            case R.id.action_about:
                intent = new Intent(getContext(), About.class);
                startActivity(intent);
                return true;
            case R.id.action_help:
                intent = new Intent(getContext(), Help.class);
                startActivity(intent);
                return true;
            case R.id.action_math:
                intent = new Intent(getContext(), MathExpression.class);
                startActivity(intent);
                return true;
            case R.id.action_rate:
                // The market: link opens a store app. If no app handles it, startActivity throws
                // ActivityNotFoundException and the https page is opened instead.
                Uri uri = Uri.parse("market://details?id=" + app_package_name);
                Uri uri_browser = Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri_browser));
                }
                return true;
            case R.id.action_shareapp:
                String app_link = "https://play.google.com/store/apps/details?id=" + app_package_name;
                // ACTION_SEND with text/plain, shown through a chooser, lets the user pick any app
                // that accepts shared text.
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + app_link);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share App"));
                return true;
            case R.id.more_info:
                // Opens Simpson13Help, a screen separate from the Help item above.
                intent = new Intent(getContext(), Simpson13Help.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
