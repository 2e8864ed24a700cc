/*
 * Shows a help screen on Lagrange interpolation: a MathView renders a LaTeX explanation of the
 * interpolating polynomial, and an embedded YouTube player cues a video once it is ready. The
 * player is set up in onCreate and released in onDestroy.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import io.github.kexanie.library.MathView;

public class LagrangeInterHelp extends AppCompatActivity {

    YouTubePlayerView youtubePlayerView;
    MathView mathView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lagrange_inter_help);
        youtubePlayerView = (YouTubePlayerView) findViewById(R.id.lagrangeInterHelpYoutubePlayer1);
        mathView = (MathView)findViewById(R.id.lagrangeInterHelpMathView);
        // The MathJax configuration turns on automatic line breaking for each listed output
        // renderer, so long formulas wrap inside the view; it is applied before the text is set.
        mathView.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        // Backslashes are doubled for Java, so MathJax receives \( and \) around inline math and
        // $$ around the displayed, boxed formulas.
        String formula = "Given a set of \\( n+1 \\) data-points \\( (x_i,y_i) \\), the Lagrange Interpolating Polynomial is a polynomial of degree \\( \\leq n \\), such that it passes through all the given \\( n+1 \\) data-points.\n" +
                "\n" +
                "It is given as,\n" +
                "\n" +
                "$$ \\boxed{Pn(x) = \\sum^n_{i=0} L_i(x)y_i} $$\n" +
                "\n" +
                "where \\( (x_0,y_0), (x_1,y_1),.....(x_n,y_n) \\) are the \\( n+1 \\) data-points. \n" +
                "and, \n" +
                "$$ \\boxed{L_i(x)=\\prod^n_{j=0;j \\neq i}\\frac{x-x_j}{x_i-x_j}} $$\n";
        mathView.setText(formula);
        youtubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                // The video is cued only after the player reports ready, so the listener defers
                // the call until onReady.
                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // cueVideo loads the video at 0 seconds without starting playback.
                        youTubePlayer.cueVideo("TUNFO4ZehkU", 0);
                    }
                });
            }
        }, true);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the player when the screen is destroyed frees the resources the embedded
        // player holds.
        youtubePlayerView.release();
    }
}
