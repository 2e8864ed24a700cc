/*
 * Calls the static numeric routines directly, with no Android screen, and checks each one against
 * a result worked out by hand.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumericalMethodsTest {

    @Test
    public void evaluatesAndIntegratesFunctions() {
        assertEquals(6.25, NumericalMethods.evaluateFunction("x^2", 2.5, "x"), 1e-12);
        double[] trapezoid = NumericalMethods.trapezoidRule("x^2", 2, 0, 2, "x");
        // With 2 intervals on [0, 2], h = 1 and (0 + 2·1 + 4)/2 = 3.
        assertEquals(3.0, trapezoid[0], 1e-12);
        // The second element is 1 when the result is finite.
        assertEquals(1.0, trapezoid[1], 0);
        // A function that is undefined on the interval is flagged, not integrated.
        assertEquals(0.0, NumericalMethods.trapezoidRule("1/x", 2, 0, 2, "x")[1], 0);
    }

    @Test
    public void eulerTakesOneStepPerStepWidth() {
        // Ten additions of 0.1 fall just short of 1, and (0.3-0)/0.1 is just under 3; neither
        // may change the number of steps.
        assertEquals(Math.pow(1.1, 10), NumericalMethods.eulerMethod("y", 0, 1, 1, 0.1), 1e-12);
        // y' = y from y = 1 multiplies y by 1 + 0.1 at each step, so n steps give 1.1ⁿ.
        assertEquals(Math.pow(1.1, 3), NumericalMethods.eulerMethod("y", 0, 1, 0.3, 0.1), 1e-12);
    }

    @Test
    public void interpolatesAndComputesDeterminants() {
        double[] x = {0, 1, 2};
        double[] fx = {1, 3, 7};
        // The three points lie on x² + x + 1, which is 4.75 at x = 1.5.
        assertEquals(4.75, NumericalMethods.lagrangeInterpolate(2, x, fx, 1.5), 1e-12);
        assertEquals(-1.0, NumericalMethods.determinant(new double[][]{{0, 1}, {1, 0}}), 1e-12);
    }

    @Test
    public void rankAndEchelonFormGoPastAZeroRow() {
        // The last two rows are equal and the first is zero, so only one row is independent.
        assertEquals(1, NumericalMethods.matrixRank(new double[][]{{0, 0, 0}, {0, 1, 2}, {0, 1, 2}}));
        double[][] echelon = NumericalMethods.rowEchelonForm(new double[][]{{0, 0, 0}, {0, 1, 2}, {0, 2, 5}});
        assertArrayEquals(new double[]{0, 2, 5}, echelon[0], 1e-12);
        assertArrayEquals(new double[]{0, 0, -0.5}, echelon[1], 1e-12);
        assertArrayEquals(new double[]{0, 0, 0}, echelon[2], 1e-12);
    }

    @Test
    public void powerZeroLeavesTheMatrixGiven() {
        double[][] matrix = {{2, 3}, {4, 5}};
        // Power 0 returns the identity in a separate array; the asserts after it check that the
        // given matrix keeps its values.
        double[][] identity = NumericalMethods.matrixPower(matrix, 0);
        assertArrayEquals(new double[]{1, 0}, identity[0], 0);
        assertArrayEquals(new double[]{2, 3}, matrix[0], 0);
        assertArrayEquals(new double[]{4, 5}, matrix[1], 0);
    }

    @Test
    public void linearCongruentialSequence() {
        // The values follow x → (5x + 3) mod 16 from 1: 8, then 43 mod 16 = 11, then 58 mod 16 =
        // 10.
        assertArrayEquals(new int[]{8, 11, 10}, NumericalMethods.lcgSequence(1, 5, 16, 3, 3));
    }
}
