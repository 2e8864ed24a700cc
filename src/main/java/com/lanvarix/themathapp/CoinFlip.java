/*
 * Runs a coin-toss screen inside the app's shared navigation shell, in which a drawer and an
 * options menu start other activities. Two buttons draw from random helpers in NumericalMethods.
 * The single-flip button advances the generator state kept in the seed field and shows a heads or
 * tails image. The multiple-flips button reseeds from the clock, fetches a sequence of bits and
 * lists one numbered result per flip. Both handlers read views that onCreate binds, so onCreate
 * must finish before either button can fire.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class CoinFlip extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    ImageView coinImage;
    Button flipButton;
    EditText countInput;
    Button multipleFlipsButton;
    TextView resultView;
    /**
     * Generator state shared by both click handlers. onCreate starts it at the clock's
     * milliseconds modulo 1000, which gives 0 to 999; a clock reading ending in 567 ms gives 567.
     * Single flips feed each result back in as the next input, while the multi-flip handler
     * overwrites it from the clock before use.
     */
    int seed;
    /**
     * Maps the tapped drawer entry to the activity it opens. An id that matches no branch leaves
     * the intent null, so nothing is started, but the drawer still closes and the tap is still
     * reported as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent = null;

        if (id == R.id.nav_standard) {
            intent = new Intent(this, MainActivity.class);
        } else if (id == R.id.nav_scientific) {
            intent = new Intent(this, ScientificCalculator.class);
        } else if (id == R.id.nav_matrix) {
            intent = new Intent(this, MatrixCalculator.class);
        }  else if (id == R.id.nav_Function) {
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
        }  else if (id == R.id.nav_linear) {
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
        }else if (id == R.id.nav_line_chart) {
            intent = new Intent(this, LineChartMain.class);
        }else if (id == R.id.nav_prime) {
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
        } else if (id == R.id.nav_console) {
            intent = new Intent(this, ProgrammingConsole.class);
        } else if (id == R.id.nav_wikipedia) {
            intent = new Intent(this, Definitions.class);
        }
        else if (id == R.id.nav_ODE) {
            intent = new Intent(this, DifferentialEquationSolver.class);
        }

        if(intent!=null){
            startActivity(intent);
        }
        // The drawer closes after every selection, matched or not. Returning true lets the
        // NavigationView mark the tapped entry as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Back closes an open drawer first and leaves the activity only when the drawer is already
     * shut, so one press never does both.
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
        // The layout must be inflated before any findViewById call below, or those lookups find
        // nothing to bind.
        setContentView(R.layout.activity_coin_flip);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Navigation drawer code
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button. addDrawerListener lets the toggle
        // follow open and close events, and syncState makes the icon match the drawer's current
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        coinImage=(ImageView)findViewById(R.id.coin);
        flipButton=(Button)findViewById(R.id.coinFlipButton);
        countInput=(EditText)findViewById(R.id.nCoinFlip);
        multipleFlipsButton=(Button)findViewById(R.id.multipleFlipsButton);
        resultView=(TextView)findViewById(R.id.multipleFlipsResult);

        //Initialize seed
        seed = (int) (System.currentTimeMillis() % 1000);


        // By the time this runs, seed already holds the clock-based start value, so the first
        // single flip starts from that value rather than from zero.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is stored back into the shared state; without this, every click would
                // reuse the same value and show the same face.
                seed=NumericalMethods.lcgNext(seed,1093,86436,18257);
                // Plays a quick flip on the coin, 100 ms per turn repeated 10 times. The face
                // below is swapped right after the animation starts, not when it ends.
                YoYo.with(Techniques.FlipInY)
                        .duration(100)
                        .repeat(10)
                        .playOn(coinImage);
                // The cast makes this a floating-point division, because int division would
                // truncate the fraction before toBit sees it. A result of 1 shows heads, and any
                // other value shows tails.
                if(NumericalMethods.toBit((double)seed/86435)==1)
                    coinImage.setImageResource(R.drawable.headsicon);
                else
                    coinImage.setImageResource(R.drawable.tailsicon);
            }
        });
        // Builds a numbered list for a count the user types. It checks the text, reseeds, fetches
        // all bits in one call and appends one line per flip.
        multipleFlipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input such as three spaces trims to an empty string and takes
                // the empty-field branch at the end.
                if(countInput.getText().toString()!=null && !countInput.getText().toString().trim().equals("")) {
                    //Same as above :)
                    if(countInput.getText().toString()!=null && !countInput.getText().toString().trim().equals("")) {
                        // Clearing happens before parsing, so even rejected input wipes the
                        // previous list.
                        resultView.setText("");
                        // Text that is not a whole number, or lies outside int range, makes
                        // parseInt throw NumberFormatException; it and a negative count are
                        // flagged as bad input. A count of zero leaves the list empty.
                        int nFlips;
                        try {
                            nFlips = Integer.parseInt(countInput.getText().toString());
                        } catch (NumberFormatException e) {
                            nFlips = -1;
                        }
                        // Rejecting here, before reseeding, leaves the seed field untouched by bad
                        // input, and the shake draws attention to the field.
                        if (nFlips < 0) {
                            Toast.makeText(CoinFlip.this, "Please check your input!", Toast.LENGTH_SHORT).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(countInput);
                            return;
                        }
                        //Initialize seed
                        seed = (int) (System.currentTimeMillis() % 1000);
                        //Generate a new random number
                        seed=NumericalMethods.lcgNext(seed,1093,86436,18257);
                        //Sample random values according to the discrete probability distribution of the coin
                        int[] sample= NumericalMethods.lcgBinarySequence(seed,1093,86436,18257,nFlips);
                        // Reads only the first nFlips entries, numbering from 1. With a count of 3
                        // and bits {1, 0, 1}, the view shows a blank first line, then "1.
                        // Heads", "2.   Tails" and "3.   Heads", because each entry starts with
                        // its own newline.
                        for(int i=0;i<nFlips;i++){
                            if(sample[i]==1) {
                                resultView.append("\n" + Integer.toString(i + 1) + ".   Heads");
                            }
                            else{
                                resultView.append("\n" + Integer.toString(i + 1) + ".   Tails");
                            }
                        }

                    }
                    else {
                        Toast.makeText(CoinFlip.this, "Input Field is Empty",Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(countInput);
                    }
                }
                else{
                    // Reached for a blank field. A toast and a shake appear, and any earlier list
                    // stays on screen because clearing happens only on the other branch.
                    Toast.makeText(CoinFlip.this, "Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(countInput);
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Help, about and the expression screen open in-app activities, share hands a text message to
     * a chooser, and rate opens the store page directly. Any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        Intent intent = null;
        switch (id) {
            case R.id.action_help:
                intent = new Intent(this, Help.class);
                break;

            case R.id.action_about:
                intent = new Intent(this, About.class);
                break;

            case R.id.action_shareapp:
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                intent = new Intent(Intent.ACTION_SEND);
                String message = "Loving this app. Download it from: " + url;
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setType("text/plain");
                // The chooser wrapper lets the user pick the sharing app each time. The plain-text
                // message carries a store link built from this app's package name.
                intent = Intent.createChooser(intent, "Share App");
                break;

            // Tries the market: scheme first, which an installed store app handles. If no activity
            // can open it, ActivityNotFoundException leads to the same page in web form. This case
            // returns by itself because it has already started its activity and left intent null.
            case R.id.action_rate:
                Uri marketUri = Uri.parse("market://details?id=" + packageName);
                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Intent intentWeb = new Intent(Intent.ACTION_VIEW, webUri);
                    startActivity(intentWeb);
                }
                return true;

            case R.id.action_math:
                intent = new Intent(this, MathExpression.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
