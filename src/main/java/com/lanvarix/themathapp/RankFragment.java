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

/**
 * Builds an order×order grid of input fields and shows the rank of the entered matrix.
 */
public class RankFragment extends Fragment {
    View submitOrderButton,calcButton;
    int order;
    GridLayout matrixGrid;
    EditText orderInput;
    TextView answerText,dummyText;
    public RankFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_rank, container, false);
        matrixGrid=(GridLayout) root.findViewById(R.id.rank_matrix_grid);
        orderInput=(EditText) root.findViewById(R.id.order_rank);
        submitOrderButton=(FancyButton) root.findViewById(R.id.submit_rank_order);
        calcButton=(FancyButton) root.findViewById(R.id.calc_rank);
        answerText=(TextView)root.findViewById(R.id.answer_rank);
        dummyText=(TextView) root.findViewById(R.id.dummyTextRank1);

        submitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(orderInput.getText().toString()==null || orderInput.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                }
                else if (Double.parseDouble(orderInput.getText().toString())==0) {
                    Toast.makeText(getActivity(),"Order can't be 0",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                }
                else if(Double.parseDouble(orderInput.getText().toString())>20) {
                    Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                }
                else{
                    order=Integer.parseInt(orderInput.getText().toString());
                    // cell ids start at 15000
                    buildMatrixGrid(order,matrixGrid,15000);
                    dummyText.setVisibility(View.VISIBLE);
                    calcButton.setVisibility(View.VISIBLE);
                }
            }
        });

        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(allEntriesFilled(order,root,15000)){
                    answerText.setText("Rank = "+Integer.toString(NumericalMethods.matrixRank(readMatrix(order,root,15000))));
                }
                else{
                    Toast.makeText(getActivity(),"Please enter all coefficients",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return root;
    }

    /**
     * Shakes every empty cell, not just the first, and returns true only when all order² cells
     * from startId on hold text.
     */
    public boolean allEntriesFilled(int order,View view,int startId){
        int count=0;
        for(int i=startId;i<startId+order*order;i++){
            EditText editText=(EditText) view.findViewById(i);
            if(editText.getText().toString()==null || editText.getText().toString().trim().equals("")){
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(editText);
            }
            else{
                count++;
            }
        }
        return count==order*order;
    }

    /**
     * Cell (row, column) gets id startId+row*order+column.
     */
    public void buildMatrixGrid(int order, GridLayout gridLayout, int startId){
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(order);
        gridLayout.setRowCount(order);

        for (int row=0; row<order;row++){
            for (int column=0; column<order;column++){
                EditText editText=new AppCompatEditText(getActivity());
                editText.setId(startId+row*order+column);
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setKeyListener(DigitsKeyListener.getInstance(true, true));
                editText.setWidth(150);
                editText.setHint("a"+String.valueOf(row+1)+String.valueOf(column+1));
                editText.setImeOptions((row*order+column)==order*order-1 ? EditorInfo.IME_ACTION_DONE :EditorInfo.IME_ACTION_NEXT);

                GridLayout.Spec rowSpec=GridLayout.spec(row);
                GridLayout.Spec columnSpec = GridLayout.spec(column, GridLayout.CENTER);
                GridLayout.LayoutParams layoutParams= new GridLayout.LayoutParams(rowSpec,columnSpec);
                editText.setLayoutParams(layoutParams);

                gridLayout.addView(editText);
            }
        }
    }

    public double[][] readMatrix(int order,View view,int startId){
        ArrayList<String> data=new ArrayList<String>();
        for (int i=0;i<order*order;i++){
            EditText editText=(EditText) view.findViewById(startId+i);
            data.add(i,editText.getText().toString());
        }
        double A[][]=new double[order][order];
        int k=0;
        for (int i=0;i<order;i++){
            for (int j=0;j<order;j++){
                A[i][j]=Double.parseDouble(data.get(k));
                k++;
            }
        }
        return A;
    }
}
