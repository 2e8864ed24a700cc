/*
 * Lets the user choose a matrix of up to 20 rows and 20 columns, builds a grid of numeric fields,
 * and shows the row echelon form from NumericalMethods.rowEchelonForm in a second grid of rounded
 * values. The submit button checks both sizes, stores them in rows and columns and builds the
 * input grid. The calculate button checks, reads and transforms the entered values, then renders
 * the result. Input cells carry view ids starting at 7000, and buildInputGrid, allCellsFilled and
 * readMatrix are all called with that same offset, so the three must agree or the cells would not
 * be found.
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

public class EchelonFragment extends Fragment {
    View submitButton,calcButton;
    EditText rowsInput,columnsInput;
    GridLayout inputGrid,resultGrid;
    TextView resultLabel,inputLabel;
    /**
     * Dimensions last accepted by the submit button, read later by the calculate listener.
     */
    int rows,columns;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        final View root=inflater.inflate(R.layout.fragment_echelon,container,false);
        rowsInput=(EditText)root.findViewById(R.id.echelonRows);
        columnsInput=(EditText)root.findViewById(R.id.echelonCol);
        inputGrid=(GridLayout)root.findViewById(R.id.gridEchelonMatrix);
        resultGrid=(GridLayout)root.findViewById(R.id.echelonMatrix);
        submitButton=(FancyButton)root.findViewById(R.id.submitEchelon_order);
        calcButton=(FancyButton)root.findViewById(R.id.echelonButton);
        inputLabel=(TextView)root.findViewById(R.id.dummyTextEch1);
        resultLabel=(TextView)root.findViewById(R.id.dummyTextEch2);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: rows empty, columns empty, rows zero, columns zero,
                // rows above 20, columns above 20; the first failure shows a toast and shakes only
                // the field at fault.
                if(rowsInput.getText().toString()!=null&& !rowsInput.getText().toString().trim().equals("")){
                    if(columnsInput.getText().toString()!=null&& !columnsInput.getText().toString().trim().equals("")){
                        // Sizes are parsed as doubles only for these range checks;
                        // Integer.parseInt is applied to them afterwards.
                        if(Double.parseDouble(rowsInput.getText().toString())==0){
                            Toast.makeText(getActivity(),"No. of rows can't be 0",Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rowsInput);
                        }
                        else if(Double.parseDouble(columnsInput.getText().toString())==0){
                            Toast.makeText(getActivity(),"No. of columns can't be 0",Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(columnsInput);
                        } else if(Double.parseDouble(rowsInput.getText().toString())>20){
                            Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rowsInput);
                        }
                        else if(Double.parseDouble(columnsInput.getText().toString())>20){
                            Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(columnsInput);
                        }
                        else {
                            // Reached only when both sizes are non-blank, nonzero and not above
                            // 20; the input grid is then rebuilt from scratch.
                            rows=Integer.parseInt(rowsInput.getText().toString());
                            columns=Integer.parseInt(columnsInput.getText().toString());
                            // 7000 is the id offset; allCellsFilled and readMatrix below are
                            // passed the same value.
                            buildInputGrid(rows,columns,inputGrid,7000);
                            inputLabel.setVisibility(View.VISIBLE);
                            calcButton.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(columnsInput);
                    }
                }
                else {
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rowsInput);
                }
            }
        });
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allCellsFilled(rows,columns,root,7000)){
                    double[][]temp;
                    // A cell holding only "-" or "." counts as filled, but parseDouble rejects it.
                    try {
                        // Returning on a parse failure leaves the result label and any earlier
                        // result grid as they were.
                        temp=NumericalMethods.rowEchelonForm(readMatrix(rows,columns,root,7000));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(),"Please check your input!",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(inputGrid);
                        return;
                    }
                    resultLabel.setVisibility(View.VISIBLE);
                    showResultMatrix(resultGrid,temp,rows,columns);
                }
                else
                    Toast.makeText(getActivity(),"Please enter all coefficients",Toast.LENGTH_SHORT).show();
            }
        });
        return root;
    }
    /**
     * Scans ids from offset to offset+r*c−1 without stopping early, so every blank cell shakes;
     * returns true only when all r*c cells hold non-whitespace text. For 2×3 with offset 7000 it
     * checks ids 7000 to 7005.
     */
    public boolean allCellsFilled(int r,int c,View root,int offset){
        int count=0;
        for (int i=offset;i<(r*c)+offset;i++){
            final EditText input=(EditText)root.findViewById(i);
            if(input.getText().toString()!=null&&!input.getText().toString().trim().equals(""))
                count++;
            else
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(input);
        }
        if(count==(r*c))
            return true;
        else
            return false;
    }
    /**
     * Replaces the grid contents with one centered, padded TextView per entry of temp, in
     * row-major order; temp must have at least rows rows and columns columns.
     */
    public void showResultMatrix(GridLayout grid,double[][]temp,int rows,int columns){
        grid.removeAllViews();
        grid.setRowCount(rows);
        grid.setColumnCount(columns);
        for(int i=0;i<rows;i++){
            for (int j=0;j<columns;j++){
                GridLayout.Spec row= GridLayout.spec(i,GridLayout.CENTER);
                GridLayout.Spec col=GridLayout.spec(j,GridLayout.CENTER);
                GridLayout.LayoutParams params=new GridLayout.LayoutParams(row,col);
                // Each value is rounded half-up before display, so 0.666666 becomes 0.6667 and an
                // integral 2.0 stays 2.0.
                TextView tv=new TextView(getActivity());
                // rounded to 4 decimal places
                tv.setText(Double.toString(Precision.round(temp[i][j], 4)));
                tv.setPadding(14, 14, 14, 14);
                tv.setTextSize(22);
                tv.setLayoutParams(params);
                grid.addView(tv);
            }
        }
    }
    /**
     * Clears the grid and adds rows×columns decimal fields. count carries the offset-based view
     * id, while index is the 0-based position, used to give only the last field a Done action. For
     * 2×3 at offset 7000, id 7004 is index 4, sits at row 1, column 1, and has hint "a22".
     */
    public void buildInputGrid(int rows,int columns,GridLayout grid,int offset){
        grid.removeAllViews();
        grid.setColumnCount(columns);
        grid.setRowCount(rows);
        // cell ids start at offset and run in row-major order
        int count=offset;
        int index=0;
        for (int i=0;i<rows;i++){
            for (int j=0;j<columns;j++){
                EditText ed=new AppCompatEditText(getActivity());
                ed.setId(count);
                ed.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Permits a sign and a decimal point, matching the decimal input type.
                ed.setKeyListener(DigitsKeyListener.getInstance(true,true));
                ed.setHint("a"+String.valueOf(i+1)+String.valueOf(j+1));
                ed.setWidth(150);
                if(index==((rows*columns)-1))
                    ed.setImeOptions(EditorInfo.IME_ACTION_DONE);
                else
                    ed.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                GridLayout.Spec row=GridLayout.spec(i);
                GridLayout.Spec col=GridLayout.spec(j,GridLayout.CENTER);
                GridLayout.LayoutParams params=new GridLayout.LayoutParams(row,col);
                ed.setLayoutParams(params);
                grid.addView(ed);
                count++;
                index++;
            }
        }
    }
    /**
     * Collects texts from id offset onward into a 0-based list, then fills the matrix so list
     * index count equals i*columns+j, the same order buildInputGrid used; text that parseDouble
     * rejects throws NumberFormatException, which the calculate listener catches.
     */
    public double[][]readMatrix(int rows, int columns, View root,int offset){
        int index=0;
        ArrayList<String>strings=new ArrayList<>();
        for(int i=offset;i<(rows*columns)+offset;i++){
            EditText input=(EditText)root.findViewById(i);
            strings.add(index,input.getText().toString());
            index++;
        }
        int count=0;
        double[][]result=new double[rows][columns];
        for (int i=0;i<rows;i++){
            for (int j=0;j<columns;j++){
                result[i][j]=Double.parseDouble(strings.get(count));
                count++;
            }
        }
        return result;
    }
}
