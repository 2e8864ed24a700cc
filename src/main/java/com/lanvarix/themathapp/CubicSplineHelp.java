/*
 * Shows a help page. A MathView renders an HTML explanation with MathJax formulas, and an embedded
 * YouTube player cues one video once it is ready. The player view is initialized in onCreate and
 * released in onDestroy, so its lifetime follows the activity.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import io.github.kexanie.library.MathView;

public class CubicSplineHelp extends AppCompatActivity {

    MathView mathView;
    YouTubePlayerView youTubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cubic_spline_help);
        youTubePlayerView=findViewById(R.id.linearFitHelpYoutubePlayer1);

        //initialize the mathView
        mathView = (MathView)findViewById(R.id.linearFitHelpMathView);
        // Turns on automatic line breaking for the CommonHTML, HTML-CSS and SVG output modes, so
        // long formulas wrap inside the view instead of running past its width.
        String text = ("MathJax.Hub.Config({\n" + "  CommonHTML: { linebreaks: { automatic: true } },\n" + "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" + "         SVG: { linebreaks: { automatic: true } }\n" + "});");
        // The config is applied before the text is set. The text mixes HTML tags with \( \) inline
        // and $$ display delimiters, and each backslash is doubled in Java so MathJax receives
        // one.
        mathView.config(text);
        //Set the math expression
        mathView.setText("This module perform cubic spline fitting for a given set of data-points. Each consecutive pair of data-points is joined by a cubic polynomial.The equation of each cubic polynomial \\(g_i(x)\\) joining the consecutive points is given by:\n" +
                "$$ y=mx+c $$\n" +
                "where 'm' is the slope and 'c' is the intercept.\n" +
                "\n" +
                "So we will need to determine these constants in the above equation.\n" +
                "\n" +
                "We will be using the <a href=\"https://en.wikipedia.org/wiki/Least_squares\" target=\"_blank\">Least Squares Method</a> to achieve this.\n" +
                "\n" +
                "Let's say you have <em><strong>n</strong></em> data points: \\( x_i \\) and \\( y_i \\) .\n" +
                "Then the fitted function can be calculated by minimizing:\n" +
                "$$ \\boxed{err=\\Sigma^n_{i=1}(Y_i-(mx_i+c))^2} $$\n" +
                "where, \\( Y_i \\) are the fitted points, given by \\( Y_i=m x_i+c \\) .\n" +
                "Minimization is done by taking partial derivatives with respect to 'm' and 'c' respectively and equating to 0.\n" +
                "\n" +
                "Skipping all the math, we get the following formulae for \\( m \\) and \\( c \\):\n" +
                "$$ \\boxed{m= \\frac{n\\Sigma x_iy_i-\\Sigma x_i \\Sigma y_i}{n\\Sigma x_i^2-(\\Sigma x_i)^2} }$$\n" +
                "$$ \\boxed{c= \\frac{\\Sigma x_i^2 \\Sigma y_i -\\Sigma x_i \\Sigma x_iy_i}{n\\Sigma x_i^2-(\\Sigma x_i)^2} }$$\n");
        // The player object is available only inside onInitSuccess. The video is cued from
        // onReady, so nothing is sent before the player reports it can take commands.
        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        String videoId = "N8YuZJF8F_I";
                        // cueVideo prepares the video at 0 seconds without starting playback, so
                        // it waits for the user to press play.
                        initializedYouTubePlayer.cueVideo(videoId, 0);
                    }
                });
            }
        },true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the view frees the embedded player when the screen is destroyed, so it does
        // not outlive the activity.
        youTubePlayerView.release();
    }
}
