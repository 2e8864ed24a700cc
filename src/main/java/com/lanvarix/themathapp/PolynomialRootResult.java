/*
 * Shows the polynomial entered on the previous screen, lists its roots, plots it and evaluates it
 * at a chosen x. Every method reads the degree and the coefficient strings from the static fields
 * of PolynomialRootFinder, where index i holds the coefficient of x to the power i, as the
 * evaluation loops show. The roots are the eigenvalues of the matrix built by companionMatrix,
 * turned into text by formatRoots, and plotPolynomial uses their real parts to choose the first x
 * range. onCreate runs showPolynomial, plotPolynomial and the root listing in that order, then
 * wires the plot button to redraw over a typed range and the calc button to evaluate the
 * polynomial. The default plot and the plot button both overwrite graphSeries, rangeMin and
 * rangeMax.
 */
package com.lanvarix.themathapp;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.DigitsKeyListener;
import android.transition.Explode;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.util.Precision;

public class PolynomialRootResult extends AppCompatActivity {
    //The TextView to show the roots
    TextView rootsView ;
    TextView polyView ;
    GraphView graphView;
    LineGraphSeries<DataPoint> graphSeries;
    //The Input fields
    EditText minRangeInput, maxRangeInput, xValueInput;
    TextView yValueView;
    View plotButton;
    View calcButton;

    /**
     * x bounds of the current plot: first set from the eigenvalues in plotPolynomial, then
     * replaced by the typed values each time the plot button parses both fields.
     */
    double rangeMin, rangeMax;


    //Declare an arraylist to store each root as an array element
    ArrayList<String> rootLines = new ArrayList<>();

    /**
     * Builds the degree-by-degree companion matrix, whose eigenvalues are the roots of the
     * polynomial. coefficients must hold degree+1 entries, because the leading one is read at
     * index degree. Example: x² - 3x + 2 is ["2","-3","1"] with degree 2, giving [[0,1],[-2,3]],
     * whose eigenvalues are 1 and 2.
     */
    public double[][] companionMatrix(int degree, ArrayList<String> coefficients) {
        //Copy the input function coefficients
        ArrayList<String> array = new ArrayList<>();

        // Work on a copy, so the normalising below never changes the shared list that the plot and
        // the calc button read later.
        for (int i = 0; i < coefficients.size(); i++) {
            array.add(i, coefficients.get(i));
        }

        int deg;
        //Degree of the polynomial
        deg = degree;

        double[][] A = new double[deg][deg];

        //Normalize the coefficients so that the leading one is 1
        if (Double.parseDouble(array.get(deg)) != 1) {
            for (int i = 0; i < (deg + 1); i++) {

                array.set(i ,Double.toString(Double.parseDouble(array.get(i)) / Double.parseDouble(array.get(deg))));

            }
        }

        //Setting all the elements to zero
        for (int i = 0; i < deg; i++) {
            for (int j = 0; j < deg; j++) {
                A[i][j] = 0;
            }
        }

        //Setting the super-diagonal elements to ones.
        for (int i = 0; i < deg - 1; i++) {
            A[i][i + 1] = 1;
        }

        //Negative of the coefficient of the variable of degree 'i' is put in the last row.
        for (int i = 0; i < deg; i++) {
            A[deg - 1][i] = -Double.parseDouble(array.get(i));
        }

        return A;
    }

    /**
     * Linear scan that starts from array[0], so the array needs at least one element. minValue
     * below works the same way with the comparison reversed.
     */
    public double maxValue(double[] array){
        double maxValue = array[0];
        for(int i=1;i < array.length;i++){
            if(array[i] > maxValue){
                maxValue = array[i];
            }
        }
        return maxValue;
    }
    public double minValue(double[] array){
        double minValue = array[0];
        for(int i=1;i<array.length;i++){
            if(array[i] < minValue){
                minValue = array[i];
            }
        }
        return minValue;
    }

    /**
     * Formats the roots so that they conform to x ≈ ___ (Real)   or   x ≈ ___ ___ i (Complex)
     */
    public ArrayList<String> formatRoots(double[][] companionMatrix){
        // Entries are added in eigenvalue order, so index i of the result matches index i of the
        // eigenvalue arrays.
        ArrayList<String> rootsFormatted = new ArrayList<>();

        //Wrap the companion matrix
        Array2DRowRealMatrix companionMatrixCol = new Array2DRowRealMatrix(companionMatrix);

        // For a non-symmetric matrix the decomposition reports complex eigenvalues as conjugate
        // pairs: real parts in one array and imaginary parts at the same index in the other.
        EigenDecomposition EVG = new EigenDecomposition(companionMatrixCol);

        //Get the real parts of the EigenValues
        double[] evReal = EVG.getRealEigenvalues();
        //Get the imaginary parts of the EigenValues
        double[] evImag = EVG.getImagEigenvalues();

	    /*
	            Loop through the existing roots
	            If any imaginary part exists, the corresponding real part is formatted and the imaginary part is appended to it with a sign to mark positiveness or negativeness
	            Else, only the real value is formatted(rounded off) and used as the string.
	             */
        for (int i = 0; i < evReal.length; i++) {
            // Only an exact zero imaginary part counts as real. Example: x² + 1 gives "x ≈ 0.0
            // +1.0 i    (Complex)" and "x ≈ 0.0  -1.0 i    (Complex)".
            if (evImag[i] != 0) {
                rootsFormatted.add(i, "x \u2248 " + Double.toString(Precision.round(evReal[i], 4)));

                if (Math.signum(evImag[i]) == 1) {
                    rootsFormatted.set(i, rootsFormatted.get(i) + " +" + Double.toString(Precision.round(evImag[i], 4)) + " i    (Complex)");

                } else {
                    // Double.toString already writes the minus sign, so only spacing is added
                    // here.
                    rootsFormatted.set(i, rootsFormatted.get(i) + "  " + Double.toString(Precision.round(evImag[i], 4)) + " i    (Complex)");

                }
            } else {
                rootsFormatted.add(i, "x \u2248 " + Double.toString(Precision.round(evReal[i], 4)) + "    (Real)");
            }
        }
        return rootsFormatted;
    }

    /**
     * Builds the polynomial as HTML, with exponents in <sup><small> tags, from the coefficient
     * strings as typed, and renders it with Html.fromHtml.
     */
    public void showPolynomial(){
        //Show the polynomial
        String polynomial ;
        // Degree 1: a positive constant gets "+ ", a negative one brings its own minus sign, and a
        // zero constant is left out.
        if(PolynomialRootFinder.degree == 1){
            polynomial = PolynomialRootFinder.coefficients.get(1)+"x ";
            if(Math.signum(Double.parseDouble(PolynomialRootFinder.coefficients.get(0))) == 1){
                polynomial+="+ "+PolynomialRootFinder.coefficients.get(0);
            }else{
                if(Math.signum(Double.parseDouble(PolynomialRootFinder.coefficients.get(0)))!=0) {
                    polynomial += PolynomialRootFinder.coefficients.get(0);
                }
            }
        }else {
            // Higher degrees: middle terms get " + " when positive and are skipped when zero.
            // Example: ["2","-3","1"] gives "1x²-3x + 2", and the middle-term loop does not run
            // for degree 2.
            polynomial = PolynomialRootFinder.coefficients.get(PolynomialRootFinder.degree) + "x<sup><small>" + Integer.toString(PolynomialRootFinder.degree) + "</small></sup>";
            for (int i = PolynomialRootFinder.degree - 1; i >= 2; i--) {
                if (Math.signum(Double.parseDouble(PolynomialRootFinder.coefficients.get(i))) == 1) {
                    polynomial += " + ";
                }
                if (Double.parseDouble(PolynomialRootFinder.coefficients.get(i)) != 0) {
                    polynomial += PolynomialRootFinder.coefficients.get(i) + "x<sup><small>" + Integer.toString(i) + "</small></sup>";
                }
            }
            if (Math.signum(Double.parseDouble(PolynomialRootFinder.coefficients.get(1))) == 1) {
                polynomial += " + " + PolynomialRootFinder.coefficients.get(1) + "x ";
            } else {
                if (Math.signum(Double.parseDouble(PolynomialRootFinder.coefficients.get(1))) == -1) {
                    polynomial += PolynomialRootFinder.coefficients.get(1) + "x ";
                }
            }
            // The constant is always written, even when it is zero ("+ 0"). It gets "+ " unless it
            // is negative.
            if (Math.signum(Double.parseDouble(PolynomialRootFinder.coefficients.get(0))) != -1) {
                polynomial += "+ ";
            }
            polynomial += PolynomialRootFinder.coefficients.get(0) + "";
        }
        polyView.setText(Html.fromHtml(polynomial));
        // Loads the typeface from the app's assets. onCreate loads it again for rootsView.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/CrimsonText-SemiboldItalic.ttf");
        polyView.setTypeface(typeface);
        polyView.setTextSize(25f);
    }
    //To plot the polynomial on the GraphView
    public void plotPolynomial(){

        //Wrap the companion matrix
        Array2DRowRealMatrix companionMatrixCol = new Array2DRowRealMatrix(companionMatrix(PolynomialRootFinder.degree, PolynomialRootFinder.coefficients));

        // This decomposition is used only to pick the default x range. The root text is computed
        // separately in onCreate.
        EigenDecomposition EVG = new EigenDecomposition(companionMatrixCol);


        graphSeries = new LineGraphSeries<>();
        graphView.addSeries(graphSeries);
        graphSeries.setThickness(4);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow and above
            graphSeries.setColor(getResources().getColor(R.color.colorAccent,null));
        } else{
            // Before Marshmallow
            graphSeries.setColor(getResources().getColor(R.color.colorAccent));
        }
        // The default x range runs from the smallest to the largest value returned by EVG.getRealEigenvalues(),
        // padded by 0.5 on each side. The padding keeps the range at least 1 wide, so the step
        // below is never zero. Example: values 1 and 2 give 0.5 to 2.5.
        rangeMin = minValue(EVG.getRealEigenvalues())-0.5;
        rangeMax = maxValue(EVG.getRealEigenvalues())+0.5;
        graphView.getViewport().setXAxisBoundsManual(true);
        graphView.getViewport().setMinX(rangeMin);
        graphView.getViewport().setMaxX(rangeMax);

        graphView.getViewport().setScalable(true);
        graphView.getViewport().setScrollable(true);

        // The step is a 500th of the range width, so about 501 points are appended, below the
        // 1000-point cap passed to appendData. x rises each pass, as the series expects. y = c0 +
        // Σ cj·x^j. For example, ["2","-3","1"] at x = 0.5 gives 2 - 1.5 + 0.25 = 0.75.
        for(double i=rangeMin;i<=rangeMax;i+=(rangeMax-rangeMin)/500f) {
            double  y = Double.parseDouble(PolynomialRootFinder.coefficients.get(0));
            for (int j = 1; j < PolynomialRootFinder.degree + 1; j++) {
                y += Math.pow(i, j) * Double.parseDouble(PolynomialRootFinder.coefficients.get(j));
            }
            graphSeries.appendData(new DataPoint(i, y), true, 1000);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Window features have to be requested before any content is set, so this call comes
        // before super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polynomial_root_result);

        rootsView = (TextView) findViewById(R.id.roots);
        graphView = (GraphView) findViewById(R.id.graph);
        polyView = (TextView) findViewById(R.id.poly);
        minRangeInput = (EditText) findViewById(R.id.minRange);
        maxRangeInput = (EditText) findViewById(R.id.maxRange);
        plotButton = (View)findViewById(R.id.plot);

        // The listener allows a sign and a decimal point, so only number-like text can be typed.
        minRangeInput.setKeyListener(DigitsKeyListener.getInstance(true, true));
        maxRangeInput.setKeyListener(DigitsKeyListener.getInstance(true, true));

        calcButton = (View)findViewById(R.id.calc);
        xValueInput = (EditText)findViewById(R.id.xValue);
        xValueInput.setKeyListener(DigitsKeyListener.getInstance(true, true));
        yValueView = (TextView)findViewById(R.id.yValue);


        //Enable transitions
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            getWindow().setExitTransition(fade);
            Explode explode = new Explode();
            getWindow().setEnterTransition(explode);
        }

        //Show and plot the polynomial
        showPolynomial();
        // showPolynomial and plotPolynomial need polyView and graphView, which are bound above.
        plotPolynomial();

        //Setting the roots from companion matrix calculation to the TextView
        rootsView.setText("");
        // The text is cleared first so each root line is appended to an empty view, with one line
        // per eigenvalue.
        rootLines = formatRoots(companionMatrix(PolynomialRootFinder.degree, PolynomialRootFinder.coefficients));

        for(int i=0;i<rootLines.size();i++){
            rootsView.append(rootLines.get(i));
            rootsView.append("\n");
        }

        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/CrimsonText-SemiboldItalic.ttf");
        rootsView.setTypeface(typeface);



        plotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum field is checked before the maximum, so only the first empty field
                // is flagged.
                if(minRangeInput.getText().toString() == null || minRangeInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getBaseContext(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(minRangeInput);
                }else if(maxRangeInput.getText().toString() == null || maxRangeInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getBaseContext(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(maxRangeInput);
                } else {
                    EditText field = minRangeInput;
                    // A field holding only "-" or "." is not empty, but parseDouble rejects it.
                    // Both are read before the old plot is removed, so bad input leaves it shown.
                    try {
                        rangeMin = Double.parseDouble(minRangeInput.getText().toString());
                        // field moves to the maximum input only after the minimum has parsed, so
                        // the catch block animates the field that failed.
                        field = maxRangeInput;
                        rangeMax = Double.parseDouble(maxRangeInput.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getBaseContext(),"Please check your input!",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(field);
                        return;
                    }

                    graphView.removeAllSeries();

                    graphSeries = new LineGraphSeries<>();
                    graphView.addSeries(graphSeries);
                    graphSeries.setThickness(4);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Marshmallow and above
                        graphSeries.setColor(getResources().getColor(R.color.colorAccent,null));
                    } else{
                        // Before Marshmallow
                        graphSeries.setColor(getResources().getColor(R.color.colorAccent));
                    }

                    graphView.getViewport().setXAxisBoundsManual(true);
                    graphView.getViewport().setMinX(rangeMin);
                    graphView.getViewport().setMaxX(rangeMax);

                    graphView.getViewport().setScalable(true);
                    graphView.getViewport().setScrollable(true);

                    // The rangeMin < rangeMax test stops the loop when the range is empty or
                    // reversed. With min = max = 2 the step would be 0 and x would never grow. The
                    // viewport still takes the typed bounds.
                    for (double i = rangeMin; rangeMin < rangeMax && i <= rangeMax; i += (rangeMax - rangeMin) / 500f) {
                        double y = Double.parseDouble(PolynomialRootFinder.coefficients.get(0));
                        for (int j = 1; j < PolynomialRootFinder.degree + 1; j++) {
                            y += Math.pow(i, j) * Double.parseDouble(PolynomialRootFinder.coefficients.get(j));
                        }
                        graphSeries.appendData(new DataPoint(i, y), true, 1000);
                    }
                }
            }
        });
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(xValueInput.getText().toString() == null || xValueInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getBaseContext(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(xValueInput);
                } else {
                    double x;
                    // A field holding only "-" or "." is not empty, but parseDouble rejects it.
                    try {
                        x = Double.parseDouble(PolynomialRootResult.this.xValueInput.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getBaseContext(),"Please check your input!",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(xValueInput);
                        return;
                    }
                    // Same power sum as the plot, evaluated at the single typed x.
                    double y = Double.parseDouble(PolynomialRootFinder.coefficients.get(0));
                    for (int j = 1; j < PolynomialRootFinder.degree + 1; j++) {
                        y += Math.pow(x, j) * Double.parseDouble(PolynomialRootFinder.coefficients.get(j));
                    }
                    yValueView.setText("Polynomial Value: ");
                    // The value is shown unrounded, as Double.toString gives it.
                    yValueView.append(Double.toString(y));
                }
            }
        });
    }
}
