/*
 * Draws a bar chart from the shared string lists BarChartMain.xValues and BarChartMain.yValues,
 * and lets the user restyle it while it is on screen. The list index of each value becomes the
 * bar's x position, its y text is parsed into the bar height, and its x text becomes that bar's
 * axis label. Colour picker dialogs change the background and bar colours, and text fields set the
 * titles, the description and the legend label. Editing the legend label rebuilds the whole data
 * set from the same lists. The action bar save button writes the chart image to external storage,
 * and the options menu opens other screens or the share and rate intents.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Both BarChartMain lists are read in onCreate and again on every label edit, so they must already
 * be filled before this activity is created and must stay filled while it is open.
 */
public class BarChartGraph extends AppCompatActivity {

    /**
     * Chart view shared by onCreate and every listener; each listener changes it directly and
     * redraws it.
     */
    BarChart chart;
    EditText xAxisTitleInput;
    EditText yAxisTitleInput;
    EditText chartTitleInput;
    EditText descriptionInput;
    EditText labelInput;
    ImageView backgroundColorButton;
    ImageView barColorButton;
    /**
     * Current background colour; it starts as colorWhite and is the initial colour shown in the
     * background picker.
     */
    int backgroundColor;
    /**
     * Current bar colour; it is reapplied when the label watcher rebuilds the data set, so a
     * colour the user picked survives a label change.
     */
    int barColor;
    TextView xAxisTitleView;
    TextView yAxisTitleView;
    TextView chartTitleView;
    /**
     * Always the data set currently shown on the chart; the label watcher replaces it, and the bar
     * colour button then colours the new one.
     */
    BarDataSet dataSet;
    /**
     * Save button inside the custom action bar view, not in the activity layout.
     */
    ImageView saveButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_chart_graph);


        //setting the action bar of the application to custom view
        ActionBar mActionBar = getSupportActionBar();
        // The custom bar view holds the title text and the save button and is installed by
        // setCustomView further down.
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar_view, null);

        //change the properties of the action bar
        mActionBar.setDisplayShowCustomEnabled(true);
        // Shows the up arrow in the action bar; a tap on it reaches onOptionsItemSelected and
        // falls to the default branch.
        mActionBar.setDisplayHomeAsUpEnabled(true);

        //getting the views from the action bar view
        TextView tv = (TextView) actionBarView.findViewById(R.id.titleLineChartGraph);
        // The action bar layout is shared with other chart screens, which is why the ids carry
        // another chart's name.
        saveButton= (ImageView) actionBarView.findViewById(R.id.saveLineChartButton);

        //passing the text to the text view of the actionbar
        tv.setText("Bar Chart");
        saveButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_white_24dp));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name is built from the current time, so saves made at different times
                // get different names.
                String fileName = DateFormat.format("MM-dd-yyyyy-h-mmssaa", System.currentTimeMillis()).toString();
                // mkdirs creates the folder and any missing parent folders before the chart is
                // written there; an existing folder is left as it is.
                File myDir = new File(Environment.getExternalStorageDirectory(), "The Math App/Saved Charts/");
                if(!myDir.exists()){
                    myDir.mkdirs();
                }

                //save the chart image into the folder, and show where it was saved or that it wasn't
                if (chart.saveToPath(fileName,"/The Math App/Saved Charts/")) {
                    Toast.makeText(getBaseContext(), "Chart saved as JPG at storage/The Math App/Saved Charts/" + fileName, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getBaseContext(), "Couldn't save chart! Please enable storage permission from settings", Toast.LENGTH_LONG).show();
                }
            }
        });

        //setting the custom view to the action bar
        mActionBar.setCustomView(actionBarView);

        //initialize the colors
        backgroundColor=getResources().getColor(R.color.colorWhite);
        // Default bar colour, applied to the first data set below.
        barColor=getResources().getColor(R.color.colorPrimaryDark);

        //get the chart object reference
        chart = (BarChart) findViewById(R.id.barChartGraph);

        // The bar count comes from xValues, and yValues is read at the same indexes, so it must
        // have at least that many entries. Each y string goes through Double.parseDouble, which
        // throws NumberFormatException on text that is not a number, and is then narrowed to
        // float. For example, yValues "2.5" and "4" give bars (0, 2.5) and (1, 4).
        List<BarEntry> coords = new ArrayList<BarEntry>();

        int length = BarChartMain.xValues.size();
        float y_value = 0;
        for (int i = 0; i < length; i++) {
            y_value = (float) Double.parseDouble(BarChartMain.yValues.get(i));
            coords.add(new BarEntry(i, y_value));
        }
        // "Label" is the legend text until the user types into labelInput.
        dataSet = new BarDataSet(coords, "Label");

        dataSet.setColor(barColor);

        // create a data object with the data sets
        BarData data = new BarData(dataSet);

        // set data
        chart.setData(data);
        // Widens the x range by half a bar on each side, so the first and last bars are not
        // clipped at the chart edges.
        chart.setFitBars(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With a granularity of 1, labels fall only on whole positions that match the integer bar
        // indexes. Without it, positions such as 0 and 0.5 would both truncate to index 0 and
        // repeat the same label.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis position is cast to int to get the list index, so the label at
                // position 2 is xValues.get(2).
                return BarChartMain.xValues.get((int) value);
            }
        });
        chart.invalidate();
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        // The y strings are parsed a second time to check for any negative value. For "3" and "5"
        // both axes are pinned to start at 0. If "-2" is present, the axis minimum is left to the
        // chart so the negative bar stays visible.
        boolean negFound=false;
        for(int i=0;i<length;i++)
        {
            float temp = (float) Double.parseDouble(BarChartMain.yValues.get(i));
            if(temp<0){
                negFound=true;
                break;
            }
        }
        if(!negFound) {
            leftAxis.setStartAtZero(true);
            rightAxis.setStartAtZero(true);
        }
        // The zero line marks the baseline between positive and negative bars when negatives pull
        // the axis below 0.
        leftAxis.setDrawZeroLine(true);


        // Enables zooming on both axes, pinch zoom on both axes together, and double tap zoom.
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(true);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        backgroundColorButton=(ImageView)findViewById(R.id.backgroundColorBarChart);
        backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder colorDialogBuilder;
                // The builder needs the activity as its context, because the dialog is shown over
                // this screen.
                colorDialogBuilder = ColorPickerDialogBuilder.with(BarChartGraph.this);

                colorDialogBuilder.setTitle("Choose color");
                colorDialogBuilder.initialColor(backgroundColor);
                colorDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorDialogBuilder.density(12);
                // The listener is empty, so moving around the wheel changes nothing until ok is
                // pressed.
                colorDialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                });
                colorDialogBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The chosen colour is kept in the field so the next time the picker opens
                        // it starts from this colour.
                        backgroundColor=selectedColor;
                        chart.setBackgroundColor(backgroundColor);
                    }
                });
                colorDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Each tap builds a new dialog, so its initial colour always reflects the current
                // field value.
                colorDialogBuilder.build().show();

            }
        });
        barColorButton =(ImageView)findViewById(R.id.barColorBarChart);
        // Works the same way as the background picker, but it changes the bars instead.
        barColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder colorDialogBuilder;
                colorDialogBuilder = ColorPickerDialogBuilder.with(BarChartGraph.this);

                colorDialogBuilder.setTitle("Choose color");
                colorDialogBuilder.initialColor(barColor);
                colorDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorDialogBuilder.density(12);
                colorDialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                });
                colorDialogBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        barColor=selectedColor;
                        // The colour goes to whichever data set the field currently holds, and
                        // invalidate is needed because changing the data set does not redraw the
                        // chart by itself.
                        dataSet.setColor(barColor);
                        chart.invalidate();
                    }
                });
                colorDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Cancel only closes the dialog; barColor and the chart stay unchanged.
                colorDialogBuilder.build().show();
            }
        });


        // The axis titles are plain TextViews beside the chart, not parts of the chart itself, so
        // they stay out of the chart's own drawing.
        xAxisTitleInput =(EditText)findViewById(R.id.xAxisTitleBarChart);
        xAxisTitleView=(TextView)findViewById(R.id.xAxisTitleBarChartTV);
        xAxisTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The title view is made visible on the first edit and stays visible even if the
                // text is cleared to empty.
                xAxisTitleView.setVisibility(View.VISIBLE);
                xAxisTitleView.setText(editable.toString());
            }
        });
        yAxisTitleInput =(EditText)findViewById(R.id.yAxisTitleBarChart);
        yAxisTitleView=(TextView)findViewById(R.id.yAxisTitleBarChartTV);
        yAxisTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern as the x-axis title: it shows the view and copies the whole current
                // text on every change.
                yAxisTitleView.setVisibility(View.VISIBLE);
                yAxisTitleView.setText(editable.toString());

            }
        });
        chartTitleInput =(EditText)findViewById(R.id.chartTitleBarChart);
        chartTitleView=(TextView)findViewById(R.id.chartTitleBarChartTV);
        chartTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the chart title view and mirrors the field's text into it after each
                // change.
                chartTitleView.setVisibility(View.VISIBLE);
                chartTitleView.setText(editable.toString());
            }
        });
        descriptionInput =(EditText)findViewById(R.id.descBarChart);
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A new Description object is set on each change, and invalidate redraws the chart
                // so the new text appears.
                Description desc=new Description();
                desc.setText(editable.toString());
                chart.setDescription(desc);
                chart.invalidate();
            }
        });
        labelInput =(EditText)findViewById(R.id.labelBarChart);
        labelInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The legend label is fixed when a BarDataSet is built, so the entries are rebuilt
                // from the same lists with the typed text as the new label. The same parsing rules
                // apply as in onCreate.
                List<BarEntry> coords = new ArrayList<BarEntry>();

                int length = BarChartMain.xValues.size();
                float y_value = 0;
                for (int i = 0; i < length; i++) {
                    y_value = (float) Double.parseDouble(BarChartMain.yValues.get(i));
                    coords.add(new BarEntry(i, y_value));
                }
                // Overwrites the dataSet field, so later colour picks apply to this set rather
                // than to the discarded one.
                dataSet = new BarDataSet(coords, editable.toString());
                // The new set would otherwise get the library's default colour, so barColor is
                // applied again.
                dataSet.setColor(barColor);
                BarData data = new BarData(dataSet);
                chart.setData(data);
                XAxis xAxis = chart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setGranularity(1f);
                // A new data object is set on the chart, so the axis position, granularity and
                // index-to-label formatter are set up again here in the same way as in onCreate.
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return BarChartMain.xValues.get((int) value);
                    }
                });
                chart.invalidate();
                chart.setTouchEnabled(true);
                chart.setDragEnabled(true);
                YAxis leftAxis = chart.getAxisLeft();
                YAxis rightAxis = chart.getAxisRight();
                boolean negFound=false;
                for(int i=0;i<length;i++)
                {
                    // The negative check is repeated because the axes are configured again after
                    // the data is replaced.
                    float temp = (float) Double.parseDouble(BarChartMain.yValues.get(i));
                    if(temp<0){
                        negFound=true;
                        break;
                    }
                }
                if(!negFound) {
                    leftAxis.setStartAtZero(true);
                    rightAxis.setStartAtZero(true);
                }
                leftAxis.setDrawZeroLine(true);


                chart.setScaleEnabled(true);
                chart.setScaleXEnabled(true);
                chart.setScaleYEnabled(true);
                chart.setPinchZoom(true);
                chart.setDoubleTapToZoomEnabled(true);


            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true lets the inflated menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
        // The package name builds both store links below, so they point at this app's own store
        // page.
        final String appPackageName = getApplicationContext().getPackageName();
        String url;
        switch (item.getItemId()) {
            case R.id.action_about:
                intent = new Intent(this, About.class);
                startActivity(intent);
                return true;
            case R.id.action_help:
                intent = new Intent(this, Help.class);
                startActivity(intent);
                return true;
            case R.id.action_shareapp:
                url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + url);
                share.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain text to share the
                // link.
                intent = Intent.createChooser(share, "Share App");
                startActivity(intent);
                return true;
            case R.id.action_rate:
                // The market scheme opens the store app. If no activity can handle it,
                // startActivity throws ActivityNotFoundException, and the web page address is
                // opened in a browser instead.
                final Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
                Uri webPage = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, webPage));
                }
                return true;
            case R.id.action_math:
                intent = new Intent(this, MathExpression.class);
                startActivity(intent);
                return true;
            default:
                // Any item not matched above, including the up arrow, is passed to the default
                // handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
