/*
 * Drives the scientific calculator, function evaluator, programming console and date calculator
 * under Robolectric by clicking their buttons and filling their fields, then reads the answers
 * back from text views, toasts and web views. Each test builds its own activity with setup(),
 * which runs the lifecycle up to resume, so the click listeners are attached before the taps. The
 * daylight-saving test changes the JVM's default time zone, which is global, and puts the old zone
 * back in finally so later tests are not affected.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

/** The four calculator screens, driven through their own fields and buttons. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /**
     * Clicks the views in the order given, so a call reads like a sequence of key presses.
     */
    private static void tap(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void scientificCalculatorTakesTheCubeRoot() {
        ScientificCalculator a = Robolectric.buildActivity(ScientificCalculator.class).setup().get();
        // In second mode the root key writes a power of a reciprocal, and the 3 typed next lands
        // inside its parentheses, as the next assertion shows.
        tap(a, R.id.button2, R.id.button7, R.id.buttonSwitch, R.id.buttonXRootY, R.id.button3);
        assertEquals("27^(1/3)", text(a, R.id.calcEditText));
        tap(a, R.id.buttonequal);
        // After equals, the answer view shows the result with its prefix and the input field is
        // replaced by the bare value.
        assertEquals("Ans=   3.0", text(a, R.id.calcAnsTextView));
        assertEquals("3.0", text(a, R.id.calcEditText));
    }

    @Test
    public void scientificKeysFollowTheModeAndTheCursor() {
        ScientificCalculator a = Robolectric.buildActivity(ScientificCalculator.class).setup().get();
        // Second mode: rad() around 180
        tap(a, R.id.buttonSwitch, R.id.buttonRad, R.id.button1, R.id.button8, R.id.button0, R.id.buttonequal);
        // 180 degrees converted to radians is pi, shown at full double precision.
        assertEquals("Ans=   3.141592653589793", text(a, R.id.calcAnsTextView));
        // Back to the first mode: 10 mod 3
        tap(a, R.id.buttonSwitch, R.id.buttonCS, R.id.button1, R.id.button0, R.id.buttonMod, R.id.button3);
        // The mod key writes # into the expression, and 10 mod 3 evaluates to 1.
        assertEquals("10#3", text(a, R.id.calcEditText));
        tap(a, R.id.buttonequal);
        assertEquals("Ans=   1.0", text(a, R.id.calcAnsTextView));
        // Backspace with the cursor at 0 leaves the field as it is
        a.calcEditText.setSelection(0);
        tap(a, R.id.buttonbackspace);
        assertEquals("1.0", text(a, R.id.calcEditText));
    }

    @Test
    public void functionEvaluatorEvaluatesAtTheValue() {
        FunctionEvaluator a = Robolectric.buildActivity(FunctionEvaluator.class).setup().get();
        type(a, R.id.funcEvaluatorFunc, "x^2+1");
        type(a, R.id.funcEvaluatorVar, "x");
        type(a, R.id.funcEvaluatorVarValue, "3");
        tap(a, R.id.funcEvaluatorCalc);
        assertEquals("10.0", text(a, R.id.funcEvaluatorResult));
    }

    @Test
    public void functionEvaluatorRejectsEmptyAndUnknownInput() {
        FunctionEvaluator a = Robolectric.buildActivity(FunctionEvaluator.class).setup().get();
        type(a, R.id.funcEvaluatorVar, "x");
        type(a, R.id.funcEvaluatorVarValue, "3");
        tap(a, R.id.funcEvaluatorCalc);
        // With the function field empty, the screen only shows a toast and leaves the result view
        // blank.
        assertEquals("Input Field is Empty", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.funcEvaluatorResult));
        type(a, R.id.funcEvaluatorFunc, "y+1");
        tap(a, R.id.funcEvaluatorCalc);
        // The function uses y while the variable is x, so it cannot be evaluated and the result
        // view shows the error text.
        assertEquals("Please check the input!", text(a, R.id.funcEvaluatorResult));
        // A value field holding only a sign is not a number
        type(a, R.id.funcEvaluatorFunc, "x+1");
        tap(a, R.id.funcEvaluatorCalc);
        // With x = 3, x+1 gives 4.0, so the sign-only value below fails on its own and not because
        // of the function.
        assertEquals("4.0", text(a, R.id.funcEvaluatorResult));
        type(a, R.id.funcEvaluatorVarValue, "-");
        tap(a, R.id.funcEvaluatorCalc);
        assertEquals("Please check the input!", text(a, R.id.funcEvaluatorResult));
    }

    @Test
    public void programmingConsoleSumsAndShowsTheCommandTables() {
        ProgrammingConsole a = Robolectric.buildActivity(ProgrammingConsole.class).setup().get();
        type(a, R.id.programmingConsoleEditText, "sum(i, 1, 10, i)");
        tap(a, R.id.programmingConsoleSubmitButton);
        // The sum of i for i from 1 to 10 is 55.
        assertEquals("55.0", text(a, R.id.programmingConsoleSolutionTextView));
        // Both web views must have loaded exactly the HTML of their string resources.
        assertEquals(a.getString(R.string.html_commands_list_binary),
                shadowOf((WebView) a.findViewById(R.id.commandBinaryWebView)).getLastLoadDataWithBaseURL().data);
        assertEquals(a.getString(R.string.html_commands_list_unary),
                shadowOf((WebView) a.findViewById(R.id.commandUnaryWebView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void dateCalculationCountsTheDays() {
        DateCalculation a = Robolectric.buildActivity(DateCalculation.class).setup().get();
        ((DatePicker) a.findViewById(R.id.date1)).updateDate(2024, 0, 1);
        ((DatePicker) a.findViewById(R.id.date2)).updateDate(2024, 2, 1);
        // DatePicker months count from zero, so 0 and 2 are January and March; 31 + 29 days in
        // that leap year gives 60.
        assertEquals("Days: 60", text(a, R.id.dateDiffResult));
    }

    @Test
    public void dateCalculationCountsAnEndBeforeTheStartAsNegative() {
        DateCalculation a = Robolectric.buildActivity(DateCalculation.class).setup().get();
        ((DatePicker) a.findViewById(R.id.date1)).updateDate(2024, 0, 2);
        ((DatePicker) a.findViewById(R.id.date2)).updateDate(2024, 0, 1);
        // An end date one day before the start gives a negative count, not its absolute value.
        assertEquals("Days: -1", text(a, R.id.dateDiffResult));
    }

    @Test
    public void dateCalculationCountsWholeDaysAcrossADaylightSavingChange() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set before the activity is built, so the pickers and the day count
        // both work in this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // Clocks went forward on 10 March 2024 there, so these spans are an hour short
            DateCalculation a = Robolectric.buildActivity(DateCalculation.class).setup().get();
            ((DatePicker) a.findViewById(R.id.date2)).updateDate(2024, 2, 11);
            ((DatePicker) a.findViewById(R.id.date1)).updateDate(2024, 2, 9);
            // The span is 47 hours, so dividing milliseconds by a 24-hour day and cutting off the
            // fraction would give 1; the screen must count 2 whole days.
            assertEquals("Days: 2", text(a, R.id.dateDiffResult));
            ((DatePicker) a.findViewById(R.id.date2)).updateDate(2024, 2, 12);
            // Moving only the end date recalculates at once; 71 hours must count as 3 days.
            assertEquals("Days: 3", text(a, R.id.dateDiffResult));
        } finally {
            // Restored even when an assertion fails, because the default zone is shared by every
            // test in the JVM.
            TimeZone.setDefault(zone);
        }
    }
}
