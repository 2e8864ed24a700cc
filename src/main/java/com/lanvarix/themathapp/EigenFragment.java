/*
 * Lets the user pick a matrix size, builds a square grid of numeric input cells, and shows the
 * eigen decomposition of the matrix typed into them. The order button validates the size, stores
 * it in order, and generates EditText cells with consecutive view ids from 700 in row-major order.
 * The calculate button walks the same ids, parses them into a double array and passes it to
 * commons-math EigenDecomposition. Results go to answerText as text, and to two grids holding the
 * V and D matrices. The calculate path reads order and the cell ids that the order path sets up.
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

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.util.Precision;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class EigenFragment extends Fragment {


    View submitOrderButton;
    EditText orderInput;
    TextView dummyText;
    TextView answerText;
    TextView answerText2;
    TextView answerText3;
    GridLayout eigenMatrixGrid;
    GridLayout eigenVectorGrid;
    GridLayout eigenValueGrid;
    /**
     * Matrix size from the order button; the calculate listener, allFieldsFilled and readMatrix
     * all use it to know there are order squared cells.
     */
    int order;
    /**
     * Rebuilt from V on every calculation and then rendered by fillMatrixGrid; eigenValues is
     * rebuilt the same way from D.
     */
    double [][] eigenVectors;
    double [][] eigenValues;
    View calcButton;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_eigen,container,false);
        orderInput=(EditText) rootView.findViewById(R.id.order_Eigen);
        eigenMatrixGrid=(GridLayout) rootView.findViewById(R.id.eigen_matrix_grid);
        submitOrderButton=(FancyButton) rootView.findViewById(R.id.submit_Eigen_order);
        calcButton=(FancyButton) rootView.findViewById(R.id.calc_Eigen);
        dummyText=(TextView) rootView.findViewById(R.id.dummyTextEigen);
        answerText=(TextView) rootView.findViewById(R.id.answer_eigen);
        answerText2=(TextView) rootView.findViewById(R.id.answer_eigen2);
        answerText3=(TextView) rootView.findViewById(R.id.answer_eigen3);
        eigenVectorGrid=(GridLayout) rootView.findViewById(R.id.eigen_vector_grid);
        eigenValueGrid=(GridLayout) rootView.findViewById(R.id.eigen_value_grid);

        submitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces is treated as empty.
                if(orderInput.getText().toString()!=null && !orderInput.getText().toString().trim().equals("")){
                    // The text is parsed as a double only for the range checks; the grid size
                    // itself comes from Integer.parseInt further down.
                    if((Double.parseDouble(orderInput.getText().toString()))==0)
                    {
                        Toast.makeText(getActivity(), "Order can't be 0", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                    }
                    else if((Double.parseDouble(orderInput.getText().toString()))>20)
                    {
                        Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                    }
                    else{
                        order=Integer.parseInt(orderInput.getText().toString());
                        // This base id has to match the id used by the calculate listener, or that
                        // listener reads the wrong views.
                        int id=700;
                        createInputGrid(order,eigenMatrixGrid,id);
                        //ID at which this generated grid starts is 700
                        dummyText.setVisibility(View.VISIBLE);
                        calcButton.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(orderInput);
                }
            }
        });
        // Same base as in the order listener, so allFieldsFilled and readMatrix find the generated
        // cells.
        int id=700;
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allFieldsFilled also shakes every blank cell, so the toast in the else branch
                // appears together with those animations.
                if(allFieldsFilled(order,rootView,id)){
                    double [][] a=new double[order][order];
                    // A cell holding only "-" or "." counts as filled, but parseDouble rejects it.
                    try {
                        a=readMatrix(order,rootView,id);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "Please check your input!", Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(eigenMatrixGrid);
                        return;
                    }
                    //First create a real matrix
                    Array2DRowRealMatrix mat= new Array2DRowRealMatrix(a);
                    // For a real spectrum the columns of V are eigenvectors and D is diagonal;
                    // with complex eigenvalues D has 2x2 blocks, and each conjugate pair shares
                    // two V columns holding the real and imaginary parts.
                    EigenDecomposition eig=new EigenDecomposition(mat);


                    // Selects one of two output layouts. When this is false, the values from
                    // eig.getRealEigenvalue(i) are listed plainly and both extra answer texts are shown.
                    if(eig.hasComplexEigenvalues()==false){


                        //Fill eigenvector matrix
                        eigenVectors = new double[order][order];
                        for(int i=0;i<order;i++){
                            for(int j=0;j<order;j++){
                                // Row i and column j here match the cell position that
                                // fillMatrixGrid uses.
                                eigenVectors[i][j]=eig.getV().getEntry(i,j);
                            }
                        }
                        fillMatrixGrid(eigenVectorGrid,eigenVectors,order,order);

                        //Fill eigenvalue matrix
                        eigenValues = new double[order][order];
                        for(int i=0;i<order;i++){
                            for(int j=0;j<order;j++){
                                // In this branch D is diagonal, so only entries where i equals j
                                // are nonzero eigenvalues.
                                eigenValues[i][j]=eig.getD().getEntry(i,j);
                            }
                        }
                        fillMatrixGrid(eigenValueGrid,eigenValues,order,order);

                        answerText.setText("The matrix has all real eigenvalues.:\n\n");
                        answerText.append("The eigenvalues are:\n\n ");
                        for(int i=0;i<order;i++) {
                            answerText.append(Integer.toString(i + 1) + ")  ");
                            // Printed without rounding, unlike the complex branch and the grids.
                            answerText.append(Double.toString(eig.getRealEigenvalue(i)));
                            if(i!=order-1){
                                answerText.append(",\n ");
                            }
                        }
                        answerText.append("\n");
                        answerText2.setVisibility(View.VISIBLE);
                        answerText3.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        // The complex layout uses only answerText, so the two extra texts are
                        // hidden.
                        answerText2.setVisibility(View.GONE);
                        answerText3.setVisibility(View.GONE);

                        answerText.setText("The matrix has complex eigenvalues.:\n\n");
                        answerText.append("The eigenvalues are:\n\n");
                        for (int i=0;i<order;i++){
                            //Print the eigenvalues
                            answerText.append("(" + Integer.toString(i + 1) + ")  ");

                            // Same sign rule as for the vectors: a negative eig.getImagEigenvalue(i) prints as
                            // "1.5  -2.0i", not "1.5 + -2.0i".
                            if(eig.getImagEigenvalue(i)>=0){
                                answerText.append(Double.toString(NumericalMethods.roundValue(eig.getRealEigenvalue(i), 5)) + " + " + Double.toString(NumericalMethods.roundValue(eig.getImagEigenvalue(i), 5)) + "i");
                            }
                            else{
                                answerText.append(Double.toString(NumericalMethods.roundValue(eig.getRealEigenvalue(i), 5)) +  "  " + Double.toString(NumericalMethods.roundValue(eig.getImagEigenvalue(i), 5)) + "i");
                            }
                            if(i!=order-1){
                                answerText.append("\n");
                            }
                        }
                        answerText.append("\n\n");

                        answerText.append("The corresponding eigenvectors are:\n\n");
                        //Print the eigenvectors
                        for(int i=0;i<order;i++){
                            answerText.append(Integer.toString(i+1)+")  {");
                            // A zero imaginary part marks a real eigenvalue inside a complex
                            // spectrum, so its vector is just column i printed as plain reals.
                            if(eig.getImagEigenvalue(i)==0){
                                for(int j=0;j<order;j++){
                                    answerText.append(Double.toString(NumericalMethods.roundValue(eig.getEigenvector(i).getEntry(j), 5)));
                                    if(j!=order-1){
                                        answerText.append(", ");
                                    }
                                }

                                answerText.append(" },\n");
                            }
                            else{

                                for(int j=0;j<order;j++){
                                    // The sign test looks at the imaginary part from column i+1,
                                    // so a = 0.5 and b = -0.3 prints as "0.5  -0.3i".
                                    if(eig.getEigenvector(i+1).getEntry(j)>=0){
                                        answerText.append(Double.toString(NumericalMethods.roundValue(eig.getEigenvector(i).getEntry(j), 5))+" + "+Double.toString(NumericalMethods.roundValue(eig.getEigenvector(i+1).getEntry(j), 5))+"i");
                                    }
                                    else{
                                        answerText.append(Double.toString(NumericalMethods.roundValue(eig.getEigenvector(i).getEntry(j), 5))+"  "+Double.toString(NumericalMethods.roundValue(eig.getEigenvector(i+1).getEntry(j), 5))+"i");
                                    }

                                    if(j!=order-1){
                                        answerText.append(", ");
                                    }
                                }
                                answerText.append(" },\n");
                                answerText.append(Integer.toString(i+2)+")  {");
                                for(int j=0;j<order;j++){

                                        // The conjugate always uses " - (b)i" with no sign test,
                                        // so a negative b reads "0.5 - (-0.3)i" rather than a
                                        // doubled sign.
                                        answerText.append(Double.toString(NumericalMethods.roundValue(eig.getEigenvector(i).getEntry(j), 5))+" - ("+Double.toString(NumericalMethods.roundValue(eig.getEigenvector(i+1).getEntry(j), 5))+")i");

                                    if(j!=order-1){
                                        answerText.append(", ");
                                    }
                                }
                                answerText.append(" },\n");

                                // A nonzero eig.getImagEigenvalue(i) marks columns i and i+1 as one pair: the
                                // first is printed as a + bi and the second as its conjugate a -
                                // (b)i. The extra increment skips index i+1, so the loop must not
                                // step past order-1 here.
                                i=i+1;
                            }

                        }

                        //Fill eigenvector matrix
                        eigenVectors = new double[order][order];
                        // Filled after the text, as in the real branch, so the grids show V and D
                        // in their block form.
                        for(int i=0;i<order;i++){
                            for(int j=0;j<order;j++){
                                eigenVectors[i][j]=eig.getV().getEntry(i,j);
                            }
                        }
                        fillMatrixGrid(eigenVectorGrid,eigenVectors,order,order);

                        //Fill eigenvalue matrix
                        eigenValues = new double[order][order];
                        for(int i=0;i<order;i++){
                            for(int j=0;j<order;j++){
                                eigenValues[i][j]=eig.getD().getEntry(i,j);
                            }
                        }
                        fillMatrixGrid(eigenValueGrid,eigenValues,order,order);
                    }

                    eig.getRealEigenvalues();
                    answerText.setVisibility(View.VISIBLE);

                }
                else{
                    Toast.makeText(getActivity(), "Please enter all coefficients",Toast.LENGTH_SHORT).show();
                }

            }
        });

        return rootView;
    }
    /**
     * Counts non-blank cells with ids from id to id + order² - 1 and returns true only when every
     * one is filled. For example, order 3 checks ids 700 to 708 and needs temp to reach 9. The
     * loop never stops early, so every blank cell is animated, not just the first.
     */
    public boolean allFieldsFilled(int order, View rootView, int id){
        int temp=0;
        for(int i=id;i<id+Math.pow(order,2);i++)
        {
            // The cast relies on each id in the range belonging to an EditText made by
            // createInputGrid.
            EditText cell=(EditText)rootView.findViewById(i);
            if(cell.getText().toString()!=null && !cell.getText().toString().trim().equals("")){
                temp++;
            }
            else
            {
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(cell);

            }
        }
        if(temp==Math.pow(order,2)){
            return true;
        }
        return false;
    }
    /**
     * Replaces the grid's contents with one centered TextView per entry of mat, laid out rowCount
     * by columnCount. Removing the old views first stops repeated calculations from stacking their
     * results.
     */
    public void fillMatrixGrid(GridLayout grid,double [][] mat,int rowCount,int columnCount){
        grid.removeAllViews();
        grid.setRowCount(rowCount);
        grid.setColumnCount(columnCount);

        for(int i=0;i<rowCount;i++){
            for (int j=0;j<columnCount;j++){
                GridLayout.Spec rowspan=GridLayout.spec(i, GridLayout.CENTER);
                GridLayout.Spec colspan=GridLayout.spec(j,GridLayout.CENTER);
                GridLayout.LayoutParams params=new GridLayout.LayoutParams(rowspan,colspan);
                // With four places, 0.70710678 shows as 0.7071.
                TextView txtView=new TextView(getActivity());
                // Each value goes through Precision.round with 4 before display.
                txtView.setText(Double.toString (Precision.round(mat[i][j], 4)));
                txtView.setPadding(14,14,14,14);
                txtView.setTextSize(22);
                txtView.setLayoutParams(params);
                grid.addView(txtView);
            }
        }

    }
    /**
     * Replaces the grid with order by order decimal input cells and gives them ids row-major from
     * id, so cell (i,j) gets id + i*order + j. For example, with order 3 the cell hinted a21 (i=1,
     * j=0) gets id 703. readMatrix and allFieldsFilled depend on this numbering.
     */
    public void createInputGrid(int order,GridLayout grid, int id){
        grid.removeAllViews();
        grid.setColumnCount(order);
        grid.setRowCount(order);
        int id1=id;
        int id2=0;
        for(int i=0;i<order;i++){
            for(int j=0;j<order;j++){
                EditText inp=new AppCompatEditText(getActivity());
                inp.setId(id1);
                inp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // With the sign and decimal flags on, only digits, a minus sign and a decimal
                // point can be typed.
                inp.setKeyListener(DigitsKeyListener.getInstance(true, true));
                inp.setWidth(150);
                inp.setHint("a"+String.valueOf(i+1)+String.valueOf(j+1));
                // id2 counts cells, so only the last one (index order² - 1) gets Done, and all
                // earlier cells move focus with Next.
                if(id2==Math.pow(order,2)-1){
                    inp.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                else{
                    inp.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                GridLayout.Spec rowspan=GridLayout.spec(i);
                GridLayout.Spec colspan=GridLayout.spec(j,GridLayout.CENTER);
                GridLayout.LayoutParams params=new GridLayout.LayoutParams(rowspan,colspan);
                inp.setLayoutParams(params);
                grid.addView(inp);
                id1++;
                id2++;
            }
        }
    }
    /**
     * Collects the cell text in id order, then fills A_Mat row by row from that list, which
     * reverses createInputGrid's numbering. For example, with order 2, ids 700 and 701 become row
     * 0 and ids 702 and 703 become row 1. Text that will not parse throws NumberFormatException,
     * which the calculate listener catches.
     */
    public double[][] readMatrix(int order, View rootview, int id){
        List<String> matElements = new ArrayList<String>();
        int id1 = id;
        int id2 = 0;
        for (int i = id1; i < id+Math.pow(order, 2); i++) {
            EditText cell = (EditText) rootview.findViewById(i);
            String inputValue = cell.getText().toString();
            // id2 always equals the list's current size, so this add places the value at the end.
            matElements.add(id2, inputValue);
            id2++;
        }
        double[][] A_Mat;
        A_Mat = new double[order][order];
        int matElementsIndex = 0;
        for (int i = 0; i < order; i++) {
            for (int j = 0; j < order; j++) {
                A_Mat[i][j] = Double.parseDouble(matElements.get(matElementsIndex));
                matElementsIndex++;
            }
        }
        return A_Mat;
    }
}
