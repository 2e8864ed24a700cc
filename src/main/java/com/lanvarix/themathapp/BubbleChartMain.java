/*
 * Keeps two parallel lists of text entries, x and y, for one chart screen. Users build the lists
 * by typing, editing, inserting and deleting through long-press menus, or by importing the first
 * two columns of a CSV file. The lists can be saved back to a timestamped CSV file, or checked and
 * handed to a graph screen through plot(). The lists are static, so their contents outlive a
 * single instance of the screen, and onResume rebinds the list views to whatever they hold. Every
 * change to a list is shown by building a fresh ArrayAdapter and setting it on the matching
 * ListView, rather than by notifying an existing adapter.
 */
package com.lanvarix.themathapp;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.transition.Explode;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;
import libs.filepicker.builder.FilePickerBuilder;

/**
 * Acts as both the data entry activity and the navigation drawer listener, so every drawer pick
 * arrives in onNavigationItemSelected.
 */
public class BubbleChartMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener  {
    /**
     * Process-wide storage for this chart's entries. Because they are static, values typed here
     * are still present when the activity is recreated or reopened.
     */
    public static ArrayList<String> xValues = new ArrayList<>();
    public static ArrayList<String> yValues = new ArrayList<>();
    /**
     * The pair of the screen that is open: the two above, or the static pair of the subclass
     * (ScatterChartMain, LineChartMain, BarChartMain) that its graph screen reads.
     */
    ArrayList<String> xPoints = xValues;
    ArrayList<String> yPoints = yValues;
    /**
     * Views looked up once in onCreate. The update and insert buttons share the screen slot of
     * their submit button and are swapped in by toggling visibility.
     */
    ListView xListView;
    ListView yListView;
    EditText xInput;
    EditText yInput;
    Button submitXButton;
    Button submitYButton;
    Button updateXButton;
    Button insertXButton;
    Button updateYButton;
    Button insertYButton;

    /**
     * Returns true when writing to external storage is already allowed. On Android M and later
     * without the grant, it shows the system permission request and returns false, so the caller
     * skips its work this time and the user has to repeat the action after granting. Below M the
     * install-time grant is assumed and true is returned.
     */
    public boolean ensureStoragePermission() {
        // Storage Permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;

            } else {
                // Request code 1 belongs to the permission callback channel, which is separate
                // from onActivityResult. It therefore does not reach the CSV import handler that
                // also uses 1.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else {
            return true;
        }
    }

    /**
     * Empties both lists in place, so the shared static lists are cleared, not just the views. It
     * then rebinds each list view and blanks both input fields.
     */
    public void clear(View view){
        xPoints.clear();
        ArrayAdapter<String> xArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, xPoints);
        xListView.setAdapter(xArrayAdapter);
        EditText xEnter = (EditText) findViewById(R.id.xBubbleChartMain);
        xEnter.setText("");
        yPoints.clear();
        ArrayAdapter<String> yArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, yPoints);
        yListView.setAdapter(yArrayAdapter);
        EditText yEnter = (EditText) findViewById(R.id.yBubbleChartMain);
        yEnter.setText("");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Maps each drawer entry to the activity it opens. An id that matches no branch just
        // closes the drawer without starting anything.
        int id = item.getItemId();

        Intent intent;
        if (id == R.id.nav_standard) {
            intent = new Intent(this, MainActivity.class);
        }
        else if (id == R.id.nav_scientific) {
            intent = new Intent(this, ScientificCalculator.class);
        }
        else if (id == R.id.nav_matrix) {
            intent = new Intent(this, MatrixCalculator.class);

        }
        else if (id == R.id.nav_Function) {
            intent = new Intent(this, FunctionEvaluator.class);

        }
        else if (id == R.id.nav_date) {
            intent = new Intent(this, DateCalculation.class);

        }
        else if (id == R.id.nav_function_plotter) {
            intent = new Intent(this, FunctionPlotter.class);

        }
        else if (id == R.id.nav_leastsq) {
            intent = new Intent(this, LeastSquareFitting.class);

        }
        else if (id == R.id.nav_Cubic) {
            intent = new Intent(this, CubicSplineInterpolation.class);

        }
        else if (id == R.id.nav_Lagrange) {
            intent = new Intent(this, LagrangeInterpolation.class);

        }
        else if (id == R.id.nav_polynomial) {
            intent = new Intent(this, PolynomialRootFinder.class);

        }
        else if (id == R.id.nav_linear) {
            intent = new Intent(this, LinearSystem.class);

        }
        else if (id == R.id.nav_numerical_root) {
            intent = new Intent(this, RootFinding.class);

        }
        else if (id == R.id.nav_randomNo) {
            intent = new Intent(this, RandomNumberGeneration.class);

        }
        else if (id == R.id.nav_coinflip) {
            intent = new Intent(this, CoinFlip.class);

        }
        else if (id == R.id.nav_dice) {
            intent = new Intent(this, DiceThrow.class);

        }
        else if (id == R.id.nav_integration) {
            intent = new Intent(this, NumericalIntegration.class);

        }
        else if (id == R.id.nav_scatter_chart) {
            intent = new Intent(this, ScatterChartMain.class);

        }
        else if (id == R.id.nav_line_chart) {
            intent = new Intent(this, LineChartMain.class);

        }
        else if (id == R.id.nav_prime) {
            intent = new Intent(this, PrimeNumbers.class);

        }
        else if (id == R.id.nav_num_diff) {
            intent = new Intent(this, NumericalDifferentiation.class);

        }
        else if (id == R.id.nav_bar_chart) {
            intent = new Intent(this, BarChartMain.class);

        }
        else if (id == R.id.nav_bubble_chart) {
            intent = new Intent(this, BubbleChartMain.class);

        }
        else if (id == R.id.nav_complex_numbers) {
            intent = new Intent(this, ComplexNumbers.class);

        }
        else if (id == R.id.nav_latex) {
            intent = new Intent(this, Latex.class);

        }
        else if (id == R.id.nav_wikipedia) {
            intent = new Intent(this, Definitions.class);
        }
        else if (id == R.id.nav_ODE) {
            intent = new Intent(this, DifferentialEquationSolver.class);

        }
        else if (id == R.id.nav_console) {
            intent = new Intent(this, ProgrammingConsole.class);

        }
        else{
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);
            return true;

        }
        // The new screen is started first, then the drawer is closed, so it is not left open if
        // the user comes back here.
        startActivity(intent);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one read_csv2 gives the file picker, and the picked file's path
        // comes back under the "result_file_path" extra.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                String FilePath = data.getStringExtra("result_file_path");
                CSVReader csvReader = null;
                try {
                    csvReader = new CSVReader(new FileReader(FilePath));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getBaseContext(), "Couldn't open file!", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // readAll loads the whole file at once, so the reader can be closed before any
                    // row is processed.
                    List<String[]> rows = csvReader.readAll();
                    csvReader.close();
                    String[][] table = rows.toArray(new String[rows.size()][]);
                    // read_csv2 empties both lists before opening the picker, and rows are appended
                    // in file order. Each row is read for its first two cells only; any further
                    // cells are ignored, and a row with fewer than two (a blank line) is skipped.
                    for (int i=0; i<rows.size(); i++){
                        if (table[i].length < 2) continue;
                        // Unlike typed entries, imported x values are not checked for duplicates,
                        // and no cell is checked for being numeric; plot() does that later. For
                        // example, rows "1,5", "1,7" give x = [1, 1] and y = [5, 7].
                        xPoints.add(table[i][0]);
                        yPoints.add(table[i][1]);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The views are rebound even after a read error, so they show whatever rows were
                // added before it.
                ArrayAdapter<String> xArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, xPoints);
                xListView.setAdapter(xArrayAdapter);
                ArrayAdapter<String> yArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, yPoints);
                yListView.setAdapter(yArrayAdapter);
                EditText yEnter = (EditText) findViewById(R.id.yBubbleChartMain);
                yEnter.setText("");
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // info.position is the row that was long-pressed in whichever list opened the menu. The
        // delete, edit and insert cases act on x, and the "y" cases act on y.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.delete:
                final int position = info.position;
                // Removes from one list only, so x and y can end up with different lengths. plot()
                // and save_csv both refuse to go on until the lengths match again.
                xPoints.remove(position);
                ArrayAdapter<String> xArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, xPoints);
                xListView.setAdapter(xArrayAdapter);
                EditText inputField = (EditText) findViewById(R.id.xBubbleChartMain);
                inputField.setText("");
                return true;
            case R.id.deletey:
                final int positiony = info.position;
                yPoints.remove(positiony);
                ArrayAdapter<String> yArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, yPoints);
                yListView.setAdapter(yArrayAdapter);
                inputField = (EditText) findViewById(R.id.yBubbleChartMain);
                inputField.setText("");
                return true;
            case R.id.edit:
                final int position1 = info.position;
                // Edit mode loads the chosen value into the input and hides submit, so Enter in
                // the field no longer appends. The listener below keeps position1 and writes back
                // to that same row.
                xInput.setText(xPoints.get(position1));
                updateXButton.setVisibility(View.VISIBLE);
                submitXButton.setVisibility(View.INVISIBLE);
                updateXButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if(xInput.getText().toString()==null||xInput.getText().toString().trim().equals("")) {
                            Toast.makeText(getBaseContext(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                        } else {
                            // The new text is accepted only if it appears nowhere in the x list,
                            // which keeps x values unique, as submit does.
                            if(!xPoints.contains(xInput.getText().toString())) {
                                xPoints.set(position1, xInput.getText().toString());
                                ArrayAdapter<String> xArrayAdapter = new ArrayAdapter<String>(BubbleChartMain.this, android.R.layout.simple_list_item_1, xPoints);
                                xListView.setAdapter(xArrayAdapter);
                                EditText xEnter = (EditText) findViewById(R.id.xBubbleChartMain);
                                xEnter.setText("");
                                updateXButton.setVisibility(View.INVISIBLE);
                                submitXButton.setVisibility(View.VISIBLE);
                            }else{
                                Toast.makeText(getBaseContext(), "You've already entered that..", Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                });
                return true;
            case R.id.edity:
                final int position2 = info.position;
                yInput.setText(yPoints.get(position2));
                yInput.requestFocus();
                // The update button is looked up again here, although onCreate already stored it.
                updateYButton = (Button) findViewById(R.id.updateyBubbleChartMain);
                updateYButton.setVisibility(View.VISIBLE);
                submitYButton.setVisibility(View.INVISIBLE);
                updateYButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if(yInput.getText().toString()==null||yInput.getText().toString().trim().equals("")) {
                            Toast.makeText(getBaseContext(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                        } else {
                                // There is no duplicate check for y values, which matches
                                // submitYButton, where repeated y values are allowed.
                                yPoints.set(position2, yInput.getText().toString());
                                ArrayAdapter<String> yArrayAdapter = new ArrayAdapter<String>(BubbleChartMain.this, android.R.layout.simple_list_item_1, yPoints);
                                yListView.setAdapter(yArrayAdapter);
                                EditText yEnter = (EditText) findViewById(R.id.yBubbleChartMain);
                                yEnter.setText("");
                                updateYButton.setVisibility(View.INVISIBLE);
                                submitYButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
                return true;
            case R.id.insert:
                final int positioni = info.position;
                // Opens a gap by inserting an empty placeholder before the pressed row. For
                // example, [a, b, c] with the row at 1 pressed becomes [a, "", b, c]. The insert
                // button then overwrites that placeholder at the same index. Until it is
                // confirmed, the empty entry stays in the list: plot() rejects it as non-numeric,
                // and save_csv writes it as an empty cell.
                xPoints.add(positioni,"");
                xArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, xPoints);
                xListView.setAdapter(xArrayAdapter);
                inputField = (EditText) findViewById(R.id.xBubbleChartMain);
                inputField.setText("");
                insertXButton = (Button) findViewById(R.id.insertxBubbleChartMain);
                insertXButton.setVisibility(View.VISIBLE);
                submitXButton.setVisibility(View.INVISIBLE);
                insertXButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if(xInput.getText().toString()==null||xInput.getText().toString().trim().equals("")) {
                            Toast.makeText(getBaseContext(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                        } else {
                            if(!xPoints.contains(xInput.getText().toString())) {
                                // info.position is captured by the listener and equals positioni,
                                // so the placeholder slot is the one that gets filled.
                                xPoints.set(info.position, xInput.getText().toString());
                                ArrayAdapter<String> xArrayAdapter = new ArrayAdapter<String>(BubbleChartMain.this, android.R.layout.simple_list_item_1, xPoints);
                                xListView.setAdapter(xArrayAdapter);
                                EditText xEnter = (EditText) findViewById(R.id.xBubbleChartMain);
                                xEnter.setText("");
                                insertXButton.setVisibility(View.INVISIBLE);
                                submitXButton.setVisibility(View.VISIBLE);
                            }else{
                                Toast.makeText(getBaseContext(), "You've already entered that..", Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                });
                return true;
            case R.id.inserty:
                final int positionj = info.position;
                yInput.requestFocus();
                // Same gap-and-fill scheme as the x insert, but the confirming click does not
                // check y for duplicates.
                yPoints.add(positionj,"");
                yArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, yPoints);
                yListView.setAdapter(yArrayAdapter);
                inputField = (EditText) findViewById(R.id.yBubbleChartMain);
                inputField.setText("");
                insertYButton = (Button) findViewById(R.id.insertyBubbleChartMain);
                insertYButton.setVisibility(View.VISIBLE);
                submitYButton.setVisibility(View.INVISIBLE);
                insertYButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if(yInput.getText().toString()==null||yInput.getText().toString().trim().equals("")) {
                            Toast.makeText(getBaseContext(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                        } else {
                                yPoints.set(info.position, yInput.getText().toString());
                                ArrayAdapter<String> yArrayAdapter = new ArrayAdapter<String>(BubbleChartMain.this, android.R.layout.simple_list_item_1, yPoints);
                                yListView.setAdapter(yArrayAdapter);
                                EditText yEnter = (EditText) findViewById(R.id.yBubbleChartMain);
                                yEnter.setText("");
                                insertYButton.setVisibility(View.INVISIBLE);
                                submitYButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
                return true;
            default:
                // Menu items not handled here go to the default handling.
                return super.onContextItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below, or every lookup would return
        // null.
        setContentView(R.layout.activity_bubble_chart_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        xInput = (EditText) findViewById(R.id.xBubbleChartMain);
        yInput = (EditText) findViewById(R.id.yBubbleChartMain);
        submitXButton = (Button) findViewById(R.id.submit_xBubbleChartMain);
        submitYButton = (Button) findViewById(R.id.submit_yBubbleChartMain);
        updateXButton = (Button) findViewById(R.id.updatexBubbleChartMain);
        updateYButton = (Button) findViewById(R.id.updateyBubbleChartMain);
        xListView = (ListView) findViewById(R.id.x_axisBubbleChartMain);
        // Registering each list lets a long press open the menu built in onCreateContextMenu. That
        // menu then dispatches to onContextItemSelected.
        registerForContextMenu(xListView);
        yListView = (ListView) findViewById(R.id.y_axisBubbleChartMain);
        registerForContextMenu(yListView);

        // The Explode exit transition is used when plot() starts the graph screen with a scene
        // transition. Both are limited to Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode explode = new Explode();
            getWindow().setExitTransition(explode);
            getWindow().setAllowEnterTransitionOverlap(true);
        }

        xInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the hardware Enter key or the keyboard's Done action counts as
                // submitting. The submit button is clicked only while it is visible, so during
                // edit or insert mode Enter does not append a new value.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if(submitXButton.getVisibility()==View.VISIBLE) {
                        submitXButton.performClick();
                    }
                    // After handling Enter, the keyboard is forced to stay up so the next value
                    // can be typed at once. Returning false leaves the default editor action
                    // handling in place.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(xInput, InputMethodManager.SHOW_FORCED);
                }
                return false;
            }
        });
        yInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if(submitYButton.getVisibility()==View.VISIBLE) {
                        submitYButton.performClick();
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(yInput, InputMethodManager.SHOW_FORCED);
                }
                return false;
            }
        });

        // Appends a non-blank x value unless the exact same string is already present. The
        // comparison is on text, so "2" and "2.0" both get in. On success the method returns
        // early; every failure path falls through to the shake animation on the input.
        submitXButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(xInput.getText().toString()==null||xInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getBaseContext(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                } else {
                    if(!xPoints.contains(xInput.getText().toString())) {
                        xPoints.add(xInput.getText().toString());
                        ArrayAdapter<String> xArrayAdapter = new ArrayAdapter<String>(BubbleChartMain.this, android.R.layout.simple_list_item_1, xPoints);
                        xListView.setAdapter(xArrayAdapter);
                        EditText xEnter = (EditText) findViewById(R.id.xBubbleChartMain);
                        xEnter.setText("");
                        return;
                    }else{
                        Toast.makeText(getBaseContext(), "You've already entered that..", Toast.LENGTH_LONG).show();

                    }
                }
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(xInput);
            }
        });
        // y values may repeat, so only blank input is rejected. The shake plays only in that case.
        submitYButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(yInput.getText().toString()==null||yInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getBaseContext(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(yInput);
                } else {
                        yPoints.add(yInput.getText().toString());
                        ArrayAdapter<String> yArrayAdapter = new ArrayAdapter<String>(BubbleChartMain.this, android.R.layout.simple_list_item_1, yPoints);
                        yListView.setAdapter(yArrayAdapter);
                        EditText yEnter = (EditText) findViewById(R.id.yBubbleChartMain);
                        yEnter.setText("");
                }
            }
        });

        // A list view sits inside a scrolling parent. Asking the parent not to intercept touches
        // lets the list scroll itself, and returning false lets the list still handle the event
        // normally.
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        yListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu is chosen by which list was long-pressed, so the x list and the y list each
        // show their own set of actions.
        if (v.getId()==R.id.x_axisBubbleChartMain) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.edit_list, menu);
        }else if(v.getId()==R.id.y_axisBubbleChartMain) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.context_menu, menu);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // PACKAGE_NAME is used to build both the store link and the share message.
        int id = item.getItemId();
        final String PACKAGE_NAME = getApplicationContext().getPackageName();
        Intent intent;

        switch (id) {
            case R.id.action_help : intent = new Intent(this, Help.class);
                break;
            case R.id.action_about: intent = new Intent(this, About.class);
                break;
            // The rate action first tries the market: URI, which needs an installed store app. If
            // no activity can handle it, the same page opens over https in a browser. It returns
            // directly because neither path sets intent.
            case R.id.action_rate: Uri uri = Uri.parse("market://details?id=" + PACKAGE_NAME);
                Uri uri1 = Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri1));
                }
                return true;
            case R.id.action_math: intent = new Intent(this, MathExpression.class);
                break;
            // Sharing sends a plain-text message containing the store link through the system
            // chooser.
            case R.id.action_shareapp: String url = "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + url);
                myIntent.setType("text/plain");
                intent = Intent.createChooser(myIntent, "Share App");
                break;
            default: return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;

    }

    @Override
    public void onResume(){
        super.onResume();
        ArrayAdapter<String> xArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, xPoints);
        xListView.setAdapter(xArrayAdapter);
        ArrayAdapter<String> yArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, yPoints);
        yListView.setAdapter(yArrayAdapter);
        EditText yEnter = (EditText) findViewById(R.id.yBubbleChartMain);
        yEnter.setText("");

    }

    /**
     * The checks run in order: equal lengths, then at least two points, then numeric text. For
     * example, x = [1, 2] with y = [3] fails the first check, and x = [4] with y = [4] fails the
     * second. With equal sizes, the && test is the same as requiring both lists to hold two or
     * more.
     */
    public void plot(View view){
        if(yPoints.size()!=xPoints.size()){
            Toast.makeText(getBaseContext(), "Sizes of x and y don't match", Toast.LENGTH_LONG).show();
            YoYo.with(Techniques.Pulse).duration(700).repeat(1).playOn(xListView);
            YoYo.with(Techniques.Pulse).duration(700).repeat(1).playOn(yListView);
            return;

        }
        if(yPoints.size()<2 && xPoints.size()<2){
            Toast.makeText(getBaseContext(), "Please enter at least 2 data points", Toast.LENGTH_LONG).show();
            return;
        }
        // The graph screen reads every y, and every x but the bar chart's labels, as a number, so
        // an entry such as "-" or "." (or a text cell of an imported file) is refused here.
        try {
            for (int i = 0; i < yPoints.size(); i++) {
                // The parsed values are thrown away. The loop only checks that each entry would
                // parse, so the graph screen does not meet text it cannot read.
                Double.parseDouble(yPoints.get(i));
                if (!(this instanceof BarChartMain)) Double.parseDouble(xPoints.get(i));
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getBaseContext(), "Please check your input!", Toast.LENGTH_LONG).show();
            YoYo.with(Techniques.Pulse).duration(700).repeat(1).playOn(xListView);
            YoYo.with(Techniques.Pulse).duration(700).repeat(1).playOn(yListView);
            return;
        }
        // The target screen comes from graphScreen(), so the same validation serves any chart that
        // reuses this screen.
        Intent intent = new Intent(this, graphScreen());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The scene transition bundle lets the Explode exit set in onCreate play while the
            // graph opens.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
            startActivity(intent, options.toBundle());
        }else{
            startActivity(intent);
        }

    }

    /**
     * The graph screen plot() opens. ScatterChartMain, LineChartMain and BarChartMain override it
     * to open their own graph screen over the same lists.
     */
    protected Class<?> graphScreen() {
        return BubbleChartGraph.class;
    }

    public void read_csv2(View view){

        // Both lists are emptied before the picker opens, so cancelling the picker leaves them
        // empty rather than unchanged.
        if(ensureStoragePermission()) {
            xPoints.clear();
            ArrayAdapter<String> xArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, xPoints);
            xListView.setAdapter(xArrayAdapter);
            EditText inputField = (EditText) findViewById(R.id.xBubbleChartMain);
            inputField.setText("");
            yPoints.clear();
            ArrayAdapter<String> yArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, yPoints);
            yListView.setAdapter(yArrayAdapter);
            inputField = (EditText) findViewById(R.id.yBubbleChartMain);
            inputField.setText("");
            FilePickerBuilder builder = new FilePickerBuilder();
            builder.withActivity(this);
            // This request code has to match the requestCode == 1 test in onActivityResult, or the
            // picked file would be ignored.
            builder.withRequestCode(1);
            // Only entries whose names end in ".csv" are offered, hidden files are left out, and
            // browsing starts at the external storage root.
            builder.withFilter(Pattern.compile(".*\\.csv"));
            builder.withFilterDirectories(false);
            builder.withHiddenFiles(false);
            builder.withPath(Environment.getExternalStorageDirectory().toString());
            builder.start();
        }else{
            // On M and later nothing is shown, because ensureStoragePermission has just put up the
            // system request. Below M, the user is pointed to settings.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

            }else {
                Toast.makeText(getBaseContext(), "Please enable storage permission from settings", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void save_csv(View view){
        if (ensureStoragePermission()) {
            // Row i pairs xPoints[i] with yPoints[i], so unequal lengths cannot be written.
            if(yPoints.size()!=xPoints.size()){
                Toast.makeText(getBaseContext(), "Sizes of x and y don't match", Toast.LENGTH_LONG).show();
                return;
            }
            // Reached only with equal sizes, so this catches two empty lists. A file with no rows
            // is not written.
            if(yPoints.size()==0 && xPoints.size()==0){
                Toast.makeText(getBaseContext(), "There is no data", Toast.LENGTH_LONG).show();
                return;
            }
            // The file name comes from the current time formatted with this pattern, so each save
            // normally creates a new file rather than replacing an earlier one.
            String filename = DateFormat.format("MM-dd-yyyyy-h-mmssaa", System.currentTimeMillis()).toString();
            // The folder sits under the external storage root. mkdirs creates both levels when
            // needed.
            File path = new File(Environment.getExternalStorageDirectory(),"The Math App/Saved CSV");
            if (!path.exists())
            {
                path.mkdirs();
            }

            File filePath = new File(path,filename+".csv");

            CSVWriter csvWriter = null;
            try {
                // FileWriter creates the file, or truncates one that already has that name. If it
                // cannot be opened, the method stops before any row is built.
                csvWriter = new CSVWriter(new FileWriter(filePath));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getBaseContext(), "Couldn't save file!", Toast.LENGTH_LONG).show();
                return;
            }

            List<String[]> csvContent = new ArrayList<String[]>();
            // Row i pairs xPoints[i] with yPoints[i], in list order. This is the same two-column
            // layout that onActivityResult reads back.
            for (int i=0; i<xPoints.size(); i++){
                String[] row = new String[2];
                row[0] = xPoints.get(i);
                row[1] = yPoints.get(i);
                csvContent.add(row);
            }
            // By default opencsv wraps every field in quotes, and CSVReader strips them again on
            // import.
            csvWriter.writeAll(csvContent);
            // The success message is shown before close(). A failure while closing is only printed
            // to the log and does not change the message.
            Toast.makeText(getBaseContext(), "File created inside " + "storage/" + "The Math App/Saved CSV/" + filename, Toast.LENGTH_LONG).show();
            try {
                csvWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

            }else {
                Toast.makeText(getBaseContext(), "Please enable storage permission from settings", Toast.LENGTH_LONG).show();
            }
        }
    }
}
