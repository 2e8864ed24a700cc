package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CubicSplineInterpolation extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    GridLayout dataPointsGrid;//Grid for data points input
    EditText numberOfDataPointsInput;
    Button submitNumberButton;
    Button submitDataPointsButton;
    TextView xValueLabel;
    EditText xValueInput;
    Button submitXValueButton;
    //Declare the fields
    double[] xValues;
    double[] yValues;
    double[] cubicCoefficients;
    double[] quadraticCoefficients;
    double[] linearCoefficients;
    double[] constantCoefficients;
    double[] intervalWidths;
    double[] secondDerivatives;
    double[] moments;
    int segmentCount = 5;
    MathView equationsView;
    TextView interpolatedValueView;
    LineChart chart;

    /**
     * Returns true only when all rows*cols fields, with IDs from id upward, are non-empty. Every
     * empty field is animated, not just the first one. Only emptiness is checked; the text is
     * parsed later in readDataPoints.
     */
    public boolean allFieldsFilled(int rows, int cols, int id) {
        //Flag to keep count of non-empty fields
        int count = 0;
        //loop through all fields
        for (int i = id; i < (rows * cols) + id; i++) {
            //Take an object of the field
            EditText field = (EditText) findViewById(i);
            //Check if the field is empty
            if (field.getText().toString() != null && !field.getText().toString().trim().equals("")) {
                count++;
            } else {
                //Animate for the unfilled Fields
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .repeat(1)
                        .playOn(field);
            }
        }
        //if none of the field is empty
        if (count == rows * cols) {
            return true;
        }

        //If an empty field is encountered
        return false;
    }

    /**
     * Builds rows*cols numeric fields with consecutive IDs in row order. Column 0 holds x and
     * column 1 holds y. The id parameter is incremented locally only.
     */
    public void createInputGrid(int rows, int cols, GridLayout grid, int id) {
        //Clear previous views if any
        grid.removeAllViews();
        //Set count for columns and rows
        grid.setColumnCount(cols);
        grid.setRowCount(rows);

        //Prepare the input fields
        int k = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                //Create a new EditText
                EditText field = new AppCompatEditText(this);
                //Set its ID
                field.setId(id);
                //Increment the ID for future fields
                id++;
                //Set the input type to signed decimal numbers
                field.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Accepts a leading minus sign and a decimal point.
                field.setKeyListener(DigitsKeyListener.getInstance(true, true));
                //Set the width of the fields
                field.setWidth(200);

                //Set the Hint of the fields
                if (j == 0) {
                    //Set the x-coordinate
                    field.setHint("x" + String.valueOf(i + 1));
                } else {
                    //Set y-coordinate ot the input fields
                    field.setHint("y" + String.valueOf(i + 1));
                }
                //Set the IME action type
                if (k == rows * cols - 1) {
                    field.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                //Assign its position in the grid
                GridLayout.Spec row = GridLayout.spec(i);
                GridLayout.Spec col = GridLayout.spec(j, GridLayout.CENTER);
                //Set layout parameters for the field
                GridLayout.LayoutParams params =
                        new GridLayout.LayoutParams(row, col);
                field.setLayoutParams(params);

                //Finally add the field to the grid
                grid.addView(field);

                //Increment the field count
                k++;
            }
        }
    }

    /**
     * Reads fields in ID order, so grid[s][l] comes from field id + s*col + l.
     */
    public double[][] readDataPoints(int rows, int col, int id) {
        //Read all elements from the Grid
        ArrayList<String> elements = new ArrayList();
        for (int i = id, j = 0; i < (rows * col) + id; i++, j++) {
            EditText field = (EditText) findViewById(i);
            elements.add(j, field.getText().toString());
        }

        //Make a 2D array out of the elements
        double[][] grid = new double[rows][col];
        for (int s = 0, k = 0; s < rows; s++) {
            for (int l = 0; l < col; l++) {
                grid[s][l] = Double.parseDouble(elements.get(k));
                k++;
            }
        }
        //Return the array
        return grid;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent = new Intent();
        // Stays false for an unmatched item, so no activity is started; the drawer is closed in
        // every case.
        boolean cond = true;
        if (id == R.id.nav_standard) {
            intent = new Intent(this, MainActivity.class);
        } else if (id == R.id.nav_scientific) {
            intent = new Intent(this, ScientificCalculator.class);
        } else if (id == R.id.nav_matrix) {
            intent = new Intent(this, MatrixCalculator.class);
        } else if (id == R.id.nav_Function) {
            intent = new Intent(this, FunctionEvaluator.class);
        } else if (id == R.id.nav_date) {
            intent = new Intent(this, DateCalculation.class);
        } else if (id == R.id.nav_function_plotter) {
            intent = new Intent(this, FunctionPlotter.class);
        } else if (id == R.id.nav_leastsq) {
            intent = new Intent(this, LeastSquareFitting.class);
        } else if (id == R.id.nav_Cubic) {
            // Selecting this screen starts a new instance of the same activity.
            intent = new Intent(this, CubicSplineInterpolation.class);
        } else if (id == R.id.nav_Lagrange) {
            intent = new Intent(this, LagrangeInterpolation.class);
        } else if (id == R.id.nav_polynomial) {
            intent = new Intent(this, PolynomialRootFinder.class);
        } else if (id == R.id.nav_linear) {
            intent = new Intent(this, LinearSystem.class);
        } else if (id == R.id.nav_numerical_root) {
            intent = new Intent(this, RootFinding.class);
        } else if (id == R.id.nav_randomNo) {
            intent = new Intent(this, RandomNumberGeneration.class);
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
        } else if (id == R.id.nav_num_diff) {
            intent = new Intent(this, NumericalDifferentiation.class);
        } else if (id == R.id.nav_bar_chart) {
            intent = new Intent(this, BarChartMain.class);
        } else if (id == R.id.nav_bubble_chart) {
            intent = new Intent(this, BubbleChartMain.class);
        } else if (id == R.id.nav_complex_numbers) {
            intent = new Intent(this, ComplexNumbers.class);
        } else if (id == R.id.nav_latex) {
            intent = new Intent(this, Latex.class);
        } else if (id == R.id.nav_wikipedia) {
            intent = new Intent(this, Definitions.class);
        } else if (id == R.id.nav_ODE) {
            intent = new Intent(this, DifferentialEquationSolver.class);
        } else if (id == R.id.nav_console) {
            intent = new Intent(this, ProgrammingConsole.class);
        } else {
            cond = false;
        }
        if (cond) {
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cubic_spline_interpolation);

        //Set drawer
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Initialize the fields
        numberOfDataPointsInput = (EditText) findViewById(R.id.numberDataPointsCubicSpline);
        submitNumberButton = (Button) findViewById(R.id.submitDataPointsNumberCubicSpline);
        submitDataPointsButton = (Button) findViewById(R.id.submitDataPointsCubicSpline);
        dataPointsGrid = (GridLayout) findViewById(R.id.cubicSplineDataPointsGrid);
        xValueLabel = (TextView) findViewById(R.id.textViewCubicSplineXValue);
        xValueInput = (EditText) findViewById(R.id.editTextCubicSplineXValue);
        submitXValueButton = (Button) findViewById(R.id.submitXValueCubicSpline);
        interpolatedValueView = (TextView) findViewById(R.id.textViewCubicSplineInterpolatedValue);
        equationsView = (MathView) findViewById(R.id.cubicSplineEquations);
        // Turns on automatic line breaking for each MathJax output renderer, so long equations
        // wrap instead of overflowing.
        equationsView.config("MathJax.Hub.Config({\n  CommonHTML: { linebreaks: { automatic: true } },\n  \"HTML-CSS\": { linebreaks: { automatic: true } },\n         SVG: { linebreaks: { automatic: true } }\n});");

        //Initialize the chart
        chart = (LineChart) findViewById(R.id.cubicSplineChart);

        // An empty no-data text keeps the chart area blank until a spline has been computed.
        chart.setNoDataText("");

        //OnClickListener for the submit Button which records the number of input data points
        submitNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numberOfDataPointsInput.getText().toString() != null && !numberOfDataPointsInput.getText().toString().trim().equals("")) {
                    double numPts = Double.parseDouble(numberOfDataPointsInput.getText().toString());
                    // The count is tested as a double here, but parsed as an int below.
                    if (numPts != 0) {
                        // At most 30 points keeps the grid at 60 fields or fewer.
                        if (numPts > 30) {
                            Toast.makeText(CubicSplineInterpolation.this, "Please try a lower number!", Toast.LENGTH_LONG).show();
                            //Animate the rejected Field
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(numberOfDataPointsInput);
                        } else if (numPts < 2) {
                            // One point bounds no piece, so a spline needs at least two.
                            Toast.makeText(CubicSplineInterpolation.this, "Please try a higher number!", Toast.LENGTH_LONG).show();
                            //Animate the rejected Field
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(numberOfDataPointsInput);
                        } else {

                            // n points bound n-1 pieces. For example, 5 points give segmentCount 4
                            // and a 5x2 grid with IDs 2000 to 2009.
                            segmentCount = Integer.parseInt(numberOfDataPointsInput.getText().toString()) - 1;
                            // Each field gets an ID starting at 2000 in row order, so point i has
                            // its x at 2000+2i and its y at 2001+2i. allFieldsFilled and
                            // readDataPoints must be called with this same base and the same rows
                            // and columns.
                            createInputGrid(segmentCount + 1, 2, dataPointsGrid, 2000);

                            submitDataPointsButton.setVisibility(View.VISIBLE);
                            //Clear the previous results
                            equationsView.setText("");
                            chart.clear();

                            //Initialize the fields of our class
                            xValues = new double[segmentCount + 1];
                            yValues = new double[segmentCount + 1];
                            cubicCoefficients = new double[segmentCount];
                            quadraticCoefficients = new double[segmentCount];
                            linearCoefficients = new double[segmentCount];
                            constantCoefficients = new double[segmentCount];
                            intervalWidths = new double[segmentCount];
                            secondDerivatives = new double[segmentCount + 1];
                            // The two end second derivatives are fixed at zero, so only the
                            // interior ones are unknown: n-2 of them, or 3 when 5 points are
                            // entered.
                            moments = new double[segmentCount - 1];
                        }
                    } else {
                        Toast.makeText(CubicSplineInterpolation.this, "No. of data-points can't be 0", Toast.LENGTH_LONG).show();
                        //Animate the rejected Field
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(numberOfDataPointsInput);
                    }

                } else {
                    Toast.makeText(CubicSplineInterpolation.this, "Input Field is Empty", Toast.LENGTH_LONG).show();
                    //Animate for the unfilled Field
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(numberOfDataPointsInput);
                }
            }
        });

        //OnClickListener for the button which computes the Cubic Spline
        submitDataPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same row count, column count and base ID 2000 as the grid creation.
                if (allFieldsFilled(segmentCount + 1, 2, 2000)) {
                    //Read all the data points from the Grid
                    double[][] data;
                    // A field holding only "-" or "." counts as filled, but parseDouble rejects it.
                    try {
                        data = readDataPoints(segmentCount + 1, 2, 2000);
                    } catch (NumberFormatException e) {
                        Toast.makeText(CubicSplineInterpolation.this, "Please check your input!", Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(dataPointsGrid);
                        return;
                    }
                    // The points are taken in increasing order of x, whatever order they were
                    // entered in, so every piece has a positive width.
                    Arrays.sort(data, (p, q) -> Double.compare(p[0], q[0]));
                    //Initialise the fields of our class
                    for (int i = 0; i < segmentCount + 1; i++) {
                        xValues[i] = data[i][0];
                        yValues[i] = data[i][1];
                    }

                    //Clear previous data
                    equationsView.setText("");
                    chart.clear();


                    //First compute the intervals in which the natural splines are to be formed
                    for (int i = 0; i < segmentCount; i++) {
                        // Widths follow the points sorted by x. A repeated x gives a width of 0,
                        // which is passed to the matrix builder as is.
                        intervalWidths[i] = xValues[i + 1] - xValues[i];
                    }

                    //Set the first and the last second derivatives to zero
                    secondDerivatives[0] = 0;
                    secondDerivatives[segmentCount] = 0;

                    //Now form the matrix for simultaneous equations for finding the M's a.k.a. second derivatives
                    //Initialize matrix
                    double[][] matrix = new double[segmentCount - 1][segmentCount];
                    //Compute the matrix
                    matrix = NumericalMethods.buildSplineMatrix(segmentCount, intervalWidths, yValues);
                    //Now solve the matrix equation
                    moments = NumericalMethods.solveLinearSystem(segmentCount - 1, segmentCount, matrix);

                    //Find the rest of the second derivatives
                    for (int i = 1; i < segmentCount; i++) {
                        // moments[0] is M1, so the index shifts by one; M0 and Mn keep the zeros
                        // set above.
                        secondDerivatives[i] = moments[i - 1];
                    }

                    //Find the coefficients of the cubic-splines
                    NumericalMethods.computeSplineCoefficients(segmentCount, intervalWidths, secondDerivatives, yValues, cubicCoefficients, quadraticCoefficients, linearCoefficients, constantCoefficients);

                    //Show the coefficients
                    String latexEquations = "";
                    for (int i = 0; i < segmentCount; i++) {
                        String index = Integer.toString(i);
                        String startVal = Double.toString(xValues[i]);
                        String endVal = Double.toString(xValues[i + 1]);
                        String a = Double.toString(cubicCoefficients[i]);
                        String b = Double.toString(quadraticCoefficients[i]);
                        String c = Double.toString(linearCoefficients[i]);
                        String d = Double.toString(constantCoefficients[i]);
                        // All four are x_i, because every term of piece i is expanded about its
                        // left endpoint.
                        String cofficient1 = Double.toString(xValues[i]);
                        String cofficient2 = Double.toString(xValues[i]);
                        String cofficient3 = Double.toString(xValues[i]);
                        String cofficient4 = Double.toString(xValues[i]);
                        // One display block per piece; the doubled backslash emits \in for the
                        // LaTeX renderer.
                        latexEquations += "$$P_{" + index + "}(x) \\in [" + startVal + "," + endVal + "] = "
                                + a + "(x-" + cofficient1 + ")^3+"
                                + b + "(x-" + cofficient2 + ")^2+"
                                + c + "(x-" + cofficient3 + ")+"
                                + d + "$$\n";

                    }

                    equationsView.setText(latexEquations);

                    //Make EditTexts visible
                    xValueLabel.setVisibility(View.VISIBLE);
                    xValueInput.setVisibility(View.VISIBLE);
                    submitXValueButton.setVisibility(View.VISIBLE);
                    chart.setVisibility(View.VISIBLE);
                    //Adding points to the chart
                    List<Entry> pointValues = new ArrayList<>();
                    for (int i = 0; i < segmentCount; i++) {
                        // Each piece is sampled every 0.01 in x, so a piece 2 wide adds about 200
                        // entries. A piece wider than 10 is sampled in 1000 equal steps instead, so
                        // a wide range stays quick. Rounding can leave out the right endpoint.
                        double step = Math.max(0.01, (xValues[i + 1] - xValues[i]) / 1000);
                        for (int k = 0; xValues[i] + k * step <= xValues[i + 1]; k++) {
                            double x = xValues[i] + k * step;

                            pointValues.add(new Entry((float)
                                    x,
                                    (float) ((cubicCoefficients[i]) * (x - xValues[i]) * (x - xValues[i]) * (x - xValues[i])
                                            + quadraticCoefficients[i] * (x - xValues[i])
                                            * (x - xValues[i]) + linearCoefficients[i]
                                            * (x - xValues[i]) + constantCoefficients[i])));



                        }
                    }

                    LineDataSet line2 = new LineDataSet(pointValues, "CubicSpline Interpolating Poynomial");

                    line2.setDrawValues(false);
                    line2.setDrawCircles(false);
                    line2.setLineWidth(2.2f);
                    line2.setColor(getResources().getColor(R.color.colorAccent));

                    //plotting the original scatter points also
                    List<Entry> scatter = new ArrayList<>();
                    for (int i = 0; i < segmentCount + 1; i++) {

                        scatter.add(new Entry(
                                (float) xValues[i],
                                (float) yValues[i]));

                    }
                    //Sort the scatter list
                    Collections.sort(scatter, new EntryXComparator());
                    //Plot the scatter list
                    LineDataSet line1 = new LineDataSet(scatter, "Given Data-Points");

                    line1.setLineWidth(0.000001f);
                    line1.setDrawValues(true);
                    line1.setColor(getResources().getColor(R.color.colorPrimaryDark));
                    line1.setCircleColor(getResources().getColor(R.color.colorPrimaryDark));

                    //Preparing data for  the chart
                    List<ILineDataSet> dataSets = new ArrayList<>();
                    dataSets.add(line2);
                    dataSets.add(line1);
                    LineData lineData = new LineData(dataSets);
                    //Setting the data for the chart
                    chart.setData(lineData);
                    chart.invalidate();
                    //Custimization of the chart
                    //set if touch is enabled or not
                    chart.setTouchEnabled(true);

                    // enable scaling and dragging
                    chart.setDragEnabled(true);
                    chart.setScaleEnabled(true);
                    chart.setScaleXEnabled(true);
                    chart.setScaleYEnabled(true);

                    // force pinch zoom along both axis
                    chart.setPinchZoom(true);
                    chart.setDoubleTapToZoomEnabled(true);
                    chart.requestFocus();


                } else {
                    Toast.makeText(CubicSplineInterpolation.this, "Please enter all data-points", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //OnClick Listener for the X Value input button
        submitXValueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //If the input field is not empty
                if (xValueInput.getText().toString() != null && !xValueInput.getText().toString().trim().equals("")) {
                    //Find the interpolated value
                    double x;
                    // A field holding only "-" or "." is not empty, but parseDouble rejects it.
                    try {
                        x = Double.parseDouble(xValueInput.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(CubicSplineInterpolation.this, "Please check your input!", Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(xValueInput);
                        return;
                    }
                    //Check if the number is outside the range of x values
                    if (x >= NumericalMethods.min(xValues) && x <= NumericalMethods.max(xValues)) {
                        int index = 0;
                        // The last matching piece wins, so an x that sits exactly on an interior
                        // knot is evaluated with the later piece. Both pieces should give y at
                        // that knot.
                        for (int i = 0; i < segmentCount; i++) {
                            if (x >= xValues[i] && x <= xValues[i + 1]) {
                                index = i;
                            }
                        }
                        // Same form as the plotted curve: a(x-x_i)^3 + b(x-x_i)^2 + c(x-x_i) + d
                        // for the chosen piece.
                        interpolatedValueView.setText("The interpolated value is:\n" + Double.toString((cubicCoefficients[index]) * (x - xValues[index]) * (x - xValues[index]) * (x - xValues[index]) + quadraticCoefficients[index] * (x - xValues[index]) * (x - xValues[index]) + linearCoefficients[index] * (x - xValues[index]) + constantCoefficients[index]));
                    } else {
                        interpolatedValueView.setText("Cannot extrapolate outside the given range.");
                    }
                    //Making the textview visible
                    interpolatedValueView.setVisibility(View.VISIBLE);
                    interpolatedValueView.requestFocus();
                } else {
                    Toast.makeText(CubicSplineInterpolation.this, "Input Field is Empty", Toast.LENGTH_LONG).show();
                    //Animate for the unfilled Fields
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(xValueInput);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lagrange_interpolation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        String packageName = getApplicationContext().getPackageName();
        Intent intent;

        switch (item.getItemId()) {
            case R.id.action_about:
                intent = new Intent(this, About.class);
                startActivity(intent);
                return true;
            case R.id.action_help:
                intent = new Intent(this, Help.class);
                startActivity(intent);
                return true;
            case R.id.action_math:
                intent = new Intent(this, MathExpression.class);
                startActivity(intent);
                return true;
            case R.id.more_info:
                intent = new Intent(this, CubicSplineHelp.class);
                startActivity(intent);
                return true;
            case R.id.action_rate:
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Uri uriWebsite = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Tries the store app's market URI first. ActivityNotFoundException means nothing
                // handles it, so the web address is opened instead.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            uriWebsite));
                }
                return true;
            case R.id.action_shareapp:
                String link = "https://play.google.com/store/apps/details?id=" + packageName;

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + link);
                shareIntent.setType("text/plain");

                // The chooser lets the user pick which app sends the text.
                startActivity(Intent.createChooser(shareIntent, "Share App"));

            return true;

            default:
            return super.onOptionsItemSelected(item);
        }
    }

}
