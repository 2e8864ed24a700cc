/*
 * Shows a full-screen launch screen with an animated logo and title in a custom asset font. After
 * a short fixed delay it opens MainActivity and closes itself.
 */
package com.lanvarix.themathapp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The status bar is hidden here and the action bar below, so the splash layout fills the
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        ImageView img = findViewById(R.id.logo);
        YoYo.with(Techniques.FadeIn)
                .duration(700)
                .repeat(1)
                .playOn(img);

        TextView splashTitle = (TextView) findViewById(R.id.title);
        // Loaded once and shared by the title and subtitle; the path is relative to the app's
        // assets folder.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
        splashTitle.setTypeface(typeFace);

        TextView splashSubtitle = (TextView) findViewById(R.id.subtitle);
        splashSubtitle.setTypeface(typeFace);
        Techniques animation = Techniques.SlideInUp;
        YoYo.with(animation)
                .duration(700)
                .repeat(1)
                .playOn(splashTitle);
        YoYo.with(animation)
                .duration(700)
                .repeat(1)
                .playOn(splashSubtitle);
        // Equal to the 700 ms animation duration, so the hand-off to MainActivity happens as the
        // first pass of the animations ends.
        int pause = 700;

        // Created during onCreate on the main thread, so it binds to the main looper and the
        // Runnable runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash.this, MainActivity.class);
                startActivity(intent);
                // Finishing the splash removes it from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            }
        }, pause);
    }
}
