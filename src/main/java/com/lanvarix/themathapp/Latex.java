/*
 * Hosts a LaTeX equation editor inside the app's shared navigation-drawer layout. Each edit to the
 * text box is wrapped in display-math delimiters and rendered live in a MathJax preview. The
 * preview can then be saved as a JPEG on external storage and registered with the media gallery.
 * The preview's background colour, which is part of the saved image, is chosen through a
 * colour-picker dialog. The drawer and the options menu switch to the app's other screens.
 */
package com.lanvarix.themathapp;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import io.github.kexanie.library.MathView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Latex extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    EditText equationEditor;
    MathView equationPreview;
    Button saveImageButton;
    /**
     * The most recent string sent to the preview, including its delimiters; it is rebuilt in full
     * on every edit.
     */
    String latexSource;
    ImageView backgroundColorButton;
    /**
     * Shared between the colour picker and the preview. It seeds the dialog's initial colour and
     * holds the last confirmed choice.
     */
    int selectedColor;

    /**
     * Inserts a MediaStore row whose data column points at an already-written file, so gallery
     * apps can list it without a media rescan. The MIME type matches the JPEG compression used
     * when saving.
     */
    public static void addImageToGallery(final String filePath, final Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true only when writing is allowed right now. On API 23 and above without the grant,
     * it fires the runtime request (request code 1) and returns false. The current save click
     * therefore does nothing, and the user must tap again after granting.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each branch starts the activity for the matching drawer entry. An unmatched id starts
        // nothing, but the drawer still closes and the method still returns true. The Latex entry
        // starts a fresh instance of this same screen.
        Intent intent;
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_standard) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_scientific) {
            intent = new Intent(this, ScientificCalculator.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_matrix) {
            intent = new Intent(this, MatrixCalculator.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_Function) {
            intent = new Intent(this, FunctionEvaluator.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_date) {
            intent = new Intent(this, DateCalculation.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_function_plotter) {
            intent = new Intent(this, FunctionPlotter.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_leastsq) {
            intent = new Intent(this, LeastSquareFitting.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_Cubic) {
            intent = new Intent(this, CubicSplineInterpolation.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_Lagrange) {
            intent = new Intent(this, LagrangeInterpolation.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_polynomial) {
            intent = new Intent(this, PolynomialRootFinder.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_linear) {
            intent = new Intent(this, LinearSystem.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_numerical_root) {
            intent = new Intent(this, RootFinding.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_randomNo) {
            intent = new Intent(this, RandomNumberGeneration.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_coinflip) {
            intent = new Intent(this, CoinFlip.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_dice) {
            intent = new Intent(this, DiceThrow.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_integration) {
            intent = new Intent(this, NumericalIntegration.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_scatter_chart) {
            intent = new Intent(this, ScatterChartMain.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_line_chart) {
            intent = new Intent(this, LineChartMain.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_prime) {
            intent = new Intent(this, PrimeNumbers.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_num_diff) {
            intent = new Intent(this, NumericalDifferentiation.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_complex_numbers) {
            intent = new Intent(this, ComplexNumbers.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_bar_chart) {
            intent = new Intent(this, BarChartMain.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_bubble_chart) {
            intent = new Intent(this, BubbleChartMain.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_latex) {
            intent = new Intent(this, Latex.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_wikipedia) {
            intent = new Intent(this, Definitions.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_ODE) {
            intent = new Intent(this, DifferentialEquationSolver.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_console) {
            intent = new Intent(this, ProgrammingConsole.class);
            startActivity(intent);
        }
        // Closing the drawer after every selection keeps it from staying open over the screen the
        // user returns to.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses an open drawer; only when the drawer is closed does it fall through
        // to the normal back behaviour.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latex);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's hamburger icon to the drawer. syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Set before the preview's background is applied and before the picker can open, so both
        // start from the same colour.
        selectedColor=getResources().getColor(R.color.colorPrimaryLight);
        equationEditor =(EditText) findViewById(R.id.latexEquationEditorEditText);
        equationPreview=(MathView) findViewById(R.id.latexEquationEditorEquationPreview);
        saveImageButton=(Button) findViewById(R.id.saveLatexEquationImageButton);
        equationPreview.setBackgroundColor(selectedColor);
        // Turns on automatic line breaking for all three MathJax output renderers, so long
        // equations wrap inside the preview instead of overflowing it.
        equationPreview.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        equationEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Wraps the raw editor text in $$ … $$ so MathJax renders it as display math. For
                // example, typing x^2 sends $$x^2$$ to the preview. An empty editor sends just
                // $$$$.
                latexSource="$$";
                latexSource+=equationEditor.getText().toString();
                latexSource+="$$";
                equationPreview.setText(latexSource);
            }
        });
        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving proceeds only when permission is already held. On older APIs a false
                // result cannot occur, because the check returns true below API 23.
                if(checkStoragePermission()) {
                    Bitmap bitmap;
                    // Enabling the drawing cache makes getDrawingCache render the preview's
                    // current pixels into a bitmap. The captured image includes the rendered
                    // equation and the chosen background colour.
                    equationPreview.setDrawingCacheEnabled(true);
                    bitmap = equationPreview.getDrawingCache();
                    try {

                        File file = Environment.getExternalStorageDirectory();
                        // The file name is derived from the current time, so repeated saves
                        // produce different files unless they fall within the same second.
                        String filename = DateFormat.format("MM-dd-yyyyy-h-mmssaa", System.currentTimeMillis()).toString();
                        File imagePath = new File(file,"/The Math App/Latex Images/"+filename +".jpg");
                        // The directory is created before the output stream opens, because
                        // FileOutputStream fails when the parent folders do not exist.
                        File dir = new File(Environment.getExternalStorageDirectory()
                                , "The Math App/Latex Images/");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        String path = imagePath.toString();
                        FileOutputStream fos = new FileOutputStream(imagePath);
                        // Quality 95 on a 0–100 scale keeps compression loss small. The stream is
                        // closed right after writing, before the file is announced.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                        fos.close();

                        Toast.makeText(getBaseContext(),
                                "Image saved as JPG at storage/The Math App/Latex Images/"
                                        + filename, Toast.LENGTH_LONG).show();
                        // Runs only after the file has been written and closed, so the gallery
                        // entry never points at a partial file.
                        addImageToGallery(path,Latex.this);
                    } catch (IOException e) {
                        // An IOException from opening, writing or closing the file lands here. In
                        // that case the gallery registration is skipped.
                        Toast.makeText(getBaseContext(),
                                "Couldn't save image!", Toast.LENGTH_LONG).show();
                    }

                    // Runs after both success and failure, releasing the cached bitmap so later
                    // captures reflect fresh content.
                    equationPreview.setDrawingCacheEnabled(false);
                }
                else if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
                    Toast.makeText(getBaseContext(),
                            "Please enable storage permission from settings", Toast.LENGTH_LONG).show();
            }
        });
        backgroundColorButton=(ImageView) findViewById(R.id.backgroundColorLatexEq);
        backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from the current colour and uses a flower-style wheel with a
                // density of 12.
                ColorPickerDialogBuilder colorDialogBuilder = ColorPickerDialogBuilder.with(Latex.this);
                colorDialogBuilder.setTitle("Choose color");
                colorDialogBuilder.initialColor(selectedColor);
                colorDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorDialogBuilder.density(12);
                // Live selection changes are ignored, so the preview changes only when OK is
                // pressed.
                colorDialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int i) {

                    }
                });
                // Confirming stores the picked colour and repaints the preview background, which
                // then appears in any later saved image.
                colorDialogBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColorP, Integer[] allColors) {
                        selectedColor=selectedColorP;
                        equationPreview.setBackgroundColor(selectedColor);
                    }
                });
                // Cancel leaves both the stored colour and the preview unchanged.
                colorDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                colorDialogBuilder.build().show();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu resource. Returning true makes the menu visible.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The app's own package id, used to build the store links for rating and sharing.
        String my_app_package_name = getApplicationContext().getPackageName();
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_about:
                intent=new Intent(this,About.class);
                startActivity(intent);
                return true;
            case R.id.action_help:
                intent=new Intent(this,Help.class);
                startActivity(intent);
                return true;
            case R.id.action_rate:
                // Try Google play
                Uri marketUri = Uri.parse("market://details?id=" + my_app_package_name);
                Uri webpageUri = Uri.parse("https://play.google.com/store/apps/details?id=" + my_app_package_name);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, webpageUri));
                }
                return true;
            case R.id.action_math:
                intent=new Intent(this,MathExpression.class);
                startActivity(intent);
                return true;
            case R.id.action_shareapp:
                Uri appUri = Uri.parse("https://play.google.com/store/apps/details?id=" + my_app_package_name);
                // Builds a plain-text share containing the store link. Wrapping it in a chooser
                // makes the system list every app that can receive the text.
                intent=new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,"Loving this app. Download it from: "+appUri.toString());
                intent.setType("text/plain");
                intent=Intent.createChooser(intent,"Share App");
                startActivity(intent);
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }
}
