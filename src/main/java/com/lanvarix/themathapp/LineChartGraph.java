package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import com.github.mikephil.charting.charts.LineChart;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that plots the points held in LineChartMain.xValues and yValues and lets the user restyle
 * the chart. The fields backgroundColor, lineColor and pointColor keep the last chosen colors so
 * that every rebuilt data set gets them again.
 */
public class LineChartGraph extends android.support.v7.app.AppCompatActivity {
    LineChart chart;
    TextView xAxisTitleView;
    EditText xAxisTitleInput;
    TextView yAxisTitleView;
    EditText yAxisTitleInput;
    EditText chartTitleInput;
    TextView chartTitleView;
    b.d.a.a.d.o dataSet;
    ImageView saveButton;
    ImageView backgroundColorButton;
    ImageView lineColorButton;
    ImageView pointColorButton;
    EditText labelInput;
    Switch pointsToggle;
    SeekBar lineThicknessSeekBar;
    EditText descriptionInput;

    int backgroundColor, lineColor, pointColor;
    /**
     * Builds the chart once from the shared point lists, then wires up each control. Several
     * handlers replace dataSet, so any handler that reads dataSet sees whichever object was
     * assigned last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chart_graph);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        //Inflate the custom view
        View view = LayoutInflater.from(this).inflate(R.layout.action_bar_view, null);

        actionBar.v(true);
        actionBar.u(true);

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
                // The timestamp alone is the file name, and the format only goes down to seconds,
                // so two saves within the same second produce the same name.
                String timeStamp = DateFormat.format("MM-dd-yyyyy-h-mmssaa",tsLong).toString();

                //Create the folder if it doesn't exist
                File exportDir = new File(Environment.getExternalStorageDirectory(), "The Math App/Saved Charts/");
                // The folder is created before the chart is written so the write has a target;
                // mkdirs also creates the parent "The Math App" folder when it is missing.
                if (!exportDir.exists())
                {
                    exportDir.mkdirs();
                }

                //Store the image in the above folder
                chart.u(timeStamp,"/The Math App/Saved Charts/");
                // The toast shows the name without an extension and appears whenever the call
                // above returns.
                Toast.makeText(getBaseContext(),"Chart saved as JPG at storage/The Math App/Saved Charts/"+timeStamp,Toast.LENGTH_LONG).show();
            }
        });

        actionBar.setCustomView(view);

        //Initialise the colors
        backgroundColor= getResources().getColor(R.color.colorWhite);
        lineColor= getResources().getColor(R.color.colorPrimaryDark);
        pointColor= getResources().getColor(R.color.colorAccent);

        chart = findViewById(R.id.lineChartGraph);

        //Creating the data object
        List<b.d.a.a.d.m> entries = new ArrayList<b.d.a.a.d.m>();
        // Precondition: yValues holds at least as many items as xValues, and every string in both
        // lists parses as a number; otherwise get or parseDouble throws here and onCreate fails.
        // An empty xValues gives an empty entry list.
        int n2=LineChartMain.xValues.size();
        for (int i=0;i<n2;i++) {
            // Values are parsed as double and then narrowed to float, so precision is lost past
            // about seven digits. For example, 16777217 is plotted as 16777216.
            float x_loop=(float)Double.parseDouble(LineChartMain.xValues.get(i));
            float y_loop=(float)Double.parseDouble(LineChartMain.yValues.get(i));
            entries.add(new b.d.a.a.d.m(x_loop, y_loop));
        }

        // "Label" stays the label text until labelInput is edited; only the label watcher below
        // passes user text instead.
        dataSet =new b.d.a.a.d.o(entries,"Label"); // add entries to dataset
        dataSet.C0(pointColor);
        dataSet.s0(lineColor);

        b.d.a.a.d.n lineData = new b.d.a.a.d.n(dataSet);
        chart.setData(lineData);
        chart.invalidate(); // refresh
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);

        //Check whether any y value is negative
        boolean flag=false;
        b.d.a.a.c.i left=chart.getAxisLeft();
        b.d.a.a.c.i right=chart.getAxisRight();
        // Scans the y values and stops at the first negative one. With no points, or with every y
        // at zero or above, flag stays false.
        for(int i=0;i<n2;i++)
        {
            if((float)Double.parseDouble(LineChartMain.yValues.get(i))<0)
            {
                flag=true;
                break;
            }
        }
        // Both axes get W(true) only when no y value is negative, while left.V(true) below runs in
        // every case.
        if(flag==false)
        {
            left.W(true);
            right.W(true);
        }
        left.V(true);

        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(true);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        backgroundColorButton=findViewById(R.id.backgroundColorLineChart);
        backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button opens its own dialog. The current color field is passed to g, and
                // only the "ok" callback writes a field, so cancel leaves all colors untouched.
                b.c.a.k.b_2 d= b.c.a.k.b_2.n(LineChartGraph.this);
                d.l("Choose color");
                d.g(backgroundColor);
                d.m(b.c.a.c_2.c_3.FLOWER);
                d.c(12);
                d.j(new b.c.a.e() {
                    @Override
                    public void a(int selectedColor) {
                    }
                });
                d.k("ok", new b.c.a.k.a_2() {
                    @Override
                    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The field is updated along with the chart so that the next dialog is
                        // passed this color.
                        backgroundColor=selectedColor;
                        chart.setBackgroundColor(selectedColor);
                    }
                });
                d.i("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                d.b().show();

            }
        });

        lineColorButton=findViewById(R.id.lineColorLineChart);
        lineColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.c.a.k.b_2 d= b.c.a.k.b_2.n(LineChartGraph.this);
                d.l("Choose color");
                d.g(lineColor);
                d.m(b.c.a.c_2.c_3.FLOWER);
                d.c(12);
                d.j(new b.c.a.e() {
                    @Override
                    public void a(int selectedColor) {
                    }
                });
                d.k("ok", new b.c.a.k.a_2() {
                    @Override
                    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Keeps the existing dataSet object, so anything set on it earlier through
                        // D0 or A0 stays; only lineColor is replaced.
                        dataSet.C0(pointColor);
                        lineColor=selectedColor;
                        dataSet.s0(selectedColor);
                        b.d.a.a.d.n lineData = new b.d.a.a.d.n(dataSet);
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
                d.i("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                d.b().show();
            }
        });

        pointColorButton=findViewById(R.id.pointColorLineChart);
        pointColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.c.a.k.b_2 d= b.c.a.k.b_2.n(LineChartGraph.this);
                d.l("Choose color");
                d.g(pointColor);
                d.m(b.c.a.c_2.c_3.FLOWER);
                d.c(12);
                d.j(new b.c.a.e() {
                    @Override
                    public void a(int selectedColor) {
                    }
                });
                d.k("ok", new b.c.a.k.a_2() {

                    @Override
                    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Unlike the line color handler, this one rebuilds dataSet from the point
                        // lists with the label "Label". The text from labelInput and anything set
                        // earlier through D0 or A0 do not carry over.
                        pointColor=selectedColor;
                        //creating the chart
                        List<b.d.a.a.d.m> entries = new ArrayList<b.d.a.a.d.m>();
                        int n2=LineChartMain.xValues.size();
                        for (int i=0;i<n2;i++) {
                            float x_loop=(float)Double.parseDouble(LineChartMain.xValues.get(i));
                            float y_loop=(float)Double.parseDouble(LineChartMain.yValues.get(i));
                            entries.add(new b.d.a.a.d.m(x_loop, y_loop));
                        }

                        dataSet =new b.d.a.a.d.o(entries,"Label"); // add entries to dataset

                        dataSet.C0(pointColor);
                        dataSet.s0(lineColor);

                        b.d.a.a.d.n lineData = new b.d.a.a.d.n(dataSet);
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
                d.i("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                d.b().show();
            }
        });

        pointsToggle=findViewById(R.id.togglePoints);
        pointsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both branches are the same apart from the value passed to D0. Each time, the
                // colors are reapplied and a new data wrapper is set on the chart.
                b.d.a.a.d.n lineData=null;
                if(isChecked==false)
                {
                    dataSet.D0(false);
                    dataSet.C0(pointColor);
                    dataSet.s0(lineColor);
                    lineData = new b.d.a.a.d.n(dataSet);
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
                    dataSet.D0(true);
                    dataSet.C0(pointColor);
                    dataSet.s0(lineColor);
                    lineData = new b.d.a.a.d.n(dataSet);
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

        lineThicknessSeekBar=findViewById(R.id.lineThicknessLineChart);
        lineThicknessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Integer division: progress 0–14 gives 0, 15–29 gives 1 and 30 gives 2, so the
                // value changes only in steps of 15.
                dataSet.A0(i/15);
                chart.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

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
                // The title view becomes visible on the first edit and stays visible even if the
                // text is later cleared to empty; the y axis and chart title watchers behave the
                // same way.
                xAxisTitleView.setVisibility(View.VISIBLE);
                xAxisTitleView.setText(editable.toString());
            }
        });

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
                // A new description object is built on every edit, and an empty input sets an
                // empty text.
                b.d.a.a.c.c_2 description=new b.d.a.a.c.c_2();
                description.j(editable.toString());
                chart.setDescription(description);
                chart.invalidate(); // refresh
            }
        });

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
                // Runs after every edit, deletions included, so each keystroke re-parses all
                // points under the same preconditions as in onCreate.
                List<b.d.a.a.d.m> entries = new ArrayList<b.d.a.a.d.m>();
                int n2=LineChartMain.xValues.size();
                for (int i=0;i<n2;i++) {
                    float x_loop=(float)Double.parseDouble(LineChartMain.xValues.get(i));
                    float y_loop=(float)Double.parseDouble(LineChartMain.yValues.get(i));
                    entries.add(new b.d.a.a.d.m(x_loop, y_loop));
                }

                // The new object replaces dataSet for all handlers. Only pointColor and lineColor
                // are reapplied, so anything set on the old object through D0 or A0 is not carried
                // over.
                dataSet =new b.d.a.a.d.o(entries,editable.toString()); // add entries to dataset
                dataSet.C0(pointColor);
                dataSet.s0(lineColor);

                b.d.a.a.d.n lineData = new b.d.a.a.d.n(dataSet);
                chart.setData(lineData);
                chart.invalidate(); // refresh
                chart.setTouchEnabled(true);
                chart.setDragEnabled(true);

                // Repeats the negative y check from onCreate against the freshly built data.
                boolean flag=false;
                b.d.a.a.c.i left=chart.getAxisLeft();
                b.d.a.a.c.i right=chart.getAxisRight();
                for(int i=0;i<n2;i++)
                {
                    if((float)Double.parseDouble(LineChartMain.yValues.get(i))<0)
                    {
                        flag=true;
                        break;
                    }
                }
                if(flag==false)
                {
                    left.W(true);
                    right.W(true);
                }
                left.V(true);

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
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i=null;
        Context context = getApplicationContext();
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        // The market: URI needs a store app to handle it; the https form is the fallback when no
        // app does.
        final Uri playURI = Uri.parse("market://details?id=" + appPackageName);
        final Uri playURLbkp = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
        switch (item.getItemId()){
            case R.id.action_math:
                i=new Intent(this,MathExpression.class);
                startActivity(i);
                return true;
            case R.id.action_rate:
                // startActivity throws ActivityNotFoundException when nothing handles the market:
                // URI, and the catch retries with the https form.
                try {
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
                // Sharing always uses the https form, which any recipient can open in a browser.
                String playURLforSharing=playURLbkp.toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Loving this app. Download it from: "+playURLforSharing );
                sendIntent.setType("text/plain");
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
                return super.onOptionsItemSelected(item);
        }

    }
}
