/*
 * Exercises every matrix operation end to end on the real fragments. Each test selects its tab,
 * types sizes and submits so the tab builds its input grids. It then fills numbered cells, clicks
 * calculate and compares toasts or the rendered result. The helpers share one rule: after any
 * click the main looper is idled, so toasts and posted layout work are finished before a check
 * reads them. Cell ids exist only after a size is submitted, so a test must submit before it
 * fills, and results are compared as the rounded text the screen shows.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The twelve tabs of the matrix calculator, opened from the drawer of the standard calculator:
 * type the size, submit, fill the grid, calculate, and read the result from the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrixCalculatorTest {

    /**
     * Set before each test by openFromDrawer; the tabs are fragments of this activity's ViewPager.
     */
    private MatrixCalculator calculator;

    @Before
    public void openFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_matrix, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started intent is passed on, so the calculator is built with whatever the launcher
        // put into it.
        calculator = Robolectric.buildActivity(MatrixCalculator.class, next).setup().get();
    }

    @Test
    public void addAndSubtract() {
        View tab = tab(0);
        type(tab, R.id.addRows, "0");
        type(tab, R.id.addCol, "2");
        click(tab, R.id.submitAdd_order);
        assertEquals("No. of rows can't be 0", ShadowToast.getTextOfLatestToast());
        type(tab, R.id.addRows, "2");
        click(tab, R.id.submitAdd_order);
        // Cells from id 1000 hold the first matrix and from 2000 the second; subtraction giving −4
        // everywhere confirms the order: 1−5, 2−6 and so on.
        fill(tab, 1000, "1", "2", "3", "4");
        // A lone "-" is not a number, so both add and subtract must refuse the grid with a toast.
        fill(tab, 2000, "-", "6", "7", "8");
        click(tab, R.id.addButton);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        click(tab, R.id.subButton);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        fill(tab, 2000, "5", "6", "7", "8");
        click(tab, R.id.addButton);
        // [1 2; 3 4] + [5 6; 7 8] = [6 8; 10 12], shown row by row.
        assertEquals("6.0 8.0 / 10.0 12.0", grid(tab, R.id.solutionMatrix));
        click(tab, R.id.subButton);
        assertEquals("-4.0 -4.0 / -4.0 -4.0", grid(tab, R.id.solutionMatrix));
    }

    @Test
    public void multiply() {
        View tab = tab(1);
        type(tab, R.id.multiplyRowsA, "2");
        type(tab, R.id.multiplyColA, "3");
        type(tab, R.id.multiplyRowsB, "2");
        type(tab, R.id.multiplyColB, "2");
        click(tab, R.id.submitProd_order);
        // A is 2×3 and B is 2×2; A's 3 columns don't match B's 2 rows, so submit is refused.
        assertEquals("Cannot multiply the matrices of given dimensions!", ShadowToast.getTextOfLatestToast());
        type(tab, R.id.multiplyColA, "2");
        click(tab, R.id.submitProd_order);
        fill(tab, 8500, "1", "2", "3", "4");
        // A lone "." in B's last cell must be rejected like any other unreadable number.
        fill(tab, 8900, "5", "6", "7", ".");
        click(tab, R.id.multiplyButton);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        fill(tab, 8900, "5", "6", "7", "8");
        click(tab, R.id.multiplyButton);
        // Row by column: 1·5+2·7=19, 1·6+2·8=22, 3·5+4·7=43, 3·6+4·8=50.
        assertEquals("19.0 22.0 / 43.0 50.0", grid(tab, R.id.solutionProdMatrix));
        // A refused resubmit leaves the grids on screen usable with the sizes they were built with.
        type(tab, R.id.multiplyColA, "3");
        click(tab, R.id.submitProd_order);
        assertEquals("Cannot multiply the matrices of given dimensions!", ShadowToast.getTextOfLatestToast());
        click(tab, R.id.multiplyButton);
        assertEquals("19.0 22.0 / 43.0 50.0", grid(tab, R.id.solutionProdMatrix));
    }

    @Test
    public void multiplyChecksBothSizesAndKeepsLargeMatricesApart() {
        View tab = tab(1);
        // Each pair is a text for one of B's size fields and the end of the toast it must raise;
        // only the end is compared, so the wording before it is free.
        String[][] refused = {{"", "Input Field is Empty"}, {"0", "can't be 0"}, {"21", "Please try a lower number!"}};
        for (int field : new int[]{R.id.multiplyRowsB, R.id.multiplyColB}) {
            for (String[] input : refused) {
                // All four sizes are reset each round, so the only bad value is the one typed
                // next; A stays 11×10, which is accepted, so the refusal must come from B.
                type(tab, R.id.multiplyRowsA, "11");
                type(tab, R.id.multiplyColA, "10");
                type(tab, R.id.multiplyRowsB, "10");
                type(tab, R.id.multiplyColB, "1");
                type(tab, field, input[0]);
                click(tab, R.id.submitProd_order);
                String toast = ShadowToast.getTextOfLatestToast();
                assertTrue(toast, toast.endsWith(input[1]));
            }
        }
        // A's 110 cells must not take ids of B's cells.
        type(tab, R.id.multiplyColB, "1");
        click(tab, R.id.submitProd_order);
        // A's cells run from 8500 to 8609, below B's first cell at 8900.
        for (int k = 0; k < 110; k++) {
            type(tab, 8500 + k, "1");
        }
        fill(tab, 8900, "1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
        click(tab, R.id.multiplyButton);
        // Every row of A is all ones, so each entry is 1+2+…+10 = 55; a one-column result joins
        // its 11 rows with " / ".
        assertEquals(String.join(" / ", Collections.nCopies(11, "55.0")), grid(tab, R.id.solutionProdMatrix));
    }

    @Test
    public void luDecomposition() {
        View tab = tab(2);
        type(tab, R.id.rows_lu, "2");
        type(tab, R.id.col_lu, "2");
        click(tab, R.id.submitLU_order);
        // LU cells start at id 13000.
        fill(tab, 13000, "1", "2", ".", "4");
        click(tab, R.id.luCalc);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        fill(tab, 13000, "1", "2", "3", "4");
        click(tab, R.id.luCalc);
        // Partial pivoting: 3 is larger than 1 in the first column, so the rows swap and P is the
        // swap matrix.
        assertEquals("0.0 1.0 / 1.0 0.0", grid(tab, R.id.pMatrix));
        // After the swap, L's multiplier is 1/3 ≈ 0.3333 and U's last entry is 2 − (1/3)·4 =
        // 0.6667; the screen rounds to four decimals.
        assertEquals("1.0 0.0 / 0.3333 1.0", grid(tab, R.id.lMatrix));
        assertEquals("3.0 4.0 / 0.0 0.6667", grid(tab, R.id.UMatrix));
        // A zero first row: the elimination goes on below it, so U is upper triangular.
        type(tab, R.id.rows_lu, "3");
        type(tab, R.id.col_lu, "3");
        click(tab, R.id.submitLU_order);
        fill(tab, 13000, "0", "0", "0", "0", "1", "2", "0", "2", "5");
        click(tab, R.id.luCalc);
        // Pivoting puts [0 2 5] on top; column 0 has no nonzero entry, so elimination moves to
        // column 1, where [0 1 2] − 0.5·[0 2 5] = [0 0 −0.5], and the zero row ends up last.
        assertEquals("0.0 2.0 5.0 / 0.0 0.0 -0.5 / 0.0 0.0 0.0", grid(tab, R.id.UMatrix));
    }

    @Test
    public void determinant() {
        View tab = tab(3);
        type(tab, R.id.order_det, "0");
        click(tab, R.id.submit_det_order);
        assertEquals("Order can't be 0", ShadowToast.getTextOfLatestToast());
        type(tab, R.id.order_det, "2");
        click(tab, R.id.submit_det_order);
        // Determinant, trace, rank and inverse number their cells from 0.
        fill(tab, 0, "1", "-", "3", "4");
        click(tab, R.id.calc_det);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        fill(tab, 0, "1", "2", "3", "4");
        click(tab, R.id.calc_det);
        // 1·4 − 2·3 = −2.
        assertEquals("Determinant = -2.0", text(tab, R.id.answer_determinant));
    }

    @Test
    public void trace() {
        View tab = tab(4);
        type(tab, R.id.order_trace, "3");
        click(tab, R.id.submit_trace_order);
        fill(tab, 0, "1", "2", "3", "4", ".", "6", "7", "8", "9");
        click(tab, R.id.calc_trace);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        fill(tab, 0, "1", "2", "3", "4", "5", "6", "7", "8", "9");
        click(tab, R.id.calc_trace);
        // The diagonal sums to 1 + 5 + 9 = 15.
        assertEquals("Trace = 15.0", text(tab, R.id.answer_trace));
    }

    @Test
    public void transpose() {
        View tab = tab(5);
        type(tab, R.id.transposeRows, "2");
        type(tab, R.id.transposeCol, "3");
        click(tab, R.id.submitTranspose_order);
        // Transpose cells start at 6000.
        fill(tab, 6000, "1", "2", "3", "4", "5", "-");
        click(tab, R.id.transposeButton);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        fill(tab, 6000, "1", "2", "3", "4", "5", "6");
        click(tab, R.id.transposeButton);
        // The 2×3 input becomes 3×2, so the result grid has the rows 1 4, 2 5 and 3 6.
        assertEquals("1.0 4.0 / 2.0 5.0 / 3.0 6.0", grid(tab, R.id.transposeMatrix));
    }

    @Test
    public void echelonForm() {
        View tab = tab(6);
        type(tab, R.id.echelonRows, "2");
        type(tab, R.id.echelonCol, "3");
        click(tab, R.id.submitEchelon_order);
        fill(tab, 7000, "-", "2", "3", "4", "5", "6");
        click(tab, R.id.echelonButton);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        fill(tab, 7000, "1", "2", "3", "4", "5", "6");
        click(tab, R.id.echelonButton);
        // Pivoting brings [4 5 6] up; the other row minus 1/4 of it is [0, 2 − 1.25, 3 − 1.5] = [0
        // 0.75 1.5].
        assertEquals("4.0 5.0 6.0 / 0.0 0.75 1.5", grid(tab, R.id.echelonMatrix));
    }

    @Test
    public void rank() {
        // The rank tab uses the same field ids as the trace tab; tab() scopes lookups to this
        // fragment's view, so the two don't collide.
        View tab = tab(7);
        type(tab, R.id.order_trace, "2");
        click(tab, R.id.submit_trace_order);
        fill(tab, 0, "1", "2", "2", "4");
        click(tab, R.id.calc_trace);
        // The second row of [1 2; 2 4] is twice the first, so the rank is 1.
        assertEquals("Rank = 1", text(tab, R.id.answer_trace));
        type(tab, R.id.order_trace, "3");
        click(tab, R.id.submit_trace_order);
        fill(tab, 0, "1", "2", "3", "4", "5", "6", "7", "8", "9");
        click(tab, R.id.calc_trace);
        // In 1 to 9 the middle row is the mean of the other two, so the rank is 2.
        assertEquals("Rank = 2", text(tab, R.id.answer_trace));
    }

    @Test
    public void powerMethod() {
        View tab = tab(8);
        type(tab, R.id.order_power_method, "2");
        click(tab, R.id.submit_power_method_order);
        // Matrix cells start at 16000 and the starting vector at 16500.
        fill(tab, 16000, "2", "0", "0", "1");
        fill(tab, 16500, "1", "1");
        type(tab, R.id.tolerance_power_method, "0.0001");
        click(tab, R.id.calc_power_method);
        String answer = text(tab, R.id.answer_power_method);
        // For diag(2, 1) from [1, 1] the vector is scaled to lead with 1, and its second part
        // halves each step: 1, 0.5, 0.25, and so on.
        assertTrue(answer, answer.startsWith("Dominant eigenvalue = 2.0\n\nEigenvector = { 1.0, "));
        // Pulls out the number between "{ 1.0, " and " }"; (?s) lets .* cross the blank line in
        // the answer.
        double second = Double.parseDouble(answer.replaceAll("(?s).*\\{ 1\\.0, (.*) \\}", "$1"));
        // One step only reaches 0.5, so a value below it shows that the iteration went on past the
        // first step.
        assertTrue(answer, Math.abs(second) < 0.5);
    }

    @Test
    public void power() {
        View tab = tab(9);
        // A size beyond the range of an int must end in this toast, not in an exception.
        type(tab, R.id.order_power, "99999999999");
        click(tab, R.id.submitPower_order);
        assertEquals("Please try a lower number!", ShadowToast.getTextOfLatestToast());
        type(tab, R.id.order_power, "2");
        click(tab, R.id.submitPower_order);
        // Power cells start at 9450; the last one holds "-", so the exponent refusals below show
        // the exponent is checked before the cells are read.
        fill(tab, 9450, "1", "1", "0", "-");
        type(tab, R.id.power, "99999999999");
        click(tab, R.id.powerButton);
        assertEquals("Please try a lower number!", ShadowToast.getTextOfLatestToast());
        type(tab, R.id.power, "51");
        // 51 is refused, so the exponent limit lies below it.
        click(tab, R.id.powerButton);
        assertEquals("Please try a lower number!", ShadowToast.getTextOfLatestToast());
        type(tab, R.id.power, "3");
        click(tab, R.id.powerButton);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        // 9453 is the fourth cell, giving [1 1; 0 1], whose cube is [1 3; 0 1].
        type(tab, 9453, "1");
        click(tab, R.id.powerButton);
        assertEquals("1.0 3.0 / 0.0 1.0", grid(tab, R.id.powerMatrix));
    }

    @Test
    public void inverse() {
        View tab = tab(10);
        type(tab, R.id.order_inverse, "2");
        click(tab, R.id.submit_inverse_order);
        fill(tab, 0, "4", ".", "2", "6");
        click(tab, R.id.calc_inverse);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        fill(tab, 0, "4", "7", "2", "6");
        click(tab, R.id.calc_inverse);
        // det = 4·6 − 7·2 = 10, so the inverse is [6 −7; −2 4] / 10.
        assertEquals("0.6 -0.7 / -0.2 0.4", grid(tab, R.id.inverseMatrix));
    }

    @Test
    public void eigenvaluesAndVectors() {
        View tab = tab(11);
        type(tab, R.id.order_Eigen, "2");
        click(tab, R.id.submit_Eigen_order);
        // Eigen cells start at 700.
        fill(tab, 700, "2", "0", "0", "-");
        click(tab, R.id.calc_Eigen);
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        fill(tab, 700, "2", "0", "0", "3");
        click(tab, R.id.calc_Eigen);
        String real = text(tab, R.id.answer_eigen);
        // diag(2, 3) lists 3 before 2, so the values come largest first.
        assertTrue(real, real.startsWith("The matrix has all real eigenvalues.") && real.contains("1)  3.0") && real.contains("2)  2.0"));
        // The vector for 3 is [0 1] and the vector for 2 is [1 0], placed as columns in the order
        // of the values.
        assertEquals("0.0 1.0 / 1.0 0.0", grid(tab, R.id.eigen_vector_grid));
        assertEquals("3.0 0.0 / 0.0 2.0", grid(tab, R.id.eigen_value_grid));
        fill(tab, 700, "0", "-1", "1", "0");
        click(tab, R.id.calc_Eigen);
        String complex = text(tab, R.id.answer_eigen);
        // The rotation [0 −1; 1 0] has eigenvalues ±i; the check follows the screen's spacing,
        // which differs between the two signs.
        assertTrue(complex, complex.startsWith("The matrix has complex eigenvalues.") && complex.contains("0.0 + 1.0i") && complex.contains("0.0  -1.0i"));
    }

    /** Selects tab i of the ViewPager and returns the view of its fragment. */
    private View tab(int i) {
        ViewPager pager = calculator.findViewById(R.id.container);
        pager.setCurrentItem(i);
        // Page changes and fragment creation are posted to the main looper; running it makes the
        // fragment's view exist before it is searched.
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // tag finds the page just selected.
        return calculator.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + i).getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click flushes the toasts and layout work the click posted, so the
        // checks right after it see them.
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the values into the grid cells with consecutive ids from firstId. */
    private static void fill(View root, int firstId, String... values) {
        for (int k = 0; k < values.length; k++) {
            type(root, firstId + k, values[k]);
        }
    }

    /** The shown result grid, cells split by spaces and rows by " / ". */
    private static String grid(View root, int id) {
        GridLayout grid = root.findViewById(id);
        StringBuilder shown = new StringBuilder();
        for (int k = 0; k < grid.getChildCount(); k++) {
            if (k > 0) {
                // Children come in row-major order, so a new row starts whenever the index is a
                // multiple of the column count; for a 2×2 grid, k = 2 gets " / ".
                shown.append(k % grid.getColumnCount() == 0 ? " / " : " ");
            }
            shown.append(((TextView) grid.getChildAt(k)).getText());
        }
        return shown.toString();
    }
}
