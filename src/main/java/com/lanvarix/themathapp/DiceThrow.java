/*
 * Shows one die face per tap and a numbered list of many die values per request, both drawn from
 * NumericalMethods calls that all receive the same three constants. onCreate wires the drawer,
 * looks up the views and attaches two click listeners that share the randomSeed field. The
 * single-throw listener advances that seed on every tap, while the multiple-throw listener first
 * reseeds it from the clock. Drawer items and action-bar items open other screens through
 * onNavigationItemSelected and onOptionsItemSelected, and onBackPressed closes an open drawer
 * before leaving the screen.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class DiceThrow extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the face drawable swapped after each single throw, and is also the view the flip
     * animation plays on.
     */
    ImageView diceImage;
    Button throwButton;
    /**
     * Generator state kept between taps. onCreate starts it from the clock and each single throw
     * replaces it with the next value. A multiple throw overwrites it with a fresh clock-based
     * value, so the next single throw continues from that value rather than from the previous tap.
     */
    int randomSeed;

    /**
     * Count of dice for a multiple throw; its text is trimmed only for the emptiness test and is
     * parsed untrimmed with Integer.parseInt.
     */
    EditText diceCountInput;
    Button multipleThrowButton;
    /**
     * Receives one line per die; it is cleared at the start of every request whose count field is
     * not blank.
     */
    TextView multipleResultView;

    /**
     * Drawer item handler. Each known id picks a target screen, and the nav_dice entry starts a
     * fresh DiceThrow on top of this one. Every path calls drawer.closeDrawer(Gravity.START) and returns
     * true.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Stays null when the item id matches none of the branches below, and the check after the
        // chain relies on that.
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
        } else if (id == R.id.nav_ODE)
            intent = new Intent(this, DifferentialEquationSolver.class);
        else if (id == R.id.nav_console)
            intent = new Intent(this, ProgrammingConsole.class);
        // An unmatched id starts nothing, yet the true return still reports the item as handled to
        // the NavigationView.
        if (intent == null) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);

            return true;
        }


        // The new screen is started before the drawer closes. Nothing here calls finish, so this
        // activity stays on the back stack beneath the new one.
        startActivity(intent);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);


        return true;
    }

    /**
     * When drawer.isDrawerOpen reports true for the start edge, drawer.closeDrawer is called and back goes no further.
     * Only otherwise does the activity take the default back action.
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
     * The layout must be set before any findViewById call. The toolbar must become the action bar
     * before the drawer toggle is tied to it. Both click listeners are attached only after every
     * view field is looked up, because each handler reads those fields on every tap.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dice_throw);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Initialize Navigation Drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Brings the toolbar's drawer icon in line with whether the drawer is currently open or
        // closed.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item clicks are routed to onNavigationItemSelected above.
        navigationView.setNavigationItemSelectedListener(DiceThrow.this);


        diceImage = (ImageView) findViewById(R.id.dice);
        throwButton = (Button) findViewById(R.id.diceThrowButton);
        diceCountInput = (EditText) findViewById(R.id.nDiceThrow);
        multipleThrowButton = (Button) findViewById(R.id.multipleDiceThrowButton);
        multipleResultView = (TextView) findViewById(R.id.multipleDiceThrowResult);


        // Initial seed is the millisecond part of the clock, from 0 to 999; for example, a clock
        // reading ending in 457 gives a seed of 457.
        randomSeed = (int) (System.currentTimeMillis() % 1000);


        throwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advancing the shared seed on each tap makes successive taps roll from successive
                // generator states instead of reusing one value.
                randomSeed = NumericalMethods.lcgNext(randomSeed, 1093, 86436, 18257);
                // The flip starts on the image and the drawable is replaced right after, so the
                // new face appears while the animation is still running.
                YoYo.with(Techniques.FlipInY)
                        .duration(100)
                        .repeat(6)
                        .playOn(diceImage);
                // rollDie is called afresh in each branch with the same arguments, and the first
                // branch whose test matches a value from 1 to 6 sets that face. A result outside 1
                // to 6 leaves the previous face showing.
                if (NumericalMethods.rollDie(randomSeed, 1093, 86436, 18257) == 1)
                    diceImage.setImageResource(R.drawable.dice1);
                else if (NumericalMethods.rollDie(randomSeed, 1093, 86436, 18257) == 2)
                    diceImage.setImageResource(R.drawable.dice2);
                else if (NumericalMethods.rollDie(randomSeed, 1093, 86436, 18257) == 3)
                    diceImage.setImageResource(R.drawable.dice3);
                else if (NumericalMethods.rollDie(randomSeed, 1093, 86436, 18257) == 4)
                    diceImage.setImageResource(R.drawable.dice4);
                else if (NumericalMethods.rollDie(randomSeed, 1093, 86436, 18257) == 5)
                    diceImage.setImageResource(R.drawable.dice5);
                else if (NumericalMethods.rollDie(randomSeed, 1093, 86436, 18257) == 6)
                    diceImage.setImageResource(R.drawable.dice6);

            }
        });

        multipleThrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is caught here. Text that is not a whole number
                // in int range, and a negative count, are flagged as bad input below.
                if (diceCountInput.getText().toString()==null || diceCountInput.getText().toString().trim().equals("") || diceCountInput.getText().toString()==null || diceCountInput.getText().toString().trim().equals("")){
                    // On this path the result list is not cleared, so throws from an earlier
                    // request stay visible next to the warning.
                    Toast.makeText(DiceThrow.this,"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(diceCountInput);
                }else {
                    // Cleared before the count is parsed, so a rejected count leaves the list
                    // empty rather than showing the previous throws.
                    multipleResultView.setText("");
                int nThrows;
                try {
                    // Integer.parseInt does not trim, so text such as " 5" passes the blank test
                    // above, fails here and becomes -1.
                    nThrows = Integer.parseInt(diceCountInput.getText().toString());
                } catch (NumberFormatException e) {
                    nThrows = -1;
                }
                // Zero passes this test: the array is empty, the loop below runs no times and the
                // view stays blank.
                if (nThrows < 0) {
                    Toast.makeText(DiceThrow.this, "Please check your input!", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(diceCountInput);
                    return;
                }

                int[] resultList = new int[nThrows];
                // Generate a random seed
                randomSeed = (int) (System.currentTimeMillis() % 1000);
                // Unlike the single-throw path, each request here restarts from the clock, then
                // advances the seed once before the sequence is drawn.
                randomSeed = NumericalMethods.lcgNext(randomSeed, 1093, 86436, 18257);
                // Asks for nThrows values bounded by 1 and 6, starting from the advanced seed. The
                // loop below reads entries 0 to nThrows-1 of the returned array.
                resultList = NumericalMethods.lcgSequenceInRange(randomSeed, 1093, 86436, 18257, nThrows, 1, 6);

                for (int i = 0; i < nThrows; i++) {
                    // Each value gets its own line with a 1-based index. For example, results {4,
                    // 2} make the view read a newline, "1.    4", a newline and "2.    2".
                    multipleResultView.append("\n" + Integer.toString(i + 1) + ".    " + Integer.toString(resultList[i]));
                }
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
        // The package name is used by both the rate case and the share case to build the store
        // address for this app.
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
                    // Tries the store app's market: address first. When no activity handles that
                    // address, the ActivityNotFoundException is caught and the same details page
                    // is opened through its web address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

                }
                // Returns here because this case has already started its own activity; reaching
                // the shared startActivity below would pass it a null intent.
                return true;
            case R.id.action_shareapp:
                String link = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + link);
                sendIntent.setType("text/plain");
                // Wrapping the send intent in a chooser makes the system ask which app should
                // receive the shared text.
                intent = Intent.createChooser(sendIntent, "Share App");
                break;
            default:
                // Ids not listed above go to the superclass, which decides whether the item was
                // handled.
                return super.onOptionsItemSelected(item);
        }

        // Only the help, expression, about and share cases reach this call, and each of them has
        // set intent.
        startActivity(intent);


        return true;

    }
}
