/*
 * Lets the user pick a matrix size, builds a grid of numeric input fields of that size, and shows
 * the transpose in a second grid. The order button validates the two size fields, stores the size
 * in rowCount and colCount, and calls buildInputGrid, which gives the cells consecutive view ids
 * from 6000 in row-major order. The transpose button finds the cells again through those ids with
 * allEntriesFilled and readMatrix, passes the matrix to NumericalMethods.transpose, and renders
 * the result with showResult.
 */
package com.lanvarix.themathapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class TransposeFragment extends Fragment {

    EditText rowsInput,colsInput;
    /**
     * Size of the grid from the last successful order click; the transpose click reads these, not
     * the size fields, so edits made after building the grid do not affect it.
     */
    int rowCount,colCount;
    GridLayout inputGrid,resultGrid;
    View submitButton,transposeButton;
    TextView rowsHeading,resultHeading;
    public TransposeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_transpose, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.more_info) {
            startActivity(new Intent(getContext(), TransposeHelp.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_transpose, container, false);
        setHasOptionsMenu(true);
        rowsInput=(EditText)rootView.findViewById(R.id.transposeRows);
        colsInput=(EditText)rootView.findViewById(R.id.transposeCol);
        inputGrid=(GridLayout)rootView.findViewById(R.id.gridTransposeMatrix);
        resultGrid=(GridLayout)rootView.findViewById(R.id.transposeMatrix);
        submitButton=(FancyButton)rootView.findViewById(R.id.submitTranspose_order);
        transposeButton=(FancyButton)rootView.findViewById(R.id.transposeButton);
        rowsHeading=(TextView)rootView.findViewById(R.id.dummyTexttranspose1);
        resultHeading=(TextView)rootView.findViewById(R.id.dummyTextTranspose2);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failure is reported, each shaking the
                // field at fault with a Tada animation.
                if(rowsInput.getText().toString()==null||rowsInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rowsInput);
                }
                else if(colsInput.getText().toString()==null||colsInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(colsInput);
                }
                else if (Double.parseDouble(rowsInput.getText().toString())==0) {
                    Toast.makeText(getActivity(), "No. of rows can't be 0", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rowsInput);
                }
                else if (Double.parseDouble(colsInput.getText().toString())==0) {
                    Toast.makeText(getActivity(), "No.  of columns can't be 0", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(colsInput);
                }
                else if(Double.parseDouble(rowsInput.getText().toString())>20){
                    Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rowsInput);
                }
                else if(Double.parseDouble(colsInput.getText().toString())>20){
                    Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(colsInput);
                }
                else{
                    rowCount=Integer.parseInt(rowsInput.getText().toString());
                    colCount=Integer.parseInt(colsInput.getText().toString());
                    // 6000 is the id of the first cell; the transpose click must pass the same
                    // base to allEntriesFilled and readMatrix to find the cells again.
                    buildInputGrid(rowCount,colCount,inputGrid,6000);
                    rowsHeading.setVisibility(View.VISIBLE);
                    // The transpose button is shown only once a grid exists.
                    transposeButton.setVisibility(View.VISIBLE);
                }
            }
        });

        transposeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank cells are shaken inside allEntriesFilled; here only the toast is added.
                if(allEntriesFilled(rowCount,colCount,rootView,6000)){
                    double[][] inputMatrix;
                    // A cell holding only "-" or "." counts as filled, but parseDouble rejects it.
                    try {
                        inputMatrix=readMatrix(rowCount,colCount,rootView,6000);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(),"Please check your input!",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(inputGrid);
                        return;
                    }
                    double[][] transposedMatrix= NumericalMethods.transpose(inputMatrix);
                    // The transpose has colCount rows and rowCount columns, so the counts are
                    // passed swapped; a 2 by 3 input gives a 3 by 2 result.
                    showResult(resultGrid,transposedMatrix,colCount,rowCount);
                    resultHeading.setVisibility(View.VISIBLE);
                }
                else{
                    Toast.makeText(getActivity(),"Please enter all coefficients",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * Checks the ids firstId to firstId+rows*columns-1, shaking every blank cell instead of
     * stopping at the first, and returns true only when the count of non-blank cells equals
     * rows*columns; for a 2 by 3 grid at 6000 it visits ids 6000 to 6005.
     */
    public boolean allEntriesFilled(int rows,int columns,View rootView,int firstId){
        int numFilled=0;
        for(int i=firstId;i<rows*columns+firstId;i++)
        {
            EditText editText=(EditText)rootView.findViewById(i);
            if(editText.getText().toString()==null||editText.getText().toString().trim().equals(""))
            {
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .repeat(1)
                        .playOn(editText);
            }
            else {
                numFilled++;
            }
        }
        if(numFilled==rows*columns){
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Clears the grid and adds one centred TextView per entry in row-major order; rows and columns
     * must match the matrix dimensions or the indexing fails.
     */
    public void showResult(GridLayout matrixLayout,double[][] matrix,int rows,int columns){
        matrixLayout.removeAllViews();
        matrixLayout.setRowCount(rows);
        matrixLayout.setColumnCount(columns);
        for (int i=0;i<rows;i++)
        {
            for(int j=0;j<columns;j++) {
                GridLayout.Spec row = GridLayout.spec(i,GridLayout.CENTER);
                GridLayout.Spec col = GridLayout.spec(j,GridLayout.CENTER);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(row,col);
                TextView textView=new TextView(getActivity());
                // Precision.round keeps 4 decimal places, so 1/3 is shown as 0.3333.
                textView.setText((Double.toString(Precision.round(matrix[i][j],4))));
                textView.setPadding(14,14,14,14);
                textView.setTextSize(22);
                textView.setLayoutParams(lp);
                matrixLayout.addView(textView);
            }
        }
    }
    /**
     * Replaces any earlier grid with rows*columns decimal fields whose ids run from startingID in
     * row-major order, so the cell at 0-based row i, column j has id startingID+i*columns+j; in a
     * 2 by 3 grid from 6000, row 1, column 2 gets 6005. Hints use 1-based positions such as a12.
     */
    public void buildInputGrid(int rows,int columns,GridLayout inputGrid,int startingID){
        inputGrid.removeAllViews();
        inputGrid.setColumnCount(columns);
        inputGrid.setRowCount(rows);
        int k=0;
        for(int i=0;i<rows;i++)
        {
            for(int j=0;j<columns;j++) {
                EditText editText=new AppCompatEditText(getActivity());
                editText.setId(startingID);
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Restricts typing to digits with an optional sign and decimal point.
                editText.setKeyListener(DigitsKeyListener.getInstance(true,true));
                editText.setWidth(150);
                editText.setHint("a" + String.valueOf(i + 1) + String.valueOf(j + 1));
                //See if the EditText field is the last one. If yes, then change the Imeoption to "done"
                if(k==rows*columns-1){
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                else{
                    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                GridLayout.Spec row = GridLayout.spec(i);
                GridLayout.Spec col = GridLayout.spec(j,GridLayout.CENTER);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(row,col);
                editText.setLayoutParams(lp);
                inputGrid.addView(editText);
                // startingID is this call's own copy, so the increment only advances the id for
                // the next cell.
                startingID++;
                k++;
            }
        }
    }
    /**
     * Reads the cell texts by id into a list, then fills the matrix in the same row-major order
     * buildInputGrid used, so list index k lands at row k/columns, column k%columns. Text that
     * parseDouble rejects throws NumberFormatException, which the transpose click catches.
     */
    public double[][] readMatrix(int rows,int columns,View rootView,int firstId){

        int m;
        List<String> list=new ArrayList<String>();
        for (m=firstId;m<rows*columns+firstId;m++)
        {
            String tempString=((EditText)rootView.findViewById(m)).getText().toString();
            // The index m-firstId always equals the list's current size, so each text is appended.
            list.add(m-firstId,tempString);
        }
        int k=0;
        double[][] matrix=new double[rows][columns];
        for (int i=0;i<rows;i++)
        {
            for(int j=0;j<columns;j++) {
                matrix[i][j]=Double.parseDouble(list.get(k));
                k++;
            }
        }
        return matrix;
    }
}
