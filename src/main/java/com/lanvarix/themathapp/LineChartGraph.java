/*
 * Draws a single-series line chart from the parallel string lists LineChartMain.xValues and
 * LineChartMain.yValues and lets the user restyle it. onCreate parses the lists into float
 * entries, wraps them in the shared dataSet field, sets up the axes and then registers one
 * listener per control. The label input and the point color dialog build a fresh LineDataSet from
 * the lists and copy over the stored colors, the switch state and lineWidth. The line color
 * dialog, the points switch and the thickness bar change the current dataSet in place. Each value
 * read must parse as a number and yValues must be at least as long as xValues, or parsing and
 * indexing throw. The options menu opens other screens, the store page or a share chooser.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that plots the points held in LineChartMain.xValues and yValues and lets the user restyle
 * the chart. The fields backgroundColor, lineColor and pointColor keep the last chosen colors, and
 * lineWidth the last chosen thickness, so that every rebuilt data set gets them again.
 */
public class LineChartGraph extends AppCompatActivity {
    /**
     * The view fields are looked up in onCreate and read later by the listeners.
     */
    LineChart chart;
    TextView xAxisTitleView;
    EditText xAxisTitleInput;
    TextView yAxisTitleView;
    EditText yAxisTitleInput;
    EditText chartTitleInput;
    TextView chartTitleView;
    /**
     * This is the data set now on the chart. Handlers that rebuild it assign a new object here, so
     * the other handlers, which read dataSet when they run, reach the one being displayed.
     */
    LineDataSet dataSet;
    ImageView saveButton;
    ImageView backgroundColorButton;
    ImageView lineColorButton;
    ImageView pointColorButton;
    EditText labelInput;
    Switch pointsToggle;
    SeekBar lineThicknessSeekBar;
    EditText descriptionInput;

    /**
     * These start from app color resources in onCreate and change only through the dialogs' ok
     * buttons. The rebuild handlers reapply lineColor and pointColor to each new data set.
     */
    int backgroundColor, lineColor, pointColor;
    // Null until the thickness bar is first moved; the data set keeps its default width till then.
    Float lineWidth;
    /**
     * Sets up the action bar, draws the chart once and wires every control; all later changes go
     * through the listeners registered here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chart_graph);

        // The action bar is used without a null check, so the activity's theme must supply one.
        ActionBar actionBar = getSupportActionBar();

        //Inflate the custom view
        View view = LayoutInflater.from(this).inflate(R.layout.action_bar_view, null);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView title=view.findViewById(R.id.titleLineChartGraph);
        saveButton=
                view.findViewById(R.id.saveLineChartButton);
        title.setText("Line Chart");
        saveButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_white_24dp));

        //This button is to allow the user to save the line chart as picture
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Create the filename
                Long tsLong = System.currentTimeMillis();
                // The name is built from the current time down to the second, so two saves within
                // the same second get the same name.
                String timeStamp = DateFormat.format("MM-dd-yyyyy-h-mmssaa",tsLong).toString();

                //Create the folder if it doesn't exist
                File exportDir = new File(Environment.getExternalStorageDirectory(), "The Math App/Saved Charts/");
                // The result of mkdirs is ignored; whether the save worked is judged only from
                // saveToPath's return value.
                if (!exportDir.exists())
                {
                    exportDir.mkdirs();
                }

                //Store the image in the above folder
                // The toast shows the name without an extension, or says the chart was not saved.
                if (chart.saveToPath(timeStamp,"/The Math App/Saved Charts/")) {
                    Toast.makeText(getBaseContext(),"Chart saved as JPG at storage/The Math App/Saved Charts/"+timeStamp,Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getBaseContext(),"Couldn't save chart! Please enable storage permission from settings",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Attaching the inflated view shows the custom title and save button, which
        // setDisplayShowCustomEnabled above allows the bar to display.
        actionBar.setCustomView(view);

        //Initialise the colors
        backgroundColor= getResources().getColor(R.color.colorWhite);
        lineColor= getResources().getColor(R.color.colorPrimaryDark);
        pointColor= getResources().getColor(R.color.colorAccent);

        chart = findViewById(R.id.lineChartGraph);

        //Creating the data object
        List<Entry> entries = new ArrayList<Entry>();
        // n2 counts the x values, and yValues is indexed with the same i, so it needs at least n2
        // elements.
        int n2=LineChartMain.xValues.size();
        for (int i=0;i<n2;i++) {
            // Each value is parsed as a double and narrowed to float, pairing the i-th x with the
            // i-th y; for example "2.5" and "-1" give Entry(2.5f, -1f). Entries keep list order.
            float x_loop=(float)Double.parseDouble(LineChartMain.xValues.get(i));
            float y_loop=(float)Double.parseDouble(LineChartMain.yValues.get(i));
            entries.add(new Entry(x_loop, y_loop));
        }

        // The set starts under the label "Label"; typing in the label input later rebuilds it
        // under the typed text.
        dataSet =new LineDataSet(entries,"Label"); // add entries to dataset
        dataSet.setCircleColor(pointColor);
        dataSet.setColor(lineColor);

        // The chart draws from a LineData wrapper, and invalidate makes it redraw with the new
        // data.
        LineData lineData = new LineData(dataSet);
        chart.setData(lineData);
        chart.invalidate(); // refresh
        // Each handler that calls setData sets touch, drag and the zoom options again.
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);

        //Check whether any y value is negative
        boolean negFound=false;
        // Both axes are fetched because the zero-start choice applies to left and right alike,
        // while only the left one draws a zero line.
        YAxis left=chart.getAxisLeft();
        YAxis right=chart.getAxisRight();
        // Scans the y values and stops at the first negative one. With no points, or with every y
        // at zero or above, negFound stays false.
        for(int i=0;i<n2;i++)
        {
            if((float)Double.parseDouble(LineChartMain.yValues.get(i))<0)
            {
                negFound=true;
                break;
            }
        }
        // Both axes get setStartAtZero(true) only when no y value is negative, while left.setDrawZeroLine(true) below runs in
        // every case.
        if(negFound==false)
        {
            // For y values 3 and 7 both axes start at 0; with 3 and -2 the scan stops at -2 and no
            // zero start is set.
            left.setStartAtZero(true);
            right.setStartAtZero(true);
        }
        left.setDrawZeroLine(true);

        // Scaling is allowed on both axes; pinch zoom scales them together and double tap zooms
        // in.
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(true);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        // Changes only the view background, so no data rebuild is needed.
        backgroundColorButton=findViewById(R.id.backgroundColorLineChart);
        backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button opens its own dialog. The current color field is passed to initialColor, and
                // only the "ok" callback writes a field, so cancel leaves all colors untouched.
                ColorPickerDialogBuilder colorDialogBuilder= ColorPickerDialogBuilder.with(LineChartGraph.this);
                colorDialogBuilder.setTitle("Choose color");
                colorDialogBuilder.initialColor(backgroundColor);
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
                        backgroundColor=selectedColor;
                        // View.setBackgroundColor redraws the view by itself, so no invalidate is
                        // called here.
                        chart.setBackgroundColor(selectedColor);
                    }
                });
                colorDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                colorDialogBuilder.build().show();

            }
        });

        // Recolors the existing line in place rather than rebuilding from the point lists.
        lineColorButton=findViewById(R.id.lineColorLineChart);
        lineColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder colorDialogBuilder= ColorPickerDialogBuilder.with(LineChartGraph.this);
                colorDialogBuilder.setTitle("Choose color");
                colorDialogBuilder.initialColor(lineColor);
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
                        // Keeps the existing dataSet object, so anything set on it earlier through
                        // setDrawCircles or setLineWidth stays; only lineColor is replaced.
                        dataSet.setCircleColor(pointColor);
                        lineColor=selectedColor;
                        dataSet.setColor(selectedColor);
                        // A new LineData around the same dataSet is set and the chart redrawn,
                        // then the touch and zoom settings are repeated.
                        LineData lineData = new LineData(dataSet);
                        chart.setData(lineData);
                        chart.invalidate(); // refresh
                        chart.setTouchEnabled(true);
                        chart.setDragEnabled(true);
                        chart.setScaleEnabled(true);
                        chart.setScaleXEnabled(true);
                        chart.setScaleYEnabled(true);
                        chart.setPinchZoom(true);
                        chart.setDoubleTapToZoomEnabled(true);
                    }
                });
                colorDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                colorDialogBuilder.build().show();
            }
        });

        // The chosen color is applied through a full rebuild of the data set, like the label
        // input.
        pointColorButton=findViewById(R.id.pointColorLineChart);
        pointColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder colorDialogBuilder= ColorPickerDialogBuilder.with(LineChartGraph.this);
                colorDialogBuilder.setTitle("Choose color");
                colorDialogBuilder.initialColor(pointColor);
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
                        // Unlike the line color handler, this one rebuilds dataSet from the point
                        // lists. The label, the points switch and the thickness carry over.
                        pointColor=selectedColor;
                        //creating the chart
                        List<Entry> entries = new ArrayList<Entry>();
                        int n2=LineChartMain.xValues.size();
                        for (int i=0;i<n2;i++) {
                            float x_loop=(float)Double.parseDouble(LineChartMain.xValues.get(i));
                            float y_loop=(float)Double.parseDouble(LineChartMain.yValues.get(i));
                            entries.add(new Entry(x_loop, y_loop));
                        }

                        // getLabel runs on the old object before the new one is assigned, so the
                        // label carries over; for example, after typing "Sales" the rebuilt set is
                        // still named "Sales".
                        dataSet =new LineDataSet(entries,dataSet.getLabel()); // add entries to dataset
                        // pointsToggle is assigned later in onCreate, but clicks only arrive after
                        // onCreate returns, so it is set by the time this runs.
                        dataSet.setDrawCircles(pointsToggle.isChecked());
                        if (lineWidth != null) dataSet.setLineWidth(lineWidth);

                        dataSet.setCircleColor(pointColor);
                        // Both colors come from the fields, so an earlier choice from the line
                        // color dialog survives this rebuild.
                        dataSet.setColor(lineColor);

                        LineData lineData = new LineData(dataSet);
                        chart.setData(lineData);
                        chart.invalidate(); // refresh
                        chart.setTouchEnabled(true);
                        chart.setDragEnabled(true);
                        chart.setScaleEnabled(true);
                        chart.setScaleXEnabled(true);
                        chart.setScaleYEnabled(true);
                        chart.setPinchZoom(true);
                        chart.setDoubleTapToZoomEnabled(true);
                    }
                });
                colorDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                colorDialogBuilder.build().show();
            }
        });

        // Flips circle drawing on the current dataSet in place, so the label, width and colors
        // already on it stay.
        pointsToggle=findViewById(R.id.togglePoints);
        pointsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both branches are the same apart from the value passed to setDrawCircles. Each time, the
                // colors are reapplied and a new data wrapper is set on the chart.
                LineData lineData=null;
                if(isChecked==false)
                {
                    dataSet.setDrawCircles(false);
                    dataSet.setCircleColor(pointColor);
                    dataSet.setColor(lineColor);
                    lineData = new LineData(dataSet);
                    chart.setData(lineData);
                    chart.invalidate(); // refresh
                    chart.setTouchEnabled(true);
                    chart.setDragEnabled(true);
                    chart.setScaleEnabled(true);
                    chart.setScaleXEnabled(true);
                    chart.setScaleYEnabled(true);
                    chart.setPinchZoom(true);
                    chart.setDoubleTapToZoomEnabled(true);
                }
                else if(isChecked==true)
                {
                    dataSet.setDrawCircles(true);
                    dataSet.setCircleColor(pointColor);
                    dataSet.setColor(lineColor);
                    lineData = new LineData(dataSet);
                    chart.setData(lineData);
                    chart.invalidate(); // refresh
                    chart.setTouchEnabled(true);
                    chart.setDragEnabled(true);
                    chart.setScaleEnabled(true);
                    chart.setScaleXEnabled(true);
                    chart.setScaleYEnabled(true);
                    chart.setPinchZoom(true);
                    chart.setDoubleTapToZoomEnabled(true);
                }
            }
        });

        // Changes the width in place and only redraws; no new LineData is needed because the chart
        // already holds this dataSet.
        lineThicknessSeekBar=findViewById(R.id.lineThicknessLineChart);
        lineThicknessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 to 30 gives widths 0 to 2, in steps of 1/15.
                lineWidth = i/15f;
                // Storing lineWidth first lets the label and point color rebuilds reapply it; for
                // example, progress 15 gives a width of 1.0.
                dataSet.setLineWidth(lineWidth);
                chart.invalidate();
            }

            // The start and stop of a drag need no handling, because every progress step already
            // updates the line.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each title input mirrors its text into a TextView beside the chart rather than into the
        // chart itself.
        xAxisTitleInput=findViewById(R.id.xAxisTitleLineChart);
        xAxisTitleView=findViewById(R.id.xAxisTitleLineChartTV);
        xAxisTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The view is made visible on every change, even when the text is cleared, so it
                // then stays visible but empty.
                xAxisTitleView.setVisibility(View.VISIBLE);
                xAxisTitleView.setText(editable.toString());
            }
        });

        // The y-axis title is mirrored the same way into its own view.
        yAxisTitleInput=findViewById(R.id.yAxisTitleLineChart);
        yAxisTitleView=findViewById(R.id.yAxisTitleLineChartTV);
        yAxisTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                yAxisTitleView.setVisibility(View.VISIBLE);
                yAxisTitleView.setText(editable.toString());
            }
        });

        // The chart title is mirrored the same way.
        chartTitleInput=findViewById(R.id.chartTitleLineChart);
        chartTitleView=findViewById(R.id.chartTitleLineChartTV);
        chartTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                chartTitleView.setVisibility(View.VISIBLE);
                chartTitleView.setText(editable.toString());
            }
        });

        // Unlike the titles, the description goes into the chart itself.
        descriptionInput=findViewById(R.id.descLineChart);
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A new Description replaces the previous one on each keystroke, with all its
                // other properties at their defaults.
                Description description=new Description();
                description.setText(editable.toString());
                chart.setDescription(description);
                chart.invalidate(); // refresh
            }
        });

        // Each keystroke rebuilds the entries, the data set and the axis settings, the same steps
        // onCreate runs, under the typed label.
        labelInput=findViewById(R.id.labelLineChart);
        labelInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Parsing works as in onCreate, so the same length and number rules hold.
                List<Entry> entries = new ArrayList<Entry>();
                int n2=LineChartMain.xValues.size();
                for (int i=0;i<n2;i++) {
                    float x_loop=(float)Double.parseDouble(LineChartMain.xValues.get(i));
                    float y_loop=(float)Double.parseDouble(LineChartMain.yValues.get(i));
                    entries.add(new Entry(x_loop, y_loop));
                }

                // The new object replaces dataSet for all handlers. The colors, the points switch
                // and the thickness are reapplied to it.
                dataSet =new LineDataSet(entries,editable.toString()); // add entries to dataset
                // Carrying over the switch, the width and both colors keeps the rebuilt set
                // looking as before, apart from its new label.
                dataSet.setDrawCircles(pointsToggle.isChecked());
                if (lineWidth != null) dataSet.setLineWidth(lineWidth);
                dataSet.setCircleColor(pointColor);
                dataSet.setColor(lineColor);

                LineData lineData = new LineData(dataSet);
                chart.setData(lineData);
                chart.invalidate(); // refresh
                chart.setTouchEnabled(true);
                chart.setDragEnabled(true);

                // The negative scan runs again on the same lists, so the zero-start choice matches
                // onCreate's unless LineChartMain's lists have changed since.
                boolean negFound=false;
                YAxis left=chart.getAxisLeft();
                YAxis right=chart.getAxisRight();
                for(int i=0;i<n2;i++)
                {
                    if((float)Double.parseDouble(LineChartMain.yValues.get(i))<0)
                    {
                        negFound=true;
                        break;
                    }
                }
                if(negFound==false)
                {
                    left.setStartAtZero(true);
                    right.setStartAtZero(true);
                }
                left.setDrawZeroLine(true);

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
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // i is reused by the cases that open another screen of the app.
        Intent i=null;
        Context context = getApplicationContext();
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        // The market URI opens the store app; the https URL serves as the fallback and as the
        // shared link.
        final Uri playURI = Uri.parse("market://details?id=" + appPackageName);
        final Uri playURLbkp = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
        switch (item.getItemId()){
            case R.id.action_math:
                i=new Intent(this,MathExpression.class);
                startActivity(i);
                return true;
            case R.id.action_rate:
                try {
                    // ActivityNotFoundException means nothing on the device handles the market
                    // scheme, so the web page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, playURI));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, playURLbkp));
                }
                return true;
            case R.id.action_help:
                i=new Intent(this,Help.class);
                startActivity(i);
                return true;
            case R.id.action_shareapp:
                String playURLforSharing=playURLbkp.toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text links to the web store page, which opens without the store app.
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Loving this app. Download it from: "+playURLforSharing );
                sendIntent.setType("text/plain");
                // createChooser lets the user pick the app to share the plain-text link with.
                Intent shareIntent = Intent.createChooser(sendIntent, "Share App");
                startActivity(shareIntent);
                return true;
            case R.id.action_about:
                i=new Intent(this,About.class);
                startActivity(i);
                return true;
            // If we got here, the user's action was not recognized.
            // Invoke the superclass to handle it.
            default:
                // This includes the up arrow enabled in onCreate, whose id has no case here.
                return super.onOptionsItemSelected(item);
        }

    }
}
