/*
 * Runs a scientific calculator screen in which keypad buttons insert expression text at the caret
 * of an edit field, and the equals button hands the whole text to the mXparser Expression class
 * for evaluation. onCreate does all the wiring: drawer and toolbar setup, keyboard suppression on
 * the field, and one click listener per button. A shared secondMode flag decides which of two sets
 * of thirteen function keys is visible. The navigation drawer and the options menu start other
 * activities or external intents, and back closes an open drawer before leaving the screen.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.mariuszgromada.math.mxparser.Expression;

public class ScientificCalculator extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Digit keys. Each one inserts its single character at the caret and leaves the caret just
     * after it, because Editable.insert places the new text before the caret.
     */
    Button zeroButton;
    Button oneButton;
    Button twoButton;
    Button threeButton;
    Button fourButton;
    Button fiveButton;
    Button sixButton;
    Button sevenButton;
    Button eightButton;
    Button nineButton;

    /**
     * Operator, parenthesis, decimal and editing keys. Only equals, backspace and clear change the
     * field in ways other than a plain insert.
     */
    Button addButton;
    Button subButton;
    Button mulButton;
    Button divButton;
    Button leftParenButton;
    Button rightParenButton;
    Button equalButton;
    Button decimalButton;
    Button backspaceButton;
    Button clearButton;

    /**
     * Function keys. Most insert a name with empty parentheses and then move the caret inside
     * them, so the next digits become the argument.
     */
    Button absButton;
    Button expButton;
    Button sinButton;
    Button cosButton;
    Button tanButton;
    Button arcSinButton;
    Button arcCosButton;
    Button arcTanButton;
    Button sinhButton;
    Button coshButton;
    Button tanhButton;
    Button arcSinhButton;
    Button arcCoshButton;
    Button arcTanhButton;
    Button sqrtButton;
    Button factorialButton;
    Button piButton;
    Button inverseButton;
    Button squareButton;
    Button xPowerButton;
    Button logButton;
    Button lnButton;
    Button degButton;
    Button radButton;
    Button xRootYButton;
    Button tenPowerButton;
    Button modButton;

    /**
     * Flips secondMode, which swaps which set of function keys is shown.
     */
    Button switchButton;

    /**
     * Boxed Boolean that starts false; the switch listener negates it with auto-unboxing, and the
     * new value selects the branch that sets visibility.
     */
    Boolean secondMode=false;

    /**
     * Expression input. Every key writes to this field's Editable at getSelectionStart, so the
     * caret position decides where the text goes.
     */
    EditText calcEditText;
    /**
     * Shows the last result with an "Ans=" prefix. Only the equals listener writes to it.
     */
    TextView ansTextView;

    /**
     * Set to the field's raw text each time equals is pressed, just before that text is replaced
     * by the result.
     */
    String lastExpression;

    /**
     * Maps each drawer menu id to one activity class and starts it. The drawer is closed on every
     * path, and true is returned so the item is treated as handled. The nav_scientific entry
     * builds a plain Intent for this same class, which starts another instance of this screen.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Assigned in every branch that reaches startActivity; the final else returns before the
        // intent is used.
        Intent i;
        if (id == R.id.nav_standard) {
            i=new Intent(this,MainActivity.class);
        } else if (id == R.id.nav_scientific) {
            i=new Intent(this,ScientificCalculator.class);
        } else if (id == R.id.nav_matrix) {
            i=new Intent(this,MatrixCalculator.class);
        } else if (id == R.id.nav_Function) {
            i=new Intent(this,FunctionEvaluator.class);
        } else if (id == R.id.nav_date) {
            i=new Intent(this,DateCalculation.class);
        } else if (id == R.id.nav_function_plotter) {
            i=new Intent(this,FunctionPlotter.class);
        } else if (id == R.id.nav_leastsq) {
            i=new Intent(this,LeastSquareFitting.class);
        } else if (id == R.id.nav_Cubic) {
            i=new Intent(this,CubicSplineInterpolation.class);
        } else if (id == R.id.nav_Lagrange) {
            i=new Intent(this,LagrangeInterpolation.class);
        } else if (id == R.id.nav_polynomial) {
            i=new Intent(this,PolynomialRootFinder.class);
        } else if (id == R.id.nav_linear) {
            i=new Intent(this,LinearSystem.class);
        } else if (id == R.id.nav_numerical_root) {
            i=new Intent(this,RootFinding.class);
        } else if (id == R.id.nav_randomNo) {
            i=new Intent(this,RandomNumberGeneration.class);
        } else if (id == R.id.nav_coinflip) {
            i=new Intent(this,CoinFlip.class);
        } else if (id == R.id.nav_dice) {
            i=new Intent(this,DiceThrow.class);
        } else if (id == R.id.nav_integration) {
            i=new Intent(this,NumericalIntegration.class);
        } else if (id == R.id.nav_scatter_chart) {
            i=new Intent(this,ScatterChartMain.class);
        } else if (id == R.id.nav_line_chart) {
            i=new Intent(this,LineChartMain.class);
        } else if (id == R.id.nav_prime) {
            i=new Intent(this,PrimeNumbers.class);
        } else if (id == R.id.nav_num_diff) {
            i=new Intent(this,NumericalDifferentiation.class);
        } else if (id == R.id.nav_bar_chart) {
            i=new Intent(this,BarChartMain.class);
        } else if (id == R.id.nav_bubble_chart) {
            i=new Intent(this,BubbleChartMain.class);
        } else if (id == R.id.nav_complex_numbers) {
            i=new Intent(this,ComplexNumbers.class);
        } else if (id == R.id.nav_latex) {
            i=new Intent(this,Latex.class);
        } else if (id == R.id.nav_wikipedia) {
            i=new Intent(this,Definitions.class);
        } else if (id == R.id.nav_ODE) {
            i=new Intent(this,DifferentialEquationSolver.class);
        } else if (id == R.id.nav_console) {
            i=new Intent(this,ProgrammingConsole.class);
        } else {
            // Unknown item: just close the drawer
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // An unmatched id starts nothing, but the drawer is still closed so the UI does not
            // stay open.
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }

        // The drawer is closed after the launch is requested, so it is already shut when the user
        // returns to this screen.
        startActivity(i);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back is consumed by an open left drawer first; only a closed drawer lets the activity finish
     * through the default handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer=(DrawerLayout)findViewById(R.id.drawer_layout);
        // When the isDrawerOpen check on the drawer holds, back is used by the drawer call and
        // the activity stays. Otherwise the default back handling runs.
        if(drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below; otherwise every lookup
        // returns null and the first setOnClickListener throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scientific_calculator);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, which is where onCreateOptionsMenu later inflates
        // its items.
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's hamburger icon. The two string resources are
        // the accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState sets the icon to match the drawer's current state; the toggle must already be
        // registered as a drawer listener for it to track later changes.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item clicks are routed to onNavigationItemSelected in this activity.
        navigationView.setNavigationItemSelectedListener(this);

        calcEditText=(EditText)findViewById(R.id.calcEditText);
        // Let the field take touches (cursor placement) but keep the soft keyboard hidden
        calcEditText.setOnTouchListener(new View.OnTouchListener() {
            // Touch handling on the input field. The event is passed on so the EditText still
            // moves the caret, and then the soft keyboard is hidden so the on-screen keypad is the
            // only way to type.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Calling onTouchEvent by hand is what lets a tap move the caret, because
                // returning true below stops the framework from delivering the event to the view's
                // default handler.
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // This runs on every touch event, including down, move and up, so the keyboard
                    // is dismissed again if the focus change brought it up. A missing manager is
                    // skipped.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // True consumes the event, so no other listener or default touch handling sees it
                // after the manual dispatch above.
                return true;
            }
        });

        // These ids must exist in activity_scientific_calculator, or the casts succeed on null and
        // the matching listener setup below throws a NullPointerException.
        zeroButton=(Button)findViewById(R.id.button0);
        oneButton=(Button)findViewById(R.id.button1);
        twoButton=(Button)findViewById(R.id.button2);
        threeButton=(Button)findViewById(R.id.button3);
        fourButton=(Button)findViewById(R.id.button4);
        fiveButton=(Button)findViewById(R.id.button5);
        sixButton=(Button)findViewById(R.id.button6);
        sevenButton=(Button)findViewById(R.id.button7);
        eightButton=(Button)findViewById(R.id.button8);
        nineButton=(Button)findViewById(R.id.button9);

        addButton=(Button)findViewById(R.id.buttonadd);
        subButton=(Button)findViewById(R.id.buttonsub);
        mulButton=(Button)findViewById(R.id.buttonmul);
        divButton=(Button)findViewById(R.id.buttondiv);
        equalButton=(Button)findViewById(R.id.buttonequal);
        decimalButton=(Button)findViewById(R.id.buttondec);
        backspaceButton=(Button) findViewById(R.id.buttonbackspace);
        // The answer view is looked up among the buttons. Only the equals listener uses it.
        ansTextView=(TextView)findViewById(R.id.calcAnsTextView);

        clearButton=(Button)findViewById(R.id.buttonCS);
        absButton=(Button)findViewById(R.id.buttonAbsS);
        inverseButton=(Button)findViewById(R.id.buttonInverse);
        expButton=(Button)findViewById(R.id.buttonExp);
        sinButton=(Button)findViewById(R.id.buttonSin);
        cosButton=(Button)findViewById(R.id.buttonCos);
        tanButton=(Button)findViewById(R.id.buttonTan);
        sinhButton=(Button)findViewById(R.id.buttonSinh);
        coshButton=(Button)findViewById(R.id.buttonCosh);
        tanhButton=(Button)findViewById(R.id.buttonTanh);
        arcSinButton=(Button)findViewById(R.id.buttonArcSin);
        arcCosButton=(Button)findViewById(R.id.buttonArcCos);
        arcTanButton=(Button)findViewById(R.id.buttonArcTan);
        arcSinhButton=(Button)findViewById(R.id.buttonArcSinh);
        arcCoshButton=(Button)findViewById(R.id.buttonArcCosh);
        arcTanhButton=(Button)findViewById(R.id.buttonArcTanh);
        leftParenButton=(Button)findViewById(R.id.buttonLeftParenthese);
        rightParenButton=(Button)findViewById(R.id.buttonRightParenthese);
        sqrtButton=(Button)findViewById(R.id.buttonSquareRoot);
        xPowerButton=(Button)findViewById(R.id.buttonXPower);
        piButton=(Button)findViewById(R.id.buttonPi);
        factorialButton=(Button)findViewById(R.id.buttonFactorial);
        lnButton=(Button)findViewById(R.id.buttonLn);
        logButton=(Button)findViewById(R.id.buttonLog);
        squareButton=(Button)findViewById(R.id.buttonX2);
        radButton=(Button)findViewById(R.id.buttonRad);
        degButton=(Button)findViewById(R.id.buttonDeg);
        xRootYButton=(Button)findViewById(R.id.buttonXRootY);
        tenPowerButton=(Button)findViewById(R.id.button10Power);
        modButton=(Button)findViewById(R.id.buttonMod);
        // The switch button is the only key that changes layout state rather than the expression
        // text.
        switchButton=(Button)findViewById(R.id.buttonSwitch);


        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View v) {
            int cursorPosition;
            // getSelectionStart is the caret, or the start of a selection. When text is selected,
            // the insert goes before it and the selected text stays.
            cursorPosition = calcEditText.getSelectionStart();
            calcEditText.getText().insert(cursorPosition,"1");

        }
    });
        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"2");

            }
        });
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"3");

            }
        });
        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"4");

            }
        });
        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"5");

            }
        });
        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"6");

            }
        });
        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"7");

            }
        });
        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"8");

            }
        });
        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"9");

            }
        });
        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"0");

            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // The operator characters inserted here are the ones mXparser parses directly, so
                // no translation is needed at evaluation time.
                calcEditText.getText().insert(cursorPosition,"+");

            }
        });
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"-");

            }
        });
        mulButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"*");

            }
        });
        divButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"/");

            }
        });
        decimalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // A decimal point is inserted without checking for one already in the number; the
                // parser decides whether the result is valid.
                calcEditText.getText().insert(cursorPosition,".");

            }
        });
        equalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is copied before the field is overwritten below, because afterward
                // only the formatted result remains in it.
                lastExpression=calcEditText.getText().toString();
                String finalString;
                // mXparser parses the whole field, not just the text up to the caret. An
                // expression that fails to parse makes calculate return NaN, so "NaN" is shown and
                // written back.
                Expression expressionEvaluator=new Expression(calcEditText.getText().toString());
                // Double.toString always gives decimal form, so for example "2+3" becomes "5.0"
                // and very large or small values use exponent form such as "1.0E10".
                finalString=Double.toString(expressionEvaluator.calculate());
                ansTextView.setText("Ans=   "+finalString);
                // The result replaces the expression, so the next key press extends the answer;
                // for example pressing * then 2 after "5.0" gives "5.0*2".
                calcEditText.setText(finalString);
                // Setting the text resets the caret, so it is put back at the end; the key
                // listeners insert at the caret, and without this they would prepend to the
                // answer.
                calcEditText.setSelection(finalString.length());
            }
        });
        // Deletes the one character before the caret by rebuilding the string around it. With
        // "12+3" and the caret at 3, the result is "12" plus "3" = "123", and the caret moves to
        // 2.
        backspaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                String finalString=calcEditText.getText().toString();
                // A caret at 0 has nothing before it, and an empty field has nothing to delete.
                // Both are skipped, which also keeps substring from being called with -1.
                if (finalString.length() > 0 && cursorPosition != 0) {
                    // The character at index cursorPosition-1 is the one removed; the rest of the
                    // text after the caret is kept unchanged.
                    finalString = finalString.substring(0, cursorPosition - 1) +
                            finalString.substring(cursorPosition, finalString.length());
                    // Clearing and then appending rewrites the whole content, which moves the
                    // caret to the end, so it has to be restored on the next line.
                    calcEditText.setText("");
                    calcEditText.append(finalString);
                    // cursorPosition-1 is always within the new text, whose length is one less
                    // than before, so setSelection stays in range.
                    calcEditText.setSelection(cursorPosition - 1);
                }
            }
        });
        // Empties only the input. ansTextView keeps the previous answer, and lastExpression is
        // left as it was.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcEditText.setText("");

            }
        });
        absButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"abs()");
                // "abs()" is five characters; an offset of 4 puts the caret between the
                // parentheses, so "abs()" inserted at 0 leaves the caret at 4.
                calcEditText.setSelection(cursorPosition+4);
            }
        });  xPowerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"^()");
                // "^()" puts the caret at offset 2, inside the parentheses, so typing 3 right
                // after "2" gives "2^(3)".
                calcEditText.setSelection(cursorPosition+2);
            }
        });
        piButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"pi");
                // "pi" takes no argument, so the caret goes past both characters, to the same spot
                // the insert alone would leave it.
                calcEditText.setSelection(cursorPosition+2);
            }
        });
        inverseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"1/()");
                // "1/()" with offset 3 places the caret inside the parentheses, so typing 4 yields
                // "1/(4)" and evaluates to 0.25.
                calcEditText.setSelection(cursorPosition+3);
            }
        });
        factorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // The postfix mark attaches to whatever comes before it, so it must be pressed
                // after the operand, as in "5!".
                calcEditText.getText().insert(cursorPosition,"!");
                calcEditText.setSelection(cursorPosition+1);
            }
        });
        sqrtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // Offset 5 equals the length of "sqrt(", so the caret lands before the closing
                // parenthesis.
                calcEditText.getText().insert(cursorPosition,"sqrt()");
                calcEditText.setSelection(cursorPosition+5);
            }
        });
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // Postfix square: "^2" is appended after the operand and the caret moves past it,
                // so "3" followed by this key reads "3^2".
                calcEditText.getText().insert(cursorPosition,"^2");
                calcEditText.setSelection(cursorPosition+2);
            }
        });
        logButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // "log10()" takes an offset of 6, the length of "log10(", which places the
                // argument inside the parentheses.
                calcEditText.getText().insert(cursorPosition,"log10()");
                calcEditText.setSelection(cursorPosition+6);
            }
        });
        lnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // "ln()" uses offset 3, the length of "ln(". This key is only visible in second
                // mode.
                calcEditText.getText().insert(cursorPosition,"ln()");
                calcEditText.setSelection(cursorPosition+3);
            }
        });
        // Parenthesis keys insert a bare character with no matching partner, so balancing is left
        // to the user and the parser.
        leftParenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"(");

            }
        });
        rightParenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,")");

            }
        });
        sinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // Each offset below equals the length of the name plus "(": 4 for sin, cos, tan,
                // exp, rad and deg; 5 for the hyperbolic names; 7 for arcsin, arccos and arctan; 8
                // for the inverse hyperbolic names.
                calcEditText.getText().insert(cursorPosition,"sin()");
                calcEditText.setSelection(cursorPosition+4);
            }
        });
        cosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"cos()");
                calcEditText.setSelection(cursorPosition+4);
            }
        });
        tanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"tan()");
                calcEditText.setSelection(cursorPosition+4);
            }
        });
        sinhButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"sinh()");
                calcEditText.setSelection(cursorPosition+5);
            }
        });
        coshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"cosh()");
                calcEditText.setSelection(cursorPosition+5);
            }
        });
        tanhButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"tanh()");
                calcEditText.setSelection(cursorPosition+5);
            }
        });
        arcSinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"arcsin()");
                // Inverse trig keys belong to the second-mode set and are shown only while
                // secondMode is true.
                calcEditText.setSelection(cursorPosition+7);
            }
        });
        arcCosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"arccos()");
                calcEditText.setSelection(cursorPosition+7);
            }
        });
        arcTanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"arctan()");
                calcEditText.setSelection(cursorPosition+7);
            }
        });
        arcSinhButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // "arcsinh(" is eight characters, hence offset 8; the same holds for arccosh and
                // arctanh.
                calcEditText.getText().insert(cursorPosition,"arcsinh()");
                calcEditText.setSelection(cursorPosition+8);
            }
        });
        arcCoshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"arccosh()");
                calcEditText.setSelection(cursorPosition+8);
            }
        });
        arcTanhButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"arctanh()");
                calcEditText.setSelection(cursorPosition+8);
            }
        });
        expButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"exp()");
                calcEditText.setSelection(cursorPosition+4);
            }
        });
        modButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // "#" is mXparser's modulo operator and sits between two operands, for example
                // "7#3".
                calcEditText.getText().insert(cursorPosition,"#");

            }
        });
        tenPowerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // "10^()" with offset 4 puts the caret inside the parentheses, so typing 2 gives
                // "10^(2)", which is 100.
                calcEditText.getText().insert(cursorPosition,"10^()");
                calcEditText.setSelection(cursorPosition+4);
            }
        });
        xRootYButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // Builds y^(1/x), the x-th root of y as a power: the operand y goes before the key
                // and x is typed at the caret.
                calcEditText.getText().insert(cursorPosition,"^(1/)");
                // Offset 4 lands after "^(1/" and before ")", so typing 3 after "8" gives
                // "8^(1/3)", which is 2.
                calcEditText.setSelection(cursorPosition+4);
            }
        });
        radButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                // rad and deg are inserted as mXparser function names with the caret inside the
                // parentheses, the same way as the trig keys.
                calcEditText.getText().insert(cursorPosition,"rad()");
                calcEditText.setSelection(cursorPosition+4);
            }
        });
        degButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPosition;
                cursorPosition = calcEditText.getSelectionStart();
                calcEditText.getText().insert(cursorPosition,"deg()");
                calcEditText.setSelection(cursorPosition+4);
            }
        });

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, so the branch below shows the set for the new mode.
                // Starting from false, the first press enters second mode.
                secondMode=!secondMode;
                if(secondMode)
                {
                    // INVISIBLE keeps each hidden button's layout space, unlike GONE, so the
                    // surrounding keys do not shift when the sets swap.
                    sinButton.setVisibility(View.INVISIBLE);
                    cosButton.setVisibility(View.INVISIBLE);
                    tanButton.setVisibility(View.INVISIBLE);
                    modButton.setVisibility(View.INVISIBLE);
                    expButton.setVisibility(View.INVISIBLE);
                    logButton.setVisibility(View.INVISIBLE);
                    tenPowerButton.setVisibility(View.INVISIBLE);
                    sqrtButton.setVisibility(View.INVISIBLE);
                    piButton.setVisibility(View.INVISIBLE);
                    factorialButton.setVisibility(View.INVISIBLE);
                    xPowerButton.setVisibility(View.INVISIBLE);
                    squareButton.setVisibility(View.INVISIBLE);
                    inverseButton.setVisibility(View.INVISIBLE);

                    // Second mode shows thirteen keys (hyperbolic, inverse trig, ln, root, rad and
                    // deg) in place of the thirteen hidden above.
                    sinhButton.setVisibility(View.VISIBLE);
                    coshButton.setVisibility(View.VISIBLE);
                    tanhButton.setVisibility(View.VISIBLE);
                    arcCosButton.setVisibility(View.VISIBLE);
                    arcSinButton.setVisibility(View.VISIBLE);
                    arcTanButton.setVisibility(View.VISIBLE);
                    lnButton.setVisibility(View.VISIBLE);
                    arcCoshButton.setVisibility(View.VISIBLE);
                    arcSinhButton.setVisibility(View.VISIBLE);
                    arcTanhButton.setVisibility(View.VISIBLE);
                    xRootYButton.setVisibility(View.VISIBLE);
                    radButton.setVisibility(View.VISIBLE);
                    degButton.setVisibility(View.VISIBLE);

                    // The accent color marks the switch key while second mode is on; the else
                    // branch restores the light primary color.
                    switchButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
                else
                {
                    // Leaving second mode is the exact reverse: the same thirteen keys are hidden
                    // and the first set is shown again.
                    sinhButton.setVisibility(View.INVISIBLE);
                    coshButton.setVisibility(View.INVISIBLE);
                    tanhButton.setVisibility(View.INVISIBLE);
                    arcCosButton.setVisibility(View.INVISIBLE);
                    arcSinButton.setVisibility(View.INVISIBLE);
                    arcTanButton.setVisibility(View.INVISIBLE);
                    lnButton.setVisibility(View.INVISIBLE);
                    arcCoshButton.setVisibility(View.INVISIBLE);
                    arcSinhButton.setVisibility(View.INVISIBLE);
                    arcTanhButton.setVisibility(View.INVISIBLE);
                    xRootYButton.setVisibility(View.INVISIBLE);
                    radButton.setVisibility(View.INVISIBLE);
                    degButton.setVisibility(View.INVISIBLE);

                    sinButton.setVisibility(View.VISIBLE);
                    cosButton.setVisibility(View.VISIBLE);
                    tanButton.setVisibility(View.VISIBLE);
                    modButton.setVisibility(View.VISIBLE);
                    expButton.setVisibility(View.VISIBLE);
                    logButton.setVisibility(View.VISIBLE);
                    tenPowerButton.setVisibility(View.VISIBLE);
                    sqrtButton.setVisibility(View.VISIBLE);
                    piButton.setVisibility(View.VISIBLE);
                    factorialButton.setVisibility(View.VISIBLE);
                    xPowerButton.setVisibility(View.VISIBLE);
                    squareButton.setVisibility(View.VISIBLE);
                    inverseButton.setVisibility(View.VISIBLE);

                    switchButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                }

            }
        });
    }

    /**
     * Fills the action bar overflow from R.menu.menu; returning true makes the menu displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.menu,menu);
        return true;
    }

    /**
     * Menu ids that are not handled here fall through the switch and reach the superclass, which
     * returns false for ones it does not know.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        String appPackageName = this.getApplicationContext().getPackageName();
        Intent intent;

        switch (item.getItemId()) {
            case R.id.action_about:
                intent=new Intent(this, About.class);
                startActivity(intent);
                return true;

            case R.id.action_help:
                intent=new Intent(this, Help.class);
                startActivity(intent);
                return true;

            case R.id.action_math:
                intent=new Intent(this, MathExpression.class);
                startActivity(intent);
                return true;

            case R.id.action_rate:
                // A market: URI opens the store app directly when one is installed that can handle
                // it.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Uri websiteURI=Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // startActivity throws ActivityNotFoundException when no app handles the market
                // scheme; the catch then opens the same listing over https in a browser.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, websiteURI));
                }
                return true;

            case R.id.action_shareapp:
                // Sharing sends plain text holding the web listing URL rather than the market URI,
                // because any receiving app can open an https link.
                String shareURI="https://play.google.com/store/apps/details?id="+appPackageName;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: "+shareURI);
                shareIntent.setType("text/plain");
                // createChooser makes the system show a picker every time, even if the user has
                // set a default app for text sharing.
                startActivity(Intent.createChooser(shareIntent, "Share App"));
                return true;
        }


        // Reached only for ids not matched above, such as the home or up button.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only calls the superclass; no screen state is reloaded when the activity comes back to the
     * front.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
