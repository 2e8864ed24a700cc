/*
 * Takes a row and column count (each 1 to 20), builds a grid of numeric boxes of that shape, and
 * on calculate reads the boxes into a matrix and passes it, with three result grids for the
 * permutation, lower and upper parts, to NumericalMethods.luDecomposition. Boxes are numbered
 * row-major from a base id of 13000; buildInputGrid, isMatrixFilled and readMatrix each take that
 * base and must be given the same one. The rows and columns fields are set on a valid submit and
 * read by the calculate listener. That listener is attached inside the submit listener, so the
 * calculate button has no handler until submit has been pressed once.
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

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class LuFragment extends Fragment {

    EditText rowsInput;
    EditText columnsInput;
    View submitOrderButton;
    GridLayout inputGrid;
    GridLayout permutationGrid;
    GridLayout lowerGrid;
    GridLayout upperGrid;
    View calcButton;
    TextView submitHint;
    TextView resultLabel1;
    TextView resultLabel2;
    TextView resultLabel3;
    TextView resultLabel4;
    int rows;
    int columns;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_lu, container, false);
        rowsInput = root.findViewById(R.id.rows_lu);
        columnsInput = root.findViewById(R.id.col_lu);
        inputGrid = root.findViewById(R.id.lu_matrix_grid);
        lowerGrid = root.findViewById(R.id.lMatrix);
        permutationGrid = root.findViewById(R.id.pMatrix);
        upperGrid = root.findViewById(R.id.UMatrix);
        submitOrderButton = (FancyButton) root.findViewById(R.id.submitLU_order);
        calcButton = (FancyButton) root.findViewById(R.id.luCalc);
        submitHint = root.findViewById(R.id.dummyTextLu1);
        resultLabel1 = root.findViewById(R.id.dummyTextLu2);
        resultLabel2 = root.findViewById(R.id.dummyTextLu3);
        resultLabel3 = root.findViewById(R.id.dummyTextLu4);
        resultLabel4 = root.findViewById(R.id.dummyTextLu5);


        submitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast errorMsg;
                // Defaults to the rows field; branches about the columns value switch it so the
                // shake lands on the field that failed.
                EditText errorField = rowsInput;
                // Checks run in order: rows empty, columns empty, rows zero, columns zero, rows
                // above 20, columns above 20, and the first failure picks the message; e.g. rows
                // "3" and columns "0" gives "No.  of columns can't be 0" and shakes the columns
                // field.
                if (rowsInput.getText().toString() == null || rowsInput.getText().toString().trim().equals("")) {
                    errorMsg = Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG);
                } else if (columnsInput.getText().toString() == null || columnsInput.getText().toString().trim().equals("")) {
                    errorMsg = Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG);
                    errorField = columnsInput;
                } else if (Double.parseDouble(rowsInput.getText().toString()) == 0) {
                    errorMsg = Toast.makeText(getActivity(), "No. of rows can't be 0", Toast.LENGTH_LONG);
                } else if (Double.parseDouble(columnsInput.getText().toString()) == 0) {
                    errorMsg = Toast.makeText(getActivity(), "No.  of columns can't be 0", Toast.LENGTH_LONG);
                    errorField = columnsInput;
                } else if(Double.parseDouble(rowsInput.getText().toString())>20){
                    errorMsg=Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG);
                } else if(Double.parseDouble(columnsInput.getText().toString())>20){
                    errorMsg=Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG);
                    errorField = columnsInput;
                } else{
                    errorMsg = null;
                    // Reached only when both values are nonzero and at most 20; rows and columns
                    // are kept for the calculate listener.
                    rows = Integer.parseInt(rowsInput.getText().toString());
                    columns = Integer.parseInt(columnsInput.getText().toString());
                    // ids of the input boxes start at 13000
                    buildInputGrid(rows, columns, inputGrid, 13000);
                    submitHint.setVisibility(View.VISIBLE);
                    calcButton.setVisibility(View.VISIBLE);
                }


                if (errorMsg != null) {
                    errorMsg.show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(errorField);
                }

                // Set on every submit press, including failed ones, replacing the previous
                // handler; it reads rows and columns when clicked, not when attached.
                calcButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the same base id 13000 as buildInputGrid, so the checked ids are
                        // exactly the boxes that were created.
                        if (isMatrixFilled(rows, columns, root, 13000)) {
                            double[][] coefficientMatrix;
                            // A cell holding only "-" or "." counts as filled, but parseDouble rejects it.
                            try {
                                coefficientMatrix = readMatrix(rows, columns, root, 13000);
                            } catch (NumberFormatException e) {
                                Toast.makeText(getActivity(), "Please check your input!", Toast.LENGTH_SHORT).show();
                                YoYo.with(Techniques.Tada)
                                        .duration(700)
                                        .repeat(1)
                                        .playOn(inputGrid);
                                return;
                            }
                            // The three grids are passed in to receive the result; the labels are
                            // made visible only after this call returns.
                            NumericalMethods.luDecomposition(getActivity(), permutationGrid, lowerGrid, upperGrid, coefficientMatrix);
                            resultLabel1.setVisibility(View.VISIBLE);
                            resultLabel2.setVisibility(View.VISIBLE);
                            resultLabel3.setVisibility(View.VISIBLE);
                            resultLabel4.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
        return root;
    }

    /**
     * Checks ids idCount to idCount+row*col−1, e.g. a 2×3 grid with base 13000 covers 13000 to
     * 13005; every blank box is shaken, and the result is true only when all row*col boxes have
     * text.
     */
    public boolean isMatrixFilled(int row, int col, View view, int idCount) {
        int count = 0;
        for (int i = idCount; i < row * col + idCount; i++) {
            EditText coeffBox = view.findViewById(i);
            if (coeffBox.getText().toString() == null || coeffBox.getText().toString().trim().equals("")) {
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .repeat(1)
                        .playOn(coeffBox);
            } else {
                count++;
            }
        }
        if (count == (row * col))
            return true;
        else
            return false;
    }

    /**
     * The box at row y, column x gets id idCount + y*col + x. idCount1 counts the 1-based position
     * separately from the id so the last box can be spotted without knowing the base.
     */
    public void buildInputGrid(int row, int col, GridLayout gl, int idCount) {

        int idCount1 = 1;
        gl.removeAllViews();
        gl.setColumnCount(col);
        gl.setRowCount(row);
        for (int y = 0; y < row; y++) {
            for (int x = 0; x < col; x++) {
                EditText coeffBox = new AppCompatEditText(getActivity());
                coeffBox.setId(idCount);
                coeffBox.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                KeyListener keyListener = DigitsKeyListener.getInstance(true, true);
                coeffBox.setKeyListener(keyListener);


                coeffBox.setWidth(100);



                coeffBox.setHint("a" + (y + 1) + (x + 1));
                // Only the box whose position equals row*col gets Done, e.g. the sixth box of a
                // 2×3 grid; the others get Next.
                coeffBox.setImeOptions((idCount1 == (row * col)) ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT );
                GridLayout.Spec rowSpec = GridLayout.spec(y);
                GridLayout.Spec colSpec = GridLayout.spec(x, GridLayout.CENTER);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, colSpec);
                coeffBox.setLayoutParams(params);

                gl.addView(coeffBox);

                idCount++;
                idCount1++;
            }
        }
    }


    /**
     * Stores each box's text at list position i−idCount, so position 0 holds the base-id box, then
     * fills a row×col array row-major to match the layout of buildInputGrid; parse failures are
     * thrown on to the caller.
     */
    public double[][] readMatrix(int row, int col, View view, int idCount) {
        ArrayList<String> values = new ArrayList<>();
        double[][] result;
        for (int i = idCount; i < row * col + idCount; i++) {
            EditText coefficient = view.findViewById(i);
            values.add(i - idCount, coefficient.getText().toString());
        }
        result = new double[row][col];
        int index = 0;
        for (int y = 0; y < row; y++) {
            for (int x = 0; x < col; x++) {
                result[y][x] = Double.parseDouble(values.get(index));
                index++;
            }
        }
        return result;
    }

}
