/*
 * Help screen for Simpson's 3/8 rule that shows the formula as MathJax-rendered text and cues an
 * explanatory video in an embedded YouTube player.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import io.github.kexanie.library.MathView;

public class Simpson38Help extends AppCompatActivity {
    YouTubePlayerView youtubePlayer;
    MathView mathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simpson38_help);
        youtubePlayer = findViewById(R.id.simpson38HelpYoutubePlayer1);
        mathView = findViewById(R.id.simpson38HelpMathView);
        // Turns on automatic line breaking for all three MathJax output renderers so the long
        // boxed formulas wrap on narrow screens.
        mathView.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        // The text mixes HTML line breaks with TeX: $$ ... $$ marks displayed equations and \( ...
        // \) inline ones, which is why the backslashes are doubled.
        mathView.setText("Simpson's 3/8th Rule is a Numerical technique to find the definite integral of a function within a given interval.\n" +
                "\n" +
                "It\u2019s so called because the value 3/8 appears in the formula.\n" +
                "The function is divided into many sub-intervals and each interval is approximated by a cubic curve. And the area is then calculated to find the integral. The more is the number of sub-intervals used, the better is the approximation. \n" +
                "</br>NOTE: The no. of sub-intervals should be a multiple of 3.</br>\n" +
                "</br></br>Formula Used:</br>\n" +
                "$$ \\boxed{\\int_a^bf(x)dx \\approx  \\frac{3h}{8}(f(a)+3f(a+h)+3f(a+2h)+2f(a+3h)+3f(a+4h)+....+f(b))}$$\n\n" +
                "$$ \\boxed{\\implies \\int_a^bf(x)dx \\approx  \\frac{3h}{8}(f(a)+3f(x_1)+3f(x_2)+2f(x_3)+3f(x_4)+...+f(b)) }$$\n\n" +
                "where \\( x_i=a+ih\\) for \\( i=1,2,....n-1 \\) and \\( h=(b-a)/n \\)\n");
        //////////////////// Video Start ////////////////////////////////////////////////////
        youtubePlayer.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {
                // The video can only be cued once the player reports ready, so the listener is
                // added inside the init callback.
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        String videoId = "LOYUZ22F76c";
                        // cueVideo loads the fixed id at start time 0 without starting playback.
                        initializedYouTubePlayer.cueVideo(videoId, 0);
                    }
                });
            }
        }, true);
        //////////////////// Video End //////////////////////////////////////////////////////
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released together with the activity so it does not keep playing or holding
        // resources once the screen is gone.
        youtubePlayer.release();
    }
}
