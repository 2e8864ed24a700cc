/*
 * Collects a count of data points, builds a grid of x and y input fields, fits the Lagrange
 * interpolating polynomial through the entered points, plots it with the points, evaluates it at a
 * chosen x, and replots it over a chosen x range. The data flows through shared fields: the count
 * handler sets lastIndex and allocates xValues and yValues, the data-points handler fills them,
 * and the evaluation and range handlers read them. The evaluation and range controls are made
 * visible only by a successful data-points submission, which keeps that order. The grid builder,
 * the filled check and the reader all address fields by consecutive ids from the same start value,
 * so they must use the same rows, columns and start id. The drawer and options menu start other
 * activities.
 */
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity hosting the interpolation screen; it also receives navigation drawer clicks through the
 * listener it implements.
 */
public class LagrangeInterpolation extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    //Input for the number of data points
    EditText numberOfDataPointsInput;
    /**
     * Validates the count and builds the input grid.
     */
    Button submitNumberButton;
    /**
     * Index of the last data point, that is the count minus one: 4 points give 3. It sizes the
     * arrays and loops and is passed to the interpolation call.
     */
    int lastIndex;
    /**
     * Reads the grid into xValues and yValues and draws the first plot.
     */
    Button submitDataPointsButton;
    /**
     * Holds the EditTexts created by buildInputGrid, two per data point.
     */
    GridLayout dataPointsGrid;
    TextView xValueLabel;
    EditText xValueInput;
    Button submitXValueButton;
    TextView resultText;
    LineChart chart;
    EditText xMinInput;
    EditText xMaxInput;
    Button setXRangeButton;
    /**
     * Parallel with yValues: entry i of each is one data point. Both are allocated when a count is
     * submitted and filled when the points are submitted.
     */
    double[] xValues;
    double []yValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or they return nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lagrange_interpolation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes the toolbar the action bar so the menu from onCreateOptionsMenu appears in it.
        setSupportActionBar(toolbar);

        //Code for the drawer menu
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's menu icon; syncState then matches the icon to the
        // drawer's open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item clicks are routed to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        //Initializing the view elements
        numberOfDataPointsInput=(EditText)findViewById(R.id.numberDataPointsLagrange);
        submitNumberButton=(Button)findViewById(R.id.submitDataPointsNumberLagrange);
        submitDataPointsButton=(Button)findViewById(R.id.submitDataPointsLagrange);
        dataPointsGrid=(GridLayout)findViewById(R.id.lagrangeDataPointsGrid);
        xValueLabel=(TextView)findViewById(R.id.textViewLagrangeXValue);
        xValueInput=(EditText)findViewById(R.id.editTextLagrangeXValue);
        submitXValueButton=(Button)findViewById(R.id.submitXValueLagrange);
        resultText=(TextView)findViewById(R.id.textViewLagrangeInterpolatedValue);
        chart=(LineChart)findViewById(R.id.lagrangeChart);
        // An empty no-data text keeps the chart blank until the first plot.
        chart.setNoDataText("");
        xMinInput=(EditText)findViewById(R.id.xMinLagrange);
        xMaxInput=(EditText)findViewById(R.id.xMaxLagrange);
        setXRangeButton=(Button)findViewById(R.id.setXRangeButton);

        //What happens once the button to submit the number of data-points is clicked
        submitNumberButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Trimming makes a field of only spaces count as empty.
                if((numberOfDataPointsInput.getText().toString() == null) || (numberOfDataPointsInput.getText().toString().trim().equals(""))) {
                    Toast.makeText(LagrangeInterpolation.this,"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(numberOfDataPointsInput);
                }
                else {
                    // Compared as a double, so both "0" and "0.0" are rejected.
                    if(Double.parseDouble(numberOfDataPointsInput.getText().toString())==0){
                        Toast.makeText(LagrangeInterpolation.this,"No. of data-points can't be 0",Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(numberOfDataPointsInput);
                    }
                    else if(Double.parseDouble(numberOfDataPointsInput.getText().toString())>30){
                        // Counts above 30 are rejected, so 31 points gives this message and no
                        // grid.
                        Toast.makeText(LagrangeInterpolation.this,"Please try a lower number!",Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(numberOfDataPointsInput);
                    }
                    else {
                        // For an input of 4, lastIndex is 3 and the grid gets 4 rows of x and y
                        // fields.
                        lastIndex = Integer.parseInt(numberOfDataPointsInput.getText().toString()) - 1;

                        //Building the input grid for entering the data points
                        buildInputGrid(lastIndex + 1, 2, dataPointsGrid,2000);

                        // The data-points button only becomes usable after a grid exists.
                        submitDataPointsButton.setVisibility(View.VISIBLE);
                        // The arrays are reallocated on each new count, so earlier points are
                        // discarded until the new grid is submitted.
                        xValues = new double[lastIndex + 1];
                        yValues = new double[lastIndex + 1];
                    }
                }
            }
        });

        //What happens when the button to submit the data points is clicked
        submitDataPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same rows, columns and start id as buildInputGrid. The check also
                // animates every empty field.
                if(areAllFieldsFilled(lastIndex+1,2,2000)){
                    double[][] dataPoints;
                    // A field holding only "-" or "." counts as filled, but parseDouble rejects it.
                    try {
                        // Each row of the result is one point: [x, y].
                        dataPoints=readDataPoints(lastIndex+1,2,2000);
                    } catch (NumberFormatException e) {
                        Toast.makeText(LagrangeInterpolation.this,"Please check your input!",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(dataPointsGrid);
                        return;
                    }
                    // Splits the two columns into the parallel arrays that the other handlers
                    // read.
                    for (int x=0;x<=lastIndex;x++){
                        xValues[x]=dataPoints[x][0];
                        yValues[x]=dataPoints[x][1];
                    }
                    // These controls depend on xValues and yValues being filled, so they are
                    // revealed only here.
                    xValueLabel.setVisibility(View.VISIBLE);
                    xValueInput.setVisibility(View.VISIBLE);
                    submitXValueButton.setVisibility(View.VISIBLE);
                    chart.setVisibility(View.VISIBLE);
                    xMinInput.setVisibility(View.VISIBLE);
                    xMaxInput.setVisibility(View.VISIBLE);
                    setXRangeButton.setVisibility(View.VISIBLE);
                    //Plotting the Lagrange interpolation
                    double n=NumericalMethods.min(xValues);
                    // Steps of 0.01, or 1000 equal steps over a range wider than 10, so a wide
                    // range stays quick.
                    double jump = Math.max(0.01, (NumericalMethods.max(xValues) - n) / 1000);
                    List<Entry> lagrangePolynomial = new ArrayList<>();
                    // x is computed as n + k * jump rather than accumulated, so rounding does not
                    // build up. For x from 0 to 2, jump is 0.01 and samples run 0, 0.01 ... 1.99;
                    // the maximum x itself is not sampled. If all x are equal the loop adds no
                    // entries.
                    for (int k = 0; n + k * jump < NumericalMethods.max(xValues); k++) {
                        double x = n + k * jump;
                        // Values are narrowed to float because chart entries store floats.
                        lagrangePolynomial.add(new Entry((float)x, (float)NumericalMethods.lagrangeInterpolate(lastIndex,xValues,yValues,x)));
                    }
                    //Sorting the list of entries in the ascending order of x
                    Collections.sort(lagrangePolynomial,new EntryXComparator());
                    //Creating a new dataset
                    LineDataSet interpolation = new LineDataSet(lagrangePolynomial, "Lagrange Interpolating Poynomial");
                    //Settings change to show only the line graph without the circles and other stuff
                    interpolation.setDrawValues(false);
                    // The curve is drawn as a plain line, with no point markers or value labels.
                    interpolation.setDrawCircles(false);
                    interpolation.setLineWidth(2.2f);
                    interpolation.setColor(getResources().getColor(R.color.colorAccent));
                    // A second data set with the points as entered, drawn on the same chart.
                    List<Entry> mEntries = new ArrayList<>();
                    for (int i=0;i<lastIndex+1;i++) {
                        mEntries.add(new Entry((float)xValues[i], (float)yValues[i]));
                    }
                    // The user may enter points in any order. A line data set is expected in
                    // ascending x, so both lists are sorted.
                    Collections.sort(mEntries,new EntryXComparator());
                    LineDataSet dataPoints1 = new LineDataSet(mEntries, "Given Data-Points");
                    // A near-zero line width leaves mainly the circles and value labels for the
                    // given points.
                    dataPoints1.setLineWidth(0.000001f);
                    dataPoints1.setDrawValues(true);
                    dataPoints1.setColor(getResources().getColor(R.color.colorPrimaryDark));
                    dataPoints1.setCircleColor(getResources().getColor(R.color.colorPrimaryDark));
                    List<ILineDataSet> lines=new ArrayList<ILineDataSet>();
                    lines.add(interpolation);
                    //Creating a new line data-set
                    lines.add(dataPoints1);
                    // Curve and points share one LineData. setData replaces any earlier plot, and
                    // invalidate redraws it.
                    LineData data = new LineData(lines);
                    chart.setData(data);
                    chart.invalidate();
                    //Enabling the interactive controls like zooming and panning
                    chart.setTouchEnabled(true);
                    // Dragging, scaling on each axis, pinch and double-tap zoom let the user
                    // inspect the curve near the points.
                    chart.setDragEnabled(true);
                    chart.setScaleEnabled(true);
                    chart.setScaleXEnabled(true);
                    chart.setScaleYEnabled(true);
                    chart.setPinchZoom(true);
                    chart.setDoubleTapToZoomEnabled(true);
                    chart.requestFocus();

                }
                else{
                    // Empty fields were already animated by areAllFieldsFilled; this only adds the
                    // message.
                    Toast.makeText(LagrangeInterpolation.this,"Please enter all data-points",Toast.LENGTH_SHORT).show();
                }
            }

        });

        //What happens when the button for evaluation is clicked
        submitXValueButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Trimming makes a field of only spaces count as empty.
                if((xValueInput.getText().toString() == null) || (xValueInput.getText().toString().trim().equals(""))) {
                    Toast.makeText(LagrangeInterpolation.this,"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(xValueInput);
                }
                else {
                    double input;
                    // A field holding only "-" or "." is not empty, but parseDouble rejects it.
                    try {
                        // Any decimal x is accepted, including values outside the range of the
                        // given x.
                        input=Double.parseDouble(xValueInput.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(LagrangeInterpolation.this,"Please check your input!",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(xValueInput);
                        return;
                    }
                    // Uses lastIndex, xValues and yValues as last stored by the data-points
                    // handler. Double.toString prints the full double, not a rounded value.
                    resultText.setText("The interpolated value is:\n"+Double.toString(NumericalMethods.lagrangeInterpolate(lastIndex,xValues,yValues,input)));
                    resultText.setVisibility(View.VISIBLE);
                    resultText.requestFocus();
                }
            }

        });

        //What happens when the button for setting the x-range is clicked
        setXRangeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Min is checked before max, so when both are empty only the min field is
                // animated.
                if ((xMinInput.getText().toString() == null) || (xMinInput.getText().toString().trim().equals(""))) {
                    Toast.makeText(LagrangeInterpolation.this, "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(xMinInput);
                } else if ((xMaxInput.getText().toString() == null) || (xMaxInput.getText().toString().trim().equals(""))) {
                    Toast.makeText(LagrangeInterpolation.this, "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(xMaxInput);
                } else {
                    // The user's range replaces the default min to max of the given x. With min -1
                    // and max 1 the loop takes about 200 samples at steps of 0.01; a range wider
                    // than 10 takes 1000 equal steps instead. If min is not below max, the curve
                    // has no samples.
                    double minXValue, maxXValue;
                    // Tracks which field is being parsed so the animation plays on the one that
                    // failed. If min parses and max is "-", field is xMaxInput when the exception
                    // is caught.
                    EditText field = xMinInput;
                    // A field holding only "-" or "." is not empty, but parseDouble rejects it.
                    try {
                        minXValue = Double.parseDouble(xMinInput.getText().toString());
                        field = xMaxInput;
                        maxXValue = Double.parseDouble(xMaxInput.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(LagrangeInterpolation.this,"Please check your input!",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(field);
                        return;
                    }
                    // Same step rule as the first plot: from -20 to 30 the width is 50, giving a
                    // step of 0.05 and 1000 samples.
                    double step = Math.max(0.01, (maxXValue - minXValue) / 1000);
                    //Plotting the Lagrange interpolation
                    List<Entry> lagrangePolynomial = new ArrayList<>();
                    // Samples from the user's minimum up to, but not including, the user's
                    // maximum.
                    for (int k = 0; minXValue + k * step < maxXValue; k++) {
                        double x = minXValue + k * step;
                        lagrangePolynomial.add(new Entry((float)x, (float)NumericalMethods.lagrangeInterpolate(lastIndex, xValues, yValues, x)));
                    }
                    //Sorting the list of entries in the ascending order of x
                    Collections.sort(lagrangePolynomial,new EntryXComparator());
                    //Creating a new dataset
                    LineDataSet interpolation = new LineDataSet(lagrangePolynomial, "Lagrange Interpolating Poynomial");
                    // Same styling as the first plot, so a new range changes only the sampled
                    // span.
                    interpolation.setDrawValues(false);
                    interpolation.setDrawCircles(false);
                    interpolation.setLineWidth(2.2f);
                    interpolation.setColor(getResources().getColor(R.color.colorAccent));
                    // The given points are rebuilt from the stored arrays, so they stay on the
                    // chart after the range changes.
                    List<Entry> mEntries = new ArrayList<>();
                    for (int i = 0; i < lastIndex + 1; i++) {
                        mEntries.add(new Entry((float)xValues[i], (float)yValues[i]));
                    }
                    Collections.sort(mEntries,new EntryXComparator());
                    // Named dataPoints here; the data-points handler names the same kind of set
                    // dataPoints1.
                    LineDataSet dataPoints = new LineDataSet(mEntries, "Given Data-Points");
                    dataPoints.setLineWidth(0.000001f);
                    dataPoints.setDrawValues(true);
                    dataPoints.setColor(getResources().getColor(R.color.colorPrimaryDark));
                    dataPoints.setCircleColor(getResources().getColor(R.color.colorPrimaryDark));
                    List<ILineDataSet> lines=new ArrayList<ILineDataSet>();
                    lines.add(interpolation);
                    //Creating a new line data-set
                    lines.add(dataPoints);
                    LineData data = new LineData(lines);
                    // The earlier chart data is replaced, not added to.
                    chart.setData(data);
                    chart.invalidate();
                    //Enabling the interactive controls like zooming and panning
                    chart.setTouchEnabled(true);
                    // Same interaction settings as after the first plot.
                    chart.setDragEnabled(true);
                    chart.setScaleEnabled(true);
                    chart.setScaleXEnabled(true);
                    chart.setScaleYEnabled(true);
                    chart.setPinchZoom(true);
                    chart.setDoubleTapToZoomEnabled(true);
                    chart.requestFocus();
                }
            }

        });  
    }

    //Function to build the input grid
    public void buildInputGrid(int rows, int columns, GridLayout dataGrid, int startId){
        // Clears the previous grid, so submitting a new count rebuilds it instead of adding more
        // fields.
        dataGrid.removeAllViews();
        // The grid is sized before the fields are added at explicit row and column specs.
        dataGrid.setColumnCount(columns);
        dataGrid.setRowCount(rows);
        //Setting the input textviews for x and y values for the specified number of rows and columns
        int count=0;
        // Fields are created row by row, x then y, which sets the order of their ids.
        for(int i=0;i<rows;i++)
        {
            for(int j=0;j<columns;j++)
            {
                // AppCompatEditText gives the fields the app's compat styling.
                EditText editText = new AppCompatEditText(this);
                // Ids are consecutive in row-major order: with start 2000 and 2 columns, x1 is
                // 2000, y1 is 2001 and x2 is 2002. areAllFieldsFilled and readDataPoints rely on
                // this exact order.
                editText.setId(startId++);
                // Requests a numeric keyboard with a decimal point.
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Allows digits, a sign and a decimal point. A lone "-" or "." can therefore be
                // typed, which is why the parsing above is wrapped in try blocks.
                editText.setKeyListener(DigitsKeyListener.getInstance(true, true));
                editText.setWidth(200);
                //Setting the hint for the elements
                String axis;
                if(j==0)
                    axis="x";
                else
                    axis="y";
                // Hints follow the point number from 1, for example x1 and y1 on the first row.
                editText.setHint(axis+String.valueOf(i+1));
                //Setting the soft keyboard options
                if(count==(rows*columns)-1) {
                    //Changing the enter button to the 'done' button
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                else{
                    // Every field but the last moves focus onward from the keyboard.
                    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                // Each field gets its row i and column j explicitly, centred within its column.
                GridLayout.Spec row = GridLayout.spec(i);
                GridLayout.Spec col = GridLayout.spec(j, GridLayout.CENTER);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(row, col);
                editText.setLayoutParams(gridParam);
                dataGrid.addView(editText);
                // count tracks the field's position across the whole grid, used to find the last
                // field for the DONE action.
                count++;
            }
        }
    }

    //Function to read the values entered in the data-points grid
    public double[][] readDataPoints(int rows, int columns, int startId){
        // Collects the field texts in id order, which buildInputGrid made row-major.
        List<String> strings = new ArrayList<>();
        //Reading what has been entered
        for(int i=startId,j=0;i<startId+rows*columns;i++) {
            // Finds each field by id, so rows, columns and startId must match those used to build
            // the grid.
            EditText temp = (EditText) findViewById(i);
            // Since j grows with i, inserting at index j appends to the end.
            strings.add(j, temp.getText().toString());
            j++;
        }
        // Rebuilds the row-major texts into a rows by columns table: with 2 columns, text 0 is x1,
        // text 1 is y1 and text 2 is x2.
        double dataPoints[][] = new double[rows][columns];

        int itr=0;
        for (int i = 0; i < rows; i++) {
            for (int j=0;j<columns;j++) {
                // A text that is not a number throws NumberFormatException out of this method, and
                // the caller catches it.
                dataPoints[i][j] = Double.parseDouble(strings.get(itr));
                itr++;
            }
        }
        // The table is allocated fresh on each call, so callers get a new array every time.
        return dataPoints;
    }

    //Function to check if all the fields are filled or not
    public boolean areAllFieldsFilled(int rows, int columns, int startId){

        // The loop does not stop at the first empty field, so all empty fields are animated at
        // once.
        int countFilled=0;
        for (int i=startId;i<startId+rows*columns;i++){
            // Fields are found by the same consecutive ids that buildInputGrid assigned.
            EditText temp = (EditText)findViewById(i);
            //Check if the input fields are null or empty(space)
            if(temp.getText().toString() == null || temp.getText().toString().trim().equals("")){
                //Playing an animation on the empty field
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .repeat(1)
                        .playOn(temp);
            }
            else{
                // Only non-blank fields are counted. Content is not checked here, so "-" counts as
                // filled.
                countFilled+=1;
            }
        }
        // True only when every one of rows * columns fields is non-blank.
        return countFilled == rows * columns;
    }

    //Navigation drawer menu functions
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Stays null for an unrecognised item, so nothing is started.
        Intent intent = null;
        if(id == R.id.nav_standard){
            //Standard calculator
            intent = new Intent(this,MainActivity.class);
        }
        else if (id == R.id.nav_scientific) {
            //Scientific calculator
            intent = new Intent(this,ScientificCalculator.class);
        }
        else if (id == R.id.nav_matrix) {
            //Matrix calculator
            intent = new Intent(this,MatrixCalculator.class);
        }
        else if (id == R.id.nav_Function) {
            //Function Evaluator
            intent = new Intent(this,FunctionEvaluator.class);
        }
        else if (id == R.id.nav_date) {
            //Date Calculator
            intent = new Intent(this,DateCalculation.class);
        }
        else if (id == R.id.nav_function_plotter) {
            //Function Plotter
            intent = new Intent(this,FunctionPlotter.class);
        }
        else if (id == R.id.nav_leastsq) {
            //Least Square Fitting
            intent = new Intent(this,LeastSquareFitting.class);
        }
        else if (id == R.id.nav_Cubic) {
            //Cubic spline interpolation
            intent = new Intent(this,CubicSplineInterpolation.class);
        }
        else if (id == R.id.nav_Lagrange) {
            //Lagrange interpolation
            intent = new Intent(this,LagrangeInterpolation.class);
        }
        else if (id == R.id.nav_polynomial) {
            //Polynomial Root Finder
            intent = new Intent(this,PolynomialRootFinder.class);
        }
        else if (id == R.id.nav_linear) {
            //Linear System
            intent = new Intent(this,LinearSystem.class);
        }
        else if (id == R.id.nav_numerical_root) {
            //Root finding using numerical methods
            intent = new Intent(this,RootFinding.class);
        }
        else if (id == R.id.nav_randomNo) {
            //Random Number Generator
            intent = new Intent(this,RandomNumberGeneration.class);
        }
        else if (id == R.id.nav_coinflip) {
            //Coin flip
            intent = new Intent(this,CoinFlip.class);
        }
        else if (id == R.id.nav_dice) {
            //Dice throw
            intent = new Intent(this,DiceThrow.class);
        }
        else if (id == R.id.nav_integration) {
            //Numerical Integration
            intent = new Intent(this,NumericalIntegration.class);
        }
        else if (id == R.id.nav_scatter_chart) {
            //Scatter Chart
            intent = new Intent(this,ScatterChartMain.class);
        }
        else if (id == R.id.nav_line_chart) {
            //Line Chart
            intent = new Intent(this,LineChartMain.class);
        }
        else if (id == R.id.nav_prime) {
            //Prime Finder
            intent = new Intent(this,PrimeNumbers.class);
        }
        else if (id == R.id.nav_num_diff) {
            //Numerical Differentiation
            intent = new Intent(this, NumericalDifferentiation.class);
        }
        else if (id == R.id.nav_bar_chart) {
            //Bar Chart
            intent = new Intent(this, BarChartMain.class);
        }
        else if (id == R.id.nav_bubble_chart) {
            //Bubble Chart
            intent = new Intent(this, BubbleChartMain.class);
        }
        else if (id == R.id.nav_complex_numbers) {
            //Complex Numbers calculator
            intent = new Intent(this,ComplexNumbers.class);
        }
        else if (id == R.id.nav_latex) {
            //LaTeX converter
            intent = new Intent(this,Latex.class);
        }
        else if (id == R.id.nav_wikipedia) {
            //Wikipedia search engine
            intent = new Intent(this,Definitions.class);
        }
        else if (id == R.id.nav_ODE) {
            //ODE Solver
            intent = new Intent(this,DifferentialEquationSolver.class);
        }
        else if (id == R.id.nav_console) {
            //Mini console
            intent = new Intent(this,ProgrammingConsole.class);
        }
        if (intent!=null) {
            //Only start an activity when a known menu item was selected
            startActivity(intent);
        }
        // The drawer is closed after any item, whether or not an activity was started.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        //Closing the navigation drawer
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled.
        return true;
    }

    //Function that is called when the back button is pressed but is hooked here to control the drawer behaviour
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            // Closes the drawer without leaving the activity.
            drawer.closeDrawer(GravityCompat.START);
        } else {
            //Default back behaviour when the drawer is closed
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lagrange_interpolation, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cases that break set intent, which is started after the switch; rate returns early and
        // unknown items go to the superclass.
        Intent intent = null;
        //Code for the Rate and share feature
        String packageName = getApplicationContext().getPackageName();
        // Store app link built from the package name, with a web link as the fallback.
        Uri uri=Uri.parse("market://details?id="+packageName);
        Uri uripkg=Uri.parse("https://play.google.com/store/apps/details?id="+packageName);
        switch (item.getItemId()) {
            case R.id.action_rate:
                // ActivityNotFoundException is thrown when no app handles the store scheme, and
                // the web link is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,uri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,uripkg));
                }
                // Returns here because the rate case has already started its activity.
                return true;
            case R.id.action_shareapp:
                String playURL = "https://play.google.com/store/apps/details?id=" + packageName;
                // Plain-text share with the app's web link, shown through a chooser so the user
                // picks the target app.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + playURL);
                shareIntent.setType("text/plain");
                intent=Intent.createChooser(shareIntent, "Share App");
                break;
            case R.id.action_about:
                intent = new Intent(this,About.class);
                break;
            case R.id.action_help:
                intent = new Intent(this, Help.class);
                break;
            case R.id.action_math:
                intent = new Intent(this,MathExpression.class);
                break;
            case R.id.more_info:
                intent = new Intent(this,LagrangeInterHelp.class);
                break;
            // Unknown items, such as the drawer toggle, are passed to the superclass.
            default:
                return super.onOptionsItemSelected(item);
        }
        // Starts the intent from the case that broke out of the switch.
        startActivity(intent);
        return true;
    }
}
