/*
 * Drives a two-step input: the count button checks n and builds a two-column grid of numbered
 * fields, then the data button checks every field, reads the x and y columns and shows the text
 * returned by fit. Subclasses hook in through readExtraInput, fit and helpScreen. createInputGrid,
 * allFieldsFilled and readDataPoints must be given the same rows, cols and startId to address the
 * same fields. pointCount and startId are the state the two clicks share, and the options menu is
 * shared by all tabs.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Linear tab of LeastSquareFitting: takes n data points and shows the least squares line
 * y = mx + c, with m and c from the formulae of LinearFitHelp. ExponentialFitFragment and
 * PolynomialFitFragment extend it and replace only the fit and the help screen, so the input steps
 * (count, then the grid of points) live here once.
 */
public class LinearFitFragment extends Fragment {
    /**
     * Kept so the click handlers, allFieldsFilled and readDataPoints can find the generated fields
     * by ID after onCreateView returns.
     */
    View rootView;
    //Input for the number of data points
    EditText numberOfDataPointsInput;
    Button submitNumberButton;
    Button submitDataPointsButton;
    /**
     * Emptied and refilled by createInputGrid each time a valid count is submitted.
     */
    GridLayout dataPointsGrid;
    //Only the polynomial tab shows it
    EditText degreeInput;
    TextView resultText;
    /**
     * The count accepted by the last valid submit. The data button reads exactly this many rows,
     * so it must match the grid currently shown.
     */
    int pointCount;
    /**
     * ID of the first field of the grid; each tab uses its own range, so the three tabs that live
     * side by side in the pager never share field IDs.
     */
    int startId = 2000;

    public LinearFitFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_curve_fit_tabs, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_curve_fit, container, false);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
        numberOfDataPointsInput = (EditText) rootView.findViewById(R.id.numberDataPointsCurveFit);
        submitNumberButton = (Button) rootView.findViewById(R.id.submitDataPointsNumberCurveFit);
        submitDataPointsButton = (Button) rootView.findViewById(R.id.submitDataPointsCurveFit);
        dataPointsGrid = (GridLayout) rootView.findViewById(R.id.curveFitDataPointsGrid);
        degreeInput = (EditText) rootView.findViewById(R.id.degreeCurveFit);
        resultText = (TextView) rootView.findViewById(R.id.textViewCurveFitResult);

        //What happens once the button to submit the number of data-points is clicked
        submitNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty text, then a value of 0, then more than 30. Each
                // failure shows a toast and plays a 700 ms Tada shake on the field, and only input
                // that passes all three reaches the grid build.
                if (numberOfDataPointsInput.getText().toString() == null || numberOfDataPointsInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(numberOfDataPointsInput);
                } else if (Double.parseDouble(numberOfDataPointsInput.getText().toString()) == 0) {
                    Toast.makeText(getActivity(), "No. of data-points can't be 0", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(numberOfDataPointsInput);
                } else if (Double.parseDouble(numberOfDataPointsInput.getText().toString()) > 30) {
                    Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(numberOfDataPointsInput);
                } else {
                    // Example: entering 3 builds three rows of x and y fields with IDs startId to
                    // startId+5.
                    pointCount = Integer.parseInt(numberOfDataPointsInput.getText().toString());
                    //Building the input grid for entering the data points
                    createInputGrid(pointCount, 2, dataPointsGrid, startId);
                    submitDataPointsButton.setVisibility(View.VISIBLE);
                    //Clear the previous result
                    resultText.setText("");
                    resultText.setVisibility(View.GONE);
                }
            }
        });

        //What happens when the button to submit the data points is clicked
        submitDataPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every empty field is shaken first. readExtraInput then lets a subclass stop the
                // fit, and only after both pass are the fields parsed, so readDataPoints never
                // sees empty text.
                if (allFieldsFilled(pointCount, 2, startId)) {
                    if (readExtraInput()) {
                        double[][] data = readDataPoints(pointCount, 2, startId);
                        double[] xValues = new double[pointCount];
                        double[] yValues = new double[pointCount];
                        // Column 0 of each row holds x and column 1 holds y.
                        for (int i = 0; i < pointCount; i++) {
                            xValues[i] = data[i][0];
                            yValues[i] = data[i][1];
                        }
                        // fit is overridden per tab, so the same click yields the linear,
                        // exponential or polynomial result.
                        resultText.setText(fit(xValues, yValues));
                        resultText.setVisibility(View.VISIBLE);
                        resultText.requestFocus();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please enter all data-points", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * More Info opens the tab's help screen; the other items do what they do on MainActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The web store page serves both as the fallback for rating and as the text sent when
        // sharing.
        String link = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        switch (item.getItemId()) {
            case R.id.more_info:
                Intent intent = new Intent(getContext(), helpScreen());
                startActivity(intent);
                return true;
            case R.id.action_help:
                startActivity(new Intent(getContext(), Help.class));
                return true;
            case R.id.action_about:
                startActivity(new Intent(getContext(), About.class));
                return true;
            case R.id.action_math:
                startActivity(new Intent(getContext(), MathExpression.class));
                return true;
            case R.id.action_rate:
                try {
                    // The market: URI needs an installed app that handles it. Without one,
                    // startActivity throws ActivityNotFoundException and the web page is opened
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                return true;
            case R.id.action_shareapp:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + link);
                sendIntent.setType("text/plain");
                // createChooser lets the user pick which app receives the plain-text message.
                startActivity(Intent.createChooser(sendIntent, "Share App"));
                return true;
        }
        // Menu ids not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Help screen opened by the more_info item.
     */
    Class<?> helpScreen() {
        return LinearFitHelp.class;
    }

    /**
     * Reads what the tab needs besides the data points; the linear fit needs nothing more.
     */
    boolean readExtraInput() {
        // Returning false stops the data button before any field is parsed or fit is called.
        return true;
    }

    /**
     * Fits y = mx + c and returns the text shown. Example: (1,2), (2,4), (3,6) give m = 2.0 and
     * c = 0.0.
     */
    String fit(double[] xValues, double[] yValues) {
        // line[0] is the slope m and line[1] the intercept c, in the order lineFit returns them.
        double[] line = lineFit(xValues, yValues);
        return "m = " + show(line[0]) + "\nc = " + show(line[1])
                + "\ny = " + show(line[0]) + "x + " + show(line[1]);
    }

    /**
     * Least squares line through the points, returned as {m, c}:
     * m = (nΣxy - ΣxΣy) / (nΣx² - (Σx)²) and c = (Σx²Σy - ΣxΣxy) / (nΣx² - (Σx)²).
     */
    static double[] lineFit(double[] x, double[] y) {
        int n = x.length;
        // One pass collects the four sums. Example: (0,1), (1,3), (2,5) give n = 3, Σx = 3, Σy =
        // 9, Σxy = 13 and Σx² = 5.
        double sumX = 0, sumY = 0, sumXY = 0, sumX2 = 0;
        for (int i = 0; i < n; i++) {
            sumX += x[i];
            sumY += y[i];
            sumXY += x[i] * y[i];
            sumX2 += x[i] * x[i];
        }
        // In that example the denominator is 3·5 - 3² = 6, so m = (3·13 - 3·9)/6 = 2 and c = (5·9
        // - 3·13)/6 = 1. When all x are equal the denominator is 0, so m and c come out NaN or
        // infinite; a single point always gives 0.
        double denominator = n * sumX2 - sumX * sumX;
        double m = (n * sumXY - sumX * sumY) / denominator;
        double c = (sumX2 * sumY - sumX * sumXY) / denominator;
        return new double[]{m, c};
    }

    /**
     * Rounds to 4 places for display. Adding 0.0 turns a rounded -0.0 into 0.0.
     */
    static String show(double value) {
        return Double.toString(NumericalMethods.roundValue(value, 4) + 0.0);
    }

    /**
     * Builds rows*cols numeric fields with consecutive IDs in row order. Column 0 holds x and
     * column 1 holds y.
     */
    public void createInputGrid(int rows, int cols, GridLayout grid, int id) {
        //Clear previous views if any
        grid.removeAllViews();
        grid.setColumnCount(cols);
        grid.setRowCount(rows);
        // k counts the fields created so far. The last one, at k = rows*cols - 1, gets the Done
        // action and every other field gets Next, so the keyboard action moves on until the final
        // y.
        int k = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                EditText field = new AppCompatEditText(getContext());
                // IDs grow by one per field. For startId 2000 and 2 columns, row 0 gets 2000 and
                // 2001 and row 1 gets 2002 and 2003, the order that readDataPoints and
                // allFieldsFilled expect.
                field.setId(id);
                id++;
                field.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Accepts a leading minus sign and a decimal point.
                field.setKeyListener(DigitsKeyListener.getInstance(true, true));
                // setWidth takes pixels, so the field's physical size varies with screen density.
                field.setWidth(200);
                if (j == 0) {
                    field.setHint("x" + String.valueOf(i + 1));
                } else {
                    field.setHint("y" + String.valueOf(i + 1));
                }
                if (k == rows * cols - 1) {
                    field.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                GridLayout.Spec row = GridLayout.spec(i);
                GridLayout.Spec col = GridLayout.spec(j, GridLayout.CENTER);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(row, col);
                field.setLayoutParams(params);
                grid.addView(field);
                k++;
            }
        }
    }

    /**
     * Returns true only when all rows*cols fields are non-empty. Every empty field is animated.
     */
    public boolean allFieldsFilled(int rows, int cols, int id) {
        int count = 0;
        // Visits IDs id to id + rows*cols - 1, the range createInputGrid gave out. It does not
        // stop at the first empty field, so every gap is shaken at once.
        for (int i = id; i < (rows * cols) + id; i++) {
            // findViewById returns null for an ID that has no field, so the range must match the
            // grid currently built.
            EditText field = (EditText) rootView.findViewById(i);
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
        return count == rows * cols;
    }

    /**
     * Reads fields in ID order, so grid[s][l] comes from field id + s*cols + l.
     */
    public double[][] readDataPoints(int rows, int cols, int id) {
        double[][] grid = new double[rows][cols];
        // k walks the same consecutive IDs as createInputGrid, so row s comes from the fields
        // hinted x(s+1) and y(s+1).
        for (int s = 0, k = id; s < rows; s++) {
            for (int l = 0; l < cols; l++) {
                EditText field = (EditText) rootView.findViewById(k);
                // Callers run allFieldsFilled first, so no field parsed here is empty.
                grid[s][l] = Double.parseDouble(field.getText().toString());
                k++;
            }
        }
        return grid;
    }
}
