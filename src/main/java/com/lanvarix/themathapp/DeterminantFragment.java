/*
 * Lets the user pick a square matrix size, builds a grid of numeric text fields of that size, and
 * shows the determinant of the entered values. The order button checks the typed size, stores it
 * in the order field and rebuilds the grid, then reveals the label and the calculate button. The
 * calculate button reads back that same order. Cells are found again by their view ids, which
 * buildInputGrid assigns from 0 in row-major order and which allCellsFilled and readMatrix assume,
 * so the grid must be built before either of them runs.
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

public class DeterminantFragment extends Fragment {
    View submitOrderButton,calcButton;
    /**
     * Square size last accepted by the order button; the calculate listener uses it to know how
     * many cell ids to scan.
     */
    int order;
    GridLayout matrixGrid;
    EditText orderInput;
    TextView answerText,dummyLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        final View root=inflater.inflate(R.layout.fragment_determinant,container,false);

        matrixGrid=(GridLayout)root.findViewById(R.id.det_matrix_grid);
        orderInput=(EditText)root.findViewById(R.id.order_det);
        submitOrderButton=(FancyButton)root.findViewById(R.id.submit_det_order);
        calcButton=(FancyButton)root.findViewById(R.id.calc_det);
        answerText=(TextView)root.findViewById(R.id.answer_determinant);
        dummyLabel=(TextView)root.findViewById(R.id.dummyTextDet1);

        submitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text goes to the else branch, which shows an
                // empty-field toast and shakes the field.
                if(orderInput.getText().toString()!=null&&!orderInput.getText().toString().trim().equals("")) {
                    // Values of 0 and values above 20 are rejected before any grid is built; the
                    // text is parsed as a double here only for these comparisons.
                    if (Double.parseDouble(orderInput.getText().toString()) == 0) {
                        Toast.makeText(getActivity(), "Order can't be 0", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                    } else if (Double.parseDouble(orderInput.getText().toString()) > 20) {
                        Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                    } else {
                        // Rebuilding replaces any earlier grid, so entries typed for a previous
                        // order are discarded.
                        order = Integer.parseInt(orderInput.getText().toString());
                        buildInputGrid(order, matrixGrid);
                        dummyLabel.setVisibility(View.VISIBLE);
                        calcButton.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                }
            }
        });


        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allCellsFilled(order,root)){
                    // A cell holding only "-" or "." counts as filled, but parseDouble rejects it.
                    try {
                        answerText.setText("Determinant = "+Double.toString(NumericalMethods.determinant(readMatrix(order,root))));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(),"Please check your input!",Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(matrixGrid);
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
     * Checks every id from 0 to order squared minus one without stopping at the first blank, so
     * every empty cell shakes at once; returns true only if the non-blank count equals order
     * squared.
     */
    public boolean allCellsFilled(int order, View root){
        int count=0;
        for (int i=0;i<Math.pow(order,2);i++){
            final EditText input=(EditText)root.findViewById(i);
            if(input.getText().toString()!=null&&!input.getText().toString().trim().equals(""))
                count++;

            else
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(input);
        }
        if(count==Math.pow(order,2))
            return true;
        else
            return false;
    }
    /**
     * Clears the grid and adds order×order decimal fields; for order 3 the ids are 0 to 8, and id
     * 5 sits at row 1, column 2 with hint "a23".
     */
    public void buildInputGrid(int order, GridLayout grid){
        grid.removeAllViews();
        grid.setColumnCount(order);
        grid.setRowCount(order);
        // cell ids run from 0 in row-major order
        int count = 0;
        for (int i = 0; i < order; i++) {
            for (int j = 0; j < order; j++) {
                EditText ed = new AppCompatEditText(getActivity());
                ed.setId(count);
                ed.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Allows a sign and a decimal point, matching the decimal input type set above.
                ed.setKeyListener(DigitsKeyListener.getInstance(true, true));

                ed.setWidth(150);
                ed.setHint("a" + String.valueOf(i + 1) + String.valueOf(j + 1));
                // Only the last cell, id order² − 1, gets a Done action; every other cell moves
                // focus to the next field.
                if (count == (Math.pow(order, 2) - 1)) {
                    ed.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    ed.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }

                GridLayout.Spec row = GridLayout.spec(i);
                GridLayout.Spec col = GridLayout.spec(j, GridLayout.CENTER);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(row, col);
                ed.setLayoutParams(params);
                grid.addView(ed);
                count++;
            }
        }
    }
    /**
     * Reads the cell texts by id into a list, then fills the matrix row-major, so list index count
     * equals i*order+j, matching the ids from buildInputGrid; text that parseDouble rejects throws
     * NumberFormatException to the caller.
     */
    public double[][] readMatrix(int order, View root){
        ArrayList<String> strings=new ArrayList<String>();
        for (int i=0;i<Math.pow(order,2);i++){
            EditText input=(EditText)root.findViewById(i);
            strings.add(i,input.getText().toString());
        }
        double[][]result=new double[order][order];
        int count=0;
        for (int i=0;i<order;i++){
            for (int j=0;j<order;j++){
                result[i][j]=Double.parseDouble(strings.get(count));
                count++;
            }
        }
        return result;
    }
}
