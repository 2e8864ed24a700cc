/*
 * Lets the user enter the real and imaginary parts of a complex number, previews it as a MathJax
 * formula as either field changes, and on submit shows a set of unary functions of it. The two
 * part watchers keep realPartText and imaginaryPartText in step with the fields, with blank read
 * as "0". The submit listener parses those cached strings into complexNumber. The power and
 * nth-root watchers read complexNumber, so they need a successful submit to have set it first.
 * Every shown value is rounded to 6 decimal places and written as "x + (y) i".
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.github.kexanie.library.MathView;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.util.Precision;

public class ComplexUnaryFragment extends Fragment {

    MathView latexView;
    EditText realPartInput,imaginaryPartInput,powerInput,nthRootInput;
    /**
     * Cached text of the two part fields, starting at "0", so a submit before any typing parses z
     * = 0. latexText is rebuilt from them on every edit.
     */
    String realPartText = "0", imaginaryPartText= "0",latexText;
    TextView absResult, acosResult, asinResult, atanResult, conjugateResult, cosResult, sinResult, tanResult, coshResult, sinhResult, tanhResult, expResult, logResult, sqrtResult, reciprocalResult, nthRootResult, powResult;
    /**
     * Last exponent and root degree parsed from their fields; both start at 0 as int fields.
     */
    int powerValue,nthRootValue;
    Button submitButton;
    LinearLayout operationsLayout;
    /**
     * Set only by the submit listener, and replaced on each successful submit; the power and root
     * watchers compute from whatever value it last held.
     */
    Complex complexNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_unary_complex, container, false);
        //Complex algebra:
        realPartInput = rootView.findViewById(R.id.realPartComplexET);
        imaginaryPartInput = rootView.findViewById(R.id.imaginaryPartComplexET);
        latexView = rootView.findViewById(R.id.latexComplexNumberUnary);
        submitButton = rootView.findViewById(R.id.complexUnarySubmitButton);
        absResult = rootView.findViewById(R.id.absComplexUnary);
        acosResult = rootView.findViewById(R.id.acosComplexUnary);
        asinResult = rootView.findViewById(R.id.asinComplexUnary);
        atanResult = rootView.findViewById(R.id.atanComplexUnary);
        conjugateResult = rootView.findViewById(R.id.conjugateComplexUnary);
        cosResult = rootView.findViewById(R.id.cosComplexUnary);
        sinResult = rootView.findViewById(R.id.sinComplexUnary);
        tanResult = rootView.findViewById(R.id.tanComplexUnary);
        coshResult = rootView.findViewById(R.id.coshComplexUnary);
        sinhResult = rootView.findViewById(R.id.sinhComplexUnary);
        tanhResult = rootView.findViewById(R.id.tanhComplexUnary);
        expResult = rootView.findViewById(R.id.expComplexUnary);
        logResult = rootView.findViewById(R.id.logComplexUnary);
        sqrtResult = rootView.findViewById(R.id.sqrtComplexUnary);
        reciprocalResult = rootView.findViewById(R.id.reciprocalComplexUnary);
        nthRootResult = rootView.findViewById(R.id.nthRootComplexUnary);
        powResult = rootView.findViewById(R.id.powComplexUnary);
        operationsLayout = rootView.findViewById(R.id.operationsUnaryCompleLinearLayout);
        powerInput = rootView.findViewById(R.id.complexUnaryPower);
        nthRootInput = rootView.findViewById(R.id.complexUnaryNthRoot);
        // Turns on automatic line breaking in the CommonHTML, HTML-CSS and SVG renderers, so a
        // long formula wraps inside the view.
        latexView.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");


        // Only afterTextChanged does work; it runs once the edit is applied, so getText() already
        // holds the new text.
        realPartInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The preview stays hidden until the first edit of either part field.
                latexView.setVisibility(View.VISIBLE);
                // Blank or whitespace-only text, including a field cleared after typing, reads as
                // "0".
                if (realPartInput.getText().toString() != null && !realPartInput.getText().toString().trim().equals(""))
                {
                    realPartText=realPartInput.getText().toString();
                }

                if (imaginaryPartInput.getText().toString() != null && !imaginaryPartInput.getText().toString().trim().equals(""))
                {
                    imaginaryPartText=imaginaryPartInput.getText().toString();
                }

                if (realPartInput.getText().toString() == null || realPartInput.getText().toString().trim().equals(""))
                {
                    realPartText="0";
                }

                if (imaginaryPartInput.getText().toString() == null || imaginaryPartInput.getText().toString().trim().equals(""))
                {
                    imaginaryPartText="0";
                }
                // With "3" and "-2" this yields "$$ z = 3 + -2\iota $$"; the text goes to MathJax
                // as typed, without merging the signs.
                latexText="$$ z = "+realPartText + " + "+imaginaryPartText + "\\iota $$";
                latexView.setText(latexText);
            }
        });

        // Same steps as the real-part watcher, so editing either field refreshes both cached
        // strings and the whole preview.
        imaginaryPartInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                latexView.setVisibility(View.VISIBLE);
                if (realPartInput.getText().toString() != null && !realPartInput.getText().toString().trim().equals(""))
                {
                    realPartText=realPartInput.getText().toString();
                }

                if (imaginaryPartInput.getText().toString() != null && !imaginaryPartInput.getText().toString().trim().equals(""))
                {
                    imaginaryPartText=imaginaryPartInput.getText().toString();
                }

                if (realPartInput.getText().toString() == null || realPartInput.getText().toString().trim().equals(""))
                {
                    realPartText="0";
                }

                if (imaginaryPartInput.getText().toString() == null || imaginaryPartInput.getText().toString().trim().equals(""))
                {
                    imaginaryPartText="0";
                }
                latexText="$$ z = "+realPartText + " + "+imaginaryPartText + "\\iota $$";
                latexView.setText(latexText);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This parses the cached strings, not the fields. Text that is not a valid double,
                // such as "-", gets the toast and shakes the preview, and nothing is computed.
                try {
                    // parseDouble also accepts forms such as "1e3", "NaN" or text with surrounding
                    // spaces, so those reach the computation.
                    complexNumber = new Complex(Double.parseDouble(realPartText), Double.parseDouble(imaginaryPartText));
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "Please check your input!", Toast.LENGTH_SHORT).show();
                    // A short shake animation on the preview, together with the toast, marks the
                    // rejected input.
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(latexView);
                    return;
                }
                // abs is the modulus sqrt(re² + im²); for 3 + 4i it shows "5.0". Double.toString
                // switches to exponent form below 0.001, so a rounded 0.000001 prints as "1.0E-6".
                absResult.setText(Double.toString(Precision.round(complexNumber.abs(), 6)));
                // Each function is evaluated twice, once per part. The brackets around the
                // imaginary part keep a negative one readable, as in "+ (-0.5) i".
                acosResult.setText(Double.toString(Precision.round(complexNumber.acos().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.acos().getImaginary(), 6)) + ") i");
                asinResult.setText(Double.toString(Precision.round(complexNumber.asin().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.asin().getImaginary(), 6)) + ") i");
                atanResult.setText(Double.toString(Precision.round(complexNumber.atan().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.atan().getImaginary(), 6)) + ") i");
                // Conjugation flips the sign of the imaginary part: 3 + 4i shows "3.0 + (-4.0) i".
                conjugateResult.setText(Double.toString(Precision.round(complexNumber.conjugate().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.conjugate().getImaginary(), 6)) + ") i");
                cosResult.setText(Double.toString(Precision.round(complexNumber.cos().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.cos().getImaginary(), 6)) + ") i");
                sinResult.setText(Double.toString(Precision.round(complexNumber.sin().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.sin().getImaginary(), 6)) + ") i");
                tanResult.setText(Double.toString(Precision.round(complexNumber.tan().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.tan().getImaginary(), 6)) + ") i");
                coshResult.setText(Double.toString(Precision.round(complexNumber.cosh().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.cosh().getImaginary(), 6)) + ") i");
                sinhResult.setText(Double.toString(Precision.round(complexNumber.sinh().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.sinh().getImaginary(), 6)) + ") i");
                tanhResult.setText(Double.toString(Precision.round(complexNumber.tanh().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.tanh().getImaginary(), 6)) + ") i");
                expResult.setText(Double.toString(Precision.round(complexNumber.exp().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.exp().getImaginary(), 6)) + ") i");
                // log gives the principal value: ln|z| plus i times the angle of z. For z = -1 the
                // angle is π, so it shows "0.0 + (3.141593) i".
                logResult.setText(Double.toString(Precision.round(complexNumber.log().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.log().getImaginary(), 6)) + ") i");
                // sqrt gives the root with a non-negative real part: z = -4 shows "0.0 + (2.0) i".
                sqrtResult.setText(Double.toString(Precision.round(complexNumber.sqrt().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.sqrt().getImaginary(), 6)) + ") i");
                reciprocalResult.setText(Double.toString(Precision.round(complexNumber.reciprocal().getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.reciprocal().getImaginary(), 6)) + ") i");
                // The results layout is shown only after a parse succeeds, so it stays hidden
                // until the first valid submit.
                operationsLayout.setVisibility(View.VISIBLE);
            }

        });


        powerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // A blank field keeps the previous exponent, which starts at 0 because int fields
                // default to 0. Text such as a lone "-" shows the message instead of a result.
                if (powerInput.getText().toString() != null && !powerInput.getText().toString().trim().equals(""))
                {
                    try {
                        powerValue = Integer.parseInt(powerInput.getText().toString());
                    } catch (NumberFormatException e) {
                        powResult.setText("Please check your input!");
                        return;
                    }
                }
                // pow is evaluated twice, once per part. Rounding to 6 places removes tiny
                // floating errors, so (1 + 1i) squared shows as "0.0 + (2.0) i".
                powResult.setText(Double.toString(Precision.round(complexNumber.pow(powerValue).getReal(), 6)) + " + (" + Double.toString(Precision.round(complexNumber.pow(powerValue).getImaginary(), 6)) + ") i");
            }
        });

        nthRootInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (realPartInput.getText().toString() != null && !nthRootInput.getText().toString().trim().equals(""))
                {
                    try {
                        // On a parse failure the degree is reset to 0, so the check below rejects
                        // it and an older degree is not reused.
                        nthRootValue = Integer.parseInt(nthRootInput.getText().toString());
                    } catch (NumberFormatException e) {
                        nthRootValue = 0;
                    }
                }
                // nthRoot takes only a degree of 1 or more; text such as a lone "-", 0 or a
                // negative degree shows the message instead.
                if (nthRootValue < 1) {
                    nthRootResult.setText("Please check your input!");
                    return;
                }
                // Clearing first matters because the loop appends; without it, roots from the
                // previous degree would remain.
                nthRootResult.setText("");
                // nthRoot(n) returns n roots spaced evenly around a circle. For z = 1 and degree 4
                // they are about 1, i, -1 and -i. The list is recomputed on each loop test and
                // each append.
                for (int i=0;i<complexNumber.nthRoot(nthRootValue).size();i++){
                    // Each list element is shown in the same "x + (y) i" form, one per line.
                    nthRootResult.append(Double.toString(Precision.round(complexNumber.nthRoot(nthRootValue).get(i).getReal(),6)) + " + (" + Double.toString(Precision.round(complexNumber.nthRoot(nthRootValue).get(i).getImaginary(),6)) + ") i"+"\n");
                }
            }
        });

        return rootView;
    }
}
