/*
 * Reads an expression, a start point x0 with value y0, an end point xn and a step width, checks
 * them, and shows what NumericalMethods.eulerMethod returns for them as y(xn). onCreate sets up
 * the drawer and the view fields, then attaches one submit listener. That listener validates the
 * fields in a fixed order and stops at the first failure with a toast, usually plus a Tada
 * animation on the offending field. Only when every check passes does it store the parsed values
 * in the Double fields and call the solver. Drawer items, action-bar items and back presses are
 * handled the same way as in DiceThrow.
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
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class DifferentialEquationSolver extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    Button submitButton;
    /**
     * The submit handler tests these for blankness in this order: function, x0, y0, xn, step
     * width. Only the first blank field is reported and animated.
     */
    EditText functionInput, x0Input, y0Input, xnInput, stepWidthInput;
    TextView solutionView;
    /**
     * Parsed inputs of the latest run. They are assigned only in the handler's success branch and
     * read by the solver call that follows.
     */
    Double initialX, initialY, targetX, stepWidth;
    /**
     * Expression text exactly as typed, passed unchanged to the solver.
     */
    String functionExpression;
    /**
     * Drawer item handler. The nav_ODE entry starts another DifferentialEquationSolver on top of
     * this one. Every path calls drawer.closeDrawer(Gravity.START) and returns true.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Null when the id matches no branch; in that case the drawer is only closed.
        Intent intent = null;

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
        }else if (id == R.id.nav_ODE)
            intent = new Intent(this, DifferentialEquationSolver.class);
        else if (id == R.id.nav_console)
            intent = new Intent(this, ProgrammingConsole.class);
        // An unmatched id starts nothing but is still reported as handled through the true return.
        if (intent == null) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);

            return true;
        }


        // The new screen is started before the drawer closes. finish is never called, so this
        // screen remains underneath it.
        startActivity(intent);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);


        return true;
    }

    /**
     * Back calls drawer.closeDrawer while drawer.isDrawerOpen reports true for the start edge. Otherwise it falls to
     * the default action.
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
     * setContentView must run before the view lookups. Each input field must be assigned before
     * the submit listener can fire, because the handler reads all of them on every tap.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_differential_equation_solver);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Initialize Navigation Drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer clicks reach onNavigationItemSelected above.
        navigationView.setNavigationItemSelectedListener(DifferentialEquationSolver.this);

        functionInput=(EditText)findViewById(R.id.funcOde);
        x0Input=(EditText) findViewById(R.id.x0ODE);
        y0Input=(EditText) findViewById(R.id.y0ODE);
        xnInput=(EditText) findViewById(R.id.xnODE);
        stepWidthInput=(EditText) findViewById(R.id.stepWidthODE);
        submitButton=(Button)findViewById(R.id.submitButtonODE);
        solutionView=(TextView) findViewById(R.id.solutionTVODE);

        // Each tap reruns the whole validation chain on the current field texts. Nothing from an
        // earlier run is reused except what solutionView still shows.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This single catch covers every Double.parseDouble in the chain. Unparsable x0,
                // xn or step-width text fails during the range checks, and unparsable y0 text
                // fails in the final branch. Every such failure ends in the same short toast, with
                // no animation and solutionView left unchanged.
                try {
                // Each blank test trims first, so a field holding only spaces counts as empty. The
                // untrimmed text is what the later parses see.
                if (functionInput.getText().toString()==null || functionInput.getText().toString().trim().equals("")){
                    Toast.makeText(DifferentialEquationSolver.this,"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(functionInput);
                } else if (x0Input.getText().toString()==null || x0Input.getText().toString().trim().equals("")){
                    Toast.makeText(DifferentialEquationSolver.this,"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(x0Input);
                }else if (y0Input.getText().toString()==null || y0Input.getText().toString().trim().equals("")){
                    Toast.makeText(DifferentialEquationSolver.this,"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(y0Input);
                }
                else if (xnInput.getText().toString()==null || xnInput.getText().toString().trim().equals("")){
                    Toast.makeText(DifferentialEquationSolver.this,"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(xnInput);
                }
                else if (stepWidthInput.getText().toString()==null || stepWidthInput.getText().toString().trim().equals("")){
                    Toast.makeText(DifferentialEquationSolver.this,"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(stepWidthInput);
                }
                else if(Double.parseDouble(xnInput.getText().toString())<=Double.parseDouble(x0Input.getText().toString())){
                    // Reached when xn <= x0, so equal ends are refused as well. Both fields were
                    // parsed in the condition; non-numeric text in either ends in the catch below.
                    Toast.makeText(DifferentialEquationSolver.this,"xn should be greater than x0",Toast.LENGTH_SHORT).show();
                    // The end field is the one animated, since the message asks for xn to be
                    // larger. Double.parseDouble ignores leading and trailing spaces, so " 2 " is
                    // read as 2.
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(xnInput);
                }else if(Double.parseDouble(stepWidthInput.getText().toString())<=0.00001){
                    // The branch above uses <= 0.00001, so zero, negative widths and 0.00001
                    // itself are refused, while 0.0001 is accepted.
                    Toast.makeText(DifferentialEquationSolver.this,"Try a larger step-width.",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(stepWidthInput);
                }
                else{
                    // The expression is passed as typed; only the emptiness check trimmed it. y0
                    // is parsed for the first time here, so non-numeric y0 text is caught only at
                    // this step.
                    functionExpression=functionInput.getText().toString();
                    // The fields are assigned one at a time. If the y0 parse on the next line
                    // throws, initialX already holds the new x0 while the other fields keep their
                    // earlier values.
                    initialX=Double.parseDouble(x0Input.getText().toString());
                    initialY=Double.parseDouble(y0Input.getText().toString());
                    targetX=Double.parseDouble(xnInput.getText().toString());
                    stepWidth=Double.parseDouble(stepWidthInput.getText().toString());
                    // The solver receives the expression and the four numbers, and its result is
                    // printed with Double.toString; a result of 2.5 shows as "y(xn) = 2.5". This
                    // is the only place where solutionView changes.
                    solutionView.setText("y(xn) = "+Double.toString(NumericalMethods.eulerMethod(functionExpression,initialX, initialY, targetX, stepWidth)));

                }
                } catch (NumberFormatException e) {
                    // A number field holds a lone "-" or ".".
                    Toast.makeText(DifferentialEquationSolver.this,"Please check your input!",Toast.LENGTH_SHORT).show();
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
        // Both the rate case and the share case build this app's store address from this package
        // name.
        final String appPackageName = getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.action_help:
                intent = new Intent(this, Help.class);
                break;
            case R.id.action_math:
                intent = new Intent(this, MathExpression.class);
                break;
            case R.id.action_about:
                intent = new Intent(this, About.class);
                break;
            case R.id.action_rate:
                try {
                    // Opens the store app's market: address first. If no activity can handle it,
                    // the ActivityNotFoundException is caught and the same details page opens
                    // through its web address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

                }
                // Returns early because this case starts its activity itself; intent is still null
                // here, so the shared startActivity must be skipped.
                return true;
            case R.id.action_shareapp:
                String link = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + link);
                sendIntent.setType("text/plain");
                // A chooser is built around the plain-text send intent, so the system asks which
                // app receives the message.
                intent = Intent.createChooser(sendIntent, "Share App");
                break;
            default:
                // Ids not handled above are passed to the superclass, whose result is returned.
                return super.onOptionsItemSelected(item);
        }

        // Only the help, expression, about and share cases reach this point, and each of them has
        // set intent.
        startActivity(intent);


        return true;

    }
}
