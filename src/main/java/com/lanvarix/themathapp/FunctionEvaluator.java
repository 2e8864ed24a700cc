/*
 * Evaluates a typed expression at one value of a named variable and shows the number, inside a
 * screen that shares a navigation drawer and an options menu with the app's other tools. onCreate
 * wires up the toolbar, drawer toggle and navigation listener, finds the three input fields, and
 * attaches a click handler to the calculate button. That handler checks the fields in order,
 * parses the value, and passes the expression, value and variable name to
 * NumericalMethods.evaluateFunction. It then writes the result or an error message to the result
 * view. Each drawer item and menu item starts another activity or an external intent.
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

public class FunctionEvaluator extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Function expression, variable name and variable value, in that order; each is read as a
     * string on every click.
     */
    EditText funcInput, varInput, varValueInput;
    TextView resultView;
    /**
     * Copies of the last submitted inputs and of the text last shown; they are overwritten on each
     * click that passes the empty-field checks.
     */
    String funcExpr, varName, varValue, resultText;
    Button calcButton;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Exactly one branch below sets this; the final else returns early, so startActivity is
        // never reached without an intent.
        Intent intent;

        if (id == R.id.nav_standard) {
            intent = new Intent(this, MainActivity.class);
        } else if (id == R.id.nav_scientific) {
            intent = new Intent(this, ScientificCalculator.class);
        }  else if (id == R.id.nav_matrix) {
            intent=new Intent(this,MatrixCalculator.class);
        } else if (id == R.id.nav_Function) {
            // Choosing this screen's own item still starts the same activity class again rather
            // than only closing the drawer.
            intent=new Intent(this,FunctionEvaluator.class);
        } else if (id == R.id.nav_date) {
            intent=new Intent(this,DateCalculation.class);
        } else if (id == R.id.nav_function_plotter) {
            intent=new Intent(this,FunctionPlotter.class);
        }  else if (id == R.id.nav_leastsq) {
            intent=new Intent(this,LeastSquareFitting.class);
        } else if (id == R.id.nav_Cubic) {
             intent=new Intent(this,CubicSplineInterpolation.class);
        }  else if (id == R.id.nav_Lagrange) {
            intent=new Intent(this,LagrangeInterpolation.class);
        } else if (id == R.id.nav_polynomial) {
             intent=new Intent(this,PolynomialRootFinder.class);
        } else if (id == R.id.nav_linear) {
            intent=new Intent(this,LinearSystem.class);
        } else if (id == R.id.nav_numerical_root) {
            intent=new Intent(this,RootFinding.class);
        } else if (id == R.id.nav_randomNo) {
            intent=new Intent(this,RandomNumberGeneration.class);
        } else if (id == R.id.nav_coinflip) {
            intent=new Intent(this,CoinFlip.class);
        } else if (id == R.id.nav_dice) {
            intent=new Intent(this,DiceThrow.class);
        } else if (id == R.id.nav_integration) {
            intent=new Intent(this,NumericalIntegration.class);
        } else if (id == R.id.nav_scatter_chart) {
            intent=new Intent(this,ScatterChartMain.class);
        } else if (id == R.id.nav_line_chart) {
            intent=new Intent(this,LineChartMain.class);
        } else if (id == R.id.nav_prime) {
            intent=new Intent(this,PrimeNumbers.class);
        } else if (id == R.id.nav_num_diff) {
            intent=new Intent(this,NumericalDifferentiation.class);
        }  else if (id == R.id.nav_bar_chart) {
            intent=new Intent(this,BarChartMain.class);
        }  else if (id == R.id.nav_bubble_chart) {
            intent=new Intent(this,BubbleChartMain.class);
        }  else if (id == R.id.nav_complex_numbers) {
            intent=new Intent(this,ComplexNumbers.class);
        }  else if (id == R.id.nav_latex) {
            intent=new Intent(this,Latex.class);
        }  else if (id == R.id.nav_wikipedia) {
            intent=new Intent(this,Definitions.class);
        }  else if (id == R.id.nav_ODE) {
            intent=new Intent(this,DifferentialEquationSolver.class);
        }  else if (id == R.id.nav_console) {
            intent=new Intent(this,ProgrammingConsole.class);
        } else {
            // An id with no matching screen only closes the drawer, and the click is still
            // reported as handled.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }
        startActivity(intent);
        // The drawer is closed after the new activity is launched, so it is shut if the user comes
        // back to this screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; the default back handling runs only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_evaluator);
        //Navigation menu stuff
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle needs the toolbar to be the action bar first. Registering it as a drawer
        // listener lets it animate the menu icon, and syncState matches that icon to the drawer's
        // current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        funcInput=(EditText)findViewById(R.id.funcEvaluatorFunc);
        varInput=(EditText)findViewById(R.id.funcEvaluatorVar);
        varValueInput=(EditText)findViewById(R.id.funcEvaluatorVarValue);
        calcButton=(Button)findViewById(R.id.funcEvaluatorCalc);
        resultView=(TextView)findViewById(R.id.funcEvaluatorResult);
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three fields are checked in order, and only the first empty one is reported,
                // with a toast and a shake on that field. Trim makes a field of only spaces count
                // as empty. In these cases the result view keeps its previous text.
                if(funcInput.getText().toString()==null || funcInput.getText().toString().trim().equals("")) {
                    Toast.makeText(FunctionEvaluator.this, "Input Field is Empty",
                            Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(funcInput);
                }else if(varInput.getText().toString()==null|| varInput.getText().toString().trim().equals("") ){
                    Toast.makeText(FunctionEvaluator.this, "Input Field is Empty",
                            Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(varInput);
                } else if(varValueInput.getText().toString()==null|| varValueInput.getText().toString().trim().equals("") ){
                    Toast.makeText(FunctionEvaluator.this, "Input Field is Empty",
                            Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(varValueInput);
                }else{
                    //No problems, proceed
                    funcExpr=funcInput.getText().toString();
                    varName=varInput.getText().toString();
                    varValue=varValueInput.getText().toString();
                    // A value that is not a number, such as a lone "-" or ".", gets the message and
                    // shakes the value field.
                    try {
                        Double.parseDouble(varValue);
                    } catch (NumberFormatException e) {
                        resultView.setText("Please check the input!");
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(varValueInput);
                        return;
                    }
                    // A NaN result from evaluateFunction is treated as invalid input, and the
                    // shake goes to the function field. Otherwise Double.toString formats the
                    // value, for example 9.0 as "9.0" and 1.0e7 as "1.0E7".
                    if(!Double.isNaN(NumericalMethods.evaluateFunction(funcExpr,Double.parseDouble(varValue),varName))){
                        resultText=Double.toString(NumericalMethods.evaluateFunction(funcExpr,Double.parseDouble(varValue),varName));
                    }else{
                        resultText="Please check the input!";
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(funcInput);
                    }
                    // Runs for both the numeric result and the NaN message, replacing whatever was
                    // shown before.
                    resultView.setText(resultText);
                }
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
        // Used by the rate and share items to build store addresses for this same app.
        String appPackageName = getApplicationContext().getPackageName();
        switch (item.getItemId()) {
            case R.id.action_math:
                intent=new Intent(this,MathExpression.class);
                startActivity(intent);
                break;
            case R.id.action_help:
                intent=new Intent(this,Help.class);
                startActivity(intent);
                break;
            case R.id.action_rate:
                // The market: scheme opens the store app. If no installed app handles it,
                // ActivityNotFoundException is caught and the same details page is opened as a web
                // address instead.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
                break;
            case R.id.action_shareapp:
                String urlToShare = "https://play.google.com/store/apps/details?id=" + appPackageName;
                // Reuses intent1 to send the store address as plain text; the chooser lets the
                // user pick the receiving app each time instead of using a saved default.
                intent1 = new Intent(Intent.ACTION_SEND);
                intent1.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: "+urlToShare);
                intent1.setType("text/plain");
                intent = Intent.createChooser(intent1,"Share App");
                startActivity(intent);
                break;
            case R.id.action_about:
                intent=new Intent(this,About.class);
                startActivity(intent);
                break;
            default:
                // Items not listed here go to the superclass, and its return value is passed on
                // unchanged; handled items break out and return true.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
