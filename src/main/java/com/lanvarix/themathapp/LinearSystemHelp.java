/*
 * Shows a help page on solving linear systems: a MathView renders HTML text explaining Gaussian
 * elimination, and a YouTube player view cues one fixed video. MathJax is configured before the
 * text is set, and the player adds its listener only once initialisation succeeds. onDestroy
 * releases the player.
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
 * The following activity provides help on the method used for solving the system of linear equations.
 *
 * It also embeds a YouTube player that cues a video on the topic.
 *
 * @see LinearSystem
 * @see Help
 */
public class LinearSystemHelp extends AppCompatActivity {

    MathView mathView;
    YouTubePlayerView youTubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linear_system_help);

        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.linearSystemHelpYoutubePlayer1);

        mathView = (MathView) findViewById(R.id.linearSystemHelpMathView);
        // Turns on automatic line breaking in each MathJax output renderer so long lines wrap to
        // the view width; it is applied before setText.
        mathView.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        // The text is rendered as HTML, so the br tags break lines while the plain newline
        // characters act only as whitespace.
        mathView.setText("This module solves a set of simultaneous linear equations using 'Gaussian Elimination' method.<br/> " +
                "The 'Gaussian Elimination' method involves a sequence of row operations performed on the matrix" +
                "to reduce it into an upper triangular matrix, and in fact one that is in the row echelon form." +
                "The three types of row operations that are used are:\n" +
                "<br/>1. Swapping two rows,\n" +
                "<br/>2. Multiplying a row by a nonzero number,\n" +
                "<br/>3. Adding a multiple of one row to another row.\n" +
                "<br/>To solve a system of simultaneous linear equations, one susally works with an augmented matrix.\n" +
                "<br/>Once, the augmented matrix is reduced to the upper triangular form, back-substituion is performed." +
                "This gives the final soultion.\n" +
                "<br/>An intermediate step, known as 'Partial pivoting' may be performed to prevent division by zeroes." +
                "This makes the algorithm more robust and stable.\n\n" +
                "<br/>The following links contain some useful info to help you write a similar program.");

        // The ready listener is added inside the success callback because the player object exists
        // only from then on, and cueVideo waits for onReady because it needs a ready player.
        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        String videoId = "N8YuZJF8F_I";
                        // Cueing loads the video at 0 seconds without starting playback.
                        initializedYouTubePlayer.cueVideo(videoId, 0);
                    }
                });
            }
        }, true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released when the activity is destroyed, after the superclass call, to
        // free the view's player resources.
        youTubePlayerView.release();
    }
}
