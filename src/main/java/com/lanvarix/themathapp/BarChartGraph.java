package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that draws a bar chart from the values collected in BarChartMain and lets the user
 * restyle, retitle and save it. Its field values last only as long as this instance.
 */
public class BarChartGraph extends android.support.v7.app.e {

    BarChart chart;
    EditText xAxisTitleInput;
    EditText yAxisTitleInput;
    EditText chartTitleInput;
    EditText descriptionInput;
    EditText labelInput;
    ImageView backgroundColorButton;
    ImageView barColorButton;
    int backgroundColor;
    int barColor;
    TextView xAxisTitleView;
    TextView yAxisTitleView;
    TextView chartTitleView;
    /**
     * Replaced whenever the label text changes, so the bar colour handler always recolours the set
     * currently on the chart.
     */
    b.d.a.a.d.b_2 dataSet;
    ImageView saveButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_chart_graph);


        //setting the action bar of the application to custom view
        android.support.v7.app.a_2 mActionBar = y();
        // Inflated with no parent because it is handed to the action bar further down, not added
        // to this layout.
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar_view, null);

        //change the properties of the action bar
        mActionBar.v(true);
        mActionBar.u(true);

        //getting the views from the action bar view
        TextView tv = (TextView) actionBarView.findViewById(R.id.titleLineChartGraph);
        saveButton= (ImageView) actionBarView.findViewById(R.id.saveLineChartButton);

        //passing the text to the text view of the actionbar
        tv.setText("Bar Chart");
        saveButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_white_24dp));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name comes from the current time down to the second, so two saves within the
                // same second produce the same name.
                String fileName = DateFormat.format("MM-dd-yyyyy-h-mmssaa", System.currentTimeMillis()).toString();
                // mkdirs also creates the missing parent folder, so both levels exist before the
                // chart image is written into them.
                File myDir = new File(Environment.getExternalStorageDirectory(), "The Math App/Saved Charts/");
                if(!myDir.exists()){
                    myDir.mkdirs();
                }

                //save the chart image into the folder
                chart.u(fileName,"/The Math App/Saved Charts/");

                //show where the chart was saved
                Toast.makeText(getBaseContext(), "Chart saved as JPG at storage/The Math App/Saved Charts/" + fileName, Toast.LENGTH_LONG).show();
            }
        });

        //setting the custom view to the action bar
        mActionBar.s(actionBarView);

        //initialize the colors
        backgroundColor=getResources().getColor(R.color.colorWhite);
        // These two colours are the starting values; the picker dialogs below update them.
        barColor=getResources().getColor(R.color.colorPrimaryDark);

        //get the chart object reference
        chart = (BarChart) findViewById(R.id.barChartGraph);

        List<b.d.a.a.d.c_2> coords = new ArrayList<b.d.a.a.d.c_2>();

        // Only xValues decides the bar count, so yValues must hold at least as many entries. Each
        // y string must parse as a number, otherwise parseDouble throws and the screen fails to
        // open.
        int length = BarChartMain.xValues.size();
        float y_value = 0;
        for (int i = 0; i < length; i++) {
            y_value = (float) Double.parseDouble(BarChartMain.yValues.get(i));
            // The bar's x position is its index, not a value from the data. For example, the third
            // bar sits at 2.
            coords.add(new b.d.a.a.d.c_2(i, y_value));
        }
        dataSet = new b.d.a.a.d.b_2(coords, "Label");

        dataSet.s0(barColor);

        // create a data object with the data sets
        b.d.a.a.d.a_2 data = new b.d.a.a.d.a_2(dataSet);

        // set data
        chart.setData(data);
        chart.setFitBars(true);

        b.d.a.a.c.h xAxis = chart.getXAxis();
        xAxis.J(b.d.a.a.c.h.a_2.BOTTOM);
        xAxis.C(1f);
        // Turns an axis position back into its text label. Position 2.0 maps to xValues.get(2), so
        // every position shown must be a valid index into xValues.
        xAxis.F(new b.d.a.a.e.d_2() {
            @Override
            public String a(float value, b.d.a.a.c.a_2 axis) {
                return BarChartMain.xValues.get((int) value);
            }
        });
        chart.invalidate();
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        b.d.a.a.c.i leftAxis = chart.getAxisLeft();
        b.d.a.a.c.i rightAxis = chart.getAxisRight();
        // Scans the y values for any negative number. An empty list counts as having no negatives.
        boolean negFound=false;
        for(int i=0;i<length;i++)
        {
            float temp = (float) Double.parseDouble(BarChartMain.yValues.get(i));
            if(temp<0){
                negFound=true;
                break;
            }
        }
        // These two calls run only when every y value is zero or above.
        if(!negFound) {
            leftAxis.W(true);
            rightAxis.W(true);
        }
        leftAxis.V(true);


        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(true);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        backgroundColorButton=(ImageView)findViewById(R.id.backgroundColorBarChart);
        backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.c.a.k.b_2 dialog;
                dialog = b.c.a.k.b_2.n(BarChartGraph.this);

                dialog.l("Choose color");
                // The dialog opens on the current background colour.
                dialog.g(backgroundColor);
                dialog.m(b.c.a.c_2.c_3.FLOWER);
                dialog.c(12);
                // Nothing happens while a colour is only being selected; the chart changes only
                // after "ok".
                dialog.j(new b.c.a.e() {
                    @Override
                    public void a(int selectedColor) {
                    }
                });
                dialog.k("ok", new b.c.a.k.a_2() {
                    @Override
                    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Stored so that the next time the dialog opens it starts from this
                        // colour.
                        backgroundColor=selectedColor;
                        chart.setBackgroundColor(backgroundColor);
                    }
                });
                // Cancel leaves both the field and the chart unchanged.
                dialog.i("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.b().show();

            }
        });
        barColorButton =(ImageView)findViewById(R.id.barColorBarChart);
        barColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.c.a.k.b_2 dialog;
                dialog = b.c.a.k.b_2.n(BarChartGraph.this);

                dialog.l("Choose color");
                dialog.g(barColor);
                dialog.m(b.c.a.c_2.c_3.FLOWER);
                dialog.c(12);
                dialog.j(new b.c.a.e() {
                    @Override
                    public void a(int selectedColor) {
                    }
                });
                dialog.k("ok", new b.c.a.k.a_2() {
                    @Override
                    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Kept in the field so that a data set rebuilt by the label listener gets
                        // the same colour.
                        barColor=selectedColor;
                        dataSet.s0(barColor);
                        // A new data colour does not show until the chart is redrawn.
                        chart.invalidate();
                    }
                });
                dialog.i("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.b().show();
            }
        });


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
                // The title view becomes visible on the first edit and stays visible even if the
                // text is later cleared.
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
                // A new description object is built and redrawn on every text change, including
                // when the text is empty.
                b.d.a.a.c.c_2 desc=new b.d.a.a.c.c_2();
                desc.j(editable.toString());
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
                // The label is only given when the data set is built, so any label change rebuilds
                // the whole data set from BarChartMain. Axis setup, colour and touch settings are
                // then repeated for the new data.
                List<b.d.a.a.d.c_2> coords = new ArrayList<b.d.a.a.d.c_2>();

                int length = BarChartMain.xValues.size();
                float y_value = 0;
                for (int i = 0; i < length; i++) {
                    y_value = (float) Double.parseDouble(BarChartMain.yValues.get(i));
                    coords.add(new b.d.a.a.d.c_2(i, y_value));
                }
                // The field is replaced here; older references to the previous set no longer reach
                // the chart.
                dataSet = new b.d.a.a.d.b_2(coords, editable.toString());
                dataSet.s0(barColor);
                b.d.a.a.d.a_2 data = new b.d.a.a.d.a_2(dataSet);
                chart.setData(data);
                b.d.a.a.c.h xAxis = chart.getXAxis();
                xAxis.J(b.d.a.a.c.h.a_2.BOTTOM);
                xAxis.C(1f);
                xAxis.F(new b.d.a.a.e.d_2() {
                    @Override
                    public String a(float value, b.d.a.a.c.a_2 axis) {
                        // Same index-to-label rule as in onCreate.
                        return BarChartMain.xValues.get((int) value);
                    }
                });
                chart.invalidate();
                chart.setTouchEnabled(true);
                chart.setDragEnabled(true);
                b.d.a.a.c.i leftAxis = chart.getAxisLeft();
                b.d.a.a.c.i rightAxis = chart.getAxisRight();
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
                    leftAxis.W(true);
                    rightAxis.W(true);
                }
                leftAxis.V(true);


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
        // Returning true makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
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
                // The link is built from this app's own package name, so it follows the
                // application ID.
                url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + url);
                share.setType("text/plain");
                intent = Intent.createChooser(share, "Share App");
                startActivity(intent);
                return true;
            case R.id.action_rate:
                // The market: link opens the store app directly. If no app can handle it, the
                // catch opens the same page in a browser instead.
                final Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
                Uri webPage = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
                } catch (ActivityNotFoundException e) {
                    // If this fallback also finds no handler, the exception is not caught here.
                    startActivity(new Intent(Intent.ACTION_VIEW, webPage));
                }
                return true;
            case R.id.action_math:
                intent = new Intent(this, MathExpression.class);
                startActivity(intent);
                return true;
            default:
                // Items not handled above go to the base class, for example the home/up button.
                return super.onOptionsItemSelected(item);
        }
    }
}
