/*
 * Displays two license texts taken from string resources. Each is parsed as HTML into its own
 * TextView when the screen is created.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

public class Libraries extends AppCompatActivity {
    TextView licenseTextView;
    TextView license2TextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libraries);
        licenseTextView=(TextView)findViewById(R.id.libs);
        // Html.fromHtml renders markup in the resource string, such as links or emphasis, instead
        // of showing raw tags.
        licenseTextView.setText(Html.fromHtml(getResources().getString(R.string.license1)));
        license2TextView=(TextView)findViewById(R.id.libs2);
        license2TextView.setText(Html.fromHtml(getResources().getString(R.string.license2)));
    }
}
