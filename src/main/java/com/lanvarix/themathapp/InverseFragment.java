/*
 * Lets the user choose a square matrix order, builds a grid of numeric input boxes of that size,
 * then reads the entries, inverts them with NumericalMethods.invertMatrix and shows the rounded
 * result in a second grid. The submit listener checks the typed order, stores it in the order
 * field and builds the grid; the calculate listener reads that stored order. Input boxes get ids 0
 * through order²−1 from buildInputGrid, and isMatrixFilled and readMatrix look them up by those
 * same ids. The calculate button is made visible by a successful submit.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import org.apache.commons.math3.util.Precision;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class InverseFragment extends Fragment {

    GridLayout inputGrid;
    GridLayout resultGrid;
    EditText orderInput;
    View submitOrderButton;
    View calcInverseButton;
    TextView resultLabel;
    TextView instructionLabel;
    /**
     * Order accepted by the last valid submit; the calculate listener uses it to know how many
     * boxes to read.
     */
    int order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_inverse, container, false);

        inputGrid = root.findViewById(R.id.inverse_matrix_grid);
        resultGrid=root.findViewById(R.id.inverseMatrix);
        orderInput = root.findViewById(R.id.order_inverse);
        submitOrderButton = (FancyButton) root.findViewById(R.id.submit_inverse_order);
        calcInverseButton = (FancyButton) root.findViewById(R.id.calc_inverse);
        resultLabel=root.findViewById(R.id.dummyTextInverse2);
        instructionLabel=root.findViewById(R.id.dummyTextInverse1);


        submitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast errorMsg;
                // Checks run in this order: empty or blank, zero, above 20, and the first match
                // picks the message; e.g. "0" parses to 0.0 and gets "Order can't be 0", while
                // "25" passes the zero check and gets "Please try a lower number!".
                if(orderInput.getText().toString() == null||orderInput.getText().toString().trim().equals("")) {
                    errorMsg = Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG);
                } else if(Double.parseDouble(orderInput.getText().toString()) == 0) {
                    errorMsg = Toast.makeText(getActivity(),"Order can't be 0", Toast.LENGTH_LONG);
                } else if(Double.parseDouble(orderInput.getText().toString())>20){
                    errorMsg=Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG);
                } else{
                    errorMsg=null;
                    // Reached only for a nonzero value of at most 20; the grid is rebuilt from
                    // scratch for this order.
                    order = Integer.parseInt(orderInput.getText().toString());
                    buildInputGrid(order, inputGrid);
                    instructionLabel.setVisibility(View.VISIBLE);
                    calcInverseButton.setVisibility(View.VISIBLE);
                }
                // A failed check shows its message and shakes the order field, leaving any grid
                // already built unchanged.
                if(errorMsg!= null)
                {
                    errorMsg.show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(orderInput);
                }

            }
        });

        calcInverseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isMatrixFilled already shakes every empty box, so this branch only adds the
                // toast.
                if(isMatrixFilled(order, root)) {
                    double[][] result;
                    double[][] coefficientMatrix;
                    // A cell holding only "-" or "." counts as filled, but parseDouble rejects it.
                    try {
                        coefficientMatrix = readMatrix(order, root);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "Please check your input!", Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(inputGrid);
                        return;
                    }
                    // The result is shown as an order×order grid, with every entry rounded by
                    // showResultMatrix.
                    result = NumericalMethods.invertMatrix(coefficientMatrix);
                    showResultMatrix(resultGrid, result, order, order);
                    resultLabel.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return root;
    }

    /**
     * Walks ids 0 to order²−1 as assigned by buildInputGrid, shaking every blank box instead of
     * stopping at the first one; returns true only when all order² boxes have text, e.g. for order
     * 3 all nine ids 0..8 must be non-blank.
     */
    public boolean isMatrixFilled(int order, View view) {
        int count = 0;
        for (int i = 0; i < Math.pow(order, 2); i++) {
            EditText coeffBox = view.findViewById(i);
            if(coeffBox.getText().toString() == null || coeffBox.getText().toString().trim().equals(""))
            {
                YoYo.with(Techniques.Tada)
                    .duration(700)
                    .repeat(1)
                    .playOn(coeffBox);}
            else{
                count++;
            }
        }
        if(count == Math.pow(order, 2))
            return true;
        else
            return false;
    }
    /**
     * Replaces the contents of gl with row×col centered TextViews, each showing matrix[y][x]
     * rounded to 4 decimal places by Precision.round, so 0.333333 shows as 0.3333; matrix needs at
     * least row rows and col columns.
     */
    public void showResultMatrix(GridLayout gl, double[][] matrix, int row, int col) {
        gl.removeAllViews();
        gl.setRowCount(row);
        gl.setColumnCount(col);
        for (int y = 0; y < row; y++)
            for (int x = 0; x < col; x++) {
                GridLayout.Spec rowSpec = GridLayout.spec(y, GridLayout.CENTER);
                GridLayout.Spec colSpec = GridLayout.spec(x, GridLayout.CENTER);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, colSpec);
                TextView coefficient = new TextView(getActivity());
                coefficient.setText(Double.toString(Precision.round(matrix[y][x],4)));
                coefficient.setPadding(14, 14, 14, 14);
                coefficient.setTextSize(22);

                coefficient.setLayoutParams(params);

                gl.addView(coefficient);
            }
    }
    /**
     * Clears gl and adds order² boxes in row-major order, giving each box an id equal to its
     * position, so the box at row y, column x has id y*order+x. The key listener accepts signed
     * decimals, and the hint shows the 1-based position, e.g. a23 for row 2, column 3.
     */
    public void buildInputGrid(int order, GridLayout gl) {
        int count = 0;
        gl.removeAllViews();
        gl.setColumnCount(order);
        gl.setRowCount(order);
        for (int y = 0; y < order; y++) {
            for (int x = 0; x < order; x++) {
                EditText coeffBox = new AppCompatEditText(getActivity());
                coeffBox.setId(count);
                coeffBox.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                KeyListener keyListener = DigitsKeyListener.getInstance(true, true);
                coeffBox.setKeyListener(keyListener);
                coeffBox.setWidth(150);
                coeffBox.setHint("a" + (y + 1) + (x + 1));
                // count equals order²−1 only for the last box, which gets Done; every other box
                // gets Next so the keyboard moves to the following box.
                coeffBox.setImeOptions((count == Math.pow(order, 2) - 1) ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT );
                GridLayout.Spec rowSpec = GridLayout.spec(y);
                GridLayout.Spec colSpec = GridLayout.spec(x, GridLayout.CENTER);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, colSpec);
                coeffBox.setLayoutParams(params);
                gl.addView(coeffBox);
                count++;
            }
        }
    }
    /**
     * Collects the boxes' text by id, then fills an order×order array row-major, matching the id
     * layout of buildInputGrid; Double.parseDouble throws NumberFormatException on text it cannot
     * parse, and the calculate listener catches it.
     */
    public double[][] readMatrix(int order, View view) {
        ArrayList<String> values = new ArrayList<>();
        double[][] result;
        for (int i = 0; i < Math.pow(order, 2); i++) {
            EditText coefficient = view.findViewById(i);
            values.add(i, coefficient.getText().toString());
        }
        result = new double[order][order];
        int index = 0;
        for (int y = 0; y < order; y++) {
            for (int x = 0; x < order; x++) {
                result[y][x] = Double.parseDouble(values.get(index));
                index++;
            }
        }
        return result;
    }

}
