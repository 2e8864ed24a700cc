/*
 * Draws pseudo-random integers between two bounds entered by the user. A value is produced either
 * one at a time, drawn as a text tile image, or as a numbered list of a requested count. Both
 * button listeners first check that the fields hold parseable, non-empty integers. They then pass
 * the bounds and an int seed to NumericalMethods generator helpers, always with the same three
 * constants. The seed field is shared between the two listeners, so each path's reseeding affects
 * what the other draws next. Drawer and action bar handling only map item ids to intents and start
 * the matching screen.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class RandomNumberGeneration extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * minValue, maxValue and randomValue hold the bounds and result of the last successful tap;
     * each accepted click overwrites them.
     */
    int minValue;
    int maxValue;
    int randomValue;
    /**
     * Shared generator state. It is set from the clock in onCreate and advanced by each single
     * draw. It is also replaced by a fresh clock value on each list draw, so a single draw after a
     * list continues from the list's seed.
     */
    int seed;
    ImageView randomImageView;
    EditText minEditText;
    EditText maxEditText;
    Button generateButton;
    EditText countEditText;
    Button multipleButton;
    TextView resultTextView;
    /**
     * Paints the given text onto a new 150 by 150 ARGB bitmap and sets it as the image of the
     * given view. No text scaling is applied; the size is fixed at 55.
     */
    private void renderNumberImage(ImageView imageView, String text){
        int textSize=55;
        int width = 150;
        int height= 150 ;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(this, R.color.colorAccent));
        paint.setStyle(Paint.Style.FILL);
        // drawPaint fills the whole canvas with the accent colour as the tile background before
        // the paint is switched to white for the text.
        canvas.drawPaint(paint);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The y argument is the text baseline, not its centre: 150 / 2 + 20 = 95 lowers the
        // baseline so 55-pixel digits sit near the vertical middle. With CENTER alignment, x = 75
        // is the horizontal middle.
        canvas.drawText(text, (float) width / 2, (float) height / 2 + 20, paint);
        imageView.setImageBitmap(bitmap);
    }
    /**
     * Maps each drawer item id to a screen class, starts it, and then closes the drawer.
     * nav_randomNo starts a new instance of this class over the current one.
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
            // An unknown id only closes the drawer; returning here skips the startActivity below,
            // because intent was never assigned.
            return true;
        }
        startActivity(intent);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closing happens on this activity, which stays in the back stack beneath the newly
        // started screen.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Back closes an open drawer first; only a press with the drawer closed finishes the activity.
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
        // Must run before the findViewById calls below, which depend on this layout being set.
        setContentView(R.layout.activity_random_number_generation);
        //Initialize the Java toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //Initialize the navigation drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState aligns the toolbar drawer icon with the drawer's current open or closed state
        // after setup.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        minEditText  =(EditText)findViewById(R.id.minRandomNumber);
        maxEditText = (EditText)findViewById(R.id.maxRandomNumber);
        generateButton =(Button)findViewById(R.id.generateRandomNoButton);
        randomImageView = (ImageView)findViewById(R.id.randomNoImageView);
        countEditText = (EditText)findViewById(R.id.nRandom);
        multipleButton =(Button)findViewById(R.id.multipleRandomButton);
        resultTextView = (TextView)findViewById(R.id.multipleRandomResult);

        // System.currentTimeMillis is positive, so the remainder falls in 0 to 999 and the cast to
        // int is lossless. For example, a clock reading ending in 567 gives a seed of 567.
        seed = (int)((System.currentTimeMillis()%1000));
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A bound that is not a whole number in int range, such as a lone "-", is flagged
                // before the checks below parse it.
                for(EditText field : new EditText[]{minEditText, maxEditText}) {
                    try {
                        // Blank or whitespace-only fields are skipped here and left to the
                        // emptiness checks below. The untrimmed text is what gets parsed, so "12 "
                        // with a trailing space throws and is flagged, while "   " passes this
                        // loop.
                        if(!field.getText().toString().trim().equals("")) Integer.parseInt(field.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(RandomNumberGeneration.this, "Please check your input!", Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(field);
                        // The first unparseable field, checked min before max, stops the click;
                        // any later field is not examined.
                        return;
                    }
                }
                // Emptiness is checked min first, so when both bounds are empty only the min field
                // shakes.
                if(minEditText.getText().toString()==null||minEditText.getText().toString().trim().equals("")){
                    Toast.makeText(RandomNumberGeneration.this, "Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(minEditText);
                }
                else if(maxEditText.getText().toString()==null||maxEditText.getText().toString().trim().equals("")){
                    Toast.makeText(RandomNumberGeneration.this, "Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(maxEditText);
                }
                else if(Integer.parseInt(minEditText.getText().toString())==Integer.parseInt(maxEditText.getText().toString())){
                    Toast.makeText(RandomNumberGeneration.this, "Min and Max can't be the same.",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(maxEditText);
                }
                else{
                    // The seed is advanced before each draw and stored back in the field, so
                    // successive taps continue one chain rather than repeating the start-up seed.
                    // The same three constants go to both calls.
                    seed = NumericalMethods.lcgNext(seed,1093,86436,18257);
                    minValue = Integer.parseInt(minEditText.getText().toString());
                    maxValue = Integer.parseInt(maxEditText.getText().toString());
                    randomValue = NumericalMethods.lcgValueInRange(seed,1093,86436,18257,minValue,maxValue);
                    // The drawn integer is turned into its decimal string, for example -3 becomes
                    // "-3", and painted as the tile.
                    renderNumberImage(randomImageView,Integer.toString(randomValue));
                    // Visibility is set after the new bitmap is in place, so the tile appears
                    // whatever its state in the layout.
                    randomImageView.setVisibility(View.VISIBLE);
                    // A 100 ms flip repeated five times gives a short spinning effect on the
                    // freshly drawn tile.
                    YoYo.with(Techniques.FlipInY)
                            .duration(100)
                            .repeat(5)
                            .playOn(randomImageView);
                }
            }
        });

        // Produces a numbered list of n values between the bounds. It follows the same
        // parse-then-validate sequence as the single-draw button, with the count field added
        // first.
        multipleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count or bound that is not a whole number in int range is flagged before the
                // checks below parse it.
                for(EditText field : new EditText[]{countEditText, minEditText, maxEditText}) {
                    try {
                        // As in the single-draw listener, whitespace-only fields pass this loop
                        // and untrimmed text with stray spaces is flagged.
                        if(!field.getText().toString().trim().equals("")) Integer.parseInt(field.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(RandomNumberGeneration.this, "Please check your input!", Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(field);
                        return;
                    }
                }
                // Checks run in this order: count, min, max, a negative count, then equality. The
                // first failure shakes its field and stops the click.
                if(countEditText.getText().toString()==null||countEditText.getText().toString().trim().equals("")){
                    Toast.makeText(RandomNumberGeneration.this, "Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(countEditText);
                }
                else if(countEditText.getText().toString()==null||countEditText.getText().toString().trim().equals("")){
                    Toast.makeText(RandomNumberGeneration.this, "Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(countEditText);
                }
                else if(minEditText.getText().toString()==null||minEditText.getText().toString().trim().equals("")){
                    Toast.makeText(RandomNumberGeneration.this, "Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(minEditText);
                }
                else if(maxEditText.getText().toString()==null||maxEditText.getText().toString().trim().equals("")){
                    Toast.makeText(RandomNumberGeneration.this, "Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(maxEditText);
                }
                else if(Integer.parseInt(countEditText.getText().toString())<0){
                    Toast.makeText(RandomNumberGeneration.this, "Please check your input!",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(countEditText);
                }
                else if(Integer.parseInt(minEditText.getText().toString())==Integer.parseInt(maxEditText.getText().toString())){
                    Toast.makeText(RandomNumberGeneration.this, "Min and Max can't be the same.",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(maxEditText);
                }
                else {
                    // The loop below appends, so the view is cleared first; without this, each
                    // tap's list would follow the previous one.
                    resultTextView.setText("");
                    minValue = Integer.parseInt(minEditText.getText().toString());
                    maxValue = Integer.parseInt(maxEditText.getText().toString());
                    int n = Integer.parseInt(countEditText.getText().toString());
                    int random[] = new int[n];
                    // Each list tap reseeds from the clock and then advances once. Because the
                    // shared field is overwritten, the next single draw continues from this value.
                    seed = (int) ((System.currentTimeMillis() % 1000));
                    seed = NumericalMethods.lcgNext(seed, 1093, 86436, 18257);
                    // The returned array replaces the one allocated above. The loop reads indices
                    // 0 to n - 1, so it depends on the returned array holding at least n entries.
                    random = NumericalMethods.lcgSequenceInRange(seed, 1093, 86436, 18257, n, minValue, maxValue);
                    for (int i = 0; i < n; i++) {
                        // Each entry begins with a newline, so the text starts with a blank line.
                        // For example, n = 2 gives "\n1.     x\n2.     y".
                        resultTextView.append("\n" + Integer.toString(i + 1) + ".     " + Integer.toString(random[i]));
                    }
                }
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
     * Each case either sets intent and breaks to the shared startActivity, or handles its own
     * launch and returns early.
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
                // The market scheme is tried first. If nothing handles it,
                // ActivityNotFoundException falls back to the Play Store web page for the same
                // package id.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, webUri));
                }
                // Returns directly because both launches above are already done and intent stays
                // unassigned on this path.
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
                // Unhandled ids fall through to the AppCompatActivity default handling.
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        return true;


    }
}
