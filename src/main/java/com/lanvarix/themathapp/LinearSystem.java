/*
 * Collects an m-by-n system of linear equations through a two-step screen and hands the entries to
 * the solution activity. The order button validates the two counts and stores them in the static
 * fields. It then rebuilds a grid where each row holds n coefficient boxes, the labels "x1 +" to
 * "xn =", and a constant box, all given consecutive view ids from 0. The solve button walks those
 * same ids, and only if every box is filled does it copy the texts into the static coefficients
 * list and start LSsolution. The drawer and the options menu open the app's other screens, the
 * help pages, a store page or a share chooser.
 */
package com.lanvarix.themathapp;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

/**
 * The following activity lets the user enter the coefficients for a system of simultaneous linear equations(square or over-determined)
 * and passes them on to be solved.
 *
 * @see LSsolution
 */
public class LinearSystem extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static list of raw coefficient strings in row-major order, m*(n+1) entries with each row's
     * constant last. Being static, it outlives this instance and is reachable by class name, and
     * the intent started by the solve button carries no extras.
     */
    public static ArrayList<String> coefficients = new ArrayList<>();
    /**
     * Number of unknowns n, set only by the order button after validation. It sizes the grid
     * columns and the id range the solve button reads.
     */
    public static int unknownCount;
    /**
     * Number of equations m, set alongside unknownCount; together they give m*(n+1) input boxes.
     */
    public static int equationCount;
    EditText equationsInput;
    EditText unknownsInput;
    /**
     * Held as a View although onCreate casts it to Button; only its click listener is used.
     */
    View submitOrderButton;
    Button solveButton;
    /**
     * Reused for each box while the grid is built and again while the solve button looks each one
     * up by id, so it holds only the last box touched.
     */
    EditText cellInput;
    GridLayout matrixGrid;

    //Hamburger menu
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each drawer id maps to one activity, including a fresh copy of this screen for
        // nav_linear; an unmatched id starts nothing.
        Intent intent;
        if (id == R.id.nav_standard) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_scientific) {
            intent = new Intent(this, ScientificCalculator.class);
            startActivity(intent);
        } else if (id == R.id.nav_matrix) {
            intent = new Intent(this, MatrixCalculator.class);
            startActivity(intent);
        } else if (id == R.id.nav_Function) {
            intent = new Intent(this, FunctionEvaluator.class);
            startActivity(intent);
        } else if (id == R.id.nav_date) {
            intent = new Intent(this, DateCalculation.class);
            startActivity(intent);
        } else if (id == R.id.nav_function_plotter) {
            intent = new Intent(this, FunctionPlotter.class);
            startActivity(intent);
        } else if (id == R.id.nav_leastsq) {
            intent = new Intent(this, LeastSquareFitting.class);
            startActivity(intent);
        } else if (id == R.id.nav_Cubic) {
            intent = new Intent(this, CubicSplineInterpolation.class);
            startActivity(intent);
        } else if (id == R.id.nav_Lagrange) {
            intent = new Intent(this, LagrangeInterpolation.class);
            startActivity(intent);
        } else if (id == R.id.nav_polynomial) {
            intent = new Intent(this, PolynomialRootFinder.class);
            startActivity(intent);
        } else if (id == R.id.nav_linear) {
            intent = new Intent(this, LinearSystem.class);
            startActivity(intent);
        } else if (id == R.id.nav_numerical_root) {
            intent = new Intent(this, RootFinding.class);
            startActivity(intent);
        } else if (id == R.id.nav_randomNo) {
            intent = new Intent(this, RandomNumberGeneration.class);
            startActivity(intent);
        } else if (id == R.id.nav_coinflip) {
            intent = new Intent(this, CoinFlip.class);
            startActivity(intent);
        } else if (id == R.id.nav_dice) {
            intent = new Intent(this, DiceThrow.class);
            startActivity(intent);
        } else if (id == R.id.nav_integration) {
            intent = new Intent(this, NumericalIntegration.class);
            startActivity(intent);
        } else if (id == R.id.nav_scatter_chart) {
            intent = new Intent(this, ScatterChartMain.class);
            startActivity(intent);
        } else if (id == R.id.nav_line_chart) {
            intent = new Intent(this, LineChartMain.class);
            startActivity(intent);
        } else if (id == R.id.nav_prime) {
            intent = new Intent(this, PrimeNumbers.class);
            startActivity(intent);
        } else if (id == R.id.nav_num_diff) {
            intent = new Intent(this, NumericalDifferentiation.class);
            startActivity(intent);
        } else if (id == R.id.nav_bar_chart) {
            intent = new Intent(this, BarChartMain.class);
            startActivity(intent);
        } else if (id == R.id.nav_bubble_chart) {
            intent = new Intent(this, BubbleChartMain.class);
            startActivity(intent);
        } else if (id == R.id.nav_complex_numbers) {
            intent = new Intent(this, ComplexNumbers.class);
            startActivity(intent);
        } else if (id == R.id.nav_latex) {
            intent = new Intent(this, Latex.class);
            startActivity(intent);
        } else if (id == R.id.nav_wikipedia) {
            intent = new Intent(this, Definitions.class);
            startActivity(intent);
        } else if (id == R.id.nav_ODE) {
            intent = new Intent(this, DifferentialEquationSolver.class);
            startActivity(intent);
        } else if (id == R.id.nav_console) {
            intent = new Intent(this, ProgrammingConsole.class);
            startActivity(intent);
        }
        // The drawer is closed for every item, matched or not, and returning true marks the tapped
        // item as selected.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    //Hamburger menu
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The grid of input boxes is not built here; it waits for the order button, so only the
     * toolbar, drawer, transitions and the two button listeners are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Transitions
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        // The content-transition feature is requested before this call because requestFeature must
        // run before any content is set, which setContentView does next.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linear_system);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Hamburger Menu
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's hamburger icon to the drawer, and syncState after
        // registering it sets the icon to match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        equationsInput = (EditText) findViewById(R.id.m_equations);
        unknownsInput = (EditText) findViewById(R.id.n_unknown);

        submitOrderButton = (Button) findViewById(R.id.submit_linearsystem_order);
        solveButton = (Button) findViewById(R.id.calc_ls);

        //Transitions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Explode plays when this screen exits, including during the scene transition the
            // solve button requests; the overlap flag lets this screen's enter transition start
            // while the calling screen is still exiting.
            getWindow().setExitTransition(new Explode());
            getWindow().setAllowEnterTransitionOverlap(true);
        }

        // Checks run in a fixed order and stop at the first failure, each toast paired with a
        // shake of the offending field: n empty, n zero, n over 20, then m empty, zero, over 20,
        // and finally n greater than m, which shakes the equations field. Example: m=2, n=3 passes
        // every per-field check but is rejected by the last one, so only square or over-determined
        // systems reach the grid.
        submitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unknownsInput.getText().toString() == null || unknownsInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getBaseContext(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(unknownsInput);
                } else if (Double.parseDouble(unknownsInput.getText().toString()) == 0) {
                    Toast.makeText(getBaseContext(), "No. of unknowns can't be 0" , Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(unknownsInput);
                } else if (Double.parseDouble(unknownsInput.getText().toString()) > 20) {
                    Toast.makeText(getBaseContext(), "n should be <=20!", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(unknownsInput);
                } else if (equationsInput.getText().toString() == null || equationsInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getBaseContext(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(equationsInput);
                } else if (Double.parseDouble(equationsInput.getText().toString()) == 0) {
                    Toast.makeText(getBaseContext(), "No. of equations can't be 0", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(equationsInput);
                } else if (Double.parseDouble(equationsInput.getText().toString()) > 20) {
                    Toast.makeText(getBaseContext(), "m should be <=20!", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(equationsInput);
                } else if (Double.parseDouble(unknownsInput.getText().toString())>Double.parseDouble(equationsInput.getText().toString())) {
                    Toast.makeText(getBaseContext(), "n can't be larger than m", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(equationsInput);
                }
                else {
                    //Initialize the number of rows and columns according to the input of the user
                    equationCount = Integer.parseInt(equationsInput.getText().toString());
                    // Both counts are now known to be nonzero, at most 20 and n <= m, so the grid
                    // below has at most 20 rows and 41 columns.
                    unknownCount = Integer.parseInt(unknownsInput.getText().toString());
                    //Access the grid layout
                    matrixGrid = (GridLayout) findViewById(R.id.ls_matrix_grid);
                    //First clear all the previous elements
                    matrixGrid.removeAllViews();
                    //Set the column count
                    matrixGrid.setColumnCount(unknownCount * 2 +1);
                    //Set the rowCount
                    matrixGrid.setRowCount(equationCount);
                    // Ids run from 0 to m*(n+1)-1 across the rows, so box c of row r (0-based,
                    // with the constant at c=n) gets id r*(n+1)+c. The solve button relies on
                    // exactly this numbering, and clearing the grid first keeps a resubmitted size
                    // from leaving boxes with duplicate ids.
                    int id = 0;
                    //Start filling the grid with the entries
                    for (int i = 0; i < equationCount; i++) {
                        // Columns alternate, with an input box at even j and a label at odd j.
                        // Example n=3 gives 7 columns: boxes at j=0, 2 and 4 for the coefficients
                        // and at j=6 for the constant, with labels "x1 +" at 1, "x2 +" at 3 and
                        // "x3 =" at 5.
                        for (int j = 0; j < ((unknownCount * 2) +1); j++) {
                            TextView textView = new TextView(LinearSystem.this);
                            if(j%2 == 0){
                                cellInput = new AppCompatEditText(LinearSystem.this);
                                cellInput.setId(id);
                                cellInput.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                // Accepts a sign and a decimal point, matching the signed decimal
                                // raw input type set just above.
                                cellInput.setKeyListener(DigitsKeyListener.getInstance(true, true));
                                cellInput.setWidth(100);
                                // Only the final box, id m*(n+1)-1, shows Done on the keyboard;
                                // every other box shows Next so the user can step through the
                                // grid. Example m=3, n=2: nine boxes with ids 0 to 8, and id 8
                                // gets Done.
                                if(id==(equationCount*unknownCount)+equationCount-1){
                                    //Change IME options for last element
                                    cellInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                                }
                                else{
                                    cellInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                }
                                GridLayout.Spec row = GridLayout.spec(i);
                                // Each view is placed by explicit row i and column j rather than
                                // by add order, and is centred in its cell.
                                GridLayout.Spec col = GridLayout.spec(j,GridLayout.CENTER);
                                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(row, col);
                                cellInput.setLayoutParams(layoutParams);
                                matrixGrid.addView(cellInput);
                                id++;
                            }
                            else{
                                // The last label column, 2n-1, sits just before the constant box
                                // and reads "=" instead of "+".
                                if(j == (unknownCount*2)-1){
                                    textView.setText("x"+Integer.toString(unknownCount)+" =");
                                    textView.setTextSize(20);
                                    GridLayout.Spec row = GridLayout.spec(i);
                                    GridLayout.Spec col = GridLayout.spec(j,GridLayout.CENTER);
                                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(row,col);
                                    textView.setLayoutParams(layoutParams);
                                    matrixGrid.addView(textView);
                                }
                                else{
                                    // (j+1)/2 turns an odd column j into the 1-based unknown
                                    // index: j=1 gives x1 and j=3 gives x2.
                                    textView.setText("x"+Integer.toString((j+1)/2)+" +");
                                    textView.setTextSize(20);
                                    GridLayout.Spec row = GridLayout.spec(i);
                                    GridLayout.Spec col = GridLayout.spec(j,GridLayout.CENTER);
                                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(row,col);
                                    textView.setLayoutParams(layoutParams);
                                    matrixGrid.addView(textView);
                                }

                            }

                        }
                    }
                    // The solve button is labelled and shown only after a grid exists, so its id
                    // lookups have boxes to find.
                    solveButton.setText("Solve");
                    solveButton.setVisibility(View.VISIBLE);
                }
            }
        });

        solveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first pass counts filled boxes and shakes each empty one, so every missing
                // entry is flagged at once rather than only the first.
                int count=0;
                for(int i=0;i<(equationCount*unknownCount)+equationCount;i++){
                    cellInput = (EditText) findViewById(i);
                    if(cellInput.getText().toString() == null || cellInput.getText().toString().trim().equals("")){
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(cellInput);
                    }
                    else{
                        count++;
                    }
                }
                // Only a full count of m*(n+1) moves on; any gap leaves coefficients untouched and
                // shows a toast instead.
                if(count == (equationCount*unknownCount)+equationCount){
                    for(int i=0;i<(equationCount*unknownCount)+equationCount;i++) {
                        cellInput = (EditText) findViewById(i);
                        // Entries are inserted by index in id order, giving row-major order with
                        // each equation's constant as its last element.
                        coefficients.add(i, cellInput.getText().toString());
                    }
                    // Open the solution screen once all coefficients are collected
                    Intent intent = new Intent(LinearSystem.this, LSsolution.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On Lollipop and later the solution screen opens with a scene transition,
                        // which plays the Explode exit set in onCreate.
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(LinearSystem.this).toBundle());
                    }
                    else {
                        startActivity(intent);
                    }
                }
                else{
                    Toast.makeText(getBaseContext(), "Please enter all coefficients", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.linear_system, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        Intent intent;
        // The package name serves as the store id in both the rate and share links.
        String appId = getApplicationContext().getPackageName();

        // Most cases only choose an intent and break to the shared startActivity at the end. Rate
        // starts its own activity and returns, and unknown items go to the superclass.
        switch (item.getItemId()) {

            case R.id.action_help:
                intent = new Intent(this, Help.class);
                break;

            case R.id.more_info:
                intent = new Intent(this, LinearSystemHelp.class);
                break;

            case R.id.action_about:
                intent = new Intent(this, About.class);
                break;

            case R.id.action_math:
                intent = new Intent(this, MathExpression.class);
                break;

            case R.id.action_rate:
                Uri uri = Uri.parse("market://details?id=" + appId);
                Uri uriServer = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);
                // The market scheme opens a store app; if no app handles it, the
                // ActivityNotFoundException falls back to the web page for the same id.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uriServer));
                }
                return true;

            case R.id.action_shareapp:
                String appURL = "https://play.google.com/store/apps/details?id=" + appId;
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + appURL);
                intent.setType("text/plain");
                // Wrapping the intent in a chooser makes the system list the apps that accept
                // plain text.
                intent = Intent.createChooser(intent, "Share App");
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }
}
