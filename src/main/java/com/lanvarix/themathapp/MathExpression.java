/*
 * Fills one text view with the output of mXparser.getHelp() and keeps no other state. The
 * curve-fitting tabs open it from their action_math menu item.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.mariuszgromada.math.mxparser.mXparser;

/**
 * Shows the expression syntax the calculators accept: mXparser's own help text, which lists its
 * operators, functions and constants.
 */
public class MathExpression extends AppCompatActivity {
    TextView mathExpressionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_expression);
        mathExpressionTextView = (TextView) findViewById(R.id.mathExpressionTextView);
        mathExpressionTextView.setText(mXparser.getHelp());
    }
}
