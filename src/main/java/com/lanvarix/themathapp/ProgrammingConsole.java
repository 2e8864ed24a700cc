/*
 * Evaluates a math expression typed by the user and shows its numeric result, and also serves as
 * one screen in a set reachable from a shared navigation drawer and options menu. onCreate binds
 * the views, renders two HTML command lists from string resources into web views, and attaches a
 * submit listener. The listener builds an mXparser Expression from the field text and writes the
 * double result into the solution view. The drawer and action bar handlers only map item ids to
 * intents and start the matching activity.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.mariuszgromada.math.mxparser.Expression;

public class ProgrammingConsole extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * View references are looked up once in onCreate and read later by the submit listener; they
     * stay null until setContentView has run.
     */
    EditText inputEditText;
    TextView solutionTextView;
    Button submitButton;
    WebView binaryWebView;
    WebView unaryWebView;
    /**
     * Maps each drawer item id to a screen class, starts it, and then closes the drawer. Returning
     * true marks the tapped item as handled and selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Intent intent;
        if (id == R.id.nav_standard) {
            intent = new Intent(this,MainActivity.class);
        } else if (id == R.id.nav_scientific) {
            intent = new Intent(this,ScientificCalculator.class);
        } else if (id == R.id.nav_matrix) {
            intent = new Intent(this,MatrixCalculator.class);
        }  else if (id == R.id.nav_Function) {
            intent = new Intent(this,FunctionEvaluator.class);
        } else if (id == R.id.nav_date) {
            intent = new Intent(this,DateCalculation.class);
        } else if (id == R.id.nav_function_plotter) {
            intent = new Intent(this,FunctionPlotter.class);
        } else if (id == R.id.nav_leastsq) {
            intent = new Intent(this,LeastSquareFitting.class);
        }else if (id == R.id.nav_Cubic) {
            intent = new Intent(this,CubicSplineInterpolation.class);
        }else if (id == R.id.nav_Lagrange) {
            intent = new Intent(this,LagrangeInterpolation.class);
        } else if (id == R.id.nav_polynomial) {
            intent = new Intent(this,PolynomialRootFinder.class);
        } else if (id == R.id.nav_linear) {
            intent = new Intent(this,LinearSystem.class);
        } else if (id == R.id.nav_numerical_root) {
            intent = new Intent(this,RootFinding.class);
        } else if (id == R.id.nav_randomNo) {
            intent=new Intent(this, RandomNumberGeneration.class);
        }  else if (id == R.id.nav_coinflip) {
            intent=new Intent(this, CoinFlip.class);
        } else if (id == R.id.nav_dice) {
            intent=new Intent(this,DiceThrow.class);
        } else if (id == R.id.nav_integration) {
            intent = new Intent(this,NumericalIntegration.class);
        } else if (id == R.id.nav_scatter_chart) {
            intent = new Intent(this,ScatterChartMain.class);
        } else if (id == R.id.nav_line_chart) {
            intent = new Intent(this,LineChartMain.class);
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
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            // An unmatched id only closes the drawer. Because intent is left unassigned on this
            // path, the early return keeps the shared startActivity below from running.
            return true;
        }
        startActivity(intent);
        // The drawer is closed on this activity, which stays in the back stack, so returning to it
        // later shows it with the drawer shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Back first closes an open drawer; only a press with the drawer already closed leaves the
     * activity.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before every findViewById below, or those lookups return null.
        setContentView(R.layout.activity_programming_console);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is registered as a drawer listener so its toolbar icon follows the drawer as
        // it opens and closes, and syncState aligns the icon with the drawer's current state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps are routed to onNavigationItemSelected in this class.
        navigationView.setNavigationItemSelectedListener(this);
        inputEditText = (EditText) findViewById(R.id.programmingConsoleEditText);
        submitButton = (Button) findViewById(R.id.programmingConsoleSubmitButton);
        solutionTextView = (TextView) findViewById(R.id.programmingConsoleSolutionTextView);
        TextView commandsListTextView = (TextView) findViewById(R.id.html_commandList1);
        binaryWebView = (WebView) findViewById(R.id.commandBinaryWebView);
        unaryWebView = (WebView) findViewById(R.id.commandUnaryWebView);
        WebView variadicWebView = (WebView) findViewById(R.id.commandVariadicWebView);
        // The HTML is taken from string resources and rendered as text/html in UTF-8, with no base
        // URL and no history URL.
        binaryWebView.loadDataWithBaseURL(null,getResources().getString(R.string.html_commands_list_binary), "text/html", "utf-8", null);
        unaryWebView.loadDataWithBaseURL(null,getResources().getString(R.string.html_commands_list_unary), "text/html", "utf-8", null);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text goes to the expression object as typed, with no blank check,
                // and calculate() is read again on every tap.
                Expression exp = new Expression(inputEditText.getText().toString());
                // mXparser returns NaN rather than throwing when the text cannot be parsed or
                // computed, so bad input shows "NaN". For example, "2+3*4" shows "14.0".
                solutionTextView.setText(Double.toString(exp.calculate()));
            }
        });
    }
    /**
     * Returning true makes the inflated action bar menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Each case either sets intent and breaks to the shared startActivity at the end, or starts
     * its own activity and returns early.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        String appPackageName = getApplicationContext().getPackageName();
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_math:
                intent = new Intent(this, MathExpression.class);
                break;
            case R.id.action_rate:
                // The market scheme is tried first. If no installed app handles it,
                // ActivityNotFoundException falls back to the Play Store web page for the same
                // package id.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, webUri));
                }
                // Returns directly because both launches above are already done and intent is
                // never assigned on this path.
                return true;
            case R.id.action_about:
                intent = new Intent(this, About.class);
                break;
            case R.id.action_shareapp:
                String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent sendIntent = new Intent();
                String msg = "Loving this app. Download it from: " + url;
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                sendIntent.setType("text/plain");
                // The chooser wraps the plain-text ACTION_SEND intent so the user picks the target
                // app.
                intent = Intent.createChooser(sendIntent, "Share App");
                break;
            case R.id.action_help:
                intent = new Intent(this, Help.class);
                break;
            default:
                // Ids not handled here go to the AppCompatActivity default handling.
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        return true;


    }
}
