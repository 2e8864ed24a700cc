/*
 * Launches each numeric screen from the launcher's drawer, types into a tab's fields and checks
 * the text, toasts, tables, graph and formula it shows. open builds the launcher, takes the intent
 * it started and builds that screen. tab then selects a page and returns its fragment's view, and
 * every field lookup goes through that view. Text and toast checks run right after a click with no
 * looper idling, so they rely on the work being done inside the click itself.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;

import io.github.kexanie.library.MathView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Root finding, integration, differentiation and the Euler solver, each opened from its drawer item
 * and driven through its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NumericalScreensTest {

    @Test
    public void bisectionFindsRootAndRejectsNonBracketingGuesses() {
        View tab = tab(open(R.id.nav_numerical_root), 0);
        // f(1) = −1 and f(2) = 2 differ in sign, so [1, 2] brackets √2.
        type(tab, R.id.funcBisect, "x^2-2", R.id.bisectVar, "x", R.id.accuracyBisect, "0.01",
                R.id.init_aBisect, "1", R.id.init_bBisect, "2");
        tab.findViewById(R.id.calcBisect).performClick();
        // Halving from [1, 2] gives 1.5, 1.25, 1.375, 1.4375, 1.40625, 1.421875, 1.4140625; after
        // seven steps the width is 1/128 ≈ 0.0078, under 0.01.
        assertEquals("Root = 1.4140625", text(tab, R.id.solutionBisect));
        // A header row and 7 iteration rows of 5 cells.
        assertEquals(8 * 5, ((GridLayout) tab.findViewById(R.id.gridBisectSol)).getChildCount());
        GraphView graph = tab.findViewById(R.id.graphBisect);
        assertEquals(View.VISIBLE, graph.getVisibility());
        // One series is drawn per calculation.
        assertEquals(1, graph.getSeries().size());

        // f(2) = 2 and f(3) = 7 share a sign, so these guesses don't bracket a root.
        type(tab, R.id.init_aBisect, "2", R.id.init_bBisect, "3");
        tab.findViewById(R.id.calcBisect).performClick();
        assertEquals("The given guesses either don't bracket the root or contain more than 1 root.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bisectionGivesMidpointOfGuessesAlreadyWithinAccuracy() {
        View tab = tab(open(R.id.nav_numerical_root), 0);
        type(tab, R.id.funcBisect, "x^2-2", R.id.bisectVar, "x", R.id.accuracyBisect, "0.01",
                R.id.init_aBisect, "1.414", R.id.init_bBisect, "1.415");
        tab.findViewById(R.id.calcBisect).performClick();
        String root = text(tab, R.id.solutionBisect);
        // The guesses are 0.001 apart, under the accuracy of 0.01, so the answer is their
        // midpoint, (1.414 + 1.415)/2.
        assertEquals(1.4145, Double.parseDouble(root.substring("Root = ".length())), 1e-12);
        // No iteration runs, so the table holds only its header row.
        assertEquals(5, ((GridLayout) tab.findViewById(R.id.gridBisectSol)).getChildCount());
    }

    @Test
    public void secantFindsRootAndCapsSteps() {
        View tab = tab(open(R.id.nav_numerical_root), 1);
        type(tab, R.id.funcSecant, "x^2-2", R.id.secantVar, "x", R.id.accuracySecant, "0.001",
                R.id.init_aSecant, "1", R.id.init_bSecant, "2", R.id.maxStepsSecant, "10");
        tab.findViewById(R.id.calcSecant).performClick();
        // The full decimal is pinned, so any change in the iteration or its stopping rule shows up
        // here.
        assertEquals("Root = 1.41421143847487", text(tab, R.id.solutionSecant));

        // 100 is the highest step count accepted.
        type(tab, R.id.maxStepsSecant, "101");
        tab.findViewById(R.id.calcSecant).performClick();
        assertEquals("Max steps can't be greater than 100.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newtonRaphsonFindsRoot() {
        View tab = tab(open(R.id.nav_numerical_root), 2);
        type(tab, R.id.funcNewton, "x^2-2", R.id.deriNewton, "2*x", R.id.newtonVar, "x",
                R.id.accuracyNewton, "0.001", R.id.initNewton, "1", R.id.maxStepsNewton, "10");
        tab.findViewById(R.id.calcNewton).performClick();
        // From 1, x − (x² − 2)/(2x) gives 1.5, 1.41667, 1.414216, then this value once the step
        // falls below 0.001.
        assertEquals("Root = 1.4142135623746899", text(tab, R.id.solutionNewton));
    }

    /**
     * The timeout stops the test, rather than hanging the build, if a bad value lets a search run
     * without end.
     */
    @Test(timeout = 120000)
    public void rootFindersReportNumbersTheyCannotRead() {
        AppCompatActivity screen = open(R.id.nav_numerical_root);
        View bisection = tab(screen, 0);
        Object[] good = {R.id.funcBisect, "x^2-2", R.id.bisectVar, "x", R.id.accuracyBisect, "0.01",
                R.id.init_aBisect, "1", R.id.init_bBisect, "2"};
        assertRejected(bisection, R.id.calcBisect, R.id.solutionBisect, good,
                R.id.accuracyBisect, "-", R.id.init_bBisect, ".");
        // A negative accuracy can never be met, so the search must not start.
        type(bisection, good);
        type(bisection, R.id.accuracyBisect, "-0.01");
        bisection.findViewById(R.id.calcBisect).performClick();
        // Only a toast is checked here, unlike assertRejected, which reads the solution text.
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());

        View secant = tab(screen, 1);
        assertRejected(secant, R.id.calcSecant, R.id.solutionSecant, new Object[]{R.id.funcSecant, "x^2-2",
                R.id.secantVar, "x", R.id.accuracySecant, "0.001", R.id.init_aSecant, "1", R.id.init_bSecant, "2",
                R.id.maxStepsSecant, "10"}, R.id.accuracySecant, "-", R.id.init_bSecant, ".",
                R.id.maxStepsSecant, "4.5");

        View newton = tab(screen, 2);
        assertRejected(newton, R.id.calcNewton, R.id.solutionNewton, new Object[]{R.id.funcNewton, "x^2-2",
                R.id.deriNewton, "2*x", R.id.newtonVar, "x", R.id.accuracyNewton, "0.001", R.id.initNewton, "1",
                R.id.maxStepsNewton, "10"}, R.id.accuracyNewton, ".", R.id.maxStepsNewton, "2.0");
    }

    @Test
    public void integrationReportsIntervalsAndLimitsItCannotRead() {
        AppCompatActivity screen = open(R.id.nav_integration);
        // Per tab: calculate, solution, function, variable, intervals, initial and final limit.
        int[][] ids = {
                {R.id.calcTrap, R.id.solTrap, R.id.funcTrap, R.id.trapVar, R.id.intervalTrap, R.id.initTrap, R.id.finalTrap},
                {R.id.calcSim1, R.id.solSim1, R.id.funcSim1, R.id.sim1Var, R.id.intervalSim1, R.id.initSim1, R.id.finalSim1},
                {R.id.calcSim2, R.id.solSim2, R.id.funcSim2, R.id.sim2Var, R.id.intervalSim2, R.id.initSim2, R.id.finalSim2}};
        // Each of the three integration tabs gets the same checks with its own ids.
        for (int i = 0; i < ids.length; i++) {
            View tab = tab(screen, i);
            int[] id = ids[i];
            assertRejected(tab, id[0], id[1], new Object[]{id[2], "x^2", id[3], "x", id[4], "6", id[5], "0", id[6], "2"},
                    id[4], "6.0", id[5], "-");
            // Clears earlier toasts so that the assertion can only be met by this click.
            ShadowToast.reset();
            type(tab, id[4], "-6");
            tab.findViewById(id[0]).performClick();
            assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void trapezoidalIntegratesShowsFormulaAndHelp() {
        AppCompatActivity screen = open(R.id.nav_integration);
        View tab = tab(screen, 0);
        type(tab, R.id.funcTrap, "x^2", R.id.trapVar, "x", R.id.intervalTrap, "2",
                R.id.initTrap, "0", R.id.finalTrap, "2");
        tab.findViewById(R.id.calcTrap).performClick();
        assertEquals("Integral= 3.0", text(tab, R.id.solTrap));
        // The rendered formula ends in "\approx" followed by the computed value.
        assertTrue(formula(tab, R.id.mathView_sol_trap).contains("\\approx3.0$$"));
        assertHelp(screen, TrapezoidalHelp.class);

        // Zero intervals get their own toast, not the generic input check.
        type(tab, R.id.intervalTrap, "0");
        tab.findViewById(R.id.calcTrap).performClick();
        assertEquals("No. of intervals can't be 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void simpson13IntegratesShowsFormulaAndHelp() {
        AppCompatActivity screen = open(R.id.nav_integration);
        View tab = tab(screen, 1);
        type(tab, R.id.funcSim1, "x^2", R.id.sim1Var, "x", R.id.intervalSim1, "2",
                R.id.initSim1, "0", R.id.finalSim1, "2");
        tab.findViewById(R.id.calcSim1).performClick();
        // h = 1: (0 + 4·1 + 4)/3 = 8/3.
        assertEquals("Integral= 2.6666666666666665", text(tab, R.id.solSim1));
        assertTrue(formula(tab, R.id.mathView_sol_sim1).contains("+4f(x_{n-1})+f(x_n)"));
        assertHelp(screen, Simpson13Help.class);

        type(tab, R.id.intervalSim1, "3");
        tab.findViewById(R.id.calcSim1).performClick();
        // Simpson's 1/3 rule works on pairs of intervals, so 3 is refused.
        assertEquals("No. of intervals should be EVEN!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void simpson38IntegratesShowsFormulaAndHelp() {
        AppCompatActivity screen = open(R.id.nav_integration);
        View tab = tab(screen, 2);
        type(tab, R.id.funcSim2, "x^3", R.id.sim2Var, "x", R.id.intervalSim2, "3",
                R.id.initSim2, "0", R.id.finalSim2, "3");
        tab.findViewById(R.id.calcSim2).performClick();
        // h = 1: 3/8 · (0 + 3·1 + 3·8 + 27) = 3/8 · 54 = 20.25.
        assertEquals("Integral= 20.25", text(tab, R.id.solSim2));
        assertTrue(formula(tab, R.id.mathView_sol_sim2).contains("\\approx20.25$$"));
        assertHelp(screen, Simpson38Help.class);

        type(tab, R.id.intervalSim2, "4");
        tab.findViewById(R.id.calcSim2).performClick();
        // Simpson's 3/8 rule groups intervals in threes, so 4 is refused.
        assertEquals("No. of intervals should be a MULTIPLE of 3!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void differentiationGivesDerivative() {
        Activity screen = open(R.id.nav_num_diff);
        // This screen has no tabs, so fields are looked up from the window's decor view.
        type(screen.getWindow().getDecorView(), R.id.funcNumDerivative, "x^2", R.id.varNumDerivative, "x",
                R.id.varValueNumDerivative, "2");
        screen.findViewById(R.id.calcNumDerivative).performClick();
        // The slope of x² at 2 is 4.
        assertEquals("Derivative= 4.0", text(screen.getWindow().getDecorView(), R.id.solutionNumDerivative));
    }

    @Test
    public void eulerSolvesAndRejectsXnNotAboveX0() {
        Activity screen = open(R.id.nav_ODE);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.funcOde, "x+y", R.id.x0ODE, "0", R.id.y0ODE, "1", R.id.xnODE, "1", R.id.stepWidthODE, "0.5");
        screen.findViewById(R.id.submitButtonODE).performClick();
        // Two steps of 0.5 from y = 1: 1 + 0.5·(0 + 1) = 1.5, then 1.5 + 0.5·(0.5 + 1.5) = 2.5.
        assertEquals("y(xn) = 2.5", text(root, R.id.solutionTVODE));

        // x0 = 1 equals xn = 1, so an equal xn is refused as well as a smaller one.
        type(root, R.id.x0ODE, "1");
        screen.findViewById(R.id.submitButtonODE).performClick();
        assertEquals("xn should be greater than x0", ShadowToast.getTextOfLatestToast());

        // x0 is read by the checks, y0 only once they pass.
        for (int field : new int[]{R.id.x0ODE, R.id.y0ODE}) {
            type(root, R.id.x0ODE, "0", R.id.y0ODE, "1", field, "-");
            // Reset so that the check below cannot pick up the previous toast.
            ShadowToast.reset();
            screen.findViewById(R.id.submitButtonODE).performClick();
            assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Starts the app's standard calculator and picks the drawer item, as a user would. */
    private static AppCompatActivity open(int navItem) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navItem, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Runs the work the screen posted during setup, such as creating its pager pages.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Turns a missing class into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Selects the tab at the given position and returns its fragment's view. */
    private static View tab(AppCompatActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.container);
        pager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return fragment.getView();
    }

    /** Clicks the selected tab's more_info item and checks that its help screen opens. */
    private static void assertHelp(AppCompatActivity screen, Class<? extends Activity> help) {
        // The menu item belongs to the activity, and the help it opens depends on the tab selected
        // beforehand.
        shadowOf(screen).clickMenuItem(R.id.more_info);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(help.getName(), next.getComponent().getClassName());
        // Setting up the help screen catches one that fails to launch.
        Robolectric.buildActivity(help, next).setup();
    }

    /**
     * For each field and bad text: a good calculation, then the same with that field's text
     * replaced, which must show the screen's own message in its solution text.
     */
    private static void assertRejected(View tab, int calc, int solution, Object[] good, Object... idsAndBadTexts) {
        for (int i = 0; i < idsAndBadTexts.length; i += 2) {
            // The good run first puts a real answer in the solution field, so the check after the
            // bad run proves that answer was replaced.
            type(tab, good);
            tab.findViewById(calc).performClick();
            type(tab, idsAndBadTexts[i], idsAndBadTexts[i + 1]);
            tab.findViewById(calc).performClick();
            // The message goes into the solution text, not into a toast.
            assertEquals("Please check your input!", text(tab, solution));
        }
    }

    /**
     * Arguments alternate id and text; a misplaced pair fails the Integer or String cast.
     */
    private static void type(View root, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) root.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String formula(View root, int id) {
        // The formula is read as the text of the MathView's first child view.
        return ((TextView) ((MathView) root.findViewById(id)).getChildAt(0)).getText().toString();
    }
}
