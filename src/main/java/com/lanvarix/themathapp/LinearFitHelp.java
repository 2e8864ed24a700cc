/*
 * Help screen for linear least-squares fitting. onCreate renders an explanation with formulas in a
 * MathView and cues a tutorial video in an embedded YouTube player, and onDestroy releases that
 * player.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import io.github.kexanie.library.MathView;

/**
 * The player view is kept in a field so onDestroy can release it.
 */
public class LinearFitHelp extends AppCompatActivity {
    YouTubePlayerView youTubePlayerView;
    MathView mathView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linear_fit_help);

        youTubePlayerView = findViewById(R.id.linearFitHelpYoutubePlayer1);

        mathView = (MathView) findViewById(R.id.linearFitHelpMathView);
        // MathJax is configured to break long lines automatically in each of its three output
        // modes, so wide formulas wrap on narrow screens.
        mathView.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        String preDesc="This module calculates the equation of " +
                "the 'best' fit line (based on least squares approximation)" +
                "for a given set of data-points." +
                "The equation of a line is given by:";
        // The text mixes HTML and TeX. The doubled backslashes are Java escapes, so MathJax
        // receives \( \) for inline math and $$ for display blocks.
        String postDesc="where 'm' is the slope and 'c' is the intercept.\n\nSo we will need to determine these constants in the above equation.\n\n" +
                "We will be using the <a href=\"https://en.wikipedia.org/wiki/Least_squares\" target=\"_blank\">Least Squares Method</a> to achieve this.\n\n"+
                "Let's say you have <em><strong>n</strong></em> data points: \\( x_i \\) and \\( y_i \\) .\n" +
                "Then the fitted function can be calculated by minimizing:\n" +
                "$$ \\boxed{err=\\Sigma^n_{i=1}(Y_i-(mx_i+c))^2} $$\n" +
                "where, \\( Y_i \\) are the fitted points, given by \\( Y_i=m x_i+c \\) .\n" +
                "Minimization is done by taking partial derivatives with respect to 'm' and 'c' respectively and equating to 0.\n\nSkipping all the math, we get the following formulae for \\( m \\) and \\( c \\):\n" +
                "$$ \\boxed{m= \\frac{n\\Sigma x_iy_i-\\Sigma x_i \\Sigma y_i}{n\\Sigma x_i^2-(\\Sigma x_i)^2} }$$\n" +
                "$$ \\boxed{c= \\frac{\\Sigma x_i^2 \\Sigma y_i -\\Sigma x_i \\Sigma x_iy_i}{n\\Sigma x_i^2-(\\Sigma x_i)^2} }$$\n";
        String desc="y=mx+c";
        // The line equation is placed between the two texts as its own display block.
        mathView.setText(preDesc+"\n$$ "+desc+" $$\n"+postDesc);

        // The listener is added only once initialisation succeeds, and the video is cued in
        // onReady, when the player can accept commands.
        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // cueVideo prepares the video from second 0 without starting playback.
                        youTubePlayer.cueVideo("N8YuZJF8F_I", 0);
                    }
                });
            }
        }, true);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released together with the activity to free its resources.
        youTubePlayerView.release();
    }
}
