/*
 * Drives each screen the way a user would: open() goes through a fresh MainActivity's drawer and
 * starts the activity it asks for, type() fills EditTexts, click() presses a view and then idles
 * the main looper, and results are read back from TextViews, images and the latest toast. The
 * helpers take either an Activity or a fragment's root View, resolved by root(), so the same calls
 * work on the Complex Numbers tabs. Expected random output is rebuilt from the seed field the
 * screen holds after the click. lcg() takes each step, inRange() scales it and lines() builds the
 * numbered list, so the tests pin down both the generator and the formatting.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Random numbers, coin, dice, primes and complex numbers, each opened from its drawer item and
 * driven through its fields and buttons. The random screens seed the LCG (a 1093, m 86436,
 * c 18257) from the clock, so each value is checked against the LCG step from the seed the
 * screen holds after the click.
 */
@RunWith(RobolectricTestRunner.class)
public class RandomAndComplexTest {

    @Test
    public void randomNumbers() {
        // Every open() builds its own MainActivity, so no state carries between tests or between
        // screens opened in one test.
        RandomNumberGeneration screen = open(R.id.nav_randomNo, RandomNumberGeneration.class);
        type(screen, R.id.minRandomNumber, "1");
        type(screen, R.id.maxRandomNumber, "100");
        click(screen, R.id.generateRandomNoButton);
        // The value shown is one LCG step past the seed the screen keeps, scaled into 1..100.
        assertEquals(inRange(lcg(screen.seed), 1, 100), screen.randomValue);
        ImageView image = screen.findViewById(R.id.randomNoImageView);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(image.getDrawable() != null);

        // Fields keep their text between clicks, so min is still 1 here and the list covers 1..10.
        type(screen, R.id.nRandom, "3");
        type(screen, R.id.maxRandomNumber, "10");
        click(screen, R.id.multipleRandomButton);
        // Each line is a newline, its number, a dot, five spaces and the value; the first value is
        // drawn one step after the seed.
        assertEquals(lines(screen.seed, 3, 1, 10, "     "), text(screen, R.id.multipleRandomResult));

        // Setting max to the current min of 1 leaves an empty range, which is refused with a toast
        // rather than drawn.
        type(screen, R.id.maxRandomNumber, "1");
        click(screen, R.id.generateRandomNoButton);
        assertEquals("Min and Max can't be the same.", ShadowToast.getTextOfLatestToast());
        // An empty min is reported as an empty field, a different message from the one used for
        // bad numbers.
        type(screen, R.id.minRandomNumber, "");
        click(screen, R.id.multipleRandomButton);
        assertEquals("Input Field is Empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wideRandomRangesStayInRange() {
        RandomNumberGeneration screen = open(R.id.nav_randomNo, RandomNumberGeneration.class);
        // The width of this range, 4,000,000,001, does not fit in an int; inRange works in long,
        // so the assert passes only if the screen's value matches that result.
        type(screen, R.id.minRandomNumber, "-2000000000");
        type(screen, R.id.maxRandomNumber, "2000000000");
        click(screen, R.id.generateRandomNoButton);
        assertEquals(inRange(lcg(screen.seed), -2000000000, 2000000000), screen.randomValue);

        type(screen, R.id.minRandomNumber, "1");
        type(screen, R.id.maxRandomNumber, "100000");
        type(screen, R.id.nRandom, "20");
        click(screen, R.id.multipleRandomButton);
        assertEquals(lines(screen.seed, 20, 1, 100000, "     "), text(screen, R.id.multipleRandomResult));
    }

    @Test
    public void coinFlip() {
        CoinFlip screen = open(R.id.nav_coinflip, CoinFlip.class);
        click(screen, R.id.coinFlipButton);
        // A single flip reads the seed itself, not the next LCG step: seeds of 43218 or more give
        // heads (43218 / 86435.0 is just over 0.5), and 43217 and below give tails.
        int face = screen.seed / 86435.0 > 0.5 ? R.drawable.headsicon : R.drawable.tailsicon;
        assertEquals(face, shownImage(screen, R.id.coin));

        type(screen, R.id.nCoinFlip, "5");
        click(screen, R.id.multipleFlipsButton);
        StringBuilder expected = new StringBuilder();
        // Multiple flips start one step after the seed, as the random lists do, and each line is a
        // newline, the number, a dot, three spaces and the face.
        for (int i = 1, x = lcg(screen.seed); i <= 5; i++, x = lcg(x)) {
            expected.append("\n").append(i).append(x / 86435.0 > 0.5 ? ".   Heads" : ".   Tails");
        }
        assertEquals(expected.toString(), text(screen, R.id.multipleFlipsResult));

        // A lone space counts as empty, not as a bad number.
        type(screen, R.id.nCoinFlip, " ");
        click(screen, R.id.multipleFlipsButton);
        assertEquals("Input Field is Empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void diceThrow() {
        DiceThrow screen = open(R.id.nav_dice, DiceThrow.class);
        click(screen, R.id.diceThrowButton);
        int[] faces = {R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4, R.drawable.dice5, R.drawable.dice6};
        // The dice screen keeps its seed under randomSeed; the face index is the scaled value 1..6
        // minus one, so a value of 4 must show dice4.
        assertEquals(faces[inRange(lcg(screen.randomSeed), 1, 6) - 1], shownImage(screen, R.id.dice));

        type(screen, R.id.nDiceThrow, "3");
        click(screen, R.id.multipleDiceThrowButton);
        // Dice lists use four spaces after the dot, one fewer than the random lists.
        assertEquals(lines(screen.randomSeed, 3, 1, 6, "    "), text(screen, R.id.multipleDiceThrowResult));
    }

    @Test
    public void badCountsAndBoundsAreFlagged() {
        CoinFlip coin = open(R.id.nav_coinflip, CoinFlip.class);
        DiceThrow dice = open(R.id.nav_dice, DiceThrow.class);
        RandomNumberGeneration random = open(R.id.nav_randomNo, RandomNumberGeneration.class);
        type(random, R.id.minRandomNumber, "1");
        type(random, R.id.maxRandomNumber, "10");
        // A negative count, a fraction and a number past the int range must all raise the
        // bad-input toast on all three list buttons.
        for (String count : new String[]{"-3", "4.5", "99999999999"}) {
            flagged(coin, R.id.nCoinFlip, count, R.id.multipleFlipsButton);
            flagged(dice, R.id.nDiceThrow, count, R.id.multipleDiceThrowButton);
            flagged(random, R.id.nRandom, count, R.id.multipleRandomButton);
        }
        // With a valid count in place, a lone minus in max tests the bound check on the list
        // button by itself.
        type(random, R.id.nRandom, "3");
        flagged(random, R.id.maxRandomNumber, "-", R.id.multipleRandomButton);
        type(random, R.id.maxRandomNumber, "10");
        // 3000000000 is past the int maximum, so the single-draw button must flag it as well.
        flagged(random, R.id.minRandomNumber, "3000000000", R.id.generateRandomNoButton);
    }

    @Test
    public void primeNumbers() {
        PrimeNumbers screen = open(R.id.nav_prime, PrimeNumbers.class);
        // 97 has no divisor up to its square root, so it is prime; 91 = 7 x 13 is not.
        type(screen, R.id.primeNoCheck, "97");
        click(screen, R.id.primeCheckButton);
        assertEquals("Prime", text(screen, R.id.primeCheckResult));
        type(screen, R.id.primeNoCheck, "91");
        click(screen, R.id.primeCheckButton);
        assertEquals("Not prime", text(screen, R.id.primeCheckResult));

        type(screen, R.id.primesCount, "1000");
        click(screen, R.id.primeCountButton);
        // There are 168 primes up to 1000; the count is printed as a double, hence 168.0.
        assertEquals("There are 168.0 prime numbers from 1 to 1000", text(screen, R.id.primeCountResult));
        // The bound is one past the limit the toast states.
        type(screen, R.id.primesCount, "1000001");
        click(screen, R.id.primeCountButton);
        assertEquals("m should be <=1000,000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void complexUnary() {
        View tab = tab(ComplexUnaryFragment.class);
        type(tab, R.id.realPartComplexET, "3");
        type(tab, R.id.imaginaryPartComplexET, "4");
        click(tab, R.id.complexUnarySubmitButton);
        // For 3 + 4i: |z| = 5; sqrt is 2 + i because (2 + i)^2 = 3 + 4i; the reciprocal is (3 -
        // 4i) / 25; the log is ln 5 = 1.609438 plus atan2(4, 3) = 0.927295 i, shown to six places.
        assertEquals("5.0", text(tab, R.id.absComplexUnary));
        assertEquals("3.0 + (-4.0) i", text(tab, R.id.conjugateComplexUnary));
        assertEquals("2.0 + (1.0) i", text(tab, R.id.sqrtComplexUnary));
        assertEquals("0.12 + (-0.16) i", text(tab, R.id.reciprocalComplexUnary));
        assertEquals("1.609438 + (0.927295) i", text(tab, R.id.logComplexUnary));
        // The power and root results update on typing alone, with no second click: (3 + 4i)^2 = 9
        // - 16 + 24i = -7 + 24i.
        type(tab, R.id.complexUnaryPower, "2");
        assertEquals("-7.0 + (24.0) i", text(tab, R.id.powComplexUnary));
        type(tab, R.id.complexUnaryNthRoot, "2");
        // Every n-th root is listed, each followed by a newline; for n = 2 they are 2 + i and its
        // negative.
        assertEquals("2.0 + (1.0) i\n-2.0 + (-1.0) i\n", text(tab, R.id.nthRootComplexUnary));
    }

    @Test
    public void clearedComplexPartReadsAsZero() {
        View tab = tab(ComplexUnaryFragment.class);
        type(tab, R.id.realPartComplexET, "3");
        type(tab, R.id.imaginaryPartComplexET, "4");
        // Emptying a part after it held a value makes it read as 0, so |3 + 0i| = 3.0.
        type(tab, R.id.imaginaryPartComplexET, "");
        click(tab, R.id.complexUnarySubmitButton);
        assertEquals("3.0", text(tab, R.id.absComplexUnary));
    }

    @Test
    public void partialComplexNumbersAreFlagged() {
        View tab = tab(ComplexUnaryFragment.class);
        // A lone minus in the real part is flagged and the operations area stays hidden.
        flagged(tab, R.id.realPartComplexET, "-", R.id.complexUnarySubmitButton);
        assertEquals(View.GONE, root(tab).findViewById(R.id.operationsUnaryCompleLinearLayout).getVisibility());
        type(tab, R.id.realPartComplexET, "3");
        click(tab, R.id.complexUnarySubmitButton);
        // Bad power input is reported in the result text, not in a toast.
        type(tab, R.id.complexUnaryPower, "-");
        assertEquals("Please check your input!", text(tab, R.id.powComplexUnary));
        for (String degree : new String[]{"-", "0"}) {
            // Each round first sets a valid degree so that the bad one arrives as a fresh change;
            // 0 is refused just like the lone minus.
            type(tab, R.id.complexUnaryNthRoot, "2");
            type(tab, R.id.complexUnaryNthRoot, degree);
            assertEquals("Please check your input!", text(tab, R.id.nthRootComplexUnary));
        }
        // tab() opens a fresh Complex Numbers screen, so here only the binary tab's second
        // imaginary part is filled, with a lone dot.
        flagged(tab(ComplexBinaryFragment.class), R.id.imaginaryPartComplex2ET, ".", R.id.complexBinarySubmitButton);
    }

    @Test
    public void complexBinary() {
        View tab = tab(ComplexBinaryFragment.class);
        type(tab, R.id.realPartComplex1ET, "1");
        type(tab, R.id.imaginaryPartComplex1ET, "2");
        type(tab, R.id.realPartComplex2ET, "3");
        type(tab, R.id.imaginaryPartComplex2ET, "4");
        click(tab, R.id.complexBinarySubmitButton);
        assertEquals("4.0 + (6.0) i", text(tab, R.id.addComplexBinary));
        assertEquals("-2.0 + (-2.0) i", text(tab, R.id.subComplexBinary));
        // (1 + 2i)(3 + 4i) = 3 + 4i + 6i + 8i^2 = -5 + 10i; the quotient is (1 + 2i)(3 - 4i) / 25
        // = (11 + 2i) / 25 = 0.44 + 0.08i.
        assertEquals("-5.0 + (10.0) i", text(tab, R.id.multiplyComplexBinary));
        assertEquals("0.44 + (0.08) i", text(tab, R.id.divideComplexBinary));
    }

    /** One step of the screens' LCG: (1093 x + 18257) mod 86436. */
    private static int lcg(int x) {
        // 1093L makes the product long, so no int x overflows it; for x from 0 to 86435 the result
        // stays in 0..86435.
        return (int) ((1093L * x + 18257) % 86436);
    }

    /** An LCG state mapped onto min..max, computed without overflow. */
    private static int inRange(int x, int min, int max) {
        // For x in 0..86435 the result is at least min and below min + width, so it stays in
        // min..max; for example x = 18257 on 1..100 gives 1 + 100 * 18257 / 86436 = 1 + 21 = 22.
        return (int) (min + ((long) max - min + 1) * x / 86436);
    }

    /** The numbered list the screens print for n values drawn after the given seed. */
    private static String lines(int seed, int n, int min, int max, String gap) {
        StringBuilder expected = new StringBuilder();
        // x starts at lcg(seed), matching the single draw, and each later line takes one more
        // step.
        for (int i = 1, x = lcg(seed); i <= n; i++, x = lcg(x)) {
            int value = inRange(x, min, max);
            // Checks that the expected values themselves stay within min..max, the same rule the
            // screens are held to.
            assertTrue(value >= min && value <= max);
            expected.append("\n").append(i).append(".").append(gap).append(value);
        }
        return expected.toString();
    }

    /** Opens the drawer item from the standard calculator and starts the screen it launches. */
    private static <T extends Activity> T open(int item, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The menu action ran the drawer's item handler; Robolectric records the activity it
        // started instead of launching it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails if the item leads to a different screen from the one asked for.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The recorded intent is reused so the new screen gets whatever extras MainActivity put on
        // it.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The view of the Complex Numbers tab that holds the given fragment. */
    private static View tab(Class<? extends Fragment> type) {
        ComplexNumbers screen = open(R.id.nav_complex_numbers, ComplexNumbers.class);
        // Only fragments already added to the manager are searched; if none has the class, the
        // test fails with the message below.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static View root(Object screen) {
        // Activities are searched from their decor view; anything else must already be a View or
        // the cast fails.
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
    }

    private static void type(Object screen, int id, String text) {
        ((EditText) root(screen).findViewById(id)).setText(text);
    }

    /** Types bad text into a field, clicks, and checks that the screen flags it. */
    private static void flagged(Object screen, int field, String text, int button) {
        type(screen, field, text);
        // The toast record is cleared first so an earlier toast with the same text cannot pass the
        // check.
        ShadowToast.reset();
        click(screen, button);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
    }

    private static void click(Object screen, int id) {
        root(screen).findViewById(id).performClick();
        // Idling lets handlers posted by the click, such as toasts, run before the caller reads
        // results.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Object screen, int id) {
        return ((TextView) root(screen).findViewById(id)).getText().toString();
    }

    private static int shownImage(Activity screen, int id) {
        // Compares resource ids rather than drawables, using the id Robolectric records for the
        // resource a drawable was loaded from.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
