/*
 * Collects a polynomial in two steps and hands it to PolynomialRootResult. A click on the
 * submit-degree view reads the degree and builds a two-column grid with one label and one numeric
 * field per power from 0 to the degree, then adds a single Analyze button under the grid. A click
 * on Analyze finds each field by an id equal to its power, checks that all are filled and parse as
 * numbers, and stores the text in the public static coefficients list. It starts the result screen
 * only when the highest-power coefficient is nonzero. The static degree and coefficients keep
 * their values after the result activity is started; the Analyze listener relies on degree having
 * been set by a prior degree submission. The navigation drawer and options menu start the app's
 * other screens.
 */
package com.lanvarix.themathapp;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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
import android.transition.Explode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class PolynomialRootFinder extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the coefficients as typed strings, indexed by power, so element i belongs to x^i. It
     * is static and public, so it outlives this activity instance and is visible to other classes.
     * It is emptied on every degree submission and at the start of every full Analyze pass.
     */
    public static ArrayList<String> coefficients = new ArrayList<String>();

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each drawer id maps to one activity, started with a plain intent. nav_polynomial starts
        // a fresh instance of this same activity. An id matching no branch starts nothing, but the
        // drawer is still closed and the selection is still reported as handled.
        Intent act;
        if (id == R.id.nav_standard) {
            act = new Intent(PolynomialRootFinder.this,MainActivity.class);
            startActivity(act);
        } else if (id == R.id.nav_scientific) {
            act = new Intent(PolynomialRootFinder.this,ScientificCalculator.class);
            startActivity(act);
        } else if (id == R.id.nav_matrix) {
            act = new Intent(PolynomialRootFinder.this,MatrixCalculator.class);
            startActivity(act);
        } else if (id == R.id.nav_Function) {
            act = new Intent(PolynomialRootFinder.this,FunctionEvaluator.class);
            startActivity(act);
        } else if(id == R.id.nav_date){
            act = new Intent(PolynomialRootFinder.this,DateCalculation.class);
            startActivity(act);
        } else if(id == R.id.nav_function_plotter){
            act = new Intent(PolynomialRootFinder.this,FunctionPlotter.class);
            startActivity(act);
        } else if(id == R.id.nav_leastsq){
            act = new Intent(PolynomialRootFinder.this,LeastSquareFitting.class);
            startActivity(act);
        } else if(id == R.id.nav_Cubic){
            act = new Intent(PolynomialRootFinder.this,CubicSplineInterpolation.class);
            startActivity(act);
        } else if(id == R.id.nav_Lagrange){
            act = new Intent(PolynomialRootFinder.this,LagrangeInterpolation.class);
            startActivity(act);
        } else if(id == R.id.nav_polynomial){
            act = new Intent(PolynomialRootFinder.this,PolynomialRootFinder.class);
            startActivity(act);
        } else if(id == R.id.nav_linear){
            act = new Intent(PolynomialRootFinder.this,LinearSystem.class);
            startActivity(act);
        } else if(id == R.id.nav_numerical_root){
            act = new Intent(PolynomialRootFinder.this,RootFinding.class);
            startActivity(act);
        } else if(id == R.id.nav_randomNo){
            act = new Intent(PolynomialRootFinder.this,RandomNumberGeneration.class);
            startActivity(act);
        } else if(id == R.id.nav_coinflip){
            act = new Intent(PolynomialRootFinder.this,CoinFlip.class);
            startActivity(act);
        }else if(id == R.id.nav_dice){
            act = new Intent(PolynomialRootFinder.this,DiceThrow.class);
            startActivity(act);
        }else if(id == R.id.nav_integration){
            act = new Intent(PolynomialRootFinder.this,NumericalIntegration.class);
            startActivity(act);
        }   else if(id == R.id.nav_scatter_chart){
            act = new Intent(PolynomialRootFinder.this,ScatterChartMain.class);
            startActivity(act);
        }   else if(id == R.id.nav_line_chart){
            act = new Intent(PolynomialRootFinder.this,LineChartMain.class);
            startActivity(act);
        }   else if(id == R.id.nav_prime){
            act = new Intent(PolynomialRootFinder.this,PrimeNumbers.class);
            startActivity(act);
        }   else if(id == R.id.nav_num_diff){
            act = new Intent(PolynomialRootFinder.this,NumericalDifferentiation.class);
            startActivity(act);
        }   else if(id == R.id.nav_bar_chart){
            act = new Intent(PolynomialRootFinder.this,BarChartMain.class);
            startActivity(act);
        }   else if(id == R.id.nav_bubble_chart){
            act = new Intent(PolynomialRootFinder.this,BubbleChartMain.class);
            startActivity(act);
        }else if(id == R.id.nav_complex_numbers){
            act = new Intent(PolynomialRootFinder.this,ComplexNumbers.class);
            startActivity(act);
        } else if(id == R.id.nav_latex){
            act = new Intent(PolynomialRootFinder.this,Latex.class);
            startActivity(act);
        }  else if(id == R.id.nav_wikipedia){
            act = new Intent(PolynomialRootFinder.this,Definitions.class);
            startActivity(act);
        } else if(id == R.id.nav_ODE){
            act = new Intent(PolynomialRootFinder.this,DifferentialEquationSolver.class);
            startActivity(act);
        } else if(id == R.id.nav_console){
            act = new Intent(PolynomialRootFinder.this,ProgrammingConsole.class);
            startActivity(act);
        }

        // The drawer closes after every selection, whether or not an activity was started.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public void onBackPressed() {
        // While the drawer is open, the first Back press only closes it; only a later press
        // reaches the default behaviour that leaves the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    EditText degreeInput;
    GridLayout coefficientGrid;
    /**
     * This is scratch state: it holds whichever coefficient field was last created in the grid
     * loop or last looked up in the Analyze loop, not a fixed view.
     */
    EditText coefficientInput;
    View submitDegreeButton;
    FancyButton analyzeButton;
    RelativeLayout mainLayout;
    /**
     * The static degree is set on a successful degree submission and bounds both loops in the
     * Analyze listener, which run over degree + 1 fields.
     */
    public static int degree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call has to stay
        // ahead of super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polynomial_root_finder);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        /**
         * Initializing the views
         */
        mainLayout = (RelativeLayout) findViewById(R.id.activity_main);
        degreeInput = (EditText) findViewById(R.id.degree);
        submitDegreeButton = (View) findViewById(R.id.btn_submit_deg);
        // The Analyze button is created once here but is not put into the layout until a degree is
        // submitted. Its click listener therefore cannot fire before the grid exists.
        analyzeButton = new FancyButton(PolynomialRootFinder.this);

        // Explode exit transitions and overlapping enter transitions exist only from Lollipop on,
        // so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(new Explode());
            getWindow().setAllowEnterTransitionOverlap(true);
        }

        /**
         * When the user clicks the submit degree button
         */
        submitDegreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trim check rejects a field holding only spaces as well as an empty one.
                if(degreeInput.getText().toString()!=null && !degreeInput.getText().toString().trim().equals("")){
                    // A degree of 0 is refused with a toast and a shake of the input. For example,
                    // "0" ends here, and so does "0.0", because the comparison is done on the
                    // parsed double.
                    if(Double.parseDouble(degreeInput.getText().toString())==0){
                        Toast.makeText(getBaseContext(), "Degree can't be 0", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(degreeInput);}
                    else if(Double.parseDouble(degreeInput.getText().toString())>300){
                        Toast.makeText(getBaseContext(), "You can't be serious!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(degreeInput);}
                    else {
                        // A degree n gives n + 1 coefficients, for powers 0 through n. For
                        // example, "3" yields four rows, x^0 to x^3.
                        degree = Integer.parseInt(degreeInput.getText().toString());
                        coefficientGrid = (GridLayout) findViewById(R.id.grid);
                        // Any grid, stored values and Analyze button left from an earlier
                        // submission are cleared first. Removing the single button before
                        // re-adding it below matters, because adding a view that already has a
                        // parent throws.
                        coefficientGrid.removeAllViews();
                        coefficients.clear();
                        mainLayout.removeView(analyzeButton);
                        coefficientGrid.setColumnCount(2);
                        // The grid has column 0 for labels and column 1 for inputs, with one row
                        // per power. For example, degree 2 uses rows 0, 1 and 2.
                        coefficientGrid.setRowCount(degree + 1);
                        for (int i = 0; i < (degree + 1); i++) {
                            TextView coefficientLabel = new TextView(PolynomialRootFinder.this);
                            coefficientInput = new AppCompatEditText(PolynomialRootFinder.this);
                            // The input's id is its power, so the coefficients can be read back by id
                            coefficientInput.setId(i);
                            coefficientInput.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            // The listener's two flags allow a sign and a decimal point besides
                            // digits, so negative and fractional coefficients can be typed.
                            coefficientInput.setKeyListener(DigitsKeyListener.getInstance(true, true));
                            coefficientInput.setWidth(100);
                            // Only the field for the highest power gets a Done action; every other
                            // field gets Next, so the keyboard steps through the coefficients in
                            // order.
                            if(i == degree){
                                coefficientInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            }else{
                                coefficientInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            }

                            coefficientLabel.setText("Coefficient of x^" + Integer.toString(i));
                            coefficientLabel.setTextSize(20);
                            // The label goes in row i, column 0, and the input sits beside it in
                            // row i, column 1, both centered in their cells.
                            GridLayout.LayoutParams coeffLabelParams = new GridLayout.LayoutParams(
                                    GridLayout.spec(i),
                                    GridLayout.spec(0, GridLayout.CENTER));
                            coefficientLabel.setLayoutParams(coeffLabelParams);
                            GridLayout.LayoutParams coeffInputParams = new GridLayout.LayoutParams(
                                    GridLayout.spec(i),
                                    GridLayout.spec(1, GridLayout.CENTER));
                            coefficientInput.setLayoutParams(coeffInputParams);
                            coefficientGrid.addView(coefficientInput);
                            coefficientGrid.addView(coefficientLabel);
                        }

                        RelativeLayout.LayoutParams analyzeButtonParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                        // The button is anchored below the grid by the grid's id and centered
                        // horizontally, with a 15-pixel top margin.
                        analyzeButtonParams.addRule(RelativeLayout.BELOW,coefficientGrid.getId());
                        analyzeButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        analyzeButtonParams.setMargins(0,15,0,0);
                        analyzeButton.setLayoutParams(analyzeButtonParams);

                        // This styling is reapplied on each submission, because the same button
                        // instance is reused.
                        analyzeButton.setText("Analyze");
                        analyzeButton.setTextSize(20);
                        analyzeButton.setFocusBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                        analyzeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        analyzeButton.setPadding(30,15,30,15);
                        analyzeButton.setBorderColor(Color.parseColor("#FFFFFF"));
                        analyzeButton.setBorderWidth(1);
                        analyzeButton.setRadius(3);
                        mainLayout.addView(analyzeButton);
                    }
                } else{
                    Toast.makeText(getBaseContext(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(degreeInput);
                }
            }
        });

        /**
         * When the user clicks the analysis button
         */
        analyzeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first pass only counts filled fields and shakes each empty one, so every
                // missing coefficient is flagged at once rather than stopping at the first. For
                // example, degree 2 with one blank field gives count 2, not 3, and shows the
                // "enter all coefficients" toast.
                int count=0;
                for (int i = 0; i < degree + 1; i++) {
                    coefficientInput = (EditText) findViewById(i);
                    if(coefficientInput.getText().toString()!=null && !coefficientInput.getText().toString().trim().equals("")) {
                        count++;
                    } else {
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(coefficientInput);
                    }
                }
                // The list is filled only when every one of the degree + 1 fields has text.
                if(count==degree+1) {
                    // Emptied first, so a second click replaces the values instead of adding to them.
                    coefficients.clear();
                    for (int i = 0; i <= degree; i++) {
                        coefficientInput = (EditText) findViewById(i);
                        // A field holding only "-" or "." is not empty, but parseDouble rejects it,
                        // here and on the result screen.
                        try {
                            Double.parseDouble(coefficientInput.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(getBaseContext(), "Please check your input!", Toast.LENGTH_SHORT).show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(coefficientInput);
                            return;
                        }
                        // Because the list was just cleared and i rises from 0, inserting at index
                        // i is the same as appending, which keeps the list index equal to the
                        // power. If a later field fails to parse, the values added before it stay
                        // in the list.
                        coefficients.add(i, coefficientInput.getText().toString());
                    }
                    // The coefficient of the highest power must be nonzero, or the polynomial
                    // would really have a lower degree. The check is numeric, so "0", "0.0" and
                    // "-0" are all refused. On refusal the filled list is left in place.
                    if (Double.parseDouble(coefficients.get(degree))!=0)
                    {
                        Intent act;
                        act = new Intent(PolynomialRootFinder.this, PolynomialRootResult.class);
                        // The shared scene transition needs Lollipop; older versions start the
                        // result screen with a plain intent.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            startActivity(act, ActivityOptions.makeSceneTransitionAnimation(PolynomialRootFinder.this).toBundle());
                        }
                        else
                        {
                            startActivity(act);
                        }


                    } else{
                        Toast.makeText(getBaseContext(), "Coefficient of the largest power can't be 0. Try reducing the degree of the polynomial", Toast.LENGTH_LONG).show();
                    }
                } else{
                    Toast.makeText(getBaseContext(), "Please enter all coefficients", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible in the toolbar.
        getMenuInflater().inflate(R.menu.menu, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cases that break fall through to the shared return true at the end. Rate returns on its
        // own, and unknown ids are passed to the superclass.
        Intent act = null;

        switch (item.getItemId()) {
            case R.id.action_about:
                act = new Intent(PolynomialRootFinder.this, About.class);
                startActivity(act);
                break;
            case R.id.action_rate:
                String app_package_name = getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
                // The rate action first tries the store app's market URI. If no installed activity
                // can handle that intent, ActivityNotFoundException is caught and the store's web
                // page for the same package name is opened instead.
                Uri uri_app = Uri.parse("market://details?id=" + app_package_name);
                Uri uri_web = Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri_app));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri_web));
                }
                return true;
            case R.id.action_help:
                act = new Intent(PolynomialRootFinder.this, Help.class);
                startActivity(act);
                break;
            case R.id.action_shareapp:
                // The share text carries the store web link built from this app's own package
                // name. It is sent as plain text through a chooser, so the user picks the target
                // app.
                String shareBody10 = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                Intent sharingIntent10 = new Intent(Intent.ACTION_SEND);
                sharingIntent10.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + shareBody10);
                sharingIntent10.setType("text/plain");
                act = Intent.createChooser(sharingIntent10, "Share App");
                startActivity(act);
                break;
            case R.id.action_math:
                act = new Intent(PolynomialRootFinder.this, MathExpression.class);
                startActivity(act);
                break;

            default:
                // Menu ids not handled here go to the default handling, which reports whether it
                // consumed them.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
