/*
 * Lets the user enter a function, a variable name and a point, then shows the numerical derivative
 * of the function at that point, computed by the mXparser library. The click handler set up in
 * onCreate checks the three text fields in a fixed order. Once all of them hold non-blank text, it
 * builds an Argument that binds the variable to the value and evaluates a der(...) expression with
 * it. The result, or an error message, is written into solutionView. The navigation drawer and the
 * options menu only start other activities or external intents and share no state with the
 * calculation.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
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

import org.mariuszgromada.math.mxparser.Argument;
import org.mariuszgromada.math.mxparser.Expression;

/**
 * Acts as the listener for its own NavigationView, which onCreate registers, so drawer selections
 * arrive at onNavigationItemSelected.
 */
public class NumericalDifferentiation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{

    /**
     * The four input and output views below are looked up in onCreate after setContentView and are
     * read only inside the button's click handler.
     */
    EditText functionInput;
    EditText variableInput;
    TextView solutionView;
    Button calculateButton;
    EditText valueInput;


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Set by whichever branch matches; an id with no match returns early in the final else, so
        // startActivity below never receives null.
        Intent intent=null;
        //open the corresponding view on selection the corresponding navigation item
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
        }else if (id == R.id.nav_function_plotter){
            intent = new Intent(this, FunctionPlotter.class);
        }else if (id == R.id.nav_leastsq){
            intent = new Intent(this, LeastSquareFitting.class);
        }else if (id == R.id.nav_Cubic){
            intent = new Intent(this, CubicSplineInterpolation.class);
        }else if (id == R.id.nav_Lagrange){
            intent = new Intent(this, LagrangeInterpolation.class);
        }else if (id == R.id.nav_polynomial){
            intent = new Intent(this, PolynomialRootFinder.class);
        }else if (id == R.id.nav_linear){
            intent = new Intent(this, LinearSystem.class);
        }else if (id == R.id.nav_numerical_root){
            intent = new Intent(this, RootFinding.class);
        }else if (id == R.id.nav_randomNo){
            intent = new Intent(this, RandomNumberGeneration.class);
        }else if (id == R.id.nav_coinflip){
            intent = new Intent(this, CoinFlip.class);
        }else if (id == R.id.nav_dice){
            intent = new Intent(this, DiceThrow.class);
        }else if (id == R.id.nav_integration){
            intent = new Intent(this, NumericalIntegration.class);
        }else if (id == R.id.nav_scatter_chart){
            intent = new Intent(this, ScatterChartMain.class);
        }else if (id == R.id.nav_line_chart){
            intent = new Intent(this, LineChartMain.class);
        }else if (id == R.id.nav_prime){
            intent = new Intent(this, PrimeNumbers.class);
        }else if (id == R.id.nav_num_diff){
            intent = new Intent(this, NumericalDifferentiation.class);
        }else if (id == R.id.nav_bar_chart){
            intent = new Intent(this, BarChartMain.class);
        }else if (id == R.id.nav_bubble_chart){
            intent = new Intent(this, BubbleChartMain.class);
        }else if (id == R.id.nav_complex_numbers){
            intent = new Intent(this, ComplexNumbers.class);
        }else if (id == R.id.nav_latex){
            intent = new Intent(this, Latex.class);
        }else if (id == R.id.nav_wikipedia){
            intent = new Intent(this, Definitions.class);
        }else if (id == R.id.nav_ODE){
            intent = new Intent(this, DifferentialEquationSolver.class);
        }else if (id == R.id.nav_console){
            intent = new Intent(this, ProgrammingConsole.class);
        }
        else
        {
            ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            // An unmatched id is still reported as handled, but only the drawer is closed and no
            // activity starts.
            return true;
        }
        // The drawer is closed after the new activity is launched, so it is already shut if the
        // user comes back to this screen.
        startActivity(intent);

        ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * While drawer.isDrawerOpen(GravityCompat.START) reports true, back is consumed by drawer.closeDrawer(GravityCompat.START) and the activity
     * stays. Only otherwise does the default back handling run.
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

    /**
     * Builds the screen in order: the layout first, because every findViewById below depends on
     * it, then the toolbar, drawer and navigation, and last the input views and the click handler
     * that reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numerical_differentiation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        // syncState runs after the toggle is added as a listener, so the toolbar icon matches the
        // drawer's current open or closed state.
        drawerToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        functionInput = (EditText) findViewById(R.id.funcNumDerivative);
        variableInput = (EditText) findViewById(R.id.varNumDerivative);
        valueInput = (EditText) findViewById(R.id.varValueNumDerivative);
        solutionView = (TextView) findViewById(R.id.solutionNumDerivative);

        calculateButton = (Button) findViewById(R.id.calcNumDerivative);

        // All checking and computing happens on each click and nothing is cached between clicks,
        // so editing any field and clicking again recomputes from scratch.
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String function;
                String variableName;
                String value;

                //Following part ensures that all the input fields are filled properly
                if (functionInput.getText().toString() != null && !functionInput.getText().toString().trim().equals("")) {
                    if (variableInput.getText().toString() != null && !variableInput.getText().toString().trim().equals("")) {
                        if (valueInput.getText().toString() != null && !valueInput.getText().toString().trim().equals("")) {
                            // From here the untrimmed text is used, so leading or trailing spaces
                            // reach the parser exactly as typed.
                            function = functionInput.getText().toString();
                            variableName = variableInput.getText().toString();
                            value=valueInput.getText().toString();
                            // Binds the variable through a definition string; for variable x and
                            // value 3 the string is "x = 3".
                            Argument arg=new Argument(variableName+" = "+value);
                            // Wraps the user's function in der(f, x) so the derivative is taken
                            // numerically at the bound value. Example: function x^2, variable x,
                            // value 3 gives der(x^2, x) with x = 3, which evaluates to about 6 and
                            // is shown as "Derivative= " followed by that number.
                            double solution=new Expression("der(" + function + ", " + variableName+ ")",arg).calculate();
                            // calculate() returns NaN when the expression cannot be parsed or
                            // evaluated, so NaN is the only failure tested; an infinite result is
                            // not NaN and is displayed like any other number.
                            if (!Double.isNaN(solution)) {
                                solutionView.setText("Derivative= " + Double.toString(solution));
                                // The colour is set only on success, so an error message shown
                                // afterwards keeps whatever colour the view last had.
                                solutionView.setTextColor(ContextCompat.getColor(NumericalDifferentiation.this, R.color.colorPrimaryDark));
                            } else {
                                solutionView.setText("Please check your input!");
                            }
                        } else {
                            // Every blank field gets the same toast plus a shake on that field
                            // alone: the Tada effect lasts 700 ms and repeat(1) plays it one extra
                            // time.
                            Toast.makeText(NumericalDifferentiation.this, "Input Field is Empty", Toast.LENGTH_SHORT).show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(valueInput);
                        }
                    } else {
                        Toast.makeText(NumericalDifferentiation.this, "Input Field is Empty", Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(variableInput);
                    }
                } else {
                    Toast.makeText(NumericalDifferentiation.this, "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(functionInput);
                }
            }
        });
    }

    /**
     * Returning true makes the inflated menu appear in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        int id = item.getItemId();

        Intent intent=null;
        // The package name feeds both store links and the share text, so they always refer to this
        // installed app.
        String appPackageName = getApplicationContext().getPackageName();
        switch(id){
            case R.id.action_about:intent = new Intent(this, About.class);startActivity(intent);return true;
            // Tries the market: scheme first; the catch below switches to the web listing only
            // when startActivity finds no activity that handles it.
            case R.id.action_rate:Uri uri = Uri.parse("market://details?id=" + appPackageName);
                // Web page of the app, used when no store app can open the market link
                Uri appUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, appUri));

                }
                return true;
            case R.id.action_shareapp:{
                String shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + shareBody);
                sendIntent.setType("text/plain");
                // Wrapping the plain-text send in a chooser shows the app picker each time instead
                // of going straight to a default sharing app.
                Intent shareIntent = Intent.createChooser(sendIntent, "Share App");
                startActivity(shareIntent);
                return true;
            }
            case R.id.action_math:intent= new Intent(this, MathExpression.class);startActivity(intent);return true;
            case R.id.action_help:intent= new Intent(this, Help.class);startActivity(intent);return true;
        }
        // Any id not matched in the switch falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
