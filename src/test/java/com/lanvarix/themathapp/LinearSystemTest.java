/*
 * Drives the linear system solver and the three least-squares tabs through their screens: it types
 * into grid cells addressed by numeric id and reads back texts, toasts and started activities.
 * order and fillCells set up and fill the system grid, fit does the same for one fitting tab, and
 * texts flattens a result grid into one line. shaken is shared with other test classes. It catches
 * the shake animations a bad input starts and returns the views they ran on, so a test can check
 * which field was flagged.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The linear system solver (LinearSystem, LSsolution) and least-squares fitting
 * (LeastSquareFitting and its three tabs), driven through their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LinearSystemTest {

    @Test
    public void solvesTwoByTwoSystem() {
        LinearSystem screen = Robolectric.buildActivity(LinearSystem.class).setup().get();
        order(screen, "2", "2");
        // Cells 0 to 5 hold 2x + y = 5 and x - y = 1, whose solution is x = 2, y = 1.
        fillCells(screen, "2", "1", "5", "1", "-1", "1");
        screen.findViewById(R.id.calc_ls).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LSsolution.class.getName(), next.getComponent().getClassName());
        // The solution screen is built from the intent the solver started.
        LSsolution solution = Robolectric.buildActivity(LSsolution.class, next).setup().get();
        assertEquals("2.0 1.0 5.0 1.0 -1.0 1.0", texts(solution.findViewById(R.id.augmented)));
        // Elimination subtracts half of row 1 from row 2: 1 - 1 = 0, -1 - 0.5 = -1.5, 1 - 2.5 =
        // -1.5.
        assertEquals("2.0 1.0 5.0 0.0 -1.5 -1.5", texts(solution.findViewById(R.id.gauss_elimination)));
        assertEquals("x[1] =  2.0\nx[2] =  1.0\n", ((TextView) solution.findViewById(R.id.sol)).getText().toString());

        // more_info must open the solver's help screen.
        shadowOf(screen).clickMenuItem(R.id.more_info);
        assertEquals(LinearSystemHelp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checksAndOverDeterminedSystem() {
        LinearSystem screen = Robolectric.buildActivity(LinearSystem.class).setup().get();
        // 0 unknowns must shake the unknowns field.
        assertTrue(shaken(() -> order(screen, "2", "0")).contains(screen.findViewById(R.id.n_unknown)));
        assertEquals("No. of unknowns can't be 0", ShadowToast.getTextOfLatestToast());
        // 21 unknowns is over the limit of 20.
        order(screen, "30", "21");
        assertEquals("n should be <=20!", ShadowToast.getTextOfLatestToast());
        // More unknowns than equations is refused.
        order(screen, "2", "3");
        assertEquals("n can't be larger than m", ShadowToast.getTextOfLatestToast());

        // Over-determined, 4 equations in 1 unknown: the Done key goes on the last cell, id 4*(1+1)-1.
        order(screen, "4", "1");
        assertEquals(EditorInfo.IME_ACTION_DONE, ((EditText) screen.findViewById(7)).getImeOptions());
        assertEquals(EditorInfo.IME_ACTION_NEXT, ((EditText) screen.findViewById(6)).getImeOptions());
        // Each equation k·x = r has r = 2k, so x = 2 fits all four exactly.
        fillCells(screen, "2", "4", "3", "6", "1", "2", "5", "10");
        screen.findViewById(R.id.calc_ls).performClick();
        LSsolution solution = Robolectric.buildActivity(LSsolution.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("x[1] =  2.0\n", ((TextView) solution.findViewById(R.id.sol)).getText().toString());

        ((EditText) screen.findViewById(7)).setText("");
        // With the last right-hand side emptied the solve is refused. The earlier intent was
        // already consumed, so null means no new screen opened.
        screen.findViewById(R.id.calc_ls).performClick();
        assertEquals("Please enter all coefficients", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void fitsLineExponentialAndPolynomial() {
        LeastSquareFitting screen = Robolectric.buildActivity(LeastSquareFitting.class).setup().get();
        // Points (1, 2), (2, 4), (3, 6) lie on y = 2x.
        assertEquals("m = 2.0\nc = 0.0\ny = 2.0x + 0.0",
                fit(screen, 0, null, "1", "2", "2", "4", "3", "6"));
        // Points (0, 1), (1, 2), (2, 4) follow y = 2^x, so A = 1 and B = ln 2 ≈ 0.6931.
        assertEquals("A = 1.0\nB = 0.6931\ny = 1.0e^(0.6931x)",
                fit(screen, 1, null, "0", "1", "1", "2", "2", "4"));
        // Degree 2 through (0, 1), (1, 2), (2, 5), (3, 10) gives y = 1 + x^2.
        assertEquals("a0 = 1.0\na1 = 0.0\na2 = 1.0\ny = 1.0 + 0.0x + 1.0x^2",
                fit(screen, 2, "2", "0", "1", "1", "2", "2", "5", "3", "10"));
    }

    @Test
    public void fittingTabsShakeEmptyFieldsAndOpenTheirHelp() {
        LeastSquareFitting screen = Robolectric.buildActivity(LeastSquareFitting.class).setup().get();
        Class<?>[] help = {LinearFitHelp.class, ExponentialFitHelp.class, PolynomialFitHelp.class};
        for (int tab = 0; tab < 3; tab++) {
            View page = tab(screen, tab).getView();
            EditText count = page.findViewById(R.id.numberDataPointsCurveFit);
            // The count field is left empty and submitted, which must shake it.
            assertTrue(shaken(() -> page.findViewById(R.id.submitDataPointsNumberCurveFit).performClick()).contains(count));
            assertEquals("Input Field is Empty", ShadowToast.getTextOfLatestToast());
            // The help opened by more_info follows the tab on show, so each tab is checked against
            // its own help class.
            shadowOf(screen).clickMenuItem(R.id.more_info);
            assertEquals(help[tab].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void order(LinearSystem screen, String equations, String unknowns) {
        ((EditText) screen.findViewById(R.id.m_equations)).setText(equations);
        ((EditText) screen.findViewById(R.id.n_unknown)).setText(unknowns);
        screen.findViewById(R.id.submit_linearsystem_order).performClick();
    }

    /** Types the values into the cells with ids 0, 1, 2, ... (row by row, right-hand sides last in each row). */
    private static void fillCells(Activity screen, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) screen.findViewById(i)).setText(values[i]);
        }
    }

    private static String texts(View grid) {
        StringBuilder all = new StringBuilder();
        // Children are read in layout order and joined with single spaces.
        for (int i = 0; i < ((ViewGroup) grid).getChildCount(); i++) {
            all.append(i == 0 ? "" : " ").append(((TextView) ((ViewGroup) grid).getChildAt(i)).getText());
        }
        return all.toString();
    }

    private static Fragment tab(LeastSquareFitting screen, int position) {
        ViewPager pager = screen.findViewById(R.id.container);
        // Idling lets the pager create and attach the page before its fragment is asked for.
        pager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        // The adapter hands back the fragment at that position, and its view is then searched.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** Opens the tab, enters the points (and the degree, if given), submits and returns the result text. */
    private static String fit(LeastSquareFitting screen, int position, String degree, String... xy) {
        View page = tab(screen, position).getView();
        ((EditText) page.findViewById(R.id.numberDataPointsCurveFit)).setText(Integer.toString(xy.length / 2));
        // The count is half the number of values, since they come in x, y pairs.
        page.findViewById(R.id.submitDataPointsNumberCurveFit).performClick();
        // Each tab's point fields start in their own id block (2000, 3000, 4000), so the three
        // pages' fields never share an id.
        int startId = 2000 + 1000 * position;
        for (int i = 0; i < xy.length; i++) {
            ((EditText) page.findViewById(startId + i)).setText(xy[i]);
        }
        if (degree != null) {
            ((EditText) page.findViewById(R.id.degreeCurveFit)).setText(degree);
        }
        page.findViewById(R.id.submitDataPointsCurveFit).performClick();
        TextView result = page.findViewById(R.id.textViewCurveFitResult);
        // The result view must be shown, not just filled.
        assertEquals(View.VISIBLE, result.getVisibility());
        return result.getText().toString();
    }

    /**
     * The views that the YoYo animations (the shakes) started during the action play on. Under
     * Robolectric a shake has run to its end (rotation 0, scale 1) before a test can look at the
     * view, so the animations are caught as they start.
     */
    static List<Object> shaken(Runnable action) {
        final List<AnimatorSet> shakes = new ArrayList<>();
        // The test handler sees every animation that registers for frames during the action, and
        // keeps only the AnimatorSets, which are the shakes.
        AnimationHandler.setTestHandler(new AnimationHandler() {
            @Override
            public void addAnimationFrameCallback(AnimationFrameCallback callback, long delay) {
                if (callback instanceof AnimatorSet) {
                    shakes.add((AnimatorSet) callback);
                }
                // Passing the callback on keeps the animation running as usual.
                super.addAnimationFrameCallback(callback, delay);
            }
        });
        List<Object> targets = new ArrayList<>();
        try {
            action.run();
        } finally {
            // Ended while this handler is still in place, so it lets go of them.
            for (AnimatorSet shake : shakes) {
                for (Animator child : shake.getChildAnimations()) {
                    // Each child is taken as an ObjectAnimator, whose target is the view it
                    // shakes.
                    targets.add(((ObjectAnimator) child).getTarget());
                }
                shake.end();
            }
            // Removing the handler lets later animations use the default one.
            AnimationHandler.setTestHandler(null);
        }
        return targets;
    }
}
