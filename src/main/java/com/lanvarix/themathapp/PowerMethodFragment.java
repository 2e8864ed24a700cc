/*
 * Three steps share the order field. The order button checks n, builds an n x n matrix grid and a
 * 1 x n vector grid with fixed ID ranges, and reveals the tolerance field and the calculate
 * button. The calculate button checks the tolerance and every cell, reads the matrix row by row
 * and then the vector, and passes them to NumericalMethods.powerIteration, showing the answer
 * rounded to four places. buildInputGrid, allFieldsFilled and readValues all address cells by
 * startId plus a row-major index, so they must be given the same startId and counts.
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

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Reads a square matrix, a start vector and a tolerance, and shows the dominant eigenvalue and its
 * eigenvector found by NumericalMethods.powerIteration.
 */
public class PowerMethodFragment extends Fragment {
    View submitOrderButton,calcButton;
    /**
     * Set by the last valid order submit and used by the calculate button to size and read both
     * grids. That button becomes visible only after such a submit.
     */
    int order;
    GridLayout matrixGrid,vectorGrid;
    EditText orderInput,toleranceInput;
    TextView answerText,dummyText1,dummyText2,dummyText3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_power_method, container, false);
        orderInput=(EditText) root.findViewById(R.id.order_power_method);
        matrixGrid=(GridLayout) root.findViewById(R.id.power_method_matrix_grid);
        vectorGrid=(GridLayout) root.findViewById(R.id.power_method_vector_grid);
        toleranceInput=(EditText) root.findViewById(R.id.tolerance_power_method);
        submitOrderButton=(FancyButton) root.findViewById(R.id.submit_power_method_order);
        calcButton=(FancyButton) root.findViewById(R.id.calc_power_method);
        answerText=(TextView) root.findViewById(R.id.answer_power_method);
        dummyText1=(TextView) root.findViewById(R.id.dummyTextPowerMethod1);
        dummyText2=(TextView) root.findViewById(R.id.dummyTextPowerMethod2);
        dummyText3=(TextView) root.findViewById(R.id.dummyTextPowerMethod3);

        submitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text, then 0, then anything above 20 is rejected in that order, each with
                // a toast and a 700 ms Tada shake on the field.
                if(orderInput.getText().toString()==null || orderInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                }
                else if(Double.parseDouble(orderInput.getText().toString())==0){
                    Toast.makeText(getActivity(),"Order can't be 0",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                }
                else if(Double.parseDouble(orderInput.getText().toString())>20){
                    Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                }
                else{
                    order=Integer.parseInt(orderInput.getText().toString());
                    // matrix cells get ids from 16000, start vector cells from 16500
                    buildInputGrid(order,order,matrixGrid,16000,"a");
                    buildInputGrid(1,order,vectorGrid,16500,"x");
                    // The tolerance field, the calculate button and the three text views are
                    // revealed only now, so no calculation can be asked for before both grids
                    // exist.
                    dummyText1.setVisibility(View.VISIBLE);
                    dummyText2.setVisibility(View.VISIBLE);
                    dummyText3.setVisibility(View.VISIBLE);
                    toleranceInput.setVisibility(View.VISIBLE);
                    calcButton.setVisibility(View.VISIBLE);
                }
            }
        });

        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tolerance is checked before the grids, so an empty tolerance stops here
                // without shaking any cell.
                if(toleranceInput.getText().toString()==null || toleranceInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(toleranceInput);
                }
                else if(allFieldsFilled(order*order,root,16000) && allFieldsFilled(order,root,16500)){
                    double[][] matrix=new double[order][order];
                    double[] values=readValues(order*order,root,16000);
                    for(int i=0;i<order;i++){
                        for(int j=0;j<order;j++){
                            // Values come back in the same row-major order as the IDs, so
                            // values[i*order+j] is a(i+1)(j+1). For order 2, values {1,2,3,4} give
                            // the rows {1,2} and {3,4}.
                            matrix[i][j]=values[i*order+j];
                        }
                    }
                    double[] vector=readValues(order,root,16500);
                    double tolerance=Double.parseDouble(toleranceInput.getText().toString());
                    // The first order entries are the eigenvector, the last one is the eigenvalue.
                    double[] result=NumericalMethods.powerIteration(matrix,vector,tolerance);
                    // Each number is rounded by NumericalMethods.roundValue to 4 places. setText
                    // replaces the previous answer before the appends build the new one.
                    answerText.setText("Dominant eigenvalue = "+Double.toString(NumericalMethods.roundValue(result[order],4)));
                    answerText.append("\n\nEigenvector = { ");
                    for(int i=0;i<order;i++){
                        answerText.append(Double.toString(NumericalMethods.roundValue(result[i],4)));
                        // A comma goes only between entries, giving for example { 1.0, 0.5 } for
                        // order 2.
                        if(i!=order-1){
                            answerText.append(", ");
                        }
                    }
                    answerText.append(" }");
                }
                else{
                    Toast.makeText(getActivity(),"Please enter all coefficients",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return root;
    }

    /**
     * Shakes every empty cell among the count ids from startId and returns true only when all of
     * them hold text.
     */
    public boolean allFieldsFilled(int count,View root,int startId){
        // Scans startId to startId+count-1 and shakes every empty cell rather than stopping at the
        // first one.
        int filled=0;
        for(int id=startId;id<startId+count;id++){
            EditText editText=(EditText) root.findViewById(id);
            if(editText.getText().toString()!=null && !editText.getText().toString().trim().equals("")){
                filled++;
            }
            else{
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(editText);
            }
        }
        return filled==count;
    }

    /**
     * Cell (row, column) gets id startId+row*columns+column, with hints like a12 (or x1, x2 for a
     * single row).
     */
    public void buildInputGrid(int rows,int columns,GridLayout grid,int startId,String label){
        // removeAllViews drops the old cells and their text, so a new order starts from empty
        // grids.
        grid.removeAllViews();
        grid.setColumnCount(columns);
        grid.setRowCount(rows);
        for(int i=0;i<rows;i++){
            for(int j=0;j<columns;j++){
                EditText editText=new AppCompatEditText(getActivity());
                // The ID is startId + i*columns + j, so with 3 columns cell (1,2) gets startId+5,
                // the index that readValues and the calculate button use.
                editText.setId(startId+i*columns+j);
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setKeyListener(DigitsKeyListener.getInstance(true,true));
                editText.setWidth(150);
                editText.setHint(rows==1 ? label+String.valueOf(j+1) : label+String.valueOf(i+1)+String.valueOf(j+1));
                // Only the last cell, at index rows*columns-1, gets Done and the rest get Next.
                // Example: a 2 x 2 grid gives Done to index 3.
                editText.setImeOptions((i*columns+j)==rows*columns-1 ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
                GridLayout.Spec row=GridLayout.spec(i);
                GridLayout.Spec col=GridLayout.spec(j,GridLayout.CENTER);
                GridLayout.LayoutParams params=new GridLayout.LayoutParams(row,col);
                editText.setLayoutParams(params);
                grid.addView(editText);
            }
        }
    }

    /**
     * Parses count cells from startId upward in ID order. Callers run allFieldsFilled over the
     * same range first, so no empty text reaches Double.parseDouble.
     */
    public double[] readValues(int count,View root,int startId){
        double[] values=new double[count];
        for(int k=0;k<count;k++){
            EditText editText=(EditText) root.findViewById(startId+k);
            values[k]=Double.parseDouble(editText.getText().toString());
        }
        return values;
    }
}
