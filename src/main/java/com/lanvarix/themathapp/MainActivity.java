/*
 * Runs a button-driven calculator: each button inserts a fixed piece of text at the cursor of an
 * on-screen expression field, and the equals button evaluates the whole field with mXparser's
 * Expression and writes the result back into that field. The keyboard is suppressed, so the
 * buttons are the intended input path, and every handler works on the shared calcEditText and
 * ansTextView fields bound in onCreate. A navigation drawer maps each menu id to another screen's
 * activity, and the options menu opens help, about, rating, sharing and a math screen. onCreate
 * must run before any handler, since it binds every view the handlers touch.
 */
package com.lanvarix.themathapp;

import android.annotation.SuppressLint;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.mariuszgromada.math.mxparser.Expression;

/** Standard calculator screen with the app's navigation drawer.
 * */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Calculator keys bound in onCreate, so they are null until it runs; each gets an anonymous
     * listener that edits calcEditText.
     */
    Button button0,button1,button2,button3,button4,button5,button6,button7,button8,button9,buttonAdd,buttonSub,buttonDiv,buttonPower,buttonMul,buttonEqual,buttonDec,buttonBackspace,buttonClear,buttonAbs;
    /**
     * Shows the last evaluated result as "Ans=   " followed by the number, and is left unchanged
     * by the clear key.
     */
    TextView ansTextView;
    /**
     * Holds the expression text, which is the only input to the evaluator; every key handler reads
     * or edits it at its cursor position.
     */
    EditText calcEditText;
    /**
     * Maps the tapped drawer entry to an activity class by comparing ids in a chain, then starts
     * that activity and closes the drawer; returning true marks the item as handled in both the
     * launch and no-match paths.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        // Every matching branch assigns i, and the final else returns early, so i is always set by
        // the time startActivity runs.
        Intent i;
        if (id == R.id.nav_standard) {
            i = new Intent(MainActivity.this, MainActivity.class);
        } else if (id == R.id.nav_scientific) {
            i = new Intent(MainActivity.this, ScientificCalculator.class);
        } else if (id == R.id.nav_matrix) {
            i = new Intent(MainActivity.this, MatrixCalculator.class);
        } else if (id == R.id.nav_Function) {
            i = new Intent(MainActivity.this, FunctionEvaluator.class);
        }else if (id == R.id.nav_date) {
            i = new Intent(MainActivity.this, DateCalculation.class);
        }else if (id == R.id.nav_function_plotter) {
            i = new Intent(MainActivity.this, FunctionPlotter.class);
        }else if (id == R.id.nav_leastsq) {
            i = new Intent(MainActivity.this, LeastSquareFitting.class);
        }else if (id == R.id.nav_Cubic) {
            i = new Intent(MainActivity.this, CubicSplineInterpolation.class);
        }else if (id == R.id.nav_Lagrange) {
            i = new Intent(MainActivity.this, LagrangeInterpolation.class);
        }else if (id == R.id.nav_polynomial) {
            i = new Intent(MainActivity.this, PolynomialRootFinder.class);
        }else if (id == R.id.nav_linear) {
            i = new Intent(MainActivity.this, LinearSystem.class);
        }else if (id == R.id.nav_numerical_root) {
            i = new Intent(MainActivity.this, RootFinding.class);
        } else if (id == R.id.nav_randomNo) {
            i = new Intent(MainActivity.this, RandomNumberGeneration.class);
        } else if (id == R.id.nav_coinflip) {
            i = new Intent(MainActivity.this, CoinFlip.class);
        } else if (id == R.id.nav_dice) {
            i = new Intent(MainActivity.this, DiceThrow.class);
        } else if (id == R.id.nav_integration) {
            i = new Intent(MainActivity.this, NumericalIntegration.class);
        }else if (id == R.id.nav_scatter_chart) {
            i = new Intent(MainActivity.this, ScatterChartMain.class);
        }else if (id == R.id.nav_line_chart) {
            i = new Intent(MainActivity.this, LineChartMain.class);
        } else if (id == R.id.nav_prime) {
            i = new Intent(MainActivity.this, PrimeNumbers.class);
        } else if (id == R.id.nav_num_diff) {
            i = new Intent(MainActivity.this, NumericalDifferentiation.class);
        }else if (id == R.id.nav_bar_chart) {
            i = new Intent(MainActivity.this, BarChartMain.class);
        }else if (id == R.id.nav_bubble_chart) {
            i = new Intent(MainActivity.this, BubbleChartMain.class);
        }
        else if (id == R.id.nav_complex_numbers) {
            i = new Intent(MainActivity.this, ComplexNumbers.class);
        }
        else if (id == R.id.nav_latex) {
            i = new Intent(MainActivity.this, Latex.class);
        }
        else if (id == R.id.nav_wikipedia) {
            i = new Intent(MainActivity.this, Definitions.class);
        }else if (id == R.id.nav_ODE) {
            i = new Intent(MainActivity.this, DifferentialEquationSolver.class);
        }else if (id == R.id.nav_console) {
            i = new Intent(MainActivity.this, ProgrammingConsole.class);
        }
        else {
            // An id with no matching screen launches nothing; the drawer is only closed.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }
        // This activity is not finished here; the new screen is started on top of it.
        startActivity(i);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first, and only when the drawer is already closed does it fall
     * through to the default behaviour.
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
     * Sets up the toolbar, drawer and key listeners; the steps are ordered because each
     * findViewById needs the inflated layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every findViewById call below, which look up views in this layout and would
        // otherwise find nothing.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button, using the two strings as
        // accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Brings the toolbar's drawer indicator in line with the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Routes drawer taps to onNavigationItemSelected above.
        navigationView.setNavigationItemSelectedListener(this);

        calcEditText = (EditText)findViewById(R.id.calcEditText);
        // Keep the soft keyboard hidden; input comes from the calculator buttons
        calcEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passing the event on to the view keeps normal tap behaviour such as cursor
                // placement, while the keyboard is hidden right after.
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm!=null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning true tells the system the listener consumed the touch.
                return true;
            }
        });

        // Binds every key and the answer view; the ids must exist in activity_main or the later
        // setOnClickListener calls fail.
        button0 = (Button)findViewById(R.id.button0);
        button1 = (Button)findViewById(R.id.button1);
        button2 = (Button)findViewById(R.id.button2);
        button3 = (Button)findViewById(R.id.button3);
        button4 = (Button)findViewById(R.id.button4);
        button5 = (Button)findViewById(R.id.button5);
        button6 = (Button)findViewById(R.id.button6);
        button7 = (Button)findViewById(R.id.button7);
        button8 = (Button)findViewById(R.id.button8);
        button9 = (Button)findViewById(R.id.button9);
        buttonAdd = (Button)findViewById(R.id.buttonadd);
        buttonSub = (Button)findViewById(R.id.buttonsub);
        buttonMul = (Button)findViewById(R.id.buttonmul);
        buttonDiv = (Button)findViewById(R.id.buttondiv);
        buttonEqual = (Button)findViewById(R.id.buttonequal);
        buttonDec = (Button)findViewById(R.id.buttondec);
        buttonBackspace = (Button)findViewById(R.id.buttonbackspace);
        ansTextView = (TextView)findViewById(R.id.calcAnsTextView);
        buttonClear = (Button)findViewById(R.id.buttonC);
        buttonAbs = (Button)findViewById(R.id.buttonAbs);
        buttonPower = (Button)findViewById(R.id.buttonPower);
        // Each digit key inserts its character at the selection start. With "12" and the cursor at
        // 1, pressing 5 gives "152". If a range is selected, nothing is replaced and the text goes
        // in front of it.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"1");
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"2");
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"3");
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"4");
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"5");
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"6");
            }
        });
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"7");
            }
        });
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"8");
            }
        });
        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"9");
            }
        });
        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"0");
            }
        });
        // Operator keys insert their symbol the same way; no check is made on what comes before or
        // after, so validity is decided only when the equals key evaluates.
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"+");
            }
        });
        buttonSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"-");
            }
        });
        buttonMul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"*");
            }
        });
        buttonDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,"/");
            }
        });
        // The decimal point is inserted as-is, even if the number already has one.
        buttonDec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPos,".");
            }
        });
        buttonEqual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Evaluates the entire field text, not just the part before the cursor.
                Expression expr = new Expression(calcEditText.getText().toString());
                // mXparser returns NaN when the text is not a valid expression, and that value
                // flows through the lines below like any other result.
                double result = expr.calculate();
                // Double.toString always shows a fractional part for whole results, so "2+3*4"
                // becomes "14.0", and a NaN result becomes the text "NaN".
                String str = Double.toString(result);
                ansTextView.setText("Ans=   "+str);
                // The result replaces the expression so the next key press continues from it; with
                // "14.0" the cursor is then placed at index 4, the end.
                calcEditText.setText(str);
                calcEditText.setSelection(str.length());
            }
        });

        buttonBackspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the single character just before the cursor and leaves the rest of the
                // text in place.
                int cursorPos = calcEditText.getSelectionStart();
                String str = calcEditText.getText().toString();
                // Nothing happens on an empty field or when the cursor is at the start, since
                // there is no character before it to remove.
                if(str.length()>0&&cursorPos!=0) {
                    int pos = cursorPos - 1;
                    // With "123" and the cursor at 2, pos is 1 and the new text is "1" + "3" =
                    // "13".
                    String newText = str.substring(0, pos) + str.substring(cursorPos, str.length());
                    calcEditText.setText("");
                    calcEditText.append(newText);
                    // Puts the cursor back where the removed character was, 1 in the example
                    // above.
                    calcEditText.setSelection(pos);
                }
            }
        });

        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the expression; ansTextView keeps the last shown answer.
                calcEditText.setText("");
            }
        });
        buttonAbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                // With the cursor at 3, "abs()" fills indices 3 to 7, and cursorPos+4 = 7 lands
                // just after "(", before ")".
                calcEditText.getText().insert(cursorPos,"abs()");
                // Place the cursor inside the parentheses
                calcEditText.setSelection(cursorPos+4);
            }
        });
        buttonPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = calcEditText.getSelectionStart();
                // Inserts the power operator and then moves the cursor to just past it.
                calcEditText.getText().insert(cursorPos,"^");
                calcEditText.setSelection(cursorPos+1);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared options menu; returning true makes it visible.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Handles the options menu. Each known item returns true once its activity is started, and
     * unknown items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        // The app's own package name is the store listing id for both the rating and share links.
        final String appPackageName = getApplicationContext().getPackageName();
        switch (item.getItemId()) {
            case R.id.action_help:
                i = new Intent(MainActivity.this, Help.class);
                startActivity(i);
                return true;
            case R.id.action_about:
                i = new Intent(MainActivity.this, About.class);
                startActivity(i);
                return true;
            case R.id.action_rate:
                // Tries the store app's market scheme first and keeps the web page address as a
                // fallback.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // If no app can handle the market scheme, ActivityNotFoundException is caught and
                // the same listing opens through a web browser intent instead.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            webUri));
                }
                return true;
            case R.id.action_shareapp:
                String shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName;
                // Sends a plain-text message holding the store link through the system chooser, so
                // the user picks the app to share with.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: "+shareBody);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Share App"));
                return true;
            case R.id.action_math:
                i = new Intent(MainActivity.this, MathExpression.class);
                startActivity(i);
                return true;
            // Items not handled here are passed on to the default AppCompatActivity handling.
            default:

                return super.onOptionsItemSelected(item);
        }
    }

}
