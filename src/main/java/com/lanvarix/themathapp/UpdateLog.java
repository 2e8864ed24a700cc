/*
 * Shows the app's update log, stored as an HTML string resource and rendered as styled text.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

public class UpdateLog extends AppCompatActivity {
    TextView updateLogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_log);
        updateLogView = findViewById(R.id.updateLogTextView);
        // Html.fromHtml turns the resource's tags into styled spans; setting the raw string would
        // show the tags literally.
        updateLogView.setText(Html.fromHtml(getResources().getString(R.string.update_log)));
    }
}
