package com.lanvarix.themathapp;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that draws a bubble chart from the number pairs collected in BubbleChartMain and can
 * save it as an image.
 */
public class BubbleChartGraph extends AppCompatActivity {

    BubbleChart chart;
    BubbleDataSet dataSet;
    ImageView saveButton;
    int bubbleColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bubble_chart_graph);

        //setting the action bar of the application to custom view
        ActionBar mActionBar = getSupportActionBar();
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar_view, null);

        //change the properties of the action bar
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        //getting the views from the action bar view
        TextView tv = (TextView) actionBarView.findViewById(R.id.titleLineChartGraph);
        saveButton= (ImageView) actionBarView.findViewById(R.id.saveLineChartButton);

        //passing the text to the text view of the actionbar
        tv.setText("Bubble Chart");
        saveButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_white_24dp));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name has one-second resolution, so saves made in the same second share a
                // name.
                String fileName = DateFormat.format("MM-dd-yyyyy-h-mmssaa", System.currentTimeMillis()).toString();
                // Creates the whole folder path before the image is written into it.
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
        // This is the only colour applied to the data set.
        bubbleColor = getResources().getColor(R.color.colorPrimaryDark);

        //get the chart object reference
        chart = (BubbleChart) findViewById(R.id.bubbleChartGraph);

        List<BubbleEntry> coords = new ArrayList<>();

        // xValues decides the count, so yValues must be at least as long. Both lists must hold
        // numeric strings, otherwise parseDouble throws while the screen is opening.
        int length = BubbleChartMain.xValues.size();
        float x_value = 0;
        float y_value = 0;
        for(int i = 0; i < length; i++) {
            x_value= (float) Double.parseDouble(BubbleChartMain.xValues.get(i));
            y_value = (float) Double.parseDouble(BubbleChartMain.yValues.get(i));
            // Each entry receives its index first, followed by the parsed x and y values.
            coords.add(new BubbleEntry(i, x_value, y_value));
        }
        dataSet = new BubbleDataSet(coords,"Label");

        dataSet.setColor(bubbleColor);

        // create a data object with the data sets
        BubbleData data = new BubbleData(dataSet);

        // set data
        chart.setData(data);
        chart.invalidate();
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        YAxis leftAxis=chart.getAxisLeft();
        YAxis rightAxis= chart.getAxisRight();
        // A single negative y value stops the two calls below. An empty list counts as having no
        // negatives.
        boolean negFound=false;
        for(int i=0;i<length;i++)
        {
            float temp= (float) Double.parseDouble(BubbleChartMain.yValues.get(i));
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
}
