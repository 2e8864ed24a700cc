/*
 * Opens the help, about and info screens under Robolectric and checks that they show text, start
 * the right next screen or handle each menu item. A recursive view search finds the first view of
 * a type under another, so the tests can reach the text inside a MathView or a YouTubePlayerView
 * without ids. Menu checks go through the toolbar's menu after idling the main looper and read the
 * intent the screen started from its shadow activity.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.github.kexanie.library.MathView;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    /**
     * The raw array type needs the unchecked cast to fit the generic element type.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] HELP_SCREENS = new Class[]{
            LinearSystemHelp.class, LinearFitHelp.class, ExponentialFitHelp.class, PolynomialFitHelp.class,
            CubicSplineHelp.class, LagrangeInterHelp.class, TrapezoidalHelp.class, Simpson13Help.class,
            Simpson38Help.class};

    /**
     * Depth-first: returns the view itself if it matches, otherwise the first match among its
     * children in order, and null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void helpScreensShowTheirTextAndCueTheirVideo() {
        for (Class<? extends Activity> screen : HELP_SCREENS) {
            View root = Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView();
            // The text view inside the MathView must hold the help text.
            assertFalse(screen.getSimpleName(), find(find(root, MathView.class), TextView.class).getText().toString().isEmpty());
            // The exponential fit help is not checked for a video.
            if (screen != ExponentialFitHelp.class) {
                // The first text view inside the player view must have text.
                TextView video = find(find(root, YouTubePlayerView.class), TextView.class);
                assertTrue(screen.getSimpleName(), video.getText().length() > 0);
            }
        }
    }

    @Test
    public void helpAboutAndMathExpressionScreens() {
        Activity help = Robolectric.buildActivity(Help.class).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.helpTextView)).getText().length() > 0);
        Activity math = Robolectric.buildActivity(MathExpression.class).setup().get();
        assertTrue(((TextView) math.findViewById(R.id.mathExpressionTextView)).getText().toString().contains("sin"));

        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("The Math App", ((TextView) about.findViewById(R.id.aboutAppName)).getText().toString());
        about.findViewById(R.id.aboutLibrariesButton).performClick();
        // Each button starts its screen, checked by the class name of the started intent.
        assertEquals(Libraries.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.aboutUpdateLogButton).performClick();
        assertEquals(UpdateLog.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        Activity libraries = Robolectric.buildActivity(Libraries.class).setup().get();
        assertTrue(((TextView) libraries.findViewById(R.id.libs)).getText().length() > 0);
        // The update log only has to start without throwing.
        Robolectric.buildActivity(UpdateLog.class).setup();
    }

    @Test
    public void cubicSplineAndTransposeOpenTheirHelpFromMoreInfo() {
        Activity spline = Robolectric.buildActivity(CubicSplineInterpolation.class).setup().get();
        assertEquals(CubicSplineHelp.class.getName(), pick(spline, R.id.more_info).getComponent().getClassName());
        // Each inline formula opened with \( in the help text is closed with \).
        String helpText = find(find(Robolectric.buildActivity(CubicSplineHelp.class).setup().get().getWindow().getDecorView(),
                MathView.class), TextView.class).getText().toString();
        // A limit of -1 keeps trailing empty pieces, so equal piece counts mean equal counts of
        // openers and closers; one formula gives two pieces for each split.
        assertEquals(helpText.split("\\\\\\(", -1).length, helpText.split("\\\\\\)", -1).length);
        // Tab 5 of the matrix calculator is the one whose more-info item leads to the transpose
        // help.
        Activity matrix = tab(MatrixCalculator.class, 5);
        Intent help = pick(matrix, R.id.more_info);
        assertEquals(TransposeHelp.class.getName(), help.getComponent().getClassName());
        // The help screen is built with the intent from the menu, so whatever that intent carries
        // reaches it.
        Robolectric.buildActivity(TransposeHelp.class, help).setup();
    }

    @Test
    public void integrationAndFitTabsAnswerEveryMenuItem() {
        int[] items = {R.id.action_help, R.id.action_about, R.id.action_math, R.id.action_rate, R.id.action_shareapp};
        // Three screens, then a link for rating and the text to share.
        String[] starts = {Help.class.getName(), About.class.getName(), MathExpression.class.getName(),
                "market://details?id=com.lanvarix.themathapp",
                "Loving this app. Download it from: https://play.google.com/store/apps/details?id=com.lanvarix.themathapp"};
        // The same five menu items are checked on both tabbed screens.
        for (Activity screen : new Activity[]{tab(NumericalIntegration.class, 1), tab(LeastSquareFitting.class, 0)}) {
            for (int i = 0; i < items.length; i++) {
                Intent next = pick(screen, items[i]);
                // The started intent is compared according to its kind: the class of an explicit
                // intent, else the link of a view intent, else the text of the intent wrapped in a
                // chooser.
                assertEquals(starts[i], next.getComponent() != null ? next.getComponent().getClassName() : next.getData() != null
                        ? next.getDataString() : next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }

    /** Starts the tabbed screen and selects the tab at the given position. */
    private static Activity tab(Class<? extends Activity> type, int position) {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        ((ViewPager) screen.findViewById(R.id.container)).setCurrentItem(position);
        return screen;
    }

    /** Taps the item of the options menu that the toolbar shows and returns what it starts. */
    private static Intent pick(Activity screen, int item) {
        // Lets the screen build its menu before the item is run.
        ShadowLooper.idleMainLooper();
        // A true result shows that the item was handled.
        assertTrue(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0));
        return shadowOf(screen).getNextStartedActivity();
    }
}
