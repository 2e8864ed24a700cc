/*
 * Takes a function, its variable name, an interval count and two limits, approximates the definite
 * integral with NumericalMethods.trapezoidRule and, on success, plots the function over the limits
 * and shows a worked MathJax derivation. The calculate click checks the fields in a fixed order,
 * copies the inputs into the String fields, clears old curves and calls trapezoidRule. It treats
 * results[1]==1 as success, which leads to plotGraph and showFormula; otherwise the graph and
 * solution are hidden. plotGraph and sampleCurve read the copied String fields rather than the
 * inputs, so they depend on that copy having just been made.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import io.github.kexanie.library.MathView;

import mehdi.sakout.fancybuttons.FancyButton;

public class TrapezoidalFragment extends Fragment {
    /**
     * Input texts captured at the last click that passed validation; plotGraph and sampleCurve
     * read these instead of the EditTexts.
     */
    String functionText,variableText,intervalsText,initialLimitText,finalLimitText;
    EditText functionInput,variableInput,intervalsInput,initialLimitInput,finalLimitInput;
    View calcButton;
    TextView resultText,solutionLabel;
    GraphView graph;
    MathView solutionView;
    /**
     * Rebuilt on every successful plot; the click handler drops the previous series with
     * removeAllSeries first.
     */
    LineGraphSeries<DataPoint> curveSeries;


    public TrapezoidalFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The items of this menu are handled by the switch in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_curve_fit_tabs, menu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_trapezoidal, container, false);
        setHasOptionsMenu(true);
        functionInput=(EditText)view.findViewById(R.id.funcTrap);
        variableInput=(EditText)view.findViewById(R.id.trapVar);
        intervalsInput=(EditText)view.findViewById(R.id.intervalTrap);
        initialLimitInput=(EditText)view.findViewById(R.id.initTrap);
        finalLimitInput=(EditText)view.findViewById(R.id.finalTrap);
        calcButton=(FancyButton)view.findViewById(R.id.calcTrap);
        resultText=(TextView)view.findViewById(R.id.solTrap);
        graph=(GraphView)view.findViewById(R.id.graph_trap);
        solutionView=(MathView)view.findViewById(R.id.mathView_sol_trap);
        solutionLabel=(TextView)view.findViewById(R.id.dummySolutionText);
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try covers every parse in the handler, so any text parseDouble or parseInt
                // rejects ends in the catch below instead of stopping the app.
                try {
                if(functionInput.getText().toString()==null||functionInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(functionInput);
                }
                else if(variableInput.getText().toString()==null||variableInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(variableInput);
                }
                else if(intervalsInput.getText().toString()==null||intervalsInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(intervalsInput);
                }
                else if((Double.parseDouble(intervalsInput.getText().toString())==0)){
                    Toast.makeText(getActivity(),"No. of intervals can't be 0",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(intervalsInput);
                }
                else if((Double.parseDouble(intervalsInput.getText().toString())<0)){
                    Toast.makeText(getActivity(),"Please check your input!",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(intervalsInput);
                }
                else if(initialLimitInput.getText().toString()==null||initialLimitInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(initialLimitInput);
                }
                else if(finalLimitInput.getText().toString()==null||finalLimitInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(finalLimitInput);
                }
                else if((Double.parseDouble(finalLimitInput.getText().toString())<=Double.parseDouble(initialLimitInput.getText().toString()))){
                    Toast.makeText(getActivity(),"Initial Limit should be less than Final Limit",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(finalLimitInput);
                }
                else
                {
                    functionText=functionInput.getText().toString();
                    variableText=variableInput.getText().toString();
                    intervalsText=intervalsInput.getText().toString();
                    initialLimitText=initialLimitInput.getText().toString();
                    finalLimitText=finalLimitInput.getText().toString();
                    // Clearing before the computation means a failed input never leaves an earlier
                    // curve on the graph.
                    graph.removeAllSeries();
                    // Arguments go in the order function, interval count as an int, lower limit,
                    // upper limit, variable name.
                    double[] results=NumericalMethods.trapezoidRule(functionText,Integer.parseInt(intervalsText),Double.parseDouble(initialLimitText),Double.parseDouble(finalLimitText),variableText);
                    if(results[1]==1){
                        resultText.setText("Integral= "+Double.toString(results[0]));
                        resultText.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
                        solutionLabel.setVisibility(View.VISIBLE);
                        // Called after the String fields above are set, since the plot reads them.
                        plotGraph();
                        //Show the formula used
                        showFormula(initialLimitText,finalLimitText,functionText,intervalsText,variableText,solutionView,Double.toString(results[0]));
                    }
                    else{
                        resultText.setText("Please check your input!");
                        // Hiding the graph and the worked solution keeps those of an earlier input
                        // from being shown next to the error message.
                        graph.setVisibility(View.INVISIBLE);
                        solutionLabel.setVisibility(View.GONE);
                        solutionView.setVisibility(View.GONE);
                    }
                }
                } catch (NumberFormatException e) {
                    // A number field holds a lone "-" or ".", or the interval count is not a
                    // whole number in int range.
                    resultText.setText("Please check your input!");
                    graph.setVisibility(View.INVISIBLE);
                    solutionLabel.setVisibility(View.GONE);
                    solutionView.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The package name builds both store links and the share text.
        String appPackageName = getActivity().getApplicationContext().getPackageName();
        switch(item.getItemId()) {
            case R.id.action_rate:
                //Open the google play link
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                // The market scheme opens the store app; when no activity can handle it,
                // startActivity throws ActivityNotFoundException and the web link is opened
                // instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            uri2));
                }
                return true;
            case R.id.action_about:
                Intent intent=new Intent(getContext(),About.class);
                startActivity(intent);
                return true;
            case R.id.more_info:
                Intent intent6=new Intent(getContext(),TrapezoidalHelp.class);
                startActivity(intent6);
                return true;
            case R.id.action_help:
                Intent intent3=new Intent(getContext(),Help.class);
                startActivity(intent3);
                return true;
            case R.id.action_math:
                Intent intent4=new Intent(getContext(),MathExpression.class);
                startActivity(intent4);
                return true;
            case R.id.action_shareapp:
                String link="https://play.google.com/store/apps/details?id="+appPackageName;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Loving this app. Download it from: "+link);
                sendIntent.setType("text/plain");
                // Wrapping in a chooser lets the user pick the app that receives the shared text.
                Intent intent5=Intent.createChooser(sendIntent, "Share App");
                startActivity(intent5);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes numPoints evenly spaced x values from startLimit with step
     * (endLimit-startLimit)/numPoints, so the last point is endLimit-step rather than endLimit;
     * from 0 to 5 the step is 0.1 and x runs from 0 to 4.9. Each y comes from
     * NumericalMethods.evaluateFunction with the captured functionText and variableText.
     */
    public DataPoint[] sampleCurve(double startLimit,double endLimit)
    {
        int numPoints=50; //Can be adjusted to make a smoother plot
        double xValue,yValue,step;
        step=(endLimit-startLimit)/numPoints;
        DataPoint [] curvePoints=new DataPoint[numPoints];
        for(int i=0;i<numPoints;i++)
        {
            xValue=startLimit+i*step;
            yValue= NumericalMethods.evaluateFunction(functionText,xValue,variableText);
            curvePoints[i]=new DataPoint(xValue,yValue);
        }
        return curvePoints;
    }
    /**
     * Builds a filled line series from sampleCurve, adds it and makes the graph visible again,
     * since the error branch may have hidden it. The x range is then bounded to the entered limits
     * while zoom and scroll stay enabled.
     */
    public void plotGraph(){
        curveSeries=new LineGraphSeries<>(sampleCurve(Double.parseDouble(initialLimitText),Double.parseDouble(finalLimitText)));
        curveSeries.setThickness(3);
        curveSeries.setColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
        curveSeries.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.primary_light));
        curveSeries.setDrawBackground(true);
        graph.addSeries(curveSeries);
        graph.setVisibility(View.VISIBLE);
        //setting viewport which scrolls
        graph.getViewport().setScalable(true);
        graph.getViewport().setScrollable(true);
        //And now restrict the viewport to go only till the limit range specified by the user.
        graph.getViewport().setMaxX(Double.parseDouble(finalLimitText));
        graph.getViewport().setMinX(Double.parseDouble(initialLimitText));
    }
    /**
     * Builds one string of plain text and $$-delimited LaTeX: the general rule, the values of a, b
     * and n, h as (b-a)/n, then the result. The raw input strings go into the LaTeX unchanged,
     * while h's fraction uses parsed doubles, so a=0, b=2, n=4 shows h as \frac{2.0}{4.0}.
     */
    public void showFormula(String startLimit,String endLimit,String functionText,String intervalsText,String variableText,MathView solutionView,String solutionText){ //The MathView soultionView is used to display the formula and the results
        solutionView.setVisibility(View.VISIBLE);
        //$$LaTeX$$ surrounds a latex expression
        String formula="Formula used: $$\\int_{a}^{b}f("+variableText+")d"+variableText+" \\approx \\frac{h}{2}\\left[f("+variableText+"_0)+2f("+variableText+"_1)+2f("+variableText+"_2)+.....+f("+variableText+"_n)\\right]$$";
        formula=formula+"\nWe have,$$a="+startLimit+"$$ $$b="+endLimit+"$$ ";
        formula=formula+"$$n="+intervalsText+"$$";
        formula=formula+"Therefore, $$h=\\frac{b-a}{n}=\\frac{"+endLimit+"-"+startLimit+"}{"+intervalsText+"}=\\frac{"+String.valueOf(Double.parseDouble(endLimit)-Double.parseDouble(startLimit))+"}{"+String.valueOf(Double.parseDouble(intervalsText))+"}$$";
        formula=formula+"Using these in the given formula we get, $$\\int_{"+startLimit+"}^{"+endLimit+"}("+functionText+")d"+variableText+"\\approx"+solutionText+"$$";
        // Enables automatic line breaking for all three MathJax output modes so long formulas wrap
        // inside the view; the config is set before the text it applies to.
        solutionView.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        solutionView.setText(formula);
    }
}
