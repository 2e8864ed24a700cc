/*
 * Displays a fixed help text taken from string resources and formatted from the HTML it contains.
 * The curve-fitting tabs open it from their action_help menu item, and it keeps no state.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows how to use the app; started from the options menu of every screen.
 */
public class Help extends AppCompatActivity {
    TextView helpTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        helpTextView = (TextView) findViewById(R.id.helpTextView);
        // The string resource holds HTML markup, shown as styled text.
        helpTextView.setText(Html.fromHtml(getResources().getString(R.string.help_text)));
    }
}
