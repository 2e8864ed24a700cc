/*
 * Lets the user pick a matrix size, builds two grids of editable cells of that size, then adds or
 * subtracts the two matrices with NumericalMethods and shows the rounded result in a third grid.
 * The submit click must come first, because it stores rowCount and colCount, which both action
 * clicks reuse. The cells carry no fields of their own: createInputGrid gives each one a numeric
 * view id from a base (1000 for A, 2000 for B). areFieldsFilled and readMatrix find the cells
 * again by walking those same ids in the same row-major order.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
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

public class MatrixAddSubFragment extends Fragment {

    EditText rowsInput;
    EditText colsInput;
    View submitOrderButton;
    View addButton;
    View subButton;
    /**
     * Labels kept hidden until there is something to label: the first two show after a size is
     * accepted, the third after a result is shown.
     */
    TextView dummyText1,dummyText2,dummyText3;
    GridLayout matrixAGrid,matrixBGrid,solutionGrid;
    /**
     * Order from the last accepted submit; Java leaves both at 0 until then, and editing the size
     * fields without resubmitting does not change them.
     */
    int rowCount,colCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_add_sub, container, false);
        rowsInput = root.findViewById(R.id.addRows);
        colsInput = root.findViewById(R.id.addCol);
        matrixAGrid = root.findViewById(R.id.gridAddMatrixA);
        matrixBGrid = root.findViewById(R.id.gridAddMatrixB);
        solutionGrid = root.findViewById(R.id.solutionMatrix);
        submitOrderButton = (FancyButton) root.findViewById(R.id.submitAdd_order);
        addButton = (FancyButton) root.findViewById(R.id.addButton);
        subButton = (FancyButton) root.findViewById(R.id.subButton);
        dummyText1 = root.findViewById(R.id.dummyTextAdd1);
        dummyText2 = root.findViewById(R.id.dummyTextAdd2);
        dummyText3 = root.findViewById(R.id.dummyTextAdd3);

        //When the submit order button is pressed
        submitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A field that is empty or only spaces counts as empty; rows are checked before
                // columns, so only the first empty field gets the message and shake.
                if(rowsInput.getText().toString() != null && !rowsInput.getText().toString().trim().equals("")) {
                    if(colsInput.getText().toString() != null && !colsInput.getText().toString().trim().equals("")){
                        // The checks run in a fixed order (rows zero, columns zero, rows over 20,
                        // columns over 20) and only the first failure is reported; for example
                        // rows 25 with columns 0 gives the columns message.
                        if(Double.parseDouble(rowsInput.getText().toString())==0){
                            Toast.makeText(getActivity(), "No. of rows can't be 0", Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(rowsInput);
                        }
                        else if(Double.parseDouble(colsInput.getText().toString())==0){
                            Toast.makeText(getActivity(), "No of columns can't be 0", Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(colsInput);
                        }
                        else if(Double.parseDouble(rowsInput.getText().toString()) > 20) {
                            Toast toast=Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG);
                            toast.show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(rowsInput);
                        }
                        else if(Double.parseDouble(colsInput.getText().toString()) > 20){
                            Toast toast=Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG);
                            toast.show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(colsInput);
                        }
                        else{
                            // Stored in fields rather than locals because the add and subtract
                            // listeners read them on later clicks.
                            rowCount=Integer.parseInt(rowsInput.getText().toString());
                            colCount=Integer.parseInt(colsInput.getText().toString());
                            // Separate id bases keep the grids apart: at the 20 by 20 limit, A
                            // uses ids 1000 to 1399 and B uses 2000 to 2399, so the ranges never
                            // meet.
                            createInputGrid(rowCount, colCount, matrixAGrid,1000);
                            createInputGrid(rowCount, colCount, matrixBGrid,2000);
                            // The labels and the add and subtract buttons are revealed only once
                            // both grids exist.
                            dummyText1.setVisibility(View.VISIBLE);
                            dummyText2.setVisibility(View.VISIBLE);
                            addButton.setVisibility(View.VISIBLE);
                            subButton.setVisibility(View.VISIBLE);
                        }
                    }
                    else{
                        Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(colsInput);
                    }

                }
                else{
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rowsInput);
                }
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of short-circuit evaluation, B is only checked and its blank cells only
                // shaken when every cell in A is filled.
                if(areFieldsFilled(rowCount,colCount,root,1000) && areFieldsFilled(rowCount,colCount,root,2000)){
                    double[][] mat1,mat2;
                    // A cell holding only "-" or "." counts as filled, but parseDouble rejects it.
                    try {
                        mat1=readMatrix(rowCount,colCount,root,1000);
                        mat2=readMatrix(rowCount,colCount,root,2000);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(),"Please check your input!",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(matrixAGrid);
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(matrixBGrid);
                        // Returning here leaves any earlier result grid on screen unchanged.
                        return;
                    }
                    // showResultMatrix indexes the result up to rowCount by colCount, so the
                    // returned array must be at least that size.
                    double[][] solutionMatrix=NumericalMethods.addMatrices(mat1, mat2);
                    /**
                     * Display the resultant matrix on screen
                     */
                    showResultMatrix(solutionGrid,solutionMatrix,rowCount,colCount);
                    dummyText3.setVisibility(View.VISIBLE);
                    solutionGrid.requestFocus();
                }
                else{
                    Toast.makeText(getActivity(),"Please enter all coefficients",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow as the add listener; only the NumericalMethods call differs, with grid A
        // passed first and grid B second.
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(areFieldsFilled(rowCount,colCount,root,1000) && areFieldsFilled(rowCount,colCount,root,2000)){
                    double[][] mat1,mat2;
                    // A cell holding only "-" or "." counts as filled, but parseDouble rejects it.
                    try {
                        mat1=readMatrix(rowCount,colCount,root,1000);
                        mat2=readMatrix(rowCount,colCount,root,2000);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(),"Please check your input!",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(matrixAGrid);
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(matrixBGrid);
                        return;
                    }
                    double[][] solutionMatrix=NumericalMethods.subtractMatrices(mat1, mat2);
                    /**
                     * Display the resultant matrix on screen
                     */
                    showResultMatrix(solutionGrid,solutionMatrix,rowCount,colCount);
                    dummyText3.setVisibility(View.VISIBLE);
                    solutionGrid.requestFocus();
                }
                else{
                    Toast.makeText(getActivity(),"Please enter all coefficients",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return root;
    }
    /**
     * Checks the cells with ids startingId to startingId + rows*cols - 1. It shakes every blank
     * cell instead of stopping at the first, so all gaps are flagged in one pass. With rows*cols
     * equal to 0 the loop never runs and the result is true.
     */
    public boolean areFieldsFilled(int rows,int cols,View root,int startingId){
        int filledFieldCount=0;
        for (int gridCount = startingId; gridCount < (rows*cols)+startingId; gridCount++) {
            EditText gridEditText;
            // The lookup works only if createInputGrid was called with the same base and size,
            // since the id is the sole link to the cell.
            gridEditText = root.findViewById(gridCount);
            if (gridEditText.getText().toString() != null && !gridEditText.getText().toString().trim().equals("")) {
                filledFieldCount++;
            } else {
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .repeat(1)
                        .playOn(gridEditText);
            }
        }
        if(filledFieldCount==(rows*cols)){
            return true;
        }
        else{
            return false;
        }
    }
    /**
     * Rebuilds the result grid from scratch, one centred TextView per element, so a larger earlier
     * result leaves no stale cells behind.
     */
    public void showResultMatrix(GridLayout grid,double[][] solnMatrix,int rows,int cols){
        grid.removeAllViews();
        grid.setRowCount(rows);
        grid.setColumnCount(cols);
        for (int rowIterator = 0; rowIterator < rows; rowIterator++) {
            for (int colIterator = 0; colIterator < cols; colIterator++) {
                GridLayout.Spec row = GridLayout.spec(rowIterator,GridLayout.CENTER);
                GridLayout.Spec col = GridLayout.spec(colIterator,GridLayout.CENTER);
                GridLayout.LayoutParams itemLp = new GridLayout.LayoutParams(row, col);
                //Define tmp as TextView type
                TextView tmp = new TextView(getActivity());
                //Show the element rounded to 4 decimal places
                tmp.setText(Double.toString(Precision.round(solnMatrix[rowIterator][colIterator],4)));
                // setPadding takes pixels, while setTextSize with one argument takes scaled
                // pixels.
                tmp.setPadding(14, 14, 14, 14);
                tmp.setTextSize(22);
                tmp.setLayoutParams(itemLp);
                // Precision.round to 4 places turns 1/3 into 0.3333. Double.toString still shows
                // whole numbers with a decimal point, so 2 appears as "2.0".
                grid.addView(tmp);
            }
        }
    }
    /**
     * Clearing the grid first matters on resubmission: otherwise old cells would stay and their
     * ids would clash with the new ones. Ids rise in row-major order, so the cell hinted "(2,2)"
     * in a 3-column grid gets startingId + 4.
     */
    public void createInputGrid(int rowCount,int colCount,GridLayout grid,int startingId){
        EditText gridEditText;
        grid.removeAllViews();
        grid.setColumnCount(colCount);
        grid.setRowCount(rowCount);
        int counter = 0;
        int gridCount = startingId;
        for (int rowIterator = 0; rowIterator < rowCount; rowIterator++) {
            for (int colIterator = 0; colIterator < colCount; colIterator++) {
                gridEditText = new AppCompatEditText(getActivity());
                gridEditText.setId(gridCount);
                //Numeric input that may be signed and decimal
                gridEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // The digits listener with sign and decimal enabled accepts digits, a minus sign
                // and a decimal point; it still lets incomplete text such as "-" through.
                gridEditText.setKeyListener(DigitsKeyListener.getInstance(true, true));
                // Width is in pixels, so every cell has the same fixed size however long its
                // number is.
                gridEditText.setWidth(150);
                gridEditText.setHint("(" + (rowIterator + 1) + "," + (colIterator + 1) + ")");
                // The counter reaches rows*cols - 1 only on the final cell, which gets the Done
                // key; every other cell gets Next so the keyboard moves through the grid.
                if (counter == (rowCount * colCount) - 1) {
                    //The last EditText finishes the input
                    gridEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    //For other EditTexts from where the focus should shift to the next one
                    gridEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                // Rows keep the default alignment while columns are centred, so the cells line up
                // under one another.
                GridLayout.Spec row = GridLayout.spec(rowIterator);
                GridLayout.Spec col = GridLayout.spec(colIterator,GridLayout.CENTER);
                GridLayout.LayoutParams itemLp = new GridLayout.LayoutParams(row, col);
                gridEditText.setLayoutParams(itemLp);
                //Add the EditText to the grid
                grid.addView(gridEditText);
                gridCount++;
                counter++;
            }
        }
    }
    /**
     * Reads the cells by id into a list, then fills the array row-major with one running index, so
     * list position k lands at row k / cols, column k % cols. Text that does not parse throws
     * NumberFormatException to the caller, which catches it.
     */
    public double[][] readMatrix(int rows,int cols,View root,int startingId){
        ArrayList<String> matrixString = new ArrayList<>();
        EditText gridEditText;
        for (int gridCount = startingId,index=0; gridCount < (rows*cols)+startingId; gridCount++,index++) {
            gridEditText = root.findViewById(gridCount);
            matrixString.add(index,gridEditText.getText().toString());
        }

        double[][] matrix=new double[rows][cols];
        int count=0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                matrix[i][j]  = Double.parseDouble(matrixString.get(count++));
            }
        }
        return matrix;
    }

}
