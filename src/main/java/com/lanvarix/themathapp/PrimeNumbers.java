/*
 * Checks whether an integer is prime and counts the primes up to a limit, using mXparser
 * expressions. The screen sits inside the navigation drawer and options menu used by the app's
 * other screens. Drawer and menu items build an Intent and start the chosen activity, and Back
 * closes an open drawer before leaving. onCreate sets up the toolbar and drawer, binds the input
 * and result views, and attaches both button listeners.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import org.mariuszgromada.math.mxparser.Expression;
import org.mariuszgromada.math.mxparser.mXparser;

public class PrimeNumbers extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    EditText primeNoInput, primesCountInput;
    Button primeCheckButton,primeCountButton;
    TextView primeCheckResult, primeCountResult;
    /**
     * Maps the tapped drawer item to an activity Intent. nav_prime starts a new instance of this
     * same screen. Any id not listed only closes the drawer. Always returns true, so the item is
     * shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Intent redirect;
        if (id == R.id.nav_standard) {
            redirect = new Intent(PrimeNumbers.this, MainActivity.class);
        } else if (id == R.id.nav_scientific) {
            redirect = new Intent(PrimeNumbers.this, ScientificCalculator.class);
        } else if (id == R.id.nav_matrix) {
            redirect = new Intent(PrimeNumbers.this, MatrixCalculator.class);
        } else if (id == R.id.nav_Function) {
            redirect = new Intent(PrimeNumbers.this, FunctionEvaluator.class);
        } else if (id == R.id.nav_date) {
            redirect = new Intent(PrimeNumbers.this, DateCalculation.class);
        } else if (id == R.id.nav_function_plotter) {
            redirect = new Intent(PrimeNumbers.this, FunctionPlotter.class);
        } else if (id == R.id.nav_leastsq) {
            redirect = new Intent(PrimeNumbers.this, LeastSquareFitting.class);
        } else if (id == R.id.nav_Cubic) {
            redirect = new Intent(PrimeNumbers.this, CubicSplineInterpolation.class);
        } else if (id == R.id.nav_Lagrange) {
            redirect = new Intent(PrimeNumbers.this, LagrangeInterpolation.class);
        } else if (id == R.id.nav_polynomial) {
            redirect = new Intent(PrimeNumbers.this, PolynomialRootFinder.class);
        } else if (id == R.id.nav_linear) {
            redirect = new Intent(PrimeNumbers.this, LinearSystem.class);
        } else if (id == R.id.nav_numerical_root) {
            redirect = new Intent(PrimeNumbers.this, RootFinding.class);
        } else if (id == R.id.nav_randomNo) {
            redirect = new Intent(PrimeNumbers.this, RandomNumberGeneration.class);
        } else if (id == R.id.nav_coinflip) {
            redirect = new Intent(PrimeNumbers.this, CoinFlip.class);
        } else if (id == R.id.nav_dice) {
            redirect = new Intent(PrimeNumbers.this, DiceThrow.class);
        } else if (id == R.id.nav_integration) {
            redirect = new Intent(PrimeNumbers.this, NumericalIntegration.class);
        }else if (id == R.id.nav_scatter_chart) {
            redirect = new Intent(PrimeNumbers.this, ScatterChartMain.class);
        }else if (id == R.id.nav_line_chart) {
            redirect = new Intent(PrimeNumbers.this, LineChartMain.class);
        }else if (id == R.id.nav_prime) {
            redirect = new Intent(PrimeNumbers.this, PrimeNumbers.class);
        }else if (id == R.id.nav_num_diff){
            redirect = new Intent(PrimeNumbers.this, NumericalDifferentiation.class);
        }else if (id == R.id.nav_bar_chart){
            redirect = new Intent(PrimeNumbers.this, BarChartMain.class);
        }else if (id == R.id.nav_bubble_chart){
            redirect = new Intent(PrimeNumbers.this, BubbleChartMain.class);
        }else if (id == R.id.nav_complex_numbers){
            redirect = new Intent(PrimeNumbers.this, ComplexNumbers.class);
        }else if (id == R.id.nav_latex){
            redirect = new Intent(PrimeNumbers.this, Latex.class);
        }else if (id == R.id.nav_wikipedia){
            redirect = new Intent(PrimeNumbers.this, Definitions.class);
        }else if(id == R.id.nav_ODE){
            redirect = new Intent(PrimeNumbers.this, DifferentialEquationSolver.class);
        }else if(id == R.id.nav_console) {
            redirect = new Intent(PrimeNumbers.this, ProgrammingConsole.class);
        }else{
            // redirect stays unset here, so the method returns before reaching startActivity.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }
        startActivity(redirect);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // While the drawer is open, Back only closes it. Otherwise the activity handles Back as
        // usual.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_numbers);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Used to create a navigation drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer button to the drawer. syncState sets the button's
        // icon to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        //Initializing the variables
        primeNoInput=(EditText)findViewById(R.id.primeNoCheck);
        primesCountInput=(EditText)findViewById(R.id.primesCount);
        primeCheckResult=(TextView)findViewById(R.id.primeCheckResult);
        primeCountResult=(TextView)findViewById(R.id.primeCountResult);
        primeCheckButton=(Button)findViewById(R.id.primeCheckButton);
        primeCountButton=(Button)findViewById(R.id.primeCountButton);



        primeCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is rejected before the length check, and both cases shake the
                // input instead of computing.
                if(primeNoInput.getText().toString() == null || primeNoInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getBaseContext(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(primeNoInput);
                } else if(primeNoInput.getText().toString().length()>17){
                    Toast.makeText(getBaseContext(),"Try a smaller number please!",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(primeNoInput);
                } else {
                    Long primeNumber = Long.parseLong(primeNoInput.getText().toString());
                    // The number is passed to the ispr function as text, for example "ispr(97)". A
                    // result of 0 is shown as "Not prime", and any other result as "Prime".
                    String inputString ="ispr("+Long.toString(primeNumber)+")";
                    Expression expression = new Expression(inputString);
                    double result = expression.calculate();
                    if (result==0) {
                        primeCheckResult.setText("Not prime");
                    } else {
                        primeCheckResult.setText("Prime");
                    }
                }
            }
        });

        primeCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(primesCountInput.getText().toString() == null || primesCountInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getBaseContext(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(primesCountInput);
                } else if(Double.parseDouble(primesCountInput.getText().toString())>1000000){
                    Toast.makeText(getBaseContext(),"m should be <=1000,000",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(primesCountInput);
                } else {
                    int n=Integer.parseInt(primesCountInput.getText().toString());
                    // Builds mXparser's prime cache up to 10,000,000 on every click, before Pi is
                    // evaluated. This is well above the 1,000,000 limit checked above.
                    mXparser.initPrimesCache(10000000);
                    // Pi(n) counts the primes up to n. The result is a double, so n = 1000 shows
                    // "There are 168.0 prime numbers from 1 to 1000".
                    Expression expression = new Expression("Pi("+Integer.toString(n)+")");
                    double result = expression.calculate();
                    primeCountResult.setText("There are "+Double.toString(result)+" prime numbers from 1 to "+Integer.toString(n));
                }
            }
        });
    }

    //Since a menu resource is defined, it needs to be inflated first.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    //Handle the selection of an options menu item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent redirect;      //Declare an Intent variable

        String appPackageName = getApplicationContext().getPackageName();

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_about:
                redirect = new Intent(PrimeNumbers.this, About.class);
                break;
            case R.id.action_rate:
                // First tries the store app's page for this package. If no activity can open it,
                // ActivityNotFoundException falls back to the web page for the same id.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Uri rateUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, rateUri));
                }
                // The rate case has already started its activity, so it returns here instead of
                // reaching the shared startActivity below.
                return true;
            case R.id.action_help:
                redirect = new Intent(PrimeNumbers.this, Help.class);
                break;
            case R.id.action_shareapp:
                // Shares a text/plain message with the app's store link through a chooser titled
                // "Share App".
                String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + url);
                sendIntent.setType("text/plain");
                redirect = Intent.createChooser(sendIntent, "Share App");
                break;
            case R.id.action_math:
                redirect = new Intent(PrimeNumbers.this, MathExpression.class);
                break;
            default:
                // Unhandled items go to the superclass, which returns its own result.
                return super.onOptionsItemSelected(item);
        }
        // Every case that breaks out of the switch ends here, with redirect set to the activity or
        // chooser to start.
        startActivity(redirect);
        return true;
    }
}
