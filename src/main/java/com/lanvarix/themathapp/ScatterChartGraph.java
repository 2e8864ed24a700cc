/*
 * Draws a scatter chart from the x and y value strings held in ScatterChartMain's static lists and
 * lets the user restyle it. onCreate parses every pair into chart entries, builds one
 * circle-shaped data set and enables zoom and drag. It then wires controls for background colour,
 * point colour, point size, axis and chart titles, the description and the legend label. The
 * dataSet field and the pointsColor field are shared state: the colour picker and size bar change
 * the current data set, and the label box replaces it with a rebuilt one that copies the stored
 * colour and size. A custom action-bar view adds a button that saves the chart as an image.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.io.File;
import java.util.ArrayList;

/*
onCreate is called when ScatterChartGraph activity is created.
*/


public class ScatterChartGraph extends AppCompatActivity {

    /**
     * Created once in onCreate. Every listener below redraws or restyles this same chart instance.
     */
    ScatterChart scatterChart;
    /**
     * Replaced whenever the label text changes, so the colour and size listeners always act on
     * whichever data set the chart currently shows.
     */
    ScatterDataSet dataSet;
    /**
     * Hold the last confirmed colours so each picker dialog opens on the current colour and a
     * rebuilt data set can reapply the point colour.
     */
    int backgroundColor, pointsColor;
    ImageView backgroundColorButton;
    ImageView pointsColorButton;
    ImageView saveButton;
    EditText xAxisTitleEditText,yAxisTitleEditText,chartTitleEditText,labelEditText,descriptionEditText;
    TextView xAxisTitleTextView,yAxisTitleTextView,chartTitleTextView;
    SeekBar pointSizeSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
/*
        onCreate is called when ScatterChartGraph activity is created.
*/
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scatter_chart_graph);



        // The action bar is replaced by a custom view, and a custom view is only shown once
        // setDisplayShowCustomEnabled is on.
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflator = LayoutInflater.from(this);
        // The save button lives inside this inflated view, not the activity layout, so it is
        // looked up through v rather than the activity.
        View v = inflator.inflate(R.layout.action_bar_view, null);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        //----------------------------
        TextView titleTxtView = (TextView)v.findViewById(R.id.titleLineChartGraph);
        saveButton = (ImageView) v.findViewById(R.id.saveLineChartButton);
        String title = "Scatter Chart";
        titleTxtView.setText(title);
        saveButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_white_24dp));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current time formatted by this pattern becomes the file name, so each save
                // creates a new file rather than overwriting one.
                CharSequence now = DateFormat.format("MM-dd-yyyyy-h-mmssaa", System.currentTimeMillis());
                // Creates the target directory under external storage first. The return value of
                // mkdirs is not checked; failure only shows up as a false from saveToPath below.
                File path = new File(Environment.getExternalStorageDirectory(), "The Math App/Saved Charts/");
                if (!path.exists()) {
                    // Make it, if it doesn't exit
                    path.mkdirs();
                }

                // saveToPath reports success as a boolean, which picks between the confirmation
                // toast and the storage-permission toast.
                if (scatterChart.saveToPath(now.toString(),"/The Math App/Saved Charts/")) {
                    Toast.makeText(getBaseContext(), "Chart saved as JPG at storage/The Math App/Saved Charts/"+now.toString(),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getBaseContext(), "Couldn't save chart! Please enable storage permission from settings",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
//---------------------------------
        actionBar.setCustomView(v);

        // Starting colours come from app resources and are also used as the initial colours in the
        // picker dialogs.
        backgroundColor = getResources().getColor(R.color.colorWhite);
        pointsColor = getResources().getColor(R.color.colorPrimaryDark);


        scatterChart = (ScatterChart) findViewById(R.id.scatterChartGraph);
        //Dataset for plotting the actual points
        ArrayList<Entry> entries = new ArrayList<>();
        // The loop reads yValues at every index of xValues, so yValues must be at least as long as
        // xValues. Any string that is not a number makes Double.parseDouble throw
        // NumberFormatException.
        int len = ScatterChartMain.xValues.size();
        boolean dataContainsNegative = false;

        for(int i=0;i<len;i++)
        {
            // Values are parsed as double and narrowed to float, which is what chart entries
            // store.
            float x = (float)Double.parseDouble(ScatterChartMain.xValues.get(i));
            float y = (float)Double.parseDouble(ScatterChartMain.yValues.get(i));
            entries.add(new Entry(x,y));
        }
        // The legend label is fixed at construction, which is why the label listener further down
        // builds a new data set instead of editing this one.
        dataSet = new ScatterDataSet( entries ,"Label");
        dataSet.setColor(pointsColor);
        dataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);

        ScatterData data = new ScatterData(dataSet);

        //setting the data
        scatterChart.setData(data);
        // Forces a redraw so the newly set data appears.
        scatterChart.invalidate();

        // enable touch gestures
        scatterChart.setTouchEnabled(true);

        // enable dragging
        scatterChart.setDragEnabled(true);

        YAxis leftAxis = scatterChart.getAxisLeft();
        YAxis rightAxis = scatterChart.getAxisRight();

        // Scans the y values for any negative one. For example, ys of 3 and 5 make both axes start
        // at zero, while 3 and -1 leave the axis range to the chart's automatic scaling.
        for(int i=0;i<len;i++){
            float y = (float)Double.parseDouble(ScatterChartMain.yValues.get(i));

            if(y < 0){
                dataContainsNegative = true;
                break;
            }
        }
        if(!dataContainsNegative) {
            leftAxis.setStartAtZero(true);
            rightAxis.setStartAtZero(true);
        }

        // The zero line is drawn on the left axis in both cases, so it marks y = 0 when negative
        // values are plotted.
        leftAxis.setDrawZeroLine(true);

        // Turns on scaling in both directions, pinch zoom and double-tap zoom, alongside the touch
        // and drag settings above.
        scatterChart.setScaleEnabled(true);
        scatterChart.setScaleXEnabled(true);
        scatterChart.setScaleYEnabled(true);
        scatterChart.setPinchZoom(true);
        scatterChart.setDoubleTapToZoomEnabled(true);

        backgroundColorButton = (ImageView) findViewById(R.id.backgroundColorScatterChart);
        backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder colorDialogBuilder = ColorPickerDialogBuilder.with(ScatterChartGraph.this);
                colorDialogBuilder.setTitle("Choose color");
                // The dialog opens on the stored background colour, so repeated edits start from
                // the last confirmed choice.
                colorDialogBuilder.initialColor(backgroundColor);
                colorDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorDialogBuilder.density(12);
                // Live selections in the wheel are ignored. The chart changes only when the ok
                // button confirms a colour.
                colorDialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                });

                colorDialogBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Stored in the field as well as applied, so the next dialog starts from
                        // it. Because the background belongs to the chart view, not the data set,
                        // a later label rebuild keeps it.
                        backgroundColor = selectedColor;
                        scatterChart.setBackgroundColor(backgroundColor);
                    }
                });

                // Cancel leaves both the field and the chart unchanged.
                colorDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                colorDialogBuilder.build().show();
            }
        });

        pointsColorButton = (ImageView) findViewById(R.id.pointsColorScatterChart);
        pointsColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder colorDialogBuilder = ColorPickerDialogBuilder.with(ScatterChartGraph.this);
                colorDialogBuilder.setTitle("Choose color");
                // Same dialog setup as the background picker, but seeded with and writing to the
                // point colour.
                colorDialogBuilder.initialColor(pointsColor);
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
                        // Stored so the label listener can reapply it when it builds a new data
                        // set.
                        pointsColor = selectedColor;

                        // Applies the colour to the current data set, then redraws the chart to
                        // show it.
                        dataSet.setColor(pointsColor);
                        scatterChart.invalidate();
                    }
                });

                colorDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                colorDialogBuilder.build().show();
            }
        });

        pointSizeSeekBar = (SeekBar) findViewById(R.id.pointSizeScatterChart);
        pointSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar , int progress, boolean fromUser) {
                // The progress is halved with integer division before use as the shape size, so a
                // progress of 15 gives size 7 and a progress of 1 gives 0.
                dataSet.setScatterShapeSize(progress/2);
                scatterChart.invalidate();

            }

            @Override
            public void onStartTrackingTouch (SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch (SeekBar seekBar)
            {
            }
        });

        xAxisTitleEditText = (EditText)findViewById(R.id.xAxisTitleScatterChart);
        xAxisTitleTextView = (TextView)findViewById(R.id.xAxisTitleScatterChartTV);
        xAxisTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The title view becomes visible on the first edit and stays visible even if the
                // text is later cleared to empty. These title views are separate layout views, not
                // parts of the chart.
                xAxisTitleTextView.setVisibility(View.VISIBLE);
                xAxisTitleTextView.setText(editable.toString());
            }
        });

        yAxisTitleEditText = (EditText)findViewById(R.id.yAxisTitleScatterChart);
        yAxisTitleTextView = (TextView)findViewById(R.id.yAxisTitleScatterChartTV);
        yAxisTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same behaviour as the x-axis title: the y-axis title view is shown and mirrors
                // the edited text.
                yAxisTitleTextView.setVisibility(View.VISIBLE);
                yAxisTitleTextView.setText(editable.toString());
            }
        });

        chartTitleEditText = (EditText)findViewById(R.id.chartTitleScatterChart);
        chartTitleTextView = (TextView)findViewById(R.id.chartTitleScatterChartTV);
        chartTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same behaviour for the chart title view above the chart.
                chartTitleTextView.setVisibility(View.VISIBLE);
                chartTitleTextView.setText(editable.toString());
            }
        });

        // Unlike the title boxes, this text goes into the chart itself as its description. A new
        // Description object is built on every edit.
        descriptionEditText = (EditText)findViewById(R.id.descScatterChart);
        descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //This creates the description object  of the description class
                Description description = new Description();
                //setting the text of the description object
                description.setText(editable.toString());
                scatterChart.setDescription(description);
                scatterChart.invalidate();
            }
        });

        labelEditText = (EditText)findViewById(R.id.labelScatterChart);
        labelEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Dataset for plotting the actual points
                ArrayList<Entry> entries = new ArrayList<Entry>();
                // Repeats the parsing done in onCreate from the same static lists, so the same
                // length and number-format rules hold here.
                int len = ScatterChartMain.xValues.size();
                boolean dataContainsNegative = false;

                for (int i = 0; i < len; i++) {
                    float x = (float) Double.parseDouble(ScatterChartMain.xValues.get(i));
                    float y = (float) Double.parseDouble(ScatterChartMain.yValues.get(i));
                    entries.add(new Entry(x, y));
                }
                // The size is read before the field is replaced, because the new data set starts
                // with the library's default size.
                float pointSize = dataSet.getScatterShapeSize();
                // The edited text becomes the legend label of the new data set. An empty box gives
                // an empty label.
                dataSet = new ScatterDataSet(entries, editable.toString());
                // Reapplies the stored points color and the point size so a color confirmed or a
                // size set earlier survives the rebuild.
                dataSet.setColor(pointsColor);
                dataSet.setScatterShapeSize(pointSize);
                dataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);

                ScatterData data = new ScatterData(dataSet);

                //setting the data
                scatterChart.setData(data);
                scatterChart.invalidate();

                // enable touch gestures
                scatterChart.setTouchEnabled(true);

                // enable dragging
                scatterChart.setDragEnabled(true);

                // The axis and gesture settings are applied again in the same way as in onCreate.
                // The negative-value check repeats on the same data, so it reaches the same
                // result.
                YAxis leftAxis = scatterChart.getAxisLeft();
                YAxis rightAxis = scatterChart.getAxisRight();

                for (int i = 0; i < len; i++) {
                    float y = (float) Double.parseDouble(ScatterChartMain.yValues.get(i));

                    if (y < 0) {
                        dataContainsNegative = true;
                        break;
                    }
                }
                if (!dataContainsNegative) {
                    leftAxis.setStartAtZero(true);
                    rightAxis.setStartAtZero(true);
                }

                leftAxis.setDrawZeroLine(true);

                scatterChart.setScaleEnabled(true);
                scatterChart.setScaleXEnabled(true);
                scatterChart.setScaleYEnabled(true);
                scatterChart.setPinchZoom(true);
                scatterChart.setDoubleTapToZoomEnabled(true);


            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /*
    onOptionsItemSelected is called when an option in the action bar menu is selected.
*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        Intent intent;
        String app_package_name = getApplicationContext().getPackageName();
        // The action-bar menu handling matches the one in the root-finding screen: share through a
        // chooser, rate with a market: link that falls back to the web address, or open the help,
        // expression or about screen.
        switch (item.getItemId()) {
            case R.id.action_shareapp:

                String url = "https://play.google.com/store/apps/details?id="+app_package_name;
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: "+url);
                intent = Intent.createChooser(i,"Share App");
                break;
            case R.id.action_rate:
                Uri uri = Uri.parse("market://details?id=" + app_package_name);
                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name);
                try {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW, webUri);
                    startActivity(intent);
                }
                return true;
            case R.id.action_help:
                intent = new Intent(this, Help.class);
                break;
            case R.id.action_math:
                intent = new Intent(this, MathExpression.class);
                break;
            case R.id.action_about:
                intent = new Intent(this, About.class);
                break;
            default:
                // Ids not handled here, including the Up arrow enabled in onCreate, go to the
                // framework's default handling.
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }
}
