/*
 * Reads a function, its variable, an interval count and two limits from five text fields, and
 * checks them one at a time. If they pass, it computes the integral with
 * NumericalMethods.simpson38Rule, shows the result, plots the function over the limits and renders
 * a worked MathJax solution. The click handler copies the inputs into the string fields before
 * calling plotCurve, and sampleCurve reads function and variable from those same fields, so the
 * plotting methods only work after a successful calculation. The options menu opens help and about
 * screens, the store page or a share sheet.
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

public class SimpsonFragment extends Fragment {

    /**
     * Set only in the final branch of the calculate handler. Until then they are null, and
     * sampleCurve and plotCurve depend on them.
     */
    String function,variable,intervals,initialLimit,finalLimit;
    EditText functionInput,variableInput,intervalsInput,initialInput,finalInput;
    View calcButton;
    GraphView graph;
    TextView solutionText,dummySolution;
    MathView mathView;
    /**
     * Replaced by a new series on every plot. The handler calls graph.removeAllSeries() first, so
     * old curves never pile up.
     */
    LineGraphSeries<DataPoint> series;

    public SimpsonFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The items in this menu resource are handled in onOptionsItemSelected below.
        menuInflater.inflate(R.menu.menu_curve_fit_tabs, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_simpsons38, container, false);
        // Without this call the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        //Setting up the Ids
        functionInput = (EditText) view.findViewById(R.id.funcSim2);
        variableInput = (EditText) view.findViewById(R.id.sim2Var);
        intervalsInput = (EditText) view.findViewById(R.id.intervalSim2);
        initialInput = (EditText) view.findViewById(R.id.initSim2);
        finalInput = (EditText) view.findViewById(R.id.finalSim2);
        // Stored as a plain View because only setOnClickListener is used on it.
        calcButton = (FancyButton)view.findViewById(R.id.calcSim2);
        solutionText = (TextView) view.findViewById(R.id.solSim2);
        graph = (GraphView) view.findViewById(R.id.graph_sim2);
        mathView =(MathView) view.findViewById(R.id.mathView_sol_sim2);
        dummySolution = (TextView) view.findViewById(R.id.dummySolutionTextSim2);


        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure, which shows a toast
                // and shakes that field with a 700 ms Tada animation repeated once. A
                // NumberFormatException from any parse is caught at the bottom.
                try {
                // Input that is only whitespace counts as empty because of the trim.
                if((functionInput.getText().toString()==null) || (functionInput.getText().toString().trim().equals(""))){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(functionInput);
                } else if (variableInput.getText().toString()==null|| variableInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(variableInput);
                }
                else if (intervalsInput.getText().toString()==null||intervalsInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(intervalsInput);
                }
                    else if(Double.parseDouble(intervalsInput.getText().toString())==0){
                        Toast.makeText(getActivity(),"No. of intervals can't be 0",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(intervalsInput);
                } else if(Double.parseDouble(intervalsInput.getText().toString())<0){
                    Toast.makeText(getActivity(),"Please check your input!",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(intervalsInput);
                } else if ((initialInput.getText().toString()==null)||(initialInput.getText().toString().trim().equals(""))){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(initialInput);
                }
                else if(finalInput.getText().toString()==null||finalInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(finalInput);
                }
                else if(Double.parseDouble(finalInput.getText().toString())<=Double.parseDouble(initialInput.getText().toString())){
                    Toast.makeText(getActivity(),"Initial Limit should be less than Final Limit",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(finalInput);
                } else if(Integer.parseInt(intervalsInput.getText().toString())%3 != 0) {
                    Toast.makeText(getActivity(),"No. of intervals should be a MULTIPLE of 3!",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(intervalsInput);
                }
                else{
                    //Getting all the inputs as strings and assigning them to individual global variables that can be accessed within this class.
                    function = functionInput.getText().toString();
                    variable=variableInput.getText().toString();
                    intervals=intervalsInput.getText().toString();
                    initialLimit=initialInput.getText().toString();
                    finalLimit=finalInput.getText().toString();
                    // Clears the previous curve before a new calculation, so the graph shows only
                    // the current function.
                    graph.removeAllSeries();
                    double I=NumericalMethods.simpson38Rule(function,Integer.parseInt(intervals),Double.parseDouble(initialLimit),Double.parseDouble(finalLimit),variable);
                    // A NaN result from simpson38Rule is treated as bad input rather than shown as
                    // a number.
                    if(!Double.isNaN(I)) {
                        solutionText.setText("Integral= " + Double.toString(I));

                        //***************************Setting the color acc. to Material*******************************//
                        int id = R.color.colorPrimaryDark;
                        int color = ContextCompat.getColor(getActivity(), id);
                        solutionText.setTextColor(color);
                        // Shows the label above the worked solution. After this come the plot and
                        // the MathJax rendering, both of which read the fields just set.
                        dummySolution.setVisibility(View.VISIBLE);
                        //plot It
                        plotCurve();
                        //***************************Showing the worked solution*******************************//

                        showSolution(initialLimit,finalLimit,function,intervals,variable,mathView,Double.toString(I));
                    }
                    else{
                        // Hides the graph, the label and the worked solution so that results from
                        // an earlier run are not left beside the error.
                        solutionText.setText("Please check your input!");
                        //***************************Hiding the graph*******************************//
                        graph.setVisibility(View.INVISIBLE);
                        dummySolution.setVisibility(View.GONE);
                        mathView.setVisibility(View.GONE);
                    }


                }
                } catch (NumberFormatException e) {
                    // A number field holds a lone "-" or ".", or the interval count is not a
                    // whole number in int range.
                    solutionText.setText("Please check your input!");
                    // Same hiding as the NaN branch, so a parse failure leaves no stale output on
                    // screen.
                    graph.setVisibility(View.INVISIBLE);
                    dummySolution.setVisibility(View.GONE);
                    mathView.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The app's package name builds the store links for the rate and share items.
        String pname=getActivity().getApplicationContext().getPackageName();
        switch (item.getItemId()) {
            case R.id.action_about:
                Intent intentAbout =new Intent(getContext(),About.class);
                startActivity(intentAbout);
                return true;
            case R.id.action_help:
                Intent intentHelp =new Intent(getContext(),Help.class);
                startActivity(intentHelp);
                return true;
            case R.id.action_rate: {
                // The market URI opens the store app. If no activity handles it,
                // ActivityNotFoundException is caught and the https page is opened in a browser
                // instead.
                Uri uri = Uri.parse("market://details?id=" + pname);
                Uri webpage = Uri.parse("https://play.google.com/store/apps/details?id=" + pname);
                Intent goToMarket;
                goToMarket = new Intent(Intent.ACTION_VIEW,uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException r) {
                    startActivity(new Intent(Intent.ACTION_VIEW,  webpage));
                }
                return true;
            }
            case R.id.action_shareapp:
            {
                String text="https://play.google.com/store/apps/details?id=" + pname;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String shareBody = "Loving this app. Download it from: "+text;
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                shareIntent.setType("text/plain");
                // Wrapping the send intent in a chooser lets the user pick the sharing app every
                // time.
                shareIntent = Intent.createChooser(shareIntent, "Share App");
                startActivity(shareIntent);
            }
            // The share block has no return of its own and ends here.
            return true;
            case R.id.action_math:
                Intent intent =new Intent(getContext(),MathExpression.class);
                startActivity(intent);
                return true;
            case R.id.more_info:
                Intent intentMore =new Intent(getContext(),Simpson38Help.class);
                startActivity(intentMore);
                return true;
            default:
                // Items this fragment does not handle are passed to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Evaluates the function at 50 evenly spaced points starting at initial, stepping by
     * (fin-initial)/50. The last point is one step short of fin. For example, initial=0 and fin=10
     * give a step of 0.2 and x values 0, 0.2, …, 9.8. It reads the function and variable fields
     * rather than taking them as parameters.
     */
    public DataPoint[] sampleCurve(double initial,double fin){
        int numOfPoints=50;
        double change=(fin-initial)/(double)numOfPoints;
        DataPoint[] dataPoints = new DataPoint[numOfPoints];
        for(int i=0;i<numOfPoints;i++){
            double x=initial+i*change;
            double y=NumericalMethods.evaluateFunction(function,x,variable);
            dataPoints[i]=new DataPoint(x,y);
        }
        return dataPoints;
    }

    public void plotCurve(){
        // Parses the stored limit strings again. They have already passed validation, so these
        // parses succeed.
        DataPoint[] dataPoints=sampleCurve(Double.parseDouble(initialLimit),Double.parseDouble(finalLimit));
        series = new LineGraphSeries<DataPoint>(dataPoints);
        // Draws a 3-pixel line in the primary dark color and fills the area under it with the
        // light primary color.
        series.setThickness(3);
        series.setColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
        series.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.primary_light));
        series.setDrawBackground(true);
        graph.addSeries(series);
        graph.setVisibility(View.VISIBLE);
        // Lets the user pinch-zoom and drag the plot.
        graph.getViewport().setScalable(true);
        graph.getViewport().setScrollable(true);
        // Sets the x range of the view to [a, b]. Because the last sample is one step short of b,
        // the curve stops just before the right edge.
        graph.getViewport().setMaxX(Double.parseDouble(finalLimit));
        graph.getViewport().setMinX(Double.parseDouble(initialLimit));
    }


    /**
     * Builds one string of text and $$-delimited LaTeX: the formula, the values of a, b and n, the
     * step h, and the final approximation. It then hands the string to the MathView. The
     * parameters shadow the fields of the same names. The function and variable text are placed
     * into the LaTeX unchanged.
     */
    public void showSolution(String initialLimit,String finalLimit,String function,String intervals,String variable,MathView mathView,String Integral) {
        mathView.setVisibility(View.VISIBLE);
        // Spells out the coefficient pattern 1, 3, 3, 2, 3, 3, 2, …, 1 with the 3h/8 factor. The
        // variable text serves as the symbol with subscripts 0 to n.
        String solution="Formula used: $$\\int_{a}^{b}f("+variable+")d"+variable+" \\approx \\frac{3h}{8}" +
                "\\left[f("+variable+"_0)+3f("+variable+"_1)+3f("+variable+"_2)+2f("+variable+"_3)+3f("+variable+"_4)" +
                "+3f("+variable+"_5)+2f("+variable+"_6).....+f("+variable+"_n)\\right]$$";//reflect the answers in the form of an equation
        solution+="\nWe have,$$a="+initialLimit+"$$ $$b="+finalLimit+"$$ ";
        solution+="$$n="+intervals+"$$";
        // The step is shown as a fraction first with the raw strings and then with parsed doubles,
        // without being simplified. For example, a=0, b=3, n=6 shows (3-0)/6 = 3.0/6.0.
        solution+="Therefore, $$h=\\frac{b-a}{n}=\\frac{"+finalLimit+"-"+initialLimit+"}{"+intervals+"}=\\frac{"+
        String.valueOf(Double.parseDouble(finalLimit)-Double.parseDouble(initialLimit))+"}{"+
                String.valueOf(Double.parseDouble(intervals))+"}$$";
        solution+="Using these in the given formula we get, $$\\int_{"+initialLimit+"}^{"+finalLimit+"}("+function+")d"+variable+"\\approx"+Integral+"$$";
        // Turns on automatic line breaking in every MathJax output mode, so long formulas wrap
        // inside the view.
        mathView.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        mathView.setText(solution);
    }
}
