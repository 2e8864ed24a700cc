/*
 * Provides static numerical routines for the app: linear congruential pseudo-random values,
 * decimal rounding, dense matrix arithmetic and elimination (echelon form, LU with a permutation,
 * inverse, determinant, rank, powers, power iteration), root finding, quadrature, Lagrange
 * interpolation, cubic spline helpers and Euler's method. Functions arrive as text and are
 * evaluated through mXparser by evaluateFunction, which the root finders and integration rules
 * call at every sample. The root finders and luDecomposition clear a caller's GridLayout and fill
 * it with TextViews: a header row and one row per iteration, or one cell per matrix entry through
 * displayMatrix. luDecomposition, rowEchelonForm, determinant and matrixRank copy only the outer
 * array, so their row operations write into the caller's rows.
 */
package com.lanvarix.themathapp;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import org.mariuszgromada.math.mxparser.Argument;
import org.mariuszgromada.math.mxparser.Expression;
import org.mariuszgromada.math.mxparser.Function;

import java.math.BigDecimal;

public class NumericalMethods {
    //LINEAR CONGRUENTIAL GENERATOR
    //X(n+1)=(A*X(n)+C)%M
    //X(n+1)=newVal; A=multiplier; C=increment; M=modulus
    //SEED=X(0)

    //LINEAR CONGRUENTIAL GENERATOR SEQUENCE
    public static int lcgNext(int seed,int a,int m,int c){
        // One LCG step. With non-negative a, seed and c, and a*seed+c within int range, the result
        // lies in 0..m-1; e.g. seed 7, a 5, c 3, m 16 gives 38 % 16 = 6.
        return (a*seed+c)%m;
    }

    /**
     * Fills n values starting from the first successor of seed, so seed itself never appears in
     * the output; with the numbers above, lcgSequence(7,5,16,3,2) is {6, 1} because 5*6+3 = 33 and
     * 33 % 16 = 1. An n of zero yields an empty array.
     */
    public static int[] lcgSequence(int seed,int a,int m,int c,int n){
        int[] randomValue=new int[n];
        int initialVal=seed;
        int newVal=lcgNext(initialVal,a,m,c);
        for(int i=0;i<n;i++){
            randomValue[i]=newVal;
            newVal=lcgNext(newVal,a,m,c);
        }
        return randomValue;
    }

    /**
     * Same sequence as lcgSequence, each value mapped onto the inclusive range
     * lowerLimit..upperLimit.
     */
    public static int[] lcgSequenceInRange(int seed,int a,int m,int c,int n,int lowerLimit,int upperLimit){
        int[] randomValue=new int[n]; //the array which contains the pseudo-random values
        int initialVal=seed;
        int newVal=lcgNext(initialVal,a,m,c);
        // Scales newVal from 0..m-1 to the range as floor((upper-lower+1)*newVal/m)+lower; the
        // long cast keeps the product from overflowing int. E.g. range 1..6, newVal 6, m 16:
        // 6*6/16 = 2 by integer division, plus 1 gives 3. For newVal below m the quotient stays
        // below upper-lower+1, so the result never exceeds upperLimit.
        int normalizedValue=(int)(((long)upperLimit-lowerLimit+1)*newVal/m+lowerLimit);
        for(int i=0;i<n;i++){
            randomValue[i]=normalizedValue;
            newVal=lcgNext(newVal,a,m,c);
            normalizedValue=(int)(((long)upperLimit-lowerLimit+1)*newVal/m+lowerLimit);
        }
        return randomValue;
    }

    public static int lcgValueInRange(int seed,int a,int m,int c,int lowerLimit,int upperLimit){
        // Single-value form of lcgSequenceInRange: one successor of seed mapped with the same
        // floor scaling, e.g. seed 7, a 5, c 3, m 16 and range 10..19 give 10 + 10*6/16 = 10 + 3 =
        // 13.
        return (int)(lowerLimit+((long)upperLimit-lowerLimit+1)*lcgNext(seed,a,m,c)/m);
    }

    //ROUND TO THE GIVEN NUMBER OF DECIMAL PLACES (HALF UP)
    public static double roundValue(double value, int places) {
        // Half-up rounding, so 1.23455 to four places becomes 1.2346, and -2.5 to zero places
        // becomes -3.0 because BigDecimal's half-up rounds ties away from zero.
        return roundToScale(value,places,BigDecimal.ROUND_HALF_UP);

    }

    /**
     * mode is one of BigDecimal's integer rounding-mode constants such as
     * BigDecimal.ROUND_HALF_UP; scale is the number of digits kept after the decimal point, and a
     * negative scale rounds to tens, hundreds and so on.
     */
    public static double roundToScale(double value, int scale, int mode) {
        try {
            // Going through Double.toString builds the BigDecimal from the shortest decimal text
            // of the double rather than its exact binary value, so 2.675 rounds half up to 2.68
            // instead of 2.67.
            double rounded=(new BigDecimal(Double.toString(value)).setScale(scale, mode)).doubleValue();
            //keep the sign of zero
            if(rounded==0.0)
            {
                // Multiplying by 0.0 turns a negative input into -0.0 and a positive one into 0.0,
                // e.g. -0.0001 at two places gives -0.0.
                return value*0.0;
            }
            else {
                return rounded;
            }
        }
        catch (NumberFormatException ex) {
            // NaN and the infinities have no BigDecimal form: the constructor rejects their
            // Double.toString text with NumberFormatException, and this branch hands infinities
            // back unchanged and maps the rest to NaN.
            if(Double.isInfinite(value)) {
                return value;
            }
            else
            {
                return Double.NaN;
            }
        }
    }

    public static double evaluateFunction(String function,double x,String symbol){
        // Wraps the expression text as a one-argument mXparser function named f whose parameter is
        // the caller's symbol, e.g. function "x^2+1" with symbol "x".
        Function f = new Function("f", function, symbol);
        // The argument is spliced in as decimal text, so x = 3 produces the expression "f(3.0)",
        // which evaluates to 10 for the function above. A new Function and Expression are built on
        // every call, and the root finders call this several times per iteration.
        Expression e = new Expression("f("+String.valueOf(x)+")", f);
        double result = e.calculate();
        return result;
    }




    /**
     * Row-by-column product; the inner sum runs over matrix2's row count, so each matrix1 row
     * needs at least that many columns. The result is rows1 by cols2, e.g. {{1,2}} times {{3},{4}}
     * gives {{11}}.
     */
    public static double[][] multiplyMatrices(double[][] matrix1,double[][] matrix2){
        int rows1=matrix1.length;
        int rows2=matrix2.length;
        // The column count comes from the first row of matrix2, so an empty matrix2 throws
        // ArrayIndexOutOfBoundsException.
        int cols2=matrix2[0].length;
        double[][] resultMatrix=new double[rows1][cols2];
        for(int i=0;i<rows1;i++){
            for(int j=0;j<cols2;j++){
                resultMatrix[i][j]=0;
                for(int k=0;k<rows2;k++){
                    resultMatrix[i][j]+=matrix1[i][k]*matrix2[k][j];
                }
            }
        }
        return resultMatrix;
    }

    /**
     * Element-wise sum sized from matrix1; matrix2 must have at least as many rows and columns,
     * and any extra entries it has are ignored.
     */
    public static double[][] addMatrices(double[][] matrix1,double[][] matrix2){
        int rows1=matrix1.length;
        int cols1=matrix1[0].length;
        double[][] resultMatrix=new double[rows1][cols1];
        for(int i=0;i<rows1;i++){
            for(int j=0;j<cols1;j++){
                resultMatrix[i][j]=matrix1[i][j]+matrix2[i][j];
            }
        }
        return resultMatrix;
    }

    /**
     * Element-wise difference matrix1 minus matrix2, sized from matrix1 as in addMatrices.
     */
    public static double[][] subtractMatrices(double[][] matrix1,double[][] matrix2){
        int rows1=matrix1.length;
        int cols1=matrix1[0].length;
        double[][] resultMatrix=new double[rows1][cols1];
        for(int i=0;i<rows1;i++){
            for(int j=0;j<cols1;j++){
                resultMatrix[i][j]=matrix1[i][j]-matrix2[i][j];
            }
        }
        return resultMatrix;
    }

    //MAX
    public static double max(double[] a){
        // Starts from a[0], so an empty array throws ArrayIndexOutOfBoundsException. NaN entries
        // never win the > test, so they are passed over unless a[0] itself is NaN.
        double max=a[0];
        for(int i=1;i<a.length;i++){
            if(a[i]>max){
                max=a[i];
            }
        }
        return max;
    }

    //MIN
    public static double min(double[] a){
        // Mirror of max: a[0] seeds the result and a later element replaces it only when strictly
        // smaller, so ties keep the earlier value.
        double min=a[0];
        for(int i=1;i<a.length;i++){
            if(a[i]<min){
                min=a[i];
            }
        }
        return min;
    }

    //ROLL A DIE (VALUES 1 TO 6)
    public static int rollDie(int seed,int a,int m,int c){
        // Scales one LCG successor v of seed from 0..m-1 to 1..6 as 1 + floor(6*v/m), e.g. v 6 and
        // m 16 give 1 + 36/16 = 3. The product 6*v is computed in int.
        return (1+(6*lcgNext(seed,a,m,c)/m));
    }

    //SEQUENCE OF 0/1 VALUES FROM THE NORMALIZED LCG SEQUENCE
    public static int[] lcgBinarySequence(int seed,int a,int m,int c,int n){
        // Builds on lcgSequence, so the bits come from the n successors of seed, not from seed
        // itself.
        int[] bits=new int[n];
        int[] randomValue=lcgSequence(seed,a,m,c,n);
        double[] normalized=new double[n];
        for(int i=0;i<n;i++){
            // Dividing by m-1 maps the largest possible value m-1 to exactly 1.0; the cast to
            // double avoids integer division. With m 16, value 6 gives 0.4 and value 8 gives about
            // 0.533.
            normalized[i]=(double)randomValue[i]/(m-1);
        }
        for(int i=0;i<n;i++){
            bits[i]=toBit(normalized[i]);
        }
        return bits;
    }

    /**
     * The threshold is strict, so exactly 0.5 maps to 0; with m 16, values 0..7 give 0 and 8..15
     * give 1.
     */
    public static int toBit(double value){
        if(value>0.5){
            return 1;
        }
        return 0;
    }

    //DISPLAY A GIVEN MATRIX ON ANY GIVEN GRIDLAYOUT (YOU NEED TO SPECIFY THE ROWS AND COLUMNS)
    public static void displayMatrix(Context c,GridLayout gridLayout,double[][] matrix,int rows1,int cols2){
        // Clearing first lets the same grid be reused without leftover cells from a larger earlier
        // matrix.
        gridLayout.removeAllViews();
        // rows1 and cols2 come from the caller and must not exceed the matrix's dimensions;
        // smaller values show only a leading block.
        gridLayout.setRowCount(rows1);
        gridLayout.setColumnCount(cols2);
        for(int i=0;i<rows1;i++) {
            for (int j = 0; j < cols2; j++) {

                // Each cell gets explicit row and column specs, so placement does not depend on
                // the order in which views are added.
                GridLayout.Spec row = GridLayout.spec(i,GridLayout.CENTER);
                GridLayout.Spec col = GridLayout.spec(j,GridLayout.CENTER);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(row,col);
                TextView textView= new TextView(c);
                // Shown rounded half up to four places through roundValue, e.g. 0.333333 displays
                // as 0.3333, while the matrix itself is left unchanged.
                String data=Double.toString(roundValue(matrix[i][j],4));
                textView.setText(data);
                textView.setPadding(14, 14, 14, 14);
                // setTextSize with a bare number uses scaled pixels, whereas the padding values
                // are raw pixels.
                textView.setTextSize(22);
                textView.setLayoutParams(gridParam);
                gridLayout.addView(textView);
            }
        }
    }
    //LU DECOMPOSITION
    public static void luDecomposition(Context c,GridLayout pMatrixGridLayout,GridLayout lMatrixGridLayout,GridLayout uMatrixGridLayout,double[][] matrixA){
        // n is the row count and m the column count; the matrix may be rectangular, and U is shown
        // as n by m while L and P are n by n.
        int n=matrixA.length;
        int m=matrixA[0].length;


        // Copies only the outer array, so the swaps and row updates below write into the caller's
        // row arrays.
        double[][] matA= matrixA.clone();

        double[] multArray=new double[(n*n-n)/2];//to store the multipliers used
        int mArrayCount=0;
        // L starts as the identity; below its diagonal it receives one elimination multiplier per
        // row for each processed step.
        double[][] lMatrix=new double[n][n];
        for(int i=0;i<n;i++){
            for(int j=0;j<n;j++){
                if(i==j){
                    lMatrix[i][j]=1;
                }
                else
                    lMatrix[i][j]=0;
            }
        }
        // P starts as the identity and receives the same row swaps as matA, recording the
        // permutation applied to the input rows.
        double[][] pMatrix=new double[n][n];
        for(int i=0;i<n;i++){
            for(int j=0;j<n;j++){
                if(i==j){
                    pMatrix[i][j]=1;
                }
                else
                    pMatrix[i][j]=0;
            }
        }



        // Runs min(n, m) elimination steps, one per pivot row.
        for(int i=0;i<(n>m?m:n);i++){



            double max=0;//PIVOTAL POSITION
            int interchangeRow=i;
            // The pivot is taken in the first column that is nonzero in row i or below, so a
            // zero row or a zero column does not end the elimination early.
            for(int col=i;col<m&&max==0;col++){
                for(int t=i;t<n;t++){
                    // Keeps the entry of largest absolute value in the column scanned; with
                    // {{0,2},{3,4}} the first step picks 3 in row 1.
                    if(Math.abs(max)<Math.abs(matA[t][col])){
                        max=matA[t][col];
                        interchangeRow=t;
                    }
                }
            }
            //PARTIAL PIVOTING
            if(interchangeRow!=i){
                for(int k=0;k<m;k++){
                    double temp=matA[i][k];
                    matA[i][k]=matA[interchangeRow][k];
                    matA[interchangeRow][k]=temp;
                }
            }
            // Only the columns of L filled by earlier steps are swapped, so L's unit diagonal
            // stays in place while its stored multipliers follow their rows.
            for(int k=0;k<i;k++){
                double temp=lMatrix[i][k];
                lMatrix[i][k]=lMatrix[interchangeRow][k];
                lMatrix[interchangeRow][k]=temp;
            }
            // Whole rows of P are swapped, mirroring the swap made on matA.
            for(int k=0;k<n;k++){
                double temp=pMatrix[i][k];
                pMatrix[i][k]=pMatrix[interchangeRow][k];
                pMatrix[interchangeRow][k]=temp;
            }


            //FOLLOWING IF CONDITION DEALS WITH CASES WHICH HAVE ZERO COEFFICIENTS IN FIRST COLUMNS
            int jc=i;
            // jc finds the first nonzero entry in the pivot row from column i onward; elimination
            // below uses that column, which differs from i when column i is zero from row i down.
            double pivot=matA[i][jc];
            while(pivot==0){
                if(jc==m-1){
                    break;
                }
                else{
                    jc=jc+1;
                    pivot=matA[i][jc];
                }
            }
            // A row that is exactly zero from column i onward (then so are all rows below it) ends
            // the whole elimination. The comparison is exact, so tiny round-off values still count
            // as pivots.
            if(pivot==0&&jc==m-1){
                break;
            }


            for(int j=i+1;j<n;j++)
            {
                multArray[mArrayCount]=matA[j][jc]/matA[i][jc];
                mArrayCount++;
                double multiplier=matA[j][jc]/matA[i][jc];
                //calculated the lMatrix elements
                lMatrix[j][i]=matA[j][jc]/matA[i][jc];
                for(int k=0;k<m;k++)
                {
                    matA[j][k]=matA[j][k]-matA[i][k]*multiplier;
                }
            }
        }

        // Each result goes to its own grid: L, then U (n by m), then the permutation matrix P in
        // pMatrixGridLayout.
        displayMatrix(c,lMatrixGridLayout,lMatrix,n,n);
        displayMatrix(c,uMatrixGridLayout,matA,n,m);
        displayMatrix(c,pMatrixGridLayout,pMatrix,n,n);

    }
    //ROW ECHELON FORM
    public static double[][] rowEchelonForm(double[][] matrixA){

        // Same elimination as luDecomposition without recording L or P; the clone copies only the
        // outer array, so the returned array and the caller's share rows and both end in echelon
        // form.
        double[][] matA= matrixA.clone();




        int n=matA.length;//n -> number of rows
        int m=matA[0].length;//m -> number of columns



        for(int i=0;i<(n>m?m:n);i++){

            double max=0;//PIVOTAL POSITION
            int interchangeRow=i;
            // The pivot is taken in the first column that is nonzero in row i or below, so a
            // zero row or a zero column does not end the elimination early.
            for(int c=i;c<m&&max==0;c++){
                for(int t=i;t<n;t++){
                    // E.g. {{1,2},{3,4}} picks 3 and swaps the rows, then the multiplier 1/3 turns
                    // the second row into {0, 0.6667}.
                    if(Math.abs(max)<Math.abs(matA[t][c])){
                        max=matA[t][c];
                        interchangeRow=t;
                    }
                }
            }






            //PARTIAL PIVOTING
            if(interchangeRow!=i){
                for(int k=0;k<m;k++){
                    double temp=matA[i][k];
                    matA[i][k]=matA[interchangeRow][k];
                    matA[interchangeRow][k]=temp;
                }
            }
            //FOLLOWING IF CONDITION DEALS WITH CASES WHICH HAVE ZERO COEFFICIENTS IN FIRST COLUMNS
            int jc=i;
            double pivot=matA[i][jc];
            while(pivot==0){
                if(jc==m-1){
                    break;
                }
                else{
                    jc=jc+1;
                    pivot=matA[i][jc];
                }
            }
            if(pivot==0&&jc==m-1){
                break;
            }


            for(int j=i+1;j<n;j++)
            {
                // The multiplier is taken from column jc, the pivot row's first nonzero column, so
                // rows below are cleared in that column.
                double multiplier=matA[j][jc]/matA[i][jc];
                for(int k=0;k<m;k++)
                {
                    matA[j][k]=matA[j][k]-matA[i][k]*multiplier;
                }
            }
        }
        //present matA is in echelon form
        return matA;
    }

    //AUGMENTED TRIDIAGONAL SYSTEM FOR THE SECOND DERIVATIVES OF A CUBIC SPLINE
    public static double[][] buildSplineMatrix(int n,double[] h,double[]d){
        // Builds the n-1 interior equations of a cubic spline over n intervals: h holds the n
        // interval widths and d the n+1 knot values. The result is n-1 by n, with the coefficient
        // block in columns 0..n-2 and the right-hand side in column n-1.
        double[][] matA=new double[n-1][n];
        for(int i=0;i<n-1;i++){
            // Row r's diagonal is twice the sum of the two widths meeting at interior knot r+1.
            matA[i][i]=2*(h[i]+h[i+1]);
        }
        for(int i=0;i<n-2;i++){
            // The block is symmetric: the width h[i+1] shared by neighbouring equations fills both
            // off-diagonal slots.
            matA[i][i+1]=matA[i+1][i]=h[i+1];
        }

        for(int i=1;i<n;i++){
            // Right-hand side for knot i: six times the change in slope, where (d[i+1]-d[i])/h[i]
            // is the slope of interval i. E.g. n 2, h {1,1}, d {0,1,4}: the single row is {4,
            // 6*3-6*1} = {4, 12}.
            matA[i-1][n-1]=6*(d[i+1]-d[i])/h[i]-6*(d[i]-d[i-1])/h[i-1];
        }


        //matA now contains the tridiagonal matrix

        return matA;
    }
    /**
     * Inverts a square matrix by forward elimination on the augmented matrix [A | I], then back
     * substitution for each column of the identity block.
     */
    public static double[][] invertMatrix(double[][] matA){
        int n=matA.length;
        // Columns 0..n-1 hold A and columns n..2n-1 start as the identity.
        double[][] augMatrix=new double[n][n*2];
        double[][] invMatrix=new double[n][n];
        for(int i=0;i<n;i++){
            for(int j=0;j<n;j++){
                augMatrix[i][j]=matA[i][j];
            }
        }
        for(int i=0;i<n;i++){
            for(int j=n;j<2*n;j++){
                if(i==j-n)
                    augMatrix[i][j]=1;
                else
                    augMatrix[i][j]=0;
            }
        }

        // The clone shares row arrays with augMatrix, so the elimination on matA1 also changes
        // augMatrix, which the back substitution reads.
        double[][] matA1= augMatrix.clone();




        int n1=matA1.length;//n1 -> number of rows
        int m1=2*n;//m1 -> number of columns



        // n1 is n and m1 is 2n, so this runs n steps.
        for(int i=0;i<(n1>m1?m1:n1);i++){

            // Unlike rowEchelonForm, the pivot search looks only at column i, starting from the
            // diagonal entry, so ties keep the current row.
            double max=matA1[i][i];//PIVOTAL POSITION
            int interchangeRow=i;
            for(int t=i+1;t<n1;t++){
                if(Math.abs(max)<Math.abs(matA1[t][i])){
                    max=matA1[t][i];
                    interchangeRow=t;
                }
            }






            //PARTIAL PIVOTING
            if(interchangeRow!=i){
                for(int k=0;k<m1;k++){
                    double temp=matA1[i][k];
                    matA1[i][k]=matA1[interchangeRow][k];
                    matA1[interchangeRow][k]=temp;
                }
            }
            //FOLLOWING IF CONDITION DEALS WITH CASES WHICH HAVE ZERO COEFFICIENTS IN FIRST COLUMNS
            int jc=i;
            // Shifting jc stays inside the left block: the bound n1-1 is the last column of A.
            double pivot=matA1[i][jc];
            while(pivot==0){
                if(jc==n1-1){
                    break;
                }
                else{
                    jc=jc+1;
                    pivot=matA1[i][jc];
                }
            }
            if(pivot==0&&jc==n1-1){
                break;
            }


            // The row operations span all 2n columns so the identity block receives the same
            // operations as A.
            for(int j=i+1;j<n1;j++)
            {
                double multiplier=matA1[j][jc]/matA1[i][jc];
                for(int k=0;k<m1;k++)
                {
                    matA1[j][k]=matA1[j][k]-matA1[i][k]*multiplier;
                }
            }
        }


        //PRESENT AUGMATRIX IS IN ROW ECHELON FORM
        //NEXT PERFORM BACKWARD SUBSTITUTION
        //TO OBTAIN A VALUE DIVIDE BY THE CO-EFFICIENT


        //PERFORM ROW OPERATIONS ON UNIT MATRIX HERE
        for(int x=0;x<n;x++){
            // For each identity column x, solves the upper triangular system from the bottom row
            // up, using the transformed column n+x as right-hand side; the solutions form column x
            // of the inverse.
            for(int i=n-1;i>=0;i--)
            {
                invMatrix[i][x]=augMatrix[i][n+x];
                for(int j=i+1;j<n;j++){
                    if(j!=i)
                        invMatrix[i][x]-=augMatrix[i][j]*invMatrix[j][x];

                }
                // Divides by the diagonal of the eliminated left block. E.g. for {{2,0},{0,4}} no
                // row changes, and column 0 gives 0/4 = 0 then 1/2 = 0.5, so the inverse is
                // {{0.5,0},{0,0.25}}.
                invMatrix[i][x]/=augMatrix[i][i];
            }
        }

        return invMatrix;
    }


    /**
     * Returns a new m by n array with entry [j][i] equal to input [i][j], e.g. 2 by 3 in, 3 by 2
     * out; the column count is read from the first row, so every row is taken to be that long.
     */
    public static double[][] transpose(double[][] matA){
        double[][] matAt= matA.clone();
        int n=matAt.length;
        int m=matAt[0].length;
        double[][] matATranspose=new double[m][n];
        for(int i=0;i<n;i++){
            for(int j=0;j<m;j++){
                matATranspose[j][i]=matAt[i][j];
            }
        }
        return matATranspose;
    }

    /**
     * Sums matA[i][i] over the row count, so each row i needs at least i+1 entries; an empty
     * matrix gives 0.
     */
    public static double trace(double[][] matA){
        double[][] matAt= matA.clone();
        int n=matAt.length;
        double trace=0;
        for(int i=0;i<n;i++){
            trace+=matAt[i][i];
        }
        return trace;
    }
    /**
     * Gaussian elimination with partial pivoting, then the product of the diagonal, with each row
     * swap flipping the sign.
     */
    public static double determinant(double[][] matA){
        // Outer-array copy only, so elimination writes into the caller's rows.
        double[][] matAt= matA.clone();
        int n=matAt.length;

        int negFactor=0;
        for(int i=0;i<n;i++){//for each row
            //find pivot
            //---PIVOT START---
            double max=matAt[i][i];//PIVOTAL POSITION
            int interchangeRow=i;
            for(int t=i+1;t<n;t++){
                if(Math.abs(max)<Math.abs(matAt[t][i])){
                    max=matAt[t][i];
                    interchangeRow=t;
                }
            }
            //PARTIAL PIVOTING
            if(interchangeRow!=i){
                // Counts swaps; an odd count negates the product. E.g. {{0,1},{2,3}} swaps once to
                // {{2,3},{0,1}}, the product is 2 and the result is -2.
                negFactor++;
                for(int k=0;k<n;k++){
                    double temp=matAt[i][k];
                    matAt[i][k]=matAt[interchangeRow][k];
                    matAt[interchangeRow][k]=temp;
                }
            }
            //--PIVOT END---

            //perform row operations on other rows
            for(int j=i+1;j<n;j++)
            {
                double multiplier;
                // After pivoting, a zero here means the column is zero from row i down, so
                // elimination is skipped and the zero on the diagonal makes the final product 0.
                if(matAt[i][i]!=0) {
                    multiplier = matAt[j][i] / matAt[i][i];
                    for(int k=0;k<n;k++)
                    {
                        matAt[j][k]=matAt[j][k]-matAt[i][k]*multiplier;
                    }
                }

            }



        }


        //present matAt is in Row Echelon Form
        //calculate product of diagonal elements of matrix
        double prod=1;
        // Product of the diagonal of the upper triangular result; an empty matrix gives 1.
        for(int i=0;i<n;i++){
            prod*=matAt[i][i];
        }
        if(negFactor%2!=0){
            return -prod;
        }
        else
            return prod;
    }
    //BISECTION METHOD
    public static double bisectionMethod(Context c,GridLayout gridLayout,String functionString,String symbol,double a,double b,double tolerance){
        // If |a-b| is already within tolerance, the loop never runs and the midpoint is returned.
        double c1=(a+b)/2;
        // Clears the grid and sets five columns: Iter, a, b, c and f(c); row 0 holds the headers
        // and row k the values of iteration k.
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(5);

        //INITIAL ROW
        int iterCount=0;
        TextView iter=new TextView(c);
        iter.setText("Iter");
        // Header cells use 20sp bold text in the app's primary dark colour; data cells below use
        // 16sp plain text.
        iter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        iter.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        iter.setTypeface(null, Typeface.BOLD);
        iter.setPadding(8, 8, 8, 8);
        GridLayout.Spec row0 = GridLayout.spec(0);
        GridLayout.Spec col0 = GridLayout.spec(0);
        GridLayout.LayoutParams gridParam0=new GridLayout.LayoutParams(row0,col0);
        gridLayout.addView(iter,gridParam0);



        TextView aHeader=new TextView(c);
        aHeader.setText("a");
        aHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        aHeader.setPadding(8, 8, 8, 8);
        aHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        aHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row1 = GridLayout.spec(0);
        GridLayout.Spec col1 = GridLayout.spec(1);
        GridLayout.LayoutParams gridParam1=new GridLayout.LayoutParams(row1,col1);
        gridLayout.addView(aHeader,gridParam1);

        TextView bHeader=new TextView(c);
        bHeader.setText("b");
        bHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        bHeader.setPadding(8, 8, 8, 8);
        bHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        bHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row2 = GridLayout.spec(0);
        GridLayout.Spec col2 = GridLayout.spec(2);
        GridLayout.LayoutParams gridParam2=new GridLayout.LayoutParams(row2,col2);
        gridLayout.addView(bHeader,gridParam2);

        TextView cHeader=new TextView(c);
        cHeader.setText("c");
        cHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        cHeader.setPadding(8, 8, 8, 8);
        cHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        cHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row3 = GridLayout.spec(0);
        GridLayout.Spec col3 = GridLayout.spec(3);
        GridLayout.LayoutParams gridParam3=new GridLayout.LayoutParams(row3,col3);
        gridLayout.addView(cHeader,gridParam3);

        TextView fcHeader=new TextView(c);
        fcHeader.setText("f(c)");
        fcHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        fcHeader.setPadding(8, 8, 8, 8);
        fcHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        fcHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row4 = GridLayout.spec(0);
        GridLayout.Spec col4 = GridLayout.spec(4);
        GridLayout.LayoutParams gridParam4=new GridLayout.LayoutParams(row4,col4);
        gridLayout.addView(fcHeader,gridParam4);

        //REST OF THE ROWS
        while(Math.abs(a-b)>(tolerance))
        {



            // Midpoint of the current bracket, computed before the table row so the row shows the
            // a and b it came from.
            c1=(a+b)/2;

            iterCount++;

            TextView iterCol=new TextView(c);
            iterCol.setText(String.valueOf(iterCount));
            iterCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            iterCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowIter = GridLayout.spec(iterCount);
            GridLayout.Spec colIter = GridLayout.spec(0);
            GridLayout.LayoutParams gridParamIter=new GridLayout.LayoutParams(rowIter,colIter);
            gridLayout.addView(iterCol,gridParamIter);


            TextView aCol=new TextView(c);
            aCol.setText(String.valueOf(a));
            aCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            aCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowA = GridLayout.spec(iterCount);
            GridLayout.Spec colA = GridLayout.spec(1);
            GridLayout.LayoutParams gridParamA=new GridLayout.LayoutParams(rowA,colA);
            gridLayout.addView(aCol,gridParamA);

            TextView bCol=new TextView(c);
            bCol.setText(String.valueOf(b));
            bCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            bCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowB = GridLayout.spec(iterCount);
            GridLayout.Spec colB = GridLayout.spec(2);
            GridLayout.LayoutParams gridParamB=new GridLayout.LayoutParams(rowB,colB);
            gridLayout.addView(bCol,gridParamB);

            TextView cCol=new TextView(c);
            cCol.setText(String.valueOf(c1));
            cCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowC = GridLayout.spec(iterCount);
            GridLayout.Spec colC = GridLayout.spec(3);
            GridLayout.LayoutParams gridParamC=new GridLayout.LayoutParams(rowC,colC);
            gridLayout.addView(cCol,gridParamC);

            TextView fcCol=new TextView(c);
            fcCol.setText(String.valueOf(evaluateFunction(functionString, c1, symbol)));
            fcCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            fcCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowFc = GridLayout.spec(iterCount);
            GridLayout.Spec colFc = GridLayout.spec(4);
            GridLayout.LayoutParams gridParamFC=new GridLayout.LayoutParams(rowFc,colFc);
            gridLayout.addView(fcCol,gridParamFC);


            // An exact zero at the midpoint ends the search at once.
            if(evaluateFunction(functionString, c1, symbol)==0){
                return  c1;
            }
            else if(evaluateFunction(functionString, a, symbol)*evaluateFunction(functionString, c1, symbol)>0){
                a=c1;

            }
            else if(evaluateFunction(functionString, a, symbol)*evaluateFunction(functionString, c1, symbol)<0){
                b=c1;
            }
        }
        // The returned c is the midpoint of the last bracket that was halved, not of the final
        // narrower one.
        return c1;
    }


    /**
     * ans[0] is the last secant estimate and ans[1] is 1 when f there is exactly zero or below
     * tolerance in absolute value, otherwise 0.
     */
    public static double[] secantMethod(Context c,GridLayout gridLayout,String functionString,String symbol,double a,double b,double tolerance,int maxIters){
        gridLayout.removeAllViews();
        gridLayout.setVisibility(View.VISIBLE);
        // Same five-column table layout as bisectionMethod, with c the new secant estimate.
        gridLayout.setColumnCount(5);
        double c1=0,cPrev=0;
        double ans[]=new double[2];
        ans[1]=0;



        //INITIAL ROW
        int iterCount=0;
        TextView iter=new TextView(c);
        iter.setText("Iter");
        iter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        iter.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        iter.setTypeface(null, Typeface.BOLD);
        iter.setPadding(8, 8, 8, 8);
        GridLayout.Spec row0 = GridLayout.spec(0);
        GridLayout.Spec col0 = GridLayout.spec(0);
        GridLayout.LayoutParams gridParam0=new GridLayout.LayoutParams(row0,col0);
        gridLayout.addView(iter,gridParam0);



        TextView aHeader=new TextView(c);
        aHeader.setText("a");
        aHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        aHeader.setPadding(8, 8, 8, 8);
        aHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        aHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row1 = GridLayout.spec(0);
        GridLayout.Spec col1 = GridLayout.spec(1);
        GridLayout.LayoutParams gridParam1=new GridLayout.LayoutParams(row1,col1);
        gridLayout.addView(aHeader,gridParam1);

        TextView bHeader=new TextView(c);
        bHeader.setText("b");
        bHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        bHeader.setPadding(8, 8, 8, 8);
        bHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        bHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row2 = GridLayout.spec(0);
        GridLayout.Spec col2 = GridLayout.spec(2);
        GridLayout.LayoutParams gridParam2=new GridLayout.LayoutParams(row2,col2);
        gridLayout.addView(bHeader,gridParam2);

        TextView cHeader=new TextView(c);
        cHeader.setText("c");
        cHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        cHeader.setPadding(8, 8, 8, 8);
        cHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        cHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row3 = GridLayout.spec(0);
        GridLayout.Spec col3 = GridLayout.spec(3);
        GridLayout.LayoutParams gridParam3=new GridLayout.LayoutParams(row3,col3);
        gridLayout.addView(cHeader,gridParam3);

        TextView fcHeader=new TextView(c);
        fcHeader.setText("f(c)");
        fcHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        fcHeader.setPadding(8, 8, 8, 8);
        fcHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        fcHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row4 = GridLayout.spec(0);
        GridLayout.Spec col4 = GridLayout.spec(4);
        GridLayout.LayoutParams gridParam4=new GridLayout.LayoutParams(row4,col4);
        gridLayout.addView(fcHeader,gridParam4);

        //REST OF THE ROWS
        //formula= x(i+1) = b - (b-a)/(f(b)-f(a)) * f(b)
        iterCount=1;
        // iterCount starts at 1 and rises after each row, so the loop writes at most maxIters
        // rows.
        do{
            // Secant step through (a, f(a)) and (b, f(b)); with f = x^2-2, a 1 and b 2 it gives 2
            // - (1/3)*2 = 1.3333.
            cPrev=b-(b-a)/(evaluateFunction(functionString, b, symbol)-evaluateFunction(functionString, a, symbol))*evaluateFunction(functionString, b, symbol);
            c1=cPrev;

            TextView iterCol=new TextView(c);
            iterCol.setText(String.valueOf(iterCount));
            iterCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            iterCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowIter = GridLayout.spec(iterCount);
            GridLayout.Spec colIter = GridLayout.spec(0);
            GridLayout.LayoutParams gridParamIter=new GridLayout.LayoutParams(rowIter,colIter);
            gridLayout.addView(iterCol,gridParamIter);


            TextView aCol=new TextView(c);
            aCol.setText(String.valueOf(a));
            aCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            aCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowA = GridLayout.spec(iterCount);
            GridLayout.Spec colA = GridLayout.spec(1);
            GridLayout.LayoutParams gridParamA=new GridLayout.LayoutParams(rowA,colA);
            gridLayout.addView(aCol,gridParamA);

            TextView bCol=new TextView(c);
            bCol.setText(String.valueOf(b));
            bCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            bCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowB = GridLayout.spec(iterCount);
            GridLayout.Spec colB = GridLayout.spec(2);
            GridLayout.LayoutParams gridParamB=new GridLayout.LayoutParams(rowB,colB);
            gridLayout.addView(bCol,gridParamB);

            TextView cCol=new TextView(c);
            cCol.setText(String.valueOf(c1));
            cCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowC = GridLayout.spec(iterCount);
            GridLayout.Spec colC = GridLayout.spec(3);
            GridLayout.LayoutParams gridParamC=new GridLayout.LayoutParams(rowC,colC);
            gridLayout.addView(cCol,gridParamC);

            TextView fcCol=new TextView(c);
            fcCol.setText(String.valueOf(evaluateFunction(functionString, c1, symbol)));
            fcCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            fcCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowFc = GridLayout.spec(iterCount);
            GridLayout.Spec colFc = GridLayout.spec(4);
            GridLayout.LayoutParams gridParamFC=new GridLayout.LayoutParams(rowFc,colFc);
            gridLayout.addView(fcCol,gridParamFC);


            // An exact zero returns immediately with the convergence flag set.
            if(evaluateFunction(functionString, c1, symbol)==0){
                ans[0]=c1;
                ans[1]=1;
                return  ans;
            }
            else {
                iterCount++;
                // The two most recent points carry forward: the old b becomes a and the new
                // estimate becomes b.
                a = b;
                b = c1;
            }
        }while(Math.abs(evaluateFunction(functionString, c1, symbol))>=tolerance&&iterCount<=maxIters);
        ans[0]=c1;
        //convergence flag
        if(Math.abs(evaluateFunction(functionString, c1, symbol))>=tolerance){
            ans[1]=0;
        }
        else
            ans[1]=1;
        return ans;

    }

    /**
     * Newton-Raphson using a caller-supplied derivative expression dFunctionString; ans[0] is the
     * last x1 and ans[1] is 1 when |f(x1)| is below tolerance, otherwise 0.
     */
    public static double[] newtonRaphsonMethod(Context c,GridLayout gridLayout,String functionString,String dFunctionString,String symbol,double x0,double tolerance,int maxIters){
        double[] ans=new double[2];
        double x1=0;
        gridLayout.removeAllViews();
        // Seven columns: Iter, x, f(x), f'(x), x1, |x-x1| and f(x1); headers are placed by
        // explicit column specs, so their creation order does not matter.
        gridLayout.setColumnCount(7);
        double x=x0;
        //INITIAL ROW
        int iterCount=0;
        TextView iter=new TextView(c);
        iter.setText("Iter");
        iter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        iter.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        iter.setTypeface(null, Typeface.BOLD);
        iter.setPadding(8, 8, 8, 8);
        GridLayout.Spec row0 = GridLayout.spec(0);
        GridLayout.Spec col0 = GridLayout.spec(0);
        GridLayout.LayoutParams gridParam0=new GridLayout.LayoutParams(row0,col0);
        gridLayout.addView(iter,gridParam0);



        TextView xHeader=new TextView(c);
        xHeader.setText("x");
        xHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        xHeader.setPadding(8, 8, 8, 8);
        xHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        xHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row1 = GridLayout.spec(0);
        GridLayout.Spec col1 = GridLayout.spec(1);
        GridLayout.LayoutParams gridParam1=new GridLayout.LayoutParams(row1,col1);
        gridLayout.addView(xHeader,gridParam1);

        TextView x1Header=new TextView(c);
        x1Header.setText("x1");
        x1Header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        x1Header.setPadding(8, 8, 8, 8);
        x1Header.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        x1Header.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row4 = GridLayout.spec(0);
        GridLayout.Spec col4 = GridLayout.spec(4);
        GridLayout.LayoutParams gridParam4=new GridLayout.LayoutParams(row4,col4);
        gridLayout.addView(x1Header,gridParam4);

        TextView absErrHeader=new TextView(c);
        absErrHeader.setText("|x-x1|");
        absErrHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        absErrHeader.setPadding(8, 8, 8, 8);
        absErrHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        absErrHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row5 = GridLayout.spec(0);
        GridLayout.Spec col5 = GridLayout.spec(5);
        GridLayout.LayoutParams gridParam5=new GridLayout.LayoutParams(row5,col5);
        gridLayout.addView(absErrHeader,gridParam5);

        TextView fxHeader=new TextView(c);
        fxHeader.setText("f(x)");
        fxHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        fxHeader.setPadding(8, 8, 8, 8);
        fxHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        fxHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row2 = GridLayout.spec(0);
        GridLayout.Spec col2 = GridLayout.spec(2);
        GridLayout.LayoutParams gridParam2=new GridLayout.LayoutParams(row2,col2);
        gridLayout.addView(fxHeader,gridParam2);

        TextView dfxHeader=new TextView(c);
        dfxHeader.setText("f'(x)");
        dfxHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        dfxHeader.setPadding(8, 8, 8, 8);
        dfxHeader.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        dfxHeader.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row3 = GridLayout.spec(0);
        GridLayout.Spec col3 = GridLayout.spec(3);
        GridLayout.LayoutParams gridParam3=new GridLayout.LayoutParams(row3,col3);
        gridLayout.addView(dfxHeader,gridParam3);

        TextView fx1Header=new TextView(c);
        fx1Header.setText("f(x1)");
        fx1Header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        fx1Header.setPadding(8, 8, 8, 8);
        fx1Header.setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        fx1Header.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec row6 = GridLayout.spec(0);
        GridLayout.Spec col6 = GridLayout.spec(6);
        GridLayout.LayoutParams gridParam6=new GridLayout.LayoutParams(row6,col6);
        gridLayout.addView(fx1Header,gridParam6);

        //REST OF THE ROWS

        iterCount=0;
        do{
            iterCount++;
            TextView iterCol=new TextView(c);
            iterCol.setText(String.valueOf(iterCount));
            iterCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            iterCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowIter = GridLayout.spec(iterCount);
            GridLayout.Spec colIter = GridLayout.spec(0);
            GridLayout.LayoutParams gridParamIter=new GridLayout.LayoutParams(rowIter,colIter);
            gridLayout.addView(iterCol,gridParamIter);

            TextView xCol=new TextView(c);
            xCol.setText(String.valueOf(x));
            xCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowX = GridLayout.spec(iterCount);
            GridLayout.Spec colX = GridLayout.spec(1);
            GridLayout.LayoutParams gridParamX=new GridLayout.LayoutParams(rowX,colX);
            gridLayout.addView(xCol,gridParamX);

            TextView dfxCol=new TextView(c);
            dfxCol.setText(String.valueOf(evaluateFunction(dFunctionString, x, symbol)));
            dfxCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            dfxCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowDfx = GridLayout.spec(iterCount);
            GridLayout.Spec colDfx = GridLayout.spec(3);
            GridLayout.LayoutParams gridParamDfx=new GridLayout.LayoutParams(rowDfx,colDfx);
            gridLayout.addView(dfxCol,gridParamDfx);

            TextView fxCol=new TextView(c);
            fxCol.setText(String.valueOf(evaluateFunction(functionString, x, symbol)));
            fxCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            fxCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowFx = GridLayout.spec(iterCount);
            GridLayout.Spec colFx = GridLayout.spec(2);
            GridLayout.LayoutParams gridParamFx=new GridLayout.LayoutParams(rowFx,colFx);
            gridLayout.addView(fxCol,gridParamFx);

            // The negated test also catches a NaN derivative. With |f'(x)| below 1e-8 the step is
            // abandoned, ans[0] keeps its initial 0, the flag is 0, and the row lacks its last
            // three cells.
            if(!(Math.abs(evaluateFunction(dFunctionString, x, symbol))>=0.00000001)){
                ans[1]=0;
                break;
            }
            // Newton step; for f = x^2-2, f' = 2x and x0 1 it gives 1.5, then 1.5 - 0.25/3 =
            // 1.41667.
            x1 = x - evaluateFunction(functionString, x, symbol) / evaluateFunction(dFunctionString, x, symbol);

            TextView x1Col=new TextView(c);
            x1Col.setText(String.valueOf(x1));
            x1Col.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            x1Col.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowX1 = GridLayout.spec(iterCount);
            GridLayout.Spec colX1 = GridLayout.spec(4);
            GridLayout.LayoutParams gridParamX1=new GridLayout.LayoutParams(rowX1,colX1);
            gridLayout.addView(x1Col,gridParamX1);

            TextView absErrCol=new TextView(c);
            absErrCol.setText(String.valueOf(Math.abs(x - x1)));
            absErrCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            absErrCol.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowAbsErr = GridLayout.spec(iterCount);
            GridLayout.Spec colAbsErr = GridLayout.spec(5);
            GridLayout.LayoutParams gridParamAbsErr=new GridLayout.LayoutParams(rowAbsErr,colAbsErr);
            gridLayout.addView(absErrCol,gridParamAbsErr);

            TextView fx1Col=new TextView(c);
            fx1Col.setText(String.valueOf(evaluateFunction(functionString, x1, symbol)));
            fx1Col.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            fx1Col.setPadding(10, 10, 10, 10);
            GridLayout.Spec rowFx1 = GridLayout.spec(iterCount);
            GridLayout.Spec colFx1 = GridLayout.spec(6);
            GridLayout.LayoutParams gridParamFx1=new GridLayout.LayoutParams(rowFx1,colFx1);
            gridLayout.addView(fx1Col,gridParamFx1);

            // Stops when the step is shorter than tolerance or maxIters rows have been written;
            // the flag then depends on |f(x1)|, not on the step size.
            if(!(Math.abs(x1-x) >= tolerance && iterCount < maxIters)){
                ans[0]=x1;

                if(Math.abs(evaluateFunction(functionString,x1,symbol))>=tolerance){
                    ans[1]=0;
                }
                else
                    ans[1]=1;
                break;
            }
            // The new estimate becomes the x of the next row.
            x=x1;
        }while (true);

        return ans;
    }


    /**
     * Composite trapezoid rule over n equal subintervals; returns {integral, 1}, or {0, 0} when
     * any sample is NaN or infinite.
     */
    public static double[] trapezoidRule(String functionString,int n,double a,double b,String symbol){
        double h=(b-a)/n;
        boolean error=false;
        double[] ans={0,0};
        double[] x=new double[n+1];
        double[] fx=new double[n+1];
        // The loop stops at the first bad sample, leaving later entries unfilled.
        for(int i=0;i<=n&&error==false;i++){
            x[i]=a+i*h;
            // evaluateFunction runs up to three times per point: twice for the checks and once
            // more for the stored value.
            if(Double.isNaN(evaluateFunction(functionString,x[i],symbol))||Double.isInfinite(evaluateFunction(functionString,x[i],symbol)))
                error=true;
            else
                fx[i]=evaluateFunction(functionString,x[i],symbol);
        }
        if(!error) {
            double sum = 0;
            for (int i = 1; i < n; i++) {
                // Interior samples carry full weight h, folded into sum here, while the two end
                // samples get h/2 below.
                sum += fx[i] * h;
            }
            // E.g. f = x on [0,1] with n 2: h 0.5, samples 0, 0.5 and 1, sum 0.25, integral 0.25*1
            // + 0.25 = 0.5.
            double integral = (h / 2) * (fx[0] + fx[n]) + sum;
            ans[0]=integral;
            ans[1]=1;
            return ans;
        }
        ans[1]=0;
        return ans;
    }

    /**
     * Composite Simpson rule; for even n the weights are 1, 4, 2, 4, ..., 2, 4, 1 times h/3.
     * Samples are not checked for NaN or infinity.
     */
    public static double simpsonRule(String functionString,int n,double a,double b,String symbol){
        double h=(b-a)/n;
        double[] x=new double[n+1];
        double[] fx=new double[n+1];
        for(int i=0;i<=n;i++){
            x[i]=a+i*h;
            fx[i]=evaluateFunction(functionString,x[i],symbol);
        }
        double sum=0;
        // Odd-indexed samples get weight 4.
        for(int i=1;i<n;i+=2){
            sum+=fx[i]*4;
        }
        // Even interior samples get weight 2; the bound n-1 stops before the last sample, which is
        // added once below. With n 4 only index 2 is weighted here.
        for(int i=2;i<n-1;i+=2){
            sum+=fx[i]*2;
        }
        // E.g. f = x^2 on [0,2] with n 2: h 1, samples 0, 1 and 4, sum 4, integral (1/3)*(0+4+4) =
        // 8/3.
        double integral=(h/3)*(fx[0]+fx[n]+sum);
        return integral;
    }

    /**
     * Composite Simpson 3/8 rule; for n a multiple of 3 the weights are 1, 3, 3, 2, 3, 3, 2, ...,
     * 3, 3, 1 times 3h/8.
     */
    public static double simpson38Rule(String functionString,int n,double a,double b,String symbol){
        double h=(b-a)/n;
        double[] x=new double[n+1];
        double[] fx=new double[n+1];
        for(int i=0;i<=n;i++){
            x[i]=a+i*h;
            fx[i]=evaluateFunction(functionString,x[i],symbol);
        }
        double sum=0;
        for(int i=1;i<n;i++){
            // Interior points on a panel boundary, index divisible by 3, are shared by two panels
            // and get 2; the rest get 3.
            if(i%3==0){
                sum+=fx[i]*2;
            }
            else
                sum+=fx[i]*3;
        }
        // E.g. f = x^3 on [0,3] with n 3: h 1, samples 0, 1, 8 and 27, sum 3+24 = 27, integral
        // (3/8)*(0+27+27) = 20.25.
        double integral=(3*h/8)*(fx[0]+fx[n]+sum);
        return integral;
    }

    /**
     * Lagrange basis polynomial i at xi over the n+1 nodes x[0..n]: the product of
     * (xi-x[j])/(x[i]-x[j]) over j != i. It is 1 at x[i] and 0 at the other nodes; two equal nodes
     * make a denominator zero.
     */
    public static double lagrangeBasis(int n,int i,double[] x,double[] fx,double xi){
        double prod=1;
        for(int j=0;j<=n;j++){
            if(i!=j)
                prod=prod*(xi-x[j])/(x[i]-x[j]);
        }
        return prod;
    }

    /**
     * Weighted sum of basis values; e.g. x {0,1,2}, fx {0,1,4} and xi 1.5 give basis values
     * -0.125, 0.75 and 0.375, so the result is 0.75 + 1.5 = 2.25.
     */
    public static double lagrangeInterpolate(int n,double[]x,double[]fx,double xi){
        double sum=0;
        for(int i=0;i<=n;i++){
            sum+=lagrangeBasis(n,i,x,fx,xi)*fx[i];
        }
        return sum;
    }


    //CODE FOR LAGRANGE INTERPOLATION ENDS HERE



    //a: second derivatives at the knots, fx: function values at the knots
    public static void computeSplineCoefficients(int n,double h[],double a[],double fx[],double b[],double c[],double d[],double z[]){
        // For each of the n intervals writes the cubic piece in powers of t = x - x[i]: z is the
        // constant term, d the linear, c the quadratic and b the cubic coefficient. a and fx need
        // n+1 entries; h and the four outputs need n.
        for(int i=0;i<n;i++){
            z[i]=fx[i];
            c[i]=a[i]/2;
            // The cubic coefficient is the change in second derivative across the interval divided
            // by 6h, so the piece's second derivative runs linearly from a[i] to a[i+1].
            b[i]=(a[i+1]-a[i])/(6*h[i]);
            // The linear term is the interval's slope corrected for curvature, so the piece
            // reaches fx[i+1] at t = h[i]. E.g. h 1, fx 0 and 1, a 0 and 6: b 1, c 0, d 1 - 1 = 0,
            // and 0+0+0+1 = 1 at t 1.
            d[i]=(fx[i+1]-fx[i])/h[i]-(h[i]*(2*a[i]+a[i+1])/6);
        }

    }

    /**
     * Explicit Euler for y' = f(x, y); functionString must use the names x and y, which are bound
     * to mXparser arguments.
     */
    public static double eulerMethod(String functionString,double initialX,double initialY,double maxX,double h){
        double newX=0,newY=0;
        Argument x1 = new Argument("x", initialX);
        Argument y1 = new Argument("y", initialY);
        // The expression holds x1 and y1 themselves, so updating their values below changes what
        // each calculate call sees without reparsing.
        Expression e = new Expression(functionString, x1, y1);
        newX=initialX;
        // Takes (maxX-initialX)/h steps rounded up, so the last step may pass maxX: h=0.3 on [0,1]
        // takes four steps. A small margin keeps the division's rounding from adding a step, so
        // h=0.1 takes ten. If initialX >= maxX, the result is 0.
        int steps=(int)Math.ceil((maxX-initialX)/h-1e-9);
        for(int i=0;i<steps;i++){
            // Slope at the current point (x, y); e.g. f = y, start (0, 1), h 0.5 and maxX 1 take
            // two steps, giving 1.5 then 2.25.
            newY=initialY+h*e.calculate();
            newX=newX+h;
            // Arguments are updated after the step so the next pass evaluates the slope at the new
            // point.
            x1.setArgumentValue(newX);
            y1.setArgumentValue(newY);
            initialY=newY;
        }
        return newY;
    }


    /**
     * Solves an augmented system of rows equations in cols-1 unknowns; Gaussian elimination
     * without row swaps runs in place on matrixA, so the caller's matrix ends upper triangular.
     */
    public static double[] solveLinearSystem(int rows,int cols,double[][] matrixA){
        double[] ans=new double[cols-1];


        for(int i=0;i<rows-1;i++){

            for(int j=i+1;j<rows;j++){
                // Divides by the current diagonal entry; a zero there makes the multiplier
                // infinite or NaN.
                double multiplier=matrixA[j][i]/matrixA[i][i];
                for(int k=0;k<cols;k++){
                    matrixA[j][k]=matrixA[j][k]-matrixA[i][k]*multiplier;
                }
            }
        }

        //presently the matrix will be in echelon form(upper triangular form)
        //perform backward substitution
        for(int i=rows-1;i>=0;i--){
            // Back substitution from the last row; the loop runs over rows, so rows must equal
            // cols-1 to fill every entry of ans.
            ans[i]=matrixA[i][cols-1];
            for(int j=i+1;j<cols-1;j++){
                ans[i]=ans[i]-matrixA[i][j]*ans[j];
            }
            // E.g. {{2,1,5},{1,3,10}}: multiplier 0.5 turns row 1 into {0,2.5,7.5}, giving 3 for
            // the second unknown and (5-3)/2 = 1 for the first.
            ans[i]=ans[i]/matrixA[i][i];
        }

        return ans;

    }





    /**
     * Rank as the number of rows left non-negligible after the same elimination as rowEchelonForm.
     */
    public static int matrixRank(double[][] matA){

        // Outer-array copy only, so the caller's rows are reduced in place.
        double[][] matAt= matA.clone();




        int n=matAt.length;//n -> number of rows
        int m=matAt[0].length;//m -> number of columns



        for(int i=0;i<(n>m?m:n);i++){

            double max=0;//PIVOTAL POSITION
            int interchangeRow=i;
            // The pivot is taken in the first column that is nonzero in row i or below, so a
            // zero row or a zero column does not end the elimination early.
            for(int c=i;c<m&&max==0;c++){
                for(int t=i;t<n;t++){
                    if(Math.abs(max)<Math.abs(matAt[t][c])){
                        max=matAt[t][c];
                        interchangeRow=t;
                    }
                }
            }






            //PARTIAL PIVOTING
            if(interchangeRow!=i){
                for(int k=0;k<m;k++){
                    double temp=matAt[i][k];
                    matAt[i][k]=matAt[interchangeRow][k];
                    matAt[interchangeRow][k]=temp;
                }
            }
            //FOLLOWING IF CONDITION DEALS WITH CASES WHICH HAVE ZERO COEFFICIENTS IN FIRST COLUMNS
            int jc=i;
            double pivot=matAt[i][jc];
            while(pivot==0){
                if(jc==m-1){
                    break;
                }
                else{
                    jc=jc+1;
                    pivot=matAt[i][jc];
                }
            }
            if(pivot==0&&jc==m-1){
                break;
            }


            for(int j=i+1;j<n;j++)
            {
                double multiplier=matAt[j][jc]/matAt[i][jc];
                for(int k=0;k<m;k++)
                {
                    matAt[j][k]=matAt[j][k]-matAt[i][k]*multiplier;
                }
            }
        }
        //present matAt is in echelon form
        //find out the number of zero rows
        double tolerance=0.000000000001;
        // A row counts as zero when every entry is within 1e-12 of zero, absorbing round-off that
        // the exact pivot tests above still treat as nonzero.
        int zeroRowCount=0;
        for(int i=0;i<n;i++){
            int zeroColCount=0;
            for(int j=0;j<m;j++){
                if(Math.abs(matAt[i][j])<=tolerance){
                    zeroColCount++;
                }
                // Counted once, after the last column, and only when all m entries were small.
                if(j==m-1&&zeroColCount==m){
                    zeroRowCount++;
                }
            }
        }
        // E.g. {{1,2},{2,4}} becomes {{2,4},{0,0}}, one zero row, so rank 1.
        return n-zeroRowCount;
    }

    //MATRIX RAISED TO A NON-NEGATIVE INTEGER POWER
    public static double[][] matrixPower(double[][] matA,int power){
        // For power 1 the returned array shares the caller's rows; for higher powers each
        // multiplyMatrices call returns a new array, so the caller's rows are only read.
        double[][] matAt= matA.clone();
        double[][] result= matA.clone();
        if(power==0){
            // The clone shares the caller's rows, so the identity gets rows of its own.
            result=new double[matA.length][matA.length];
            for(int i=0;i<matA.length;i++){
                for(int j=0;j<matA.length;j++){
                    result[i][j]= i==j?1:0;
                }
            }
        }
        else if(power!=1){
            // power-1 left multiplications by A: for power 3 the result goes A, A*A, A*A*A. The
            // matrix must be square.
            for(int i=0;i<power-1;i++){
                result=multiplyMatrices(matAt,result);
            }
        }
        return result;
    }

    /**
     * Power iteration: repeatedly multiplies the vector by A and scales it by its largest absolute
     * entry, returning n+1 values, the scaled vector followed by that scale as the eigenvalue
     * estimate.
     */
    public static double[] powerIteration(double[][] matA,double[]vector,double tolerance){




        double[][] matAt= matA.clone();
        int n=matAt.length;
        double[] bt=vector.clone();
        double[] b=new double[n];
        // The first comparison is against vector[0], so the first pass stops only if its scale is
        // within tolerance of that entry.
        double eigenValue=bt[0];

        do{
            for(int i=0;i<n;i++){
                b[i]=0;
                for(int j=0;j<n;j++){
                    b[i]+=matAt[i][j]*bt[j];
                }
            }
            //find out the max element from b
            double max=Math.abs(b[0]);
            // The scale is an absolute value, so the estimate is never negative.
            for(int i=1;i<n;i++){
                if(Math.abs(b[i])>max){
                    max=Math.abs(b[i]);
                }
            }

            // Scaling keeps the largest entry at magnitude 1, so repeated multiplication neither
            // overflows nor vanishes.
            for(int i=0;i<n;i++){
                bt[i]=b[i]/max;
            }

            // Stops once two successive scales differ by at most tolerance. E.g. {{2,0},{0,1}}
            // from {1,1}: scale 2 with vector {1,0.5}, then scale 2 again with {1,0.25}, returning
            // {1, 0.25, 2}.
            if(!(Math.abs(max-eigenValue)>tolerance)){
                double[] returnArray=new double[n+1];
                for(int i=0;i<n;i++){
                    returnArray[i]=bt[i];
                }
                returnArray[n]=max;

                return returnArray;
            }

            eigenValue=max;

        }while(true);
    }

}
