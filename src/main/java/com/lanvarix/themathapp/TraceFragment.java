/*
 * Computes the trace of a square matrix in two steps. The user first enters an order from 1 to 20,
 * and submitting builds an order×order grid of decimal text fields with ids 0 to order²−1 in
 * row-major order. The calculate button then checks that every cell is filled, reads the cells
 * into a double[][] by those ids, and shows the text from answer(). The order field links the two
 * click handlers, so calculate always uses the size from the last submit.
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

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class TraceFragment extends Fragment {
    View submitOrderButton,calcButton;
    /**
     * Written by the submit handler and read by the calculate handler. It stays 0 until a size has
     * been submitted.
     */
    int order;
    GridLayout matrixGrid;
    EditText orderInput;
    TextView answerText,dummyText;
    public TraceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_trace, container, false);
        matrixGrid=(GridLayout) root.findViewById(R.id.trace_matrix_grid);
        orderInput=(EditText) root.findViewById(R.id.order_trace);
        submitOrderButton=(FancyButton) root.findViewById(R.id.submit_trace_order);
        calcButton=(FancyButton) root.findViewById(R.id.calc_trace);
        answerText=(TextView)root.findViewById(R.id.answer_trace);
        dummyText=(TextView) root.findViewById(R.id.dummyTextTrace1);

        submitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    if(orderInput.getText().toString()==null || orderInput.getText().toString().trim().equals("")){
                        Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(orderInput);
                    }
                    else if (Double.parseDouble(orderInput.getText().toString())==0) {
                        Toast.makeText(getActivity(),"Degree can't be 0",Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(orderInput);

                    }
                    else if(Double.parseDouble(orderInput.getText().toString())>20) {
                        Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(orderInput);
                    }

                    else{
                        // Saved in the field so that the calculate handler reads and checks the
                        // same number of cells that were built.
                        order=Integer.parseInt(orderInput.getText().toString());
                        buildMatrixGrid(order,matrixGrid);
                        dummyText.setVisibility(View.VISIBLE);
                        calcButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // allEntriesFilled shakes each empty cell before returning false, so the user sees
                // every gap at once.
                if(allEntriesFilled(order,root)){
                    // A cell holding only "-" or "." counts as filled, but parseDouble rejects it.
                    try {
                        // readMatrix can throw on a cell that the digit filter allowed but
                        // parseDouble rejects. The catch keeps the previous answer and shakes the
                        // whole grid.
                        answerText.setText(answer(readMatrix(order,root)));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(),"Please check your input!",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(matrixGrid);
                    }
                }
                else{
                    Toast.makeText(getActivity(),"Please enter all coefficients",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return root;
    }

    /**
     * The text shown for the matrix entered; RankFragment answers with the rank instead.
     */
    String answer(double[][] matrix) {
        // Double.toString formats the result, so a trace of 5 displays as "Trace = 5.0".
        return "Trace = "+Double.toString(NumericalMethods.trace(matrix));
    }



    /**
     * Visits every one of the order² cells without stopping early, shaking each blank one and
     * counting the rest. It returns true only when the count equals order². For example, order 3
     * with 8 filled cells returns false.
     */
    public boolean allEntriesFilled(int order,View view){
        double count=0.0;
        for(int i=0;i< Math.pow(order,2);i++){
            EditText editText;
            // Finds the cell by the numeric id that buildMatrixGrid gave it.
            editText= (EditText) view.findViewById(i);
            if(editText.getText().toString()==null || editText.getText().toString().trim().equals("")){
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .repeat(1)
                        .playOn(editText);
            }
            else{
                count++;
            }
        }
        if(count==Math.pow(order,2)){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Clears the grid first so that rebuilding with a smaller order leaves no extra cells behind.
     * Each cell gets id row*order+column and a one-based hint: with order 3, row 1 and column 2
     * give id 5 and hint "a23".
     */
    public void buildMatrixGrid(int order, GridLayout gridLayout){
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(order);
        gridLayout.setRowCount(order);

        for (int row=0; row<order;row++){
            for (int column=0; column<order;column++){
                AppCompatEditText editText=new AppCompatEditText(getActivity());
                editText.setId(row*order+column);
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Allows digits, a leading minus sign and a decimal point. A lone "-" or "." still
                // gets through, which is why the calculate handler catches the parse error.
                editText.setKeyListener(DigitsKeyListener.getInstance(true, true));
                editText.setWidth(150);
                editText.setHint("a"+String.valueOf(row+1)+String.valueOf(column+1));
                // Only the last cell (id order²−1) gets a Done key. The others get Next, so the
                // keyboard moves through the grid.
                editText.setImeOptions((row*order+column)==(int)Math.pow(order,2)-1 ? EditorInfo.IME_ACTION_DONE :EditorInfo.IME_ACTION_NEXT);

                GridLayout.Spec rowSpec=GridLayout.spec(row);
                GridLayout.Spec columnSpec = GridLayout.spec(column, GridLayout.CENTER);
                GridLayout.LayoutParams layoutParams= new GridLayout.LayoutParams(rowSpec,columnSpec);
                editText.setLayoutParams(layoutParams);

                gridLayout.addView(editText);
            }
        }

    }

    /**
     * Copies the cell texts in id order, then fills the rows so that A[i][j] comes from cell
     * i*order+j. Text that cannot be parsed throws NumberFormatException to the caller.
     */
    public double[][] readMatrix(int order,View view){
        ArrayList<String> data=new ArrayList<String>();
        for (int i=0;i<(int)Math.pow(order,2);i++){
            EditText editText=(EditText) view.findViewById(i);
            data.add(i,editText.getText().toString());
        }
        double A[][]=new double[order][order];
        int  k=0;
        for (int i=0;i<order;i++){
            for (int j=0;j<order;j++){
                A[i][j]=Double.parseDouble(data.get(k));
                k++;
            }
        }
        return A;
    }
}
