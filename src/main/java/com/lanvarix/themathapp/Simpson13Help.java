/*
 * Shows help for Simpson's 1/3 rule: a MathView renders the explanation and formulas, and an
 * embedded YouTube player loads a related video. For example, with a = 0, b = 2 and n = 4 the
 * text's step h = (b - a)/n is 0.5. onDestroy releases the player that onCreate initialised.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import io.github.kexanie.library.MathView;

/*
onCreate is called when Simpson13Help activity is created.
*/

public class Simpson13Help extends AppCompatActivity {

    MathView mathView;
    YouTubePlayerView youtubePlayerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
/*
        onCreate is called when Simpson13Help activity is created.
*/
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simpson13_help);

        // Initialize the view

        youtubePlayerView = findViewById(R.id.simpson13HelpYoutubePlayer1);
        mathView = findViewById(R.id.simpson13HelpMathView);
        // The MathJax config turns on automatic line breaking in all three output modes, so long
        // boxed formulas wrap on narrow screens instead of overflowing.
        String config = "MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});";

        mathView.config(config);


        // The text mixes HTML breaks with TeX: $$ marks display formulas and \( \) marks inline
        // ones. Backslashes are doubled because this is a Java string literal.
        mathView.setText("Simpson's 1/3 Rule is a Numerical technique to find the definite integral of a function within a given interval.\n" +
                "\n" +
                "The function is divided into many sub-intervals and each interval is approximated by a quadratic curve. And the area is then calculated to find the integral. The more is the number of sub-intervals used, the better is the approximation. \n" +
                "</br>NOTE: The no. of sub-intervals should be EVEN.</br>\n" +
                "</br></br>Formula Used:</br>\n"
                +"$$ \\boxed{\\int_a^bf(x)dx \\approx  \\frac{h}{3}(f(a)+4f(a+h)+2f(a+2h)+4f(a+3h)+2f(a+4h)+....+f(b))}$$\n"
                + "\n"
                + "$$ \\boxed{\\implies \\int_a^bf(x)dx \\approx  \\frac{h}{3}(f(a)+4f(x_1)+2f(x_2)+4f(x_3)+2f(x_4)+...+f(b))} $$\n"
                + "\n"
                + "where \\( x_i=a+ih \\) for \\( i=1,2,....n-1 \\) and \\( h=(b-a)/n \\)\n"
        );


        youtubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                // Commands are sent to the player only after onReady, because the player cannot
                // load a video before it reports ready.
                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        String videoId = "Hdpg3hHnlkw";
                        // cueVideo loads the video at 0 seconds without starting playback, so
                        // nothing plays until the user taps it.
                        youTubePlayer.cueVideo(videoId,0);
                    }
                });
            }
        }, true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player set up in onCreate when the activity is destroyed.
        youtubePlayerView.release();
    }
}
