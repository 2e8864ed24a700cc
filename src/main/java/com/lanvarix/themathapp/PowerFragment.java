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

public class PowerFragment extends Fragment {
    EditText orderInput;
    EditText powerInput;
    View powerButton;
    View submitOrderButton;
    GridLayout inputGrid;
    GridLayout resultGrid;
    TextView dummyTextView1;
    TextView dummyTextView2;
    TextView dummyTextView3;
    int order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_power, container, false);
        inputGrid = (GridLayout) root.findViewById(R.id.gridPowerMatrix);
        resultGrid = (GridLayout) root.findViewById(R.id.powerMatrix);
        orderInput = (EditText) root.findViewById(R.id.order_power);
        submitOrderButton = (FancyButton) root.findViewById(R.id.submitPower_order);
        powerButton = (FancyButton) root.findViewById(R.id.powerButton);
        dummyTextView1 = (TextView) root.findViewById(R.id.dummyTextPower1);
        dummyTextView2 = (TextView) root.findViewById(R.id.dummyTextPower2);
        dummyTextView3 = (TextView) root.findViewById(R.id.dummyTextPower3);
        powerInput = (EditText) root.findViewById(R.id.power);

        submitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whitespace-only input counts as empty.
                if(orderInput.getText().toString()!=null&&!orderInput.getText().toString().trim().equals("")) {
                    // Zero is rejected before the size check, so an order of 0 never reaches
                    // buildInputMatrix.
                    if (Double.parseDouble(orderInput.getText().toString())==0) {
                        Toast.makeText(getActivity(), "Order can't be 0", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                    } else {
                        // Caps the order at 20, so at most 400 input cells are created.
                        if (Double.parseDouble(orderInput.getText().toString()) <= 20) {

                            //Storing the order of the matrix the user is going to use
                            order = Integer.parseInt(orderInput.getText().toString());
                            //Generate the input matrix for only the elements (put the first view id as last argument)
                            buildInputMatrix(order, inputGrid, 9450);
                            //enable the power button after input is generated
                            dummyTextView1.setVisibility(View.VISIBLE);
                            powerButton.setVisibility(View.VISIBLE);
                            dummyTextView3.setVisibility(View.VISIBLE);
                            powerInput.setVisibility(View.VISIBLE);

                        } else {

                            Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);

                        }
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                }
            }
        });
        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(powerInput.getText().toString()!=null&&!powerInput.getText().toString().trim().equals("")) {
                    // Caps the exponent at 50.
                    if(Double.parseDouble(powerInput.getText().toString())<=50) {
                        // The same start id 9450 must be used here, in readMatrix and in
                        // buildInputMatrix, or the cells would not be found.
                        if (areAllCoefficientsFilled(order, root, 9450)) {
                            int power = Integer.parseInt(powerInput.getText().toString());
                            double matrix[][];
                            // A cell holding only "-" or "." counts as filled, but parseDouble rejects it.
                            try {
                                matrix = readMatrix(order, root, 9450);
                            } catch (NumberFormatException e) {
                                Toast.makeText(getActivity(), "Please check your input!", Toast.LENGTH_SHORT).show();
                                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(inputGrid);
                                return;
                            }
                            double finalMatrix[][] = NumericalMethods.matrixPower(matrix, power);
                            showResultMatrix(resultGrid, finalMatrix, order, order);
                            dummyTextView2.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(powerInput);
                    }

                }
            else
            {
            Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(powerInput);
             }
            }
        });
        return root;
    }
    public boolean areAllCoefficientsFilled(int order, View root, int startId) {
        int counter = 0;
        // Visits every cell instead of stopping at the first blank one, so all empty cells shake
        // at once.
        for (int id = startId; id < startId+order * order; id++) {
            EditText editText = (EditText) root.findViewById(id);
            if (editText.getText().toString()!=null&&!editText.getText().toString().trim().equals("")) {
                counter++;
            } else {
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(editText);
            }
        }
        // True only when none of the order*order cells is blank or whitespace-only.
        if (counter == order * order) {
            return true;
        } else {
            return false;
        }
    }
    public void showResultMatrix(GridLayout resultGrid1, double matrix[][],int rows,int columns){
        // Clears any earlier result, so pressing the power button again replaces the grid instead
        // of appending to it.
        resultGrid1.removeAllViews();
        resultGrid1.setRowCount(rows);
        resultGrid1.setColumnCount(columns);

        for(int x=0;x<rows;x++){
            for(int y=0;y<columns;y++){
                GridLayout.Spec row = GridLayout.spec(x,GridLayout.CENTER);
                GridLayout.Spec colspan = GridLayout.spec(y,GridLayout.CENTER);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(row,colspan);
                TextView textView = new TextView(getActivity());
                //showing the element rounded to 4 decimal places
                textView.setText(Double.toString(NumericalMethods.roundValue(matrix[x][y],4)));
                textView.setPadding(14, 14, 14, 14);
                textView.setTextSize(22);
                textView.setLayoutParams(gridParam);//set characteristics
                resultGrid1.addView(textView);
            }
        }
    }
    /**
     * Creates one input cell per matrix element in row-major order, giving them consecutive ids
     * from startId. For order 3 and startId 9450, cell (row 1, col 2) gets 9450 + 1*3 + 2 = 9455,
     * and the last cell gets 9458.
     */
    public void buildInputMatrix(int order, GridLayout inputGrid1, int startId) {
        String labels1 ="";
        String labels2="";
        inputGrid1.removeAllViews();//emptying the list of any previous matrix
        inputGrid1.setColumnCount(order);//initiating columns
        inputGrid1.setRowCount(order);//initiating rows

        int labelCounter=0;//will keep a track of number of input fields covered
        for (int x = 0; x < order; x++) {//order is row here
            for (int y = 0; y < order; y++) {//order is column here
                EditText editText = new AppCompatEditText(getActivity());//creating an object
                editText.setId(startId);
                startId++;//will apply for the next number
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//putting the input type
                editText.setKeyListener(DigitsKeyListener.getInstance(true,true));//allowing signed decimal digits
                editText.setWidth(150);//will keep the width
                labels1 = String.valueOf(x+1);
                labels2 = String.valueOf(y+1);
                //hint shows the element position, e.g. a12
                editText.setHint("a"+labels1+labels2);
                // Only the last cell, where labelCounter reaches order*order - 1, gets the Done
                // key; every earlier cell gets Next to move on to the following field.
                if(labelCounter==(order*order)-1)
                    // customize the action key on soft keyboard
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                else {
                    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                labelCounter++;
                //picking the element in x,y position
                GridLayout.Spec row1 = GridLayout.spec(x);//row
                GridLayout.Spec colspan1 = GridLayout.spec(y, GridLayout.CENTER);//column
                GridLayout.LayoutParams layoutParamNew = new GridLayout.LayoutParams(row1, colspan1);//add params
                editText.setLayoutParams(layoutParamNew);//set characteristics
                inputGrid1.addView(editText);//also adding it to the grid
        }
    }

}
    /**
     * Reads the cells back in the row-major id order that buildInputMatrix assigned, so list index
     * x*order + y lands at matrix[x][y].
     */
    public double[][] readMatrix(int order, View root, int startId) {
        ArrayList<String> ans = new ArrayList<String>();//stores string values from input fields
        int ctr = 0;

        for (int id = startId; id < startId+order * order; id++, ctr++) {//with each id reading the text
            EditText editText = (EditText) root.findViewById(id);
            ans.add(ctr, editText.getText().toString());
        }
        //now we have the values in the answers arrayList so we can make a matrix out of it now
        double matrix[][] = new double[order][order];//square matrix
        int index = 0;//position in the list of values
        for (int x = 0; x < order; x++) {
            for (int y = 0; y < order; y++) {
                matrix[x][y] = Double.parseDouble(ans.get(index));
                index++;
            }
        }
        return matrix;

    }

}
