/*
 * Lets the user multiply two matrices: a submit handler checks four size fields and, when the
 * sizes are valid, builds two grids of numeric input cells with generated ids. A multiply handler
 * then finds those cells again by id, checks they are filled, reads them into arrays and shows the
 * product in a third grid. The sizes stored on a successful submit are shared state between the
 * two handlers and the grid helpers, and the starting ids 8500 and 8900 must match in both
 * handlers. Multiplying is only meaningful after a successful submit.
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

public class MatrixMultiplyFragment extends Fragment {

    EditText rowsAInput,colsAInput,rowsBInput,colsBInput;
    View submitButton, multiplyButton;
    GridLayout matrixAGrid,matrixBGrid,solutionGrid;
    TextView resultLabelA,resultLabelB,resultLabelC;
    /**
     * Sizes from the last submit that passed every check. The multiply handler uses these, not the
     * current text of the four inputs, so a size edited without submitting again still matches the
     * grids on screen. All four are 0 until the first accepted submit.
     */
    int rowsA,colsA,rowsB,colsB;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // root is final so both anonymous click handlers can look up the generated cell ids under
        // it.
        final View root = inflater.inflate(R.layout.fragment_multiply, container, false);
        rowsAInput = (EditText)root.findViewById(R.id.multiplyRowsA);
        colsAInput = (EditText)root.findViewById(R.id.multiplyColA);
        rowsBInput = (EditText)root.findViewById(R.id.multiplyRowsB);
        colsBInput = (EditText)root.findViewById(R.id.multiplyColB);
        matrixAGrid = (GridLayout)root.findViewById(R.id.gridProdMatrixA);
        matrixBGrid = (GridLayout)root.findViewById(R.id.gridProdMatrixB);
        solutionGrid = (GridLayout)root.findViewById(R.id.solutionProdMatrix);
        submitButton = (FancyButton)root.findViewById(R.id.submitProd_order);
        multiplyButton = (FancyButton)root.findViewById(R.id.multiplyButton);
        resultLabelA = (TextView)root.findViewById(R.id.dummyTextProd1);
        resultLabelB = (TextView)root.findViewById(R.id.dummyTextProd2);
        resultLabelC = (TextView)root.findViewById(R.id.dummyTextProd3);


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty checks stop at the first empty field, in the order rows A, columns A,
                // rows B, columns B, and only that field is shaken.
                if (rowsAInput.getText().toString() == null || rowsAInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rowsAInput);
                    return;
                }
                if (colsAInput.getText().toString() == null || colsAInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(colsAInput);
                    return;
                }
                if (rowsBInput.getText().toString() == null || rowsBInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rowsBInput);
                    return;
                }
                if (colsBInput.getText().toString() == null || colsBInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(colsBInput);
                    return;
                }



                // Every zero check runs before any upper-limit check, so with rows A of 0 and
                // columns B of 25 the user sees the zero message first.
                if(Double.parseDouble(rowsAInput.getText().toString())==0){
                    Toast.makeText(getActivity(), "No. of rows can't be 0", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rowsAInput);
                    return;
                }
                if(Double.parseDouble(colsAInput.getText().toString())==0){
                    Toast.makeText(getActivity(), "No of columns can't be 0", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(colsAInput);
                    return;
                }
                if(Double.parseDouble(rowsBInput.getText().toString())==0){
                    Toast.makeText(getActivity(), "No. of rows can't be 0", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rowsBInput);
                    return;
                }
                if(Double.parseDouble(colsBInput.getText().toString())==0){
                    Toast.makeText(getActivity(), "No of columns can't be 0", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(colsBInput);
                    return;
                }
                // The checks above reject zero and anything above 20, so A and B have at most
                // 20×20 = 400 entries each.
                if(Double.parseDouble(rowsAInput.getText().toString())>20){
                    Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rowsAInput);
                    return;
                }
                if(Double.parseDouble(colsAInput.getText().toString())>20){
                    Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(colsAInput);
                    return;
                }
                if(Double.parseDouble(rowsBInput.getText().toString())>20){
                    Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rowsBInput);
                    return;
                }
                if(Double.parseDouble(colsBInput.getText().toString())>20){
                    Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(colsBInput);
                    return;
                }

                // A product exists only when A's column count equals B's row count. The result is
                // rowsA × colsB; for example, 2×3 times 3×4 gives 2×4. The sizes are stored only
                // after this check, so a refused submit leaves those of the grids on screen.
                if(Integer.parseInt(colsAInput.getText().toString())!=Integer.parseInt(rowsBInput.getText().toString())) {
                    Toast.makeText(getActivity(), "Cannot multiply the matrices of given dimensions!", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(colsAInput);
                    return;
                }
                rowsA=Integer.parseInt(rowsAInput.getText().toString());
                colsA=Integer.parseInt(colsAInput.getText().toString());

                rowsB=Integer.parseInt(rowsBInput.getText().toString());
                colsB=Integer.parseInt(colsBInput.getText().toString());

                // A's fields are numbered from 8500 and B's from 8900, past A's at most 400 ids.
                // The multiply handler reads them back from the same two starting ids, so these
                // constants must stay in step with the ones there.
                buildInputGrid(rowsA,colsA,matrixAGrid,8500);
                buildInputGrid(rowsB,colsB,matrixBGrid,8900);
                // The labels and the multiply button are made visible only here, once both input
                // grids exist.
                resultLabelA.setVisibility(View.VISIBLE);
                resultLabelB.setVisibility(View.VISIBLE);
                multiplyButton.setVisibility(View.VISIBLE);


            }
        });

        multiplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because || stops early, B's cells are checked, and their blanks shaken, only
                // when every cell of A is filled.
                if(!allFieldsFilled(rowsA,colsA,root,8500) || !allFieldsFilled(rowsB,colsB,root,8900)){
                    Toast.makeText(getActivity(),"Please enter all coefficients", Toast.LENGTH_SHORT).show();
                    return;
                }

                double matrixA[][],matrixB[][];
                // A cell holding only "-" or "." counts as filled, but parseDouble rejects it.
                try {
                    matrixA = readMatrix(rowsA,colsA,root,8500);
                    matrixB = readMatrix(rowsB,colsB,root,8900);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(),"Please check your input!", Toast.LENGTH_SHORT).show();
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
                // By the submit check colsA equals rowsB, so the inner sizes of the two arrays
                // agree.
                double solution[][] = NumericalMethods.multiplyMatrices(matrixA,matrixB);
                // showMatrix reads entries [n][m] for n below rowsA and m below colsB, so the
                // product must be at least rowsA × colsB.
                showMatrix(solutionGrid, solution, rowsA, colsB);
                resultLabelC.setVisibility(View.VISIBLE);
                solutionGrid.requestFocus();
            }
        });


        return root;
    }

    /**
     * Walks the ids from initial to initial + rows*columns − 1 created by buildInputGrid, shaking
     * every blank cell rather than stopping at the first, so all gaps show at once. It returns
     * true only when the count of non-blank cells equals rows*columns. For a 2×3 grid from 8500
     * that means ids 8500 to 8505 must each hold something other than whitespace.
     */
    public boolean allFieldsFilled(int rows,int columns,View root, int initial){
        boolean filled=true;
        int count=0;
        for(int k=initial;k<initial+rows*columns;k++){
            EditText field = (EditText)root.findViewById(k);
            if (field.getText().toString() == null || field.getText().toString().trim().equals("")) {
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .repeat(1)
                        .playOn(field);
            }
            else {
                count++;
            }
        }
        if(count==rows*columns){
            filled=true;
        }
        else{
            filled=false;
        }
        return filled;
    }

/*
  Function to prepare and show the matrix(grid) in the given gridlayout
*/
    public void showMatrix(GridLayout grid,double matrix[][], int rows, int columns){
        // Clears the grid and rebuilds it with one TextView per entry, row by row and centered in
        // both directions, so a smaller new result leaves no cells from an earlier one. rows and
        // columns must not exceed the array's dimensions.
        grid.removeAllViews();
        grid.setRowCount(rows);
        grid.setColumnCount(columns);
        GridLayout.Spec row = null,col = null;

        for (int n=0;n<rows;n++){
            for(int m=0;m<columns;m++){
                row = GridLayout.spec(n,GridLayout.CENTER);
                col = GridLayout.spec(m,GridLayout.CENTER);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(row,col);
                final TextView solText=new TextView(getActivity());
                // Each entry is shown as NumericalMethods.roundValue with 4 as its second
                // argument, converted with Double.toString.
                solText.setText(Double.toString(NumericalMethods.roundValue(matrix[n][m],4)));
                solText.setPadding(14, 14, 14, 14);
                solText.setTextSize(22);
                solText.setLayoutParams(lp);
                grid.addView(solText);
            }
        }

    }

/*
    Function to prepare and show the given matrix size in the gridlayout for accepting matrix user input
 */

    public void buildInputGrid(int rows,int columns,GridLayout grid,int idInitial){

            // Replaces the grid's contents with rows × columns editable cells whose ids run
            // consecutively from idInitial in row-major order. Cell (k, m) gets idInitial +
            // k*columns + m, so in a 2×3 grid starting at 8500 the cell at row 1, column 2 (both
            // counted from 0) gets 8505. allFieldsFilled and readMatrix depend on exactly this
            // numbering. Removing the old cells first also removes their ids from the grid.
            grid.removeAllViews();
            grid.setColumnCount(columns);
            grid.setRowCount(rows);

            int entries=0;
            for(int k=0;k<rows;k++) { //looping for rows
                for(int m=0;m<columns;m++) { //looping for columns
                    //creating dynamic widgets
                    EditText field = new AppCompatEditText(getActivity());
                    field.setId(idInitial);
                    field.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // The key listener accepts digits plus a sign and a decimal point, so a cell
                    // can hold a lone "-" or ".", which passes allFieldsFilled and fails later in
                    // parseDouble.
                    field.setKeyListener(DigitsKeyListener.getInstance(true, true));
                    // setWidth takes pixels, so every cell is 150 px wide whatever the screen
                    // density.
                    field.setWidth(150);
                    // The hint shows the cell's position counted from 1; for example, the first
                    // cell reads "(1,1)".
                    field.setHint("("+String.valueOf(k+1)+","+String.valueOf(m+1)+")");
                    // entries counts cells in creation order, so only the last one, entry
                    // rows*columns − 1, gets Done. Every other cell sends the keyboard to the next
                    // field.
                    if(entries==rows*columns-1){
                        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                    else{
                        field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    }
                    //creating dynamic layoutparameters
                    GridLayout.Spec row = GridLayout.spec(k);
                    GridLayout.Spec col = GridLayout.spec(m,GridLayout.CENTER);
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(row,col);
                    field.setLayoutParams(lp);
                    grid.addView(field);
                    idInitial++;
                    entries++;
                }
            }

    }

/*
    Function to read the user input matrix and return it
*/

    public double[][] readMatrix(int rows, int columns,View root,int id){
        // Collects the cell texts in id order into a list, then fills a rows × columns array row
        // by row from it, mirroring buildInputGrid's numbering. A cell that parseDouble rejects
        // throws NumberFormatException out of this method, and the multiply handler catches it.
        ArrayList<String> matrix = new ArrayList<>();
        int l=0;
        for(int j=id;j<rows*columns+id;j++){
            EditText field = (EditText)root.findViewById(j);
            matrix.add(l,field.getText().toString());
            l++;
        }

        int i=0;
        double[][] newMatrix = new double[rows][columns];
        for(int n=0;n<rows;n++){
            for(int m=0;m<columns;m++){
                newMatrix[n][m]= Double.parseDouble((matrix.get(i)));
                i++;
            }
        }
        return newMatrix;
    }
}
