/*
 * Fills the about screen with the app name from resources and the installed package's versionName,
 * and wires two buttons that each start another screen with an explicit intent. Nothing comes back
 * to this activity from those screens.
 */
package com.lanvarix.themathapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the app's name and version, and opens the libraries list and the update log.
 */
public class About extends AppCompatActivity {
    TextView appNameTextView;
    TextView versionTextView;
    Button librariesButton;
    Button updateLogButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        appNameTextView = (TextView) findViewById(R.id.aboutAppName);
        versionTextView = (TextView) findViewById(R.id.aboutVersion);
        librariesButton = (Button) findViewById(R.id.aboutLibrariesButton);
        updateLogButton = (Button) findViewById(R.id.aboutUpdateLogButton);

        appNameTextView.setText(getResources().getString(R.string.app_name));
        // The version is the manifest's versionName of this package.
        String versionName;
        // If the lookup throws NameNotFoundException, versionName falls back to an empty string,
        // so the label then reads "Version " with nothing after it.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        versionTextView.setText("Version " + versionName);

        librariesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intents are explicit, with About.this as the context. This activity is not
                // finished, so pressing Back in Libraries or UpdateLog returns here.
                Intent intent = new Intent(About.this, Libraries.class);
                startActivity(intent);
            }
        });
        updateLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(About.this, UpdateLog.class);
                startActivity(intent);
            }
        });
    }
}
