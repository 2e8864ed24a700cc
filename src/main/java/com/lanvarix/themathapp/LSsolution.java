package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridLayout;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Shows a linear system read from LinearSystem's static fields three ways: the augmented matrix,
 * the matrix after Gaussian elimination, and the solution vector.
 */
public class LSsolution extends AppCompatActivity {
    GridLayout gaussEliminationLayout, augmentedMatrixLayout;
    /**
     * Sized when the activity is constructed, so LinearSystem.equationCount and unknownCount must
     * already be set. The extra column holds the right-hand side.
     */
    double[][] coefficientMatrix=new double[LinearSystem.equationCount][LinearSystem.unknownCount+1];
    double[] solutionVector=new double[LinearSystem.unknownCount];
    TextView solutionTextView;
    /**
     * Rounds to c places with ties going up, for example 2.34565 at 4 places gives 2.3457.
     */
    public static double roundToDecimals(double d, int c) {
        return roundWithMode(d, c, BigDecimal.ROUND_HALF_UP);
    }
    public static double roundWithMode(double d, int places, int mode) {

        /* Quick and dirty function to round double point-precision numbers bases on the specified number of digits and the rounding mode.
         *
         * There are 8 types of RoundingMode values in java as mentioned below
         *
         * 1)ROUND_CEILING
         *   Rounding mode to round towards positive infinity.
         *
         * 2)ROUND_DOWN
         *   Rounding mode to round towards zero.
         *
         * 3)ROUND_FLOOR
         *   Rounding mode to round towards negative infinity.
         *
         * 4)ROUND_HALF_DOWN
         *
         *   Rounding mode to round towards "nearest neighbor" unless both neighbors are equidistant, in which case, round down.
         *
         * 5)ROUND_HALF_EVEN
         *   Rounding mode to round towards the "nearest neighbor" unless both neighbors are equidistant, in which case, round towards the even neighbor.
         *
         * 6)ROUND_HALF_UP
         *   Rounding mode to round towards "nearest neighbor" unless both neighbors are equidistant, in which case round up.
         *
         * 7)ROUND_UNNECESSARY
         *   Rounding mode to assert that the requested operation has an exact result, hence no rounding is necessary.
         *
         * 8)ROUND_UP
         *   Rounding mode to round away from zero.
         *
         */
        try {
            // Going through Double.toString makes BigDecimal round the short decimal form. For
            // example 1.005 at 2 places gives 1.01, while new BigDecimal(1.005) would hold
            // 1.00499... and give 1.0.
            double rounded = new BigDecimal(Double.toString(d)).setScale(places, mode).doubleValue();
            // Multiplying by 0.0 keeps the input's sign, so -0.00001 at 4 places becomes -0.0
            // rather than 0.0.
            if (rounded == 0.0) {
                rounded = d * 0.0;
            }
            return rounded;
        } catch (NumberFormatException ex) {
            // Double.toString gives "NaN" or "Infinity", which BigDecimal rejects. Infinities are
            // returned unchanged and NaN stays NaN.
            if (Double.isInfinite(d)) return d;
            else return Double.NaN;
        }
    }
    /**
     * Gaussian elimination with partial pivoting on an LEN x LBW augmented matrix, where the last
     * column is the right-hand side. It changes a in place and returns that same array, and the
     * solution goes into b.
     */
    double[][] gaussianEliminate(int LEN, int LBW, double[][] a, double[] b) {
        int i, j, k; double z;
        // Elimination
        k = 0;
        // Pivoting leaves the row with the largest magnitude in column k at position k. If the
        // whole column is zero the pivot stays 0, and the division below yields infinities or NaN
        // without throwing. Only the LBW - 1 coefficient columns are pivoted: with more rows than
        // that (an over-determined system) the loop stops there rather than pivot on the
        // right-hand side and run past the last column.
        while (k < LEN - 1 && k < LBW - 1) {
            j = k + 1;
            while (j < LEN) {
                //Checking to see if swap is needed to handle div by zero
                if (Math.abs(a[k][k]) < Math.abs(a[j][k])) {
                    for (i = 0; i < LBW; i++) {
                        z = a[k][i]; a[k][i] = a[j][i]; a[j][i] = z; }
                }
                j++;
            }
            // Elimination
            i = k + 1;
            while (i < LEN) {
                z = a[i][k] / a[k][k];
                for (j = 0; j < LBW; j++)
                    a[i][j] = a[i][j] - (a[k][j] * z);
                i++;
            }
            k++;
        }
        //Back-Substitution. result is stored in b[].
        k = LBW - 2;
        while (k >= 0) {
            // Starts from the right-hand side and subtracts the already-solved unknowns to the
            // right.
            b[k] = a[k][LBW - 1];

            i = k + 1;
            while (i < LBW - 1) {
                b[k] = b[k] - (a[k][i] * b[i]);
                i++;
            }
            b[k] = b[k] / a[k][k];
            k--;
        }
        return a;
    }
    /**
     * Rebuilds the grid from scratch with one centred TextView per cell. Values are rounded to 4
     * places for display only.
     */
    public void displayMatrix(GridLayout inpMatrixLayout,double inputMatrix[][],int rows,int columns){
        inpMatrixLayout.removeAllViews();
        inpMatrixLayout.setRowCount(rows);
        inpMatrixLayout.setColumnCount(columns);

        for (int patternCounter = 0; patternCounter < rows; patternCounter++) {
            for (int sampleLength = 0; sampleLength < columns; sampleLength++) {

                GridLayout.Spec row = (GridLayout.spec(patternCounter, GridLayout.CENTER));
                GridLayout.Spec column = (GridLayout.spec(sampleLength, GridLayout.CENTER));
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams (row,column);


                TextView localTextView = new TextView(inpMatrixLayout.getContext());
                localTextView.setText(Double.toString(roundToDecimals(inputMatrix[patternCounter][sampleLength],4)));
                localTextView.setPadding(14,14,14,14);
                localTextView.setTextSize(22F);
                localTextView.setLayoutParams(gridParam);

                inpMatrixLayout.addView(localTextView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lssolution);
        gaussEliminationLayout = (GridLayout) findViewById(R.id.gauss_elimination);
        augmentedMatrixLayout= (GridLayout) findViewById(R.id.augmented);
        solutionTextView=(TextView) findViewById(R.id.sol);
        // The coefficients list is flat and row-major, with unknownCount+1 strings per row. With 2
        // equations and 2 unknowns, entries 0-2 are row 0 and 3-5 are row 1.
        int k=0;
        for (int i=0;i<LinearSystem.equationCount;i++){
            for (int j=0;j<=LinearSystem.unknownCount;j++){
                coefficientMatrix[i][j]=Double.parseDouble(LinearSystem.coefficients.get(k++));
            }
        }
        //Display the augmented matrix
        displayMatrix(augmentedMatrixLayout,coefficientMatrix,LinearSystem.equationCount,LinearSystem.unknownCount + 1);
        //Gaussian Elimination
        coefficientMatrix=gaussianEliminate(LinearSystem.equationCount,LinearSystem.unknownCount + 1,coefficientMatrix,solutionVector);
        //Display the gaussian eliminated matrix
        displayMatrix(gaussEliminationLayout,coefficientMatrix,LinearSystem.equationCount,LinearSystem.unknownCount + 1);
        //Display the solution
        for (int i = 0; i< LinearSystem.unknownCount; i++)
            solutionTextView.append("x["+Integer.toString(i+1)+"] =  "+ Double.toString(solutionVector[i])+"\n");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        switch (item.getItemId()) {
            case R.id.action_help: intent = new Intent(this, Help.class); startActivity(intent); return true;
            case R.id.action_math: intent = new Intent(this, MathExpression.class); startActivity(intent); return true;
            case R.id.action_about: intent = new Intent(this, About.class); startActivity(intent); return true;
            case R.id.action_rate:
                Uri marketUri = Uri.parse("market://details?id=" + packageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
                Uri playStoreUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                Intent goToPlayStore = new Intent(Intent.ACTION_VIEW,playStoreUri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(goToPlayStore);
                }
                return true;
            case R.id.action_shareapp:
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + url);

                intentShare.setType("text/plain");

                intentShare = Intent.createChooser(intentShare, "Share App");
                startActivity(intentShare);
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }
}
