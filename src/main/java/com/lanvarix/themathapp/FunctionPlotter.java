/*
 * Plots a typed mathematical expression as a line chart on a screen that also has the app's
 * navigation drawer and options menu. Each of the two buttons reads the expression, builds an
 * mXparser Expression bound to one Argument named x, and tests it with a single evaluation. It
 * then samples the expression over a range of x into MPAndroidChart entries and hands them to the
 * LineChart. The plot button samples the fixed range -10 to 10, while the range button samples
 * between the two bound fields in 2000 equal steps. The drawer and menu handlers only start other
 * activities or external intents and share no state with the plotting code.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;

import org.mariuszgromada.math.mxparser.Argument;
import org.mariuszgromada.math.mxparser.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Views are looked up once in onCreate and kept in fields, so both click listeners read the same
 * inputs and redraw the same chart.
 */
public class FunctionPlotter extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    EditText functionInputEditText, variableEditText;
    Button plotButton;
    /**
     * Both are overwritten from the input fields on each click that passes the empty checks;
     * variableText is used only in the chart legend and never names the evaluated argument.
     */
    String functionText, variableText;
    LineChart plotChart;
    EditText xMinEditText, xMaxEditText;
    Button setXRangeButton;
    TextView outputTextView;
    /**
     * Back first closes an open drawer, and only when the drawer is already closed does the
     * activity handle Back in the usual way.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each listed menu id picks one target activity, and the final else handles any other id
        // by closing the drawer and returning early, so intent is always assigned before
        // startActivity.
        Intent intent;
        if(id == R.id.nav_standard) {
            intent = new Intent(this,MainActivity.class);
        } else if (id == R.id.nav_scientific) {
            intent = new Intent(this,ScientificCalculator.class);

        } else if (id == R.id.nav_matrix) {
            intent = new Intent(this,MatrixCalculator.class);
        } else if (id == R.id.nav_Function) {
            intent = new Intent(this,FunctionEvaluator.class);
        } else if (id == R.id.nav_date) {
            intent = new Intent(this,DateCalculation.class);

        } else if (id == R.id.nav_function_plotter) {
            // Choosing this screen's own entry starts a new instance of it on top of the current
            // one, with a fresh layout.
            intent = new Intent(this,FunctionPlotter.class);

        } else if (id == R.id.nav_leastsq) {
            intent = new Intent(this,LeastSquareFitting.class);
        } else if (id == R.id.nav_Cubic) {
            intent = new Intent(this,CubicSplineInterpolation.class);
        } else if (id == R.id.nav_Lagrange) {
            intent = new Intent(this,LagrangeInterpolation.class);

        } else if (id == R.id.nav_polynomial) {
            intent = new Intent(this,PolynomialRootFinder.class);
        } else if (id == R.id.nav_linear) {
            intent = new Intent(this,LinearSystem.class);
        } else if (id == R.id.nav_numerical_root) {
            intent = new Intent(this,RootFinding.class);
        } else if (id == R.id.nav_randomNo) {
            intent = new Intent(this,RandomNumberGeneration.class);
        } else if (id == R.id.nav_coinflip) {
            intent = new Intent(this, CoinFlip.class);
        } else if (id == R.id.nav_dice) {
            intent = new Intent(this, DiceThrow.class);

        } else if (id == R.id.nav_integration) {
            intent = new Intent(this, NumericalIntegration.class);

        } else if (id == R.id.nav_scatter_chart) {
            intent = new Intent(this, ScatterChartMain.class);

        } else if (id == R.id.nav_line_chart) {
            intent = new Intent(this, LineChartMain.class);
        } else if (id == R.id.nav_prime) {
            intent = new Intent(this, PrimeNumbers.class);
        }
        else if (id == R.id.nav_num_diff) {
            intent = new Intent(this, NumericalDifferentiation.class);
        }
        else if (id == R.id.nav_bar_chart) {
            intent = new Intent(this, BarChartMain.class);
        }
        else if (id == R.id.nav_bubble_chart) {
            intent = new Intent(this, BubbleChartMain.class);
        }
        else if (id == R.id.nav_complex_numbers) {
            intent = new Intent(this, ComplexNumbers.class);
        }
        else if (id == R.id.nav_latex) {
            intent = new Intent(this, Latex.class);
        }
        else if (id == R.id.nav_wikipedia) {
            intent = new Intent(this, Definitions.class);
        }
        else if (id == R.id.nav_ODE) {
            intent = new Intent(this, DifferentialEquationSolver.class);
        }

        else if (id == R.id.nav_console) {
            intent = new Intent(this, ProgrammingConsole.class);
        }

        else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);//Close the drawer
            return true;
        }
        // The drawer is closed after the launch, so it is shut when the user comes back; returning
        // true marks the item as handled.
        startActivity(intent);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);//Close the drawer
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_plotter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState after
        // registering it makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        functionInputEditText=(EditText) findViewById(R.id.functionPlotterInputEditText);
        variableEditText=(EditText) findViewById(R.id.variableFunctionPlotterEditText);
        xMinEditText=(EditText) findViewById(R.id.xMinFunctionPlotter);
        xMaxEditText=(EditText) findViewById(R.id.xMaxFunctionPlotter);
        plotButton=(Button) findViewById(R.id.plotFunctionPlotterButton);
        setXRangeButton=(Button) findViewById(R.id.setXRangeButtonFunctionPlotter);
        outputTextView=(TextView) findViewById(R.id.outputFunctionPlotter);
        plotChart=(LineChart) findViewById(R.id.functionPlotterChart);
        // An empty no-data text keeps the chart blank rather than showing a placeholder message
        // before the first plot.
        plotChart.setNoDataText("");
        plotButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Text is trimmed, so a field holding only spaces counts as empty; the toast and
                // shake go to the first field that fails, with the function checked before the
                // variable.
                if((functionInputEditText.getText().toString() == null || functionInputEditText.getText().toString()
                        .trim().equals(""))){
                    Toast.makeText(FunctionPlotter.this, "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(functionInputEditText);
                }
                else if((variableEditText.getText().toString() == null || variableEditText.getText().toString()
                        .trim()
                        .equals(""))){
                    Toast.makeText(FunctionPlotter.this, "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(variableEditText);
                }
                else {
                    functionText=functionInputEditText.getText().toString();
                    variableText=variableEditText.getText().toString();
                    // The argument is always named x, whatever the variable field holds, so only
                    // names in the expression that match x get a value; it starts at 65.2135 for a
                    // single trial evaluation.
                    Argument x = new Argument("x", 65.2135);

                    Expression e = new Expression(functionText, x);
                    // mXparser returns NaN for an expression it cannot evaluate, so a NaN here
                    // rejects the input before any sampling; an expression that is valid but
                    // yields NaN at the trial value is rejected the same way.
                    double y = e.calculate();
                    //Identify and display the error, if any
                    if (!Double.isNaN(y)){
                        plotChart.setVisibility(View.VISIBLE);
                        setXRangeButton.setVisibility(View.VISIBLE);
                        xMinEditText.setVisibility(View.VISIBLE);
                        xMaxEditText.setVisibility(View.VISIBLE);

                        //Setting up the chart
                        List<Entry> entries = new ArrayList<Entry>();
                        // Steps of 0.01 from -10 give about 2001 samples in ascending x; repeated
                        // floating-point addition drifts, so the last sample lands near, but not
                        // exactly on, 10.
                        for (double i = -10; i <= 10; i = i + 0.01) {
                            x.setArgumentValue(i);
                            y=e.calculate();
                            // Points where the expression is undefined or infinite are left out,
                            // so the data set holds only finite values and the remaining points
                            // still plot.
                            if (!Double.isNaN(y) && !Double.isInfinite(y)){
                                entries.add(new Entry((float) i, (float) y));
                            }
                        }
                        // With x in the variable field and sin(x) as the function, the legend
                        // reads f(x)=sin(x).
                        LineDataSet dataSet = new LineDataSet(entries, "f(" + variableText + ")=" + functionText);
                        // Only the line is drawn: per-point value labels and circle markers are
                        // turned off for the dense samples.
                        dataSet.setDrawValues(false);
                        dataSet.setDrawCircles(false);
                        dataSet.setLineWidth(2.2f);
                        dataSet.setColor(getResources().getColor(R.color.colorAccent));

                        LineData lineData = new LineData(dataSet);
                        // setData replaces any previous plot, and invalidate makes the chart
                        // redraw with the new data.
                        plotChart.setData(lineData);
                        plotChart.invalidate();
                        //Making the chart interactive
                        plotChart.setTouchEnabled(true);
                        plotChart.setDragEnabled(true);
                        plotChart.setScaleEnabled(true);
                        plotChart.setScaleXEnabled(true);
                        plotChart.setScaleYEnabled(true);
                        plotChart.setPinchZoom(true);
                        plotChart.setDoubleTapToZoomEnabled(true);
                        plotChart.requestFocus();

                        // A successful plot hides any earlier error message.
                        outputTextView.setVisibility(View.GONE);
                    }
                    else{
                        // Only the message is shown; a chart that was visible before keeps its
                        // previous plot.
                        outputTextView.setVisibility(View.VISIBLE);
                        outputTextView.setText("Please check your input!");
                    }
                }
            }
        });

        setXRangeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // These are the same emptiness checks as the plot button, extended to both bounds
                // and checked in the order function, variable, minimum, maximum.
                if((functionInputEditText.getText().toString() == null || functionInputEditText.getText().toString()
                        .trim().equals(""))){
                    Toast.makeText(FunctionPlotter.this, "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(functionInputEditText);
                }
                else if((variableEditText.getText().toString() == null || variableEditText.getText().toString()
                        .trim()
                        .equals(""))){
                    Toast.makeText(FunctionPlotter.this, "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(variableEditText);
                }
                else if((xMinEditText.getText().toString() == null || xMinEditText.getText().toString()
                        .trim().equals(""))){
                    Toast.makeText(FunctionPlotter.this, "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(xMinEditText);
                }
                else if((xMaxEditText.getText().toString() == null || xMaxEditText.getText().toString()
                        .trim()
                        .equals(""))){
                    Toast.makeText(FunctionPlotter.this, "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(xMaxEditText);
                }

                else {
                    functionText=functionInputEditText.getText().toString();
                    variableText=variableEditText.getText().toString();
                    Argument x = new Argument("x", 65.2135);

                    Expression e = new Expression(functionText, x);
                    double y = e.calculate();
                    //Identify and display the error, if any
                    if (!Double.isNaN(y)){
                        // The chart is made visible here as well, so this button also draws a plot
                        // if the chart was not yet shown.
                        plotChart.setVisibility(View.VISIBLE);

                        //Setting up the chart
                        List<Entry> entries = new ArrayList<Entry>();
                        // A bound that is not a number, such as "-" or ".", gets the input message.
                        double xMin, xMax;
                        // The bounds are parsed only after the trial evaluation, so a bad
                        // expression is reported first; on a parse failure the return leaves the
                        // chart as it was.
                        try {
                            xMin=Double.parseDouble(xMinEditText.getText().toString());
                            xMax=Double.parseDouble(xMaxEditText.getText().toString());
                        } catch (NumberFormatException ex) {
                            outputTextView.setVisibility(View.VISIBLE);
                            outputTextView.setText("Please check your input!");
                            return;
                        }
                        // The step is one two-thousandth of the range: xMin 0 and xMax 4 give a
                        // step of 0.002 and about 2001 samples. If xMin exceeds xMax, the
                        // condition fails at once and the chart gets an empty data set.
                        for (double i = xMin; i <= xMax; i = i + (xMax-xMin)/2000) {
                            x.setArgumentValue(i);
                            y=e.calculate();
                            if (!Double.isNaN(y) && !Double.isInfinite(y)){
                                entries.add(new Entry((float) i, (float) y));
                            }
                            // An empty range has a zero step and would never advance
                            if (xMax <= xMin) {
                                // With equal bounds, for example 3 and 3, the step is 0, so one
                                // sample at x = 3 is kept before the break.
                                break;
                            }
                        }
                        // EntryXComparator orders the entries by ascending x, the order the line
                        // data set expects.
                        Collections.sort(entries, new EntryXComparator());
                        LineDataSet dataSet = new LineDataSet(entries, "f(" + variableText + ")=" + functionText);
                        dataSet.setDrawValues(false);
                        dataSet.setDrawCircles(false);
                        dataSet.setLineWidth(2.2f);
                        dataSet.setColor(getResources().getColor(R.color.colorAccent));

                        LineData lineData = new LineData(dataSet);
                        plotChart.setData(lineData);
                        plotChart.invalidate();
                        //Making the chart interactive
                        plotChart.setTouchEnabled(true);
                        plotChart.setDragEnabled(true);
                        plotChart.setScaleEnabled(true);
                        plotChart.setScaleXEnabled(true);
                        plotChart.setScaleYEnabled(true);
                        plotChart.setPinchZoom(true);
                        plotChart.setDoubleTapToZoomEnabled(true);
                        plotChart.requestFocus();

                        outputTextView.setVisibility(View.GONE);
                    }
                    else{
                        outputTextView.setVisibility(View.VISIBLE);
                        outputTextView.setText("Please check your input!");
                    }
                }
            }
        });
    }
    /**
     * Inflates the shared menu resource into the action bar; returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The package name builds the store links, so they point at this app's own listing.
        Intent intent;
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        switch (item.getItemId()) {
            case R.id.action_help: intent = new Intent(this, Help.class); startActivity(intent); return true;
            case R.id.action_math: intent = new Intent(this, MathExpression.class); startActivity(intent); return true;
            case R.id.action_about: intent = new Intent(this, About.class); startActivity(intent); return true;
            // Opens the store app through the market scheme, and if no installed app can handle
            // that, startActivity throws ActivityNotFoundException and the web page opens instead.
            case R.id.action_rate:
                Uri marketUri = Uri.parse("market://details?id=" + packageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
                Uri playStoreUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                Intent goToPlayStore = new Intent(Intent.ACTION_VIEW,playStoreUri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(goToPlayStore);
                }
                return true;
            // Sends a plain-text message with the store link through a chooser, so the user picks
            // the receiving app each time.
            case R.id.action_shareapp:
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + url);

                intentShare.setType("text/plain");

                intentShare = Intent.createChooser(intentShare, "Share App");
                startActivity(intentShare);
                return true;
            // Any id not listed is passed to the default handling, whose result is returned.
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }
}
