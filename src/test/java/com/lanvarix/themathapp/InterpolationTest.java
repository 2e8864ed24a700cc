/*
 * Drives the cubic spline, Lagrange and polynomial root screens under Robolectric: it types into
 * their fields, clicks their buttons and reads back the texts, chart series and toasts they
 * produce. Grid fields are addressed by numeric id. On the interpolation screens they run from
 * 2000 with x and y alternating, and on the root finder coefficient fields run from 0 up, written
 * through the type and fill helpers. Bad input is checked with LinearSystemTest.shaken, which
 * reports the views a shake animation ran on, and chart series are read through ChartsTest.lines.
 * analyze chains the root finder to its result screen by building a new activity from the intent
 * the finder started.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;

import io.github.kexanie.library.MathView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Cubic spline and Lagrange interpolation, and the polynomial root finder with its result
 * screen, driven through their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class InterpolationTest {

    @Test
    public void cubicSplineThroughThreePoints() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any field is typed into.
        CubicSplineInterpolation screen = Robolectric.buildActivity(CubicSplineInterpolation.class).setup().get();
        type(screen, R.id.numberDataPointsCubicSpline, "3");
        // Submitting the count builds the grid of three point rows that fill writes into next.
        screen.findViewById(R.id.submitDataPointsNumberCubicSpline).performClick();
        // Values go in as x, y pairs from id 2000: (0, 0), (1, 1), (2, 0).
        fill(screen, 2000, "0", "0", "1", "1", "2", "0");
        screen.findViewById(R.id.submitDataPointsCubicSpline).performClick();
        // The equations are read from the MathView's first child text, one $$-wrapped line per
        // piece. The first piece is -0.5x^3 + 1.5x on [0, 1], with no x^2 term at the left end,
        // and the second mirrors it on [1, 2].
        assertEquals("$$P_{0}(x) \\in [0.0,1.0] = -0.5(x-0.0)^3+0.0(x-0.0)^2+1.5(x-0.0)+0.0$$\n"
                        + "$$P_{1}(x) \\in [1.0,2.0] = 0.5(x-1.0)^3+-1.5(x-1.0)^2+0.0(x-1.0)+1.0$$\n",
                ((TextView) ((MathView) screen.findViewById(R.id.cubicSplineEquations)).getChildAt(0)).getText().toString());
        // The chart holds the sampled curve first and the data points second. The curve peaks at
        // the middle point, so its highest y is 1.
        List<ChartsTest.Line> lines = ChartsTest.lines(screen.findViewById(R.id.cubicSplineChart));
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).points > 190);
        assertEquals(1.0, lines.get(0).yMax, 0.01);
        assertEquals(3, lines.get(1).points);

        // On the first piece, -0.5(0.5)^3 + 1.5(0.5) = -0.0625 + 0.75 = 0.6875.
        assertEquals("The interpolated value is:\n0.6875", evaluate(screen, R.id.editTextCubicSplineXValue,
                R.id.submitXValueCubicSpline, R.id.textViewCubicSplineInterpolatedValue, "0.5"));
        // x = 3 lies past the last point at 2, so the message replaces a value.
        assertEquals("Cannot extrapolate outside the given range.", evaluate(screen, R.id.editTextCubicSplineXValue,
                R.id.submitXValueCubicSpline, R.id.textViewCubicSplineInterpolatedValue, "3"));
        EditText x = screen.findViewById(R.id.editTextCubicSplineXValue);
        x.setText("-");
        // A lone minus sign is not a number, so the x field itself must shake and the toast must
        // appear.
        assertTrue(LinearSystemTest.shaken(() -> screen.findViewById(R.id.submitXValueCubicSpline).performClick()).contains(x));
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());

        // Points typed out of order: (0, 0), (1, 1), (3, 0) give 0.875 at x = 2.
        fill(screen, 2000, "3", "0", "0", "0", "1", "1");
        // The expected value matches the points sorted by x. Here the middle second derivative is
        // -1.5, and the piece on [1, 3] gives -0.125 + 1 = 0.875 at x = 2.
        screen.findViewById(R.id.submitDataPointsCubicSpline).performClick();
        assertEquals("The interpolated value is:\n0.875", evaluate(screen, R.id.editTextCubicSplineXValue,
                R.id.submitXValueCubicSpline, R.id.textViewCubicSplineInterpolatedValue, "2"));

        // Pieces 10000 wide are drawn with a bounded number of samples.
        fill(screen, 2000, "0", "0", "10000", "1", "20000", "0");
        screen.findViewById(R.id.submitDataPointsCubicSpline).performClick();
        lines = ChartsTest.lines(screen.findViewById(R.id.cubicSplineChart));
        // Across two pieces the curve stays at or under 2002 samples, and its last sample still
        // lands within 20 of the final point.
        assertTrue(lines.get(0).points <= 2002);
        assertEquals(20000, lines.get(0).xMax, 20);

        // Id 2001 is the y of the first point. A lone dot does not parse, and the whole grid
        // shakes rather than that one field.
        type(screen, 2001, ".");
        assertTrue(LinearSystemTest.shaken(() -> screen.findViewById(R.id.submitDataPointsCubicSpline).performClick())
                .contains(screen.findViewById(R.id.cubicSplineDataPointsGrid)));
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cubicSplineChecksTheCount() {
        CubicSplineInterpolation screen = Robolectric.buildActivity(CubicSplineInterpolation.class).setup().get();
        EditText count = screen.findViewById(R.id.numberDataPointsCubicSpline);
        // A count of 0 must shake the count field.
        count.setText("0");
        assertTrue(LinearSystemTest.shaken(() -> screen.findViewById(R.id.submitDataPointsNumberCubicSpline).performClick()).contains(count));
        assertEquals("No. of data-points can't be 0", ShadowToast.getTextOfLatestToast());
        count.setText("31");
        // 31 is over the limit; only the toast is checked here, not a shake.
        screen.findViewById(R.id.submitDataPointsNumberCubicSpline).performClick();
        assertEquals("Please try a lower number!", ShadowToast.getTextOfLatestToast());
        // A single point is too few, and the count field shakes again.
        count.setText("1");
        assertTrue(LinearSystemTest.shaken(() -> screen.findViewById(R.id.submitDataPointsNumberCubicSpline).performClick()).contains(count));
        assertEquals("Please try a higher number!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lagrangeThroughThreePoints() {
        LagrangeInterpolation screen = Robolectric.buildActivity(LagrangeInterpolation.class).setup().get();
        type(screen, R.id.numberDataPointsLagrange, "3");
        screen.findViewById(R.id.submitDataPointsNumberLagrange).performClick();
        // Points (0, 1), (1, 3), (2, 7) lie on y = x^2 + x + 1, so x = 1.5 gives 2.25 + 1.5 + 1 =
        // 4.75.
        fill(screen, 2000, "0", "1", "1", "3", "2", "7");
        screen.findViewById(R.id.submitDataPointsLagrange).performClick();
        assertEquals("The interpolated value is:\n4.75", evaluate(screen, R.id.editTextLagrangeXValue,
                R.id.submitXValueLagrange, R.id.textViewLagrangeInterpolatedValue, "1.5"));

        type(screen, R.id.xMinLagrange, "-1");
        type(screen, R.id.xMaxLagrange, "1");
        // Setting the range redraws the curve from xMin to xMax. The 0.011 tolerance on xMax lets
        // the last sample stop just short of 1.
        screen.findViewById(R.id.setXRangeButton).performClick();
        List<ChartsTest.Line> lines = ChartsTest.lines(screen.findViewById(R.id.lagrangeChart));
        assertEquals(-1.0, lines.get(0).xMin, 1e-6);
        assertEquals(1.0, lines.get(0).xMax, 0.011);
        // y = x^2 + x + 1 has its least value 0.75 at x = -0.5 and is 3 at x = 1.
        assertEquals(0.75, lines.get(0).yMin, 1e-3);
        // The second series is the three data points.
        assertEquals(3, lines.get(1).points);

        // The more_info menu item must start the Lagrange help screen; getNextStartedActivity
        // returns the intent it launched.
        shadowOf(screen).clickMenuItem(R.id.more_info);
        assertEquals(LagrangeInterHelp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lagrangeChecksItsFieldsAndWideRanges() {
        LagrangeInterpolation screen = Robolectric.buildActivity(LagrangeInterpolation.class).setup().get();
        type(screen, R.id.numberDataPointsLagrange, "3");
        screen.findViewById(R.id.submitDataPointsNumberLagrange).performClick();
        // Id 2005 is the y of the third point, left as a lone minus sign.
        fill(screen, 2000, "0", "1", "1", "3", "2", "-");
        assertTrue(LinearSystemTest.shaken(() -> screen.findViewById(R.id.submitDataPointsLagrange).performClick())
                .contains(screen.findViewById(R.id.lagrangeDataPointsGrid)));
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        // Restoring that y lets the submit go through, so the range steps below have a curve to
        // redraw.
        type(screen, 2005, "7");
        screen.findViewById(R.id.submitDataPointsLagrange).performClick();

        // Range 10000 wide: a bounded number of samples that still reach its end.
        type(screen, R.id.xMinLagrange, "-5000");
        type(screen, R.id.xMaxLagrange, "5000");
        screen.findViewById(R.id.setXRangeButton).performClick();
        List<ChartsTest.Line> lines = ChartsTest.lines(screen.findViewById(R.id.lagrangeChart));
        assertTrue(lines.get(0).points <= 1001);
        assertEquals(5000, lines.get(0).xMax, 20);

        // Each pair is a field and the button that reads it. The field is set back to 1
        // afterwards, so each later pair fails only on its own field.
        int[][] fieldAndButton = {{R.id.editTextLagrangeXValue, R.id.submitXValueLagrange},
                {R.id.xMinLagrange, R.id.setXRangeButton}, {R.id.xMaxLagrange, R.id.setXRangeButton}};
        for (int[] pair : fieldAndButton) {
            EditText field = screen.findViewById(pair[0]);
            field.setText(".");
            assertTrue(LinearSystemTest.shaken(() -> screen.findViewById(pair[1]).performClick()).contains(field));
            assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
            field.setText("1");
        }
    }

    @Test
    public void polynomialRootsValueAndGraph() {
        PolynomialRootFinder finder = Robolectric.buildActivity(PolynomialRootFinder.class).setup().get();
        // Degree 2 with coefficients 2, -3, 1 for x^0, x^1, x^2 is x^2 - 3x + 2, whose roots are 1
        // and 2.
        PolynomialRootResult result = analyze(finder, "2", "2", "-3", "1");
        assertEquals("1x2-3x + 2", ((TextView) result.findViewById(R.id.poly)).getText().toString());
        String roots = ((TextView) result.findViewById(R.id.roots)).getText().toString();
        // Roots are checked with contains, so their order in the text does not matter; on failure
        // the message shows the full text.
        assertTrue(roots, roots.contains("x \u2248 1.0    (Real)\n") && roots.contains("x \u2248 2.0    (Real)\n"));
        GraphView graph = result.findViewById(R.id.graph);
        assertEquals(1, graph.getSeries().size());
        assertEquals(0.5, graph.getSeries().get(0).getLowestValueX(), 1e-9);
        // At x = 3 the value is 9 - 9 + 2 = 2.
        type(result, R.id.xValue, "3");
        result.findViewById(R.id.calc).performClick();
        assertEquals("Polynomial Value: 2.0", ((TextView) result.findViewById(R.id.yValue)).getText().toString());
        type(result, R.id.minRange, "0");
        type(result, R.id.maxRange, "3");
        // Each field is saved, broken with a lone minus sign, checked for a shake when its own
        // button is clicked, then restored, so later pairs see valid neighbours.
        int[][] fieldAndButton = {{R.id.minRange, R.id.plot}, {R.id.maxRange, R.id.plot}, {R.id.xValue, R.id.calc}};
        for (int[] pair : fieldAndButton) {
            EditText field = result.findViewById(pair[0]);
            String typed = field.getText().toString();
            field.setText("-");
            assertTrue(LinearSystemTest.shaken(() -> result.findViewById(pair[1]).performClick()).contains(field));
            assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
            field.setText(typed);
        }

        // Coefficients 1, 0, 1 give x^2 + 1, which has no real roots, so both are reported as
        // complex, plus and minus i.
        roots = ((TextView) analyze(finder, "2", "1", "0", "1").findViewById(R.id.roots)).getText().toString();
        assertTrue(roots, roots.contains("x \u2248 0.0 +1.0 i    (Complex)\n") && roots.contains("x \u2248 0.0  -1.0 i    (Complex)\n"));
    }

    @Test
    public void polynomialDegreeAndLeadingCoefficientChecks() {
        PolynomialRootFinder finder = Robolectric.buildActivity(PolynomialRootFinder.class).setup().get();
        EditText degree = finder.findViewById(R.id.degree);
        degree.setText("0");
        assertTrue(LinearSystemTest.shaken(() -> finder.findViewById(R.id.btn_submit_deg).performClick()).contains(degree));
        assertEquals("Degree can't be 0", ShadowToast.getTextOfLatestToast());
        // Coefficients 1, 2, 0 make the x^2 term 0, so no result screen opens and analyze returns
        // null.
        assertEquals(null, analyze(finder, "2", "1", "2", "0"));
        assertEquals("Coefficient of the largest power can't be 0. Try reducing the degree of the polynomial",
                ShadowToast.getTextOfLatestToast());
        // Id 2 is the x^2 coefficient field, since coefficient fields take ids from 0 up to the
        // degree.
        EditText leading = finder.findViewById(2);
        leading.setText("-");
        assertTrue(LinearSystemTest.shaken(() -> finder.analyzeButton.performClick()).contains(leading));
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());

        // Analyze again without a new degree: the result screen gets just these coefficients.
        leading.setText("1");
        finder.analyzeButton.performClick();
        assertEquals(PolynomialRootResult.class.getName(), shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
        // coefficients is a static list read straight from the class. It holds the texts as typed,
        // from x^0 upward, and only these three.
        assertEquals(Arrays.asList("1", "2", "1"), PolynomialRootFinder.coefficients);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the values into the grid fields with ids first, first + 1, ... */
    private static void fill(Activity screen, int first, String... values) {
        for (int i = 0; i < values.length; i++) {
            type(screen, first + i, values[i]);
        }
    }

    /**
     * Types x, clicks the button and returns whatever the output view then shows, whether a result
     * or an error message.
     */
    private static String evaluate(Activity screen, int input, int button, int output, String x) {
        type(screen, input, x);
        screen.findViewById(button).performClick();
        return ((TextView) screen.findViewById(output)).getText().toString();
    }

    /** Submits the degree, types the coefficients of x^0, x^1, ... and taps Analyze; returns the result screen, or null if none opened. */
    private static PolynomialRootResult analyze(PolynomialRootFinder finder, String degree, String... coefficients) {
        // The degree must be submitted first, because that builds the coefficient fields that fill
        // then writes into from id 0.
        type(finder, R.id.degree, degree);
        finder.findViewById(R.id.btn_submit_deg).performClick();
        fill(finder, 0, coefficients);
        finder.analyzeButton.performClick();
        // getNextStartedActivity consumes the started intent, so a later call sees only activities
        // started after this one.
        Intent next = shadowOf(finder).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        assertEquals(PolynomialRootResult.class.getName(), next.getComponent().getClassName());
        // The result screen is built from the very intent the finder started.
        return Robolectric.buildActivity(PolynomialRootResult.class, next).setup().get();
    }
}
