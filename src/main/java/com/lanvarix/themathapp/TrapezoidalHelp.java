/*
 * Help screen for the trapezoidal rule that renders the explanation and formula with MathJax and
 * cues an explanatory video in an embedded YouTube player.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import io.github.kexanie.library.MathView;

public class TrapezoidalHelp extends AppCompatActivity {

    YouTubePlayerView youtubePlayer;
    MathView mathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trapezoidal_help);
        youtubePlayer = findViewById(R.id.trapezoidalHelpYoutubePlayer1);
        mathView = findViewById(R.id.trapezoidalHelpMathView);
        // Automatic line breaking is enabled for every MathJax renderer so the wide boxed
        // equations wrap instead of overflowing.
        mathView.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        // HTML breaks separate the paragraphs, $$ ... $$ holds displayed formulas and \( ... \)
        // inline ones; the Java string doubles every TeX backslash.
        mathView.setText("Trapezoidal Rule is a Numerical technique to find the definite integral of a function within a given interval.\n" +
                "\n" +
                "The function is divided into many sub-intervals and each interval is approximated by a trapezium. Then the area of the trapeziums is calculated to find the integral. The more is the number of trapeziums used, the better is the approximation. \n" +
                "</br></br>\n" +
                "Formula Used:</br>\n" +
                "$$ \\boxed{ \\int_a^bf(x)dx \\approx  \\frac{h}{2}(f(a)+2f(a+h)+2f(a+2h)+2f(a+3h)+2f(a+4h)+....+f(b))}$$\n\n" +
                "$$ \\boxed{\\implies \\int_a^bf(x)dx \\approx  \\frac{h}{2}(f(a)+2f(x_1)+2f(x_2)+2f(x_3)+2f(x_4)+...+f(b)) }$$\n\n" +
                "where \\( x_i=a+ih \\) for \\( i=1,2,....n-1 \\) and \\( h=(b-a)/n \\)\n");
        //////////////////// Video Start ////////////////////////////////////////////////////
        youtubePlayer.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {
                // Cueing has to wait for onReady, which only fires after the player has
                // initialised.
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        String videoId="s3fmwvQvX6Q";
                        // Cues the video at 0 seconds without starting playback.
                        initializedYouTubePlayer.cueVideo(videoId, 0);
                    }
                });
            }
        }, true);
        //////////////////// Video End //////////////////////////////////////////////////////
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Releasing the player with the activity stops playback and frees its resources.
        youtubePlayer.release();
    }
}
