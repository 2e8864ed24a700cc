/*
 * Shows two complex numbers as live formulas while they are typed, and on a button press shows
 * their sum, difference, product and quotient. Four text watchers keep the String fields and the
 * two MathView previews up to date; the click listener is the only place those strings are parsed.
 * A blank field is stored as "0", so the click always parses the last non-blank text or zero.
 * Results are hidden until the first click in which both numbers parse.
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

public class ComplexBinaryFragment extends Fragment {
    EditText realPartEdit1, imaginaryPartEdit1, realPartEdit2, imaginaryPartEdit2;
    MathView latexView1,latexView2;
    /**
     * The parts start as "0", so a click before anything is typed parses both numbers as 0 + 0i.
     */
    String realPart1="0",realPart2="0",imaginaryPart1="0",imaginaryPart2="0",latexSource1,latexSource2;
    Complex number1,number2;
    Button submitButton;
    TextView addResult,subResult,mulResult,divResult;
    LinearLayout operationsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_binary_complex, container,false);
        realPartEdit1 = view.findViewById(R.id.realPartComplex1ET);
        imaginaryPartEdit1 = view.findViewById(R.id.imaginaryPartComplex1ET);
        latexView1 = view.findViewById(R.id.latexComplexNumber1Binary);
        realPartEdit2 = view.findViewById(R.id.realPartComplex2ET);
        imaginaryPartEdit2 = view.findViewById(R.id.imaginaryPartComplex2ET);
        latexView2 = view.findViewById(R.id.latexComplexNumber2Binary);
        submitButton = view.findViewById(R.id.complexBinarySubmitButton);
        addResult = view.findViewById(R.id.addComplexBinary);
        mulResult = view.findViewById(R.id.multiplyComplexBinary);
        subResult = view.findViewById(R.id.subComplexBinary);
        divResult = view.findViewById(R.id.divideComplexBinary);
        operationsLayout = view.findViewById(R.id.operationsBinaryCompleLinearLayout);
        // This MathJax setup turns on automatic line breaking for each output mode, so a long
        // formula wraps inside the view.
        latexView1.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        latexView2.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        //Listen for changes in text in edit texts to update the live latex views
        realPartEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            // Each watcher on z1 rebuilds the preview from both of its fields, not just the one
            // that changed, so the stored pair always matches the screen.
            @Override
            public void afterTextChanged(Editable editable) {
                latexView1.setVisibility(View.VISIBLE);
                // Non-blank text is stored as typed, without trimming; blank text resets the part
                // to "0". For example, clearing the imaginary field while the real field holds "3"
                // stores "3" and "0".
                if(realPartEdit1.getText().toString()!=null&&!realPartEdit1.getText().toString().trim().equals(""))
                    realPart1 = realPartEdit1.getText().toString();
                if(imaginaryPartEdit1.getText().toString()!=null&&!imaginaryPartEdit1.getText().toString().trim().equals(""))
                    imaginaryPart1 = imaginaryPartEdit1.getText().toString();
                if(realPartEdit1.getText().toString()==null||realPartEdit1.getText().toString().trim().equals(""))
                    realPart1 = "0";
                if(imaginaryPartEdit1.getText().toString()==null||imaginaryPartEdit1.getText().toString().trim().equals(""))
                    imaginaryPart1 = "0";
                // With real "3" and imaginary "-2", this gives "$$ z_1 = 3 + -2\iota $$", since
                // the text is inserted unchanged.
                latexSource1 = "$$ z_1 = "+realPart1+" + "+imaginaryPart1+"\\iota $$";
                latexView1.setText(latexSource1);
            }
        });
        // Same body as the listener above, so editing either field of z1 refreshes its preview.
        imaginaryPartEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                latexView1.setVisibility(View.VISIBLE);
                if(realPartEdit1.getText().toString()!=null&&!realPartEdit1.getText().toString().trim().equals(""))
                    realPart1 = realPartEdit1.getText().toString();
                if(imaginaryPartEdit1.getText().toString()!=null&&!imaginaryPartEdit1.getText().toString().trim().equals(""))
                    imaginaryPart1 = imaginaryPartEdit1.getText().toString();
                if(realPartEdit1.getText().toString()==null||realPartEdit1.getText().toString().trim().equals(""))
                    realPart1 = "0";
                if(imaginaryPartEdit1.getText().toString()==null||imaginaryPartEdit1.getText().toString().trim().equals(""))
                    imaginaryPart1 = "0";
                latexSource1 = "$$ z_1 = "+realPart1+" + "+imaginaryPart1+"\\iota $$";
                latexView1.setText(latexSource1);
            }
        });
        //Now for number 2
        realPartEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The z2 watchers mirror the z1 ones but write realPart2, imaginaryPart2 and
                // latexView2.
                latexView2.setVisibility(View.VISIBLE);
                if(realPartEdit2.getText().toString()!=null&&!realPartEdit2.getText().toString().trim().equals(""))
                    realPart2 = realPartEdit2.getText().toString();
                if(imaginaryPartEdit2.getText().toString()!=null&&!imaginaryPartEdit2.getText().toString().trim().equals(""))
                    imaginaryPart2 = imaginaryPartEdit2.getText().toString();
                if(realPartEdit2.getText().toString()==null||realPartEdit2.getText().toString().trim().equals(""))
                    realPart2 = "0";
                if(imaginaryPartEdit2.getText().toString()==null||imaginaryPartEdit2.getText().toString().trim().equals(""))
                    imaginaryPart2 = "0";
                latexSource2 = "$$ z_2 = "+realPart2+" + "+imaginaryPart2+"\\iota $$";
                latexView2.setText(latexSource2);
            }
        });
        imaginaryPartEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                latexView2.setVisibility(View.VISIBLE);
                if(realPartEdit2.getText().toString()!=null&&!realPartEdit2.getText().toString().trim().equals(""))
                    realPart2 = realPartEdit2.getText().toString();
                if(imaginaryPartEdit2.getText().toString()!=null&&!imaginaryPartEdit2.getText().toString().trim().equals(""))
                    imaginaryPart2 = imaginaryPartEdit2.getText().toString();
                if(realPartEdit2.getText().toString()==null||realPartEdit2.getText().toString().trim().equals(""))
                    realPart2 = "0";
                if(imaginaryPartEdit2.getText().toString()==null||imaginaryPartEdit2.getText().toString().trim().equals(""))
                    imaginaryPart2 = "0";
                latexSource2 = "$$ z_2 = "+realPart2+" + "+imaginaryPart2+"\\iota $$";
                latexView2.setText(latexSource2);
            }
        });
        //Listen for clicks on the submit button
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parsing happens only on click, using the strings last stored by the watchers.
                // Double.parseDouble also accepts forms such as "1e3" and "-.5"; text such as a
                // lone "-" gets the toast and shakes the preview of its number.
                View preview = latexView1;
                // number1 is parsed first, so a failure in either of its parts is reported against
                // the first preview.
                try {
                    number1 = new Complex(Double.parseDouble(realPart1), Double.parseDouble(imaginaryPart1));
                    // The shake target moves to the second preview only once number1 has parsed.
                    preview = latexView2;
                    number2 = new Complex(Double.parseDouble(realPart2), Double.parseDouble(imaginaryPart2));
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "Please check your input!", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(preview);
                    // Returning here leaves the earlier results and the layout as they were.
                    return;
                }
                //Display the results in their respective text views
                addResult.setText(Double.toString(Precision.round(number1.add(number2).getReal(),6))+" + "+"("+Double.toString(Precision.round(number1.add(number2).getImaginary(),6))+")"+" i");
                // Every row is written as "a + (b) i", with each value passed through
                // Precision.round with 6. The parentheses keep a negative second value readable, as
                // in "1.5 + (-2.0) i".
                subResult.setText(Double.toString(Precision.round(number1.subtract(number2).getReal(),6))+" + "+"("+Double.toString(Precision.round(number1.subtract(number2).getImaginary(),6))+")"+" i");
                // The product follows (a+bi)(c+di) = (ac−bd) + (ad+bc)i; 1+2i times 3+4i shows
                // "-5.0 + (10.0) i".
                mulResult.setText(Double.toString(Precision.round(number1.multiply(number2).getReal(),6))+" + "+"("+Double.toString(Precision.round(number1.multiply(number2).getImaginary(),6))+")"+" i");
                // Rounding to six places limits repeating decimals: 1 + 0i divided by 3 + 0i shows
                // "0.333333 + (0.0) i".
                divResult.setText(Double.toString(Precision.round(number1.divide(number2).getReal(),6))+" + "+"("+Double.toString(Precision.round(number1.divide(number2).getImaginary(),6))+")"+" i");
                // The results become visible only after a click in which both numbers parsed.
                operationsLayout.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }
}
