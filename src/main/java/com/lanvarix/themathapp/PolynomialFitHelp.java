/*
 * Shows a help page for least-squares polynomial fitting. A MathView renders a long explanation
 * that mixes prose and TeX and leads to the normal equations. A video player below it is prepared
 * with a cued video that does not start playing. onCreate configures MathJax before setting the
 * text, then starts the player asynchronously, and the player object reaches the code only through
 * listener callbacks. onDestroy releases the player view when the activity ends.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import io.github.kexanie.library.MathView;

public class PolynomialFitHelp extends AppCompatActivity {
    /**
     * Kept as a field so onDestroy can release the same view that onCreate initialised.
     */
    YouTubePlayerView youTubePlayerView;
    MathView mathView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polynomial_fit_help);

        youTubePlayerView= (YouTubePlayerView) findViewById(R.id.polynomialFitHelpYoutubePlayer1);
        mathView = (MathView) findViewById(R.id.polynomialFitHelpMathView);
        // Turns on automatic line breaking in all three MathJax output modes, so long formulas
        // such as the normal-equation matrix wrap on a narrow screen instead of running off its
        // edge.
        mathView.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        // Inline maths sits between \( and \) and displayed equations between $$ pairs. Each
        // backslash pair in the Java source is one backslash to MathJax, so the four-backslash
        // runs end matrix rows. In the matrix shown, the entry in row r and column c, counting
        // from 0, is the sum of x_i to the power r+c, so the top-left entry is N and the system is
        // (n+1) by (n+1).
        mathView.setText("This module fits the given set of data-points to a best fit poynomial." +
                "Let's say we have \\( N \\) data-point pairs and we are trying to fit them using a polynomial of degree \\( n \\). " +
                "If \\(N=n+1\\) then the polynomial will pass exactly through each point and it will correspond to the interpolating polynomial that I wrote about earlier.\n" +
                "\n" +
                "Let's say the polynomial we are using is given as:\n" +
                "\n" +
                "$$ a_0+a_1x+a_2x^2+a_3x^3+.....+a_nx^n $$\n" +
                "\n" +
                "with errors given by\n" +
                "$$ e_i=Y_i-y_i=Y_i-a_0-a_1x_i-a_2x_i^2-....-a_nx_i^n $$\n" +
                "\n" +
                "Here, we are using \\( Y_i \\) to represent the observed data-points corresponding to \\( x_i \\). " +
                "We now minimize the following quantity\n" +
                "\n" +
                "$$ S=\\Sigma_{i=1}^Ne_i^2=\\Sigma_{i=1}^N(Y_i-y_i=Y_i-a_0-a_1x_i-a_2x_i^2-....-a_nx_i^n)^2 $$\n" +
                "\n" +
                "At the minimum all the partial derivatives with respect to the coefficients will vanish. " +
                "This will give us the following $latex n+1 &s=2$ equations:\n" +
                "$$ \\frac{\\partial S}{\\partial a_0}=0=\\Sigma_{i=1}^N2(Y_i-a_0-a_1x_i-....-a_ix_i^n)(-1),$$\n" +
                "$$ \\frac{\\partial S}{\\partial a_1}=0=\\Sigma_{i=1}^N2(Y_i-a_0-a_1x_i-....-a_ix_i^n)(-x_i),$$\n" +
                ".\n" +
                ".\n" +
                ".\n" +
                "$$ \\frac{\\partial S}{\\partial a_n}=0=\\Sigma_{i=1}^N2(Y_i-a_0-a_1x_i-....-a_nx_i^n)(-x_i^n)$$\n" +
                "\n" +
                "Dividing each by -2 and rearranging gives the \\( n+1 \\) normal equations to be solved simultaneously:\n" +
                "\n" +
                "$$ \\begin{bmatrix}\n" +
                " N&  \\Sigma x_i&  \\Sigma x_i^2&  \\dots&  \\Sigma x_i^n& \\\\ \n" +
                " \\Sigma x_i&  \\Sigma x_i^2&  \\Sigma x_i^3&  \\dots&  \\Sigma x_i^{n+1}& \\\\ \n" +
                " \\Sigma x_i^2&  \\Sigma x_i^3&  \\Sigma x_i^4&  \\dots&  \\Sigma x_i^{n+2}& \\\\ \n" +
                " &  \\vdots&  &  &  \\vdots& \\\\ \n" +
                " \\Sigma x_i^n&  \\Sigma x_i^{n+1}&  \\Sigma x_i^{n+2}&  \\dots&  \\Sigma x_i^{2n}& \n" +
                "\\end{bmatrix}\\begin{bmatrix}\n" +
                "a\n" +
                "\\end{bmatrix}=\\begin{bmatrix}\n" +
                "\\Sigma Y_i\\\\\n" +
                "\\Sigma x_iY_i\\\\ \n" +
                "\\Sigma x_i^2Y_i\\\\ \n" +
                "\\vdots\\\\\n" +
                "\\Sigma x_i^nY_i \n" +
                "\n" +
                "\\end{bmatrix}$$\n" +
                "where \\( x_i \\) and \\( Y_i \\) are the data-points entered by the user and \\( [a]=[a_0,a_1,..a_n]^T  \\) which are the required coefficients.\n" +
                "\n" +
                "So we just need to build up the above system of equations and then solve it using Gaussian elimination to get the coefficients.");

        // Initialisation is asynchronous: the player object exists only inside onInitSuccess, and
        // it is given a video only after onReady fires.
        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess( YouTubePlayer youTubePlayer) {
                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        String videoId = "YKmCiQLNcPA";
                        // cueVideo loads the video from second 0 without starting it, and the
                        // pause call keeps it stopped, so nothing plays until the user starts it.
                        youTubePlayer.cueVideo(videoId, 0);
                        youTubePlayer.pause();
                    }
                });
            }
        }, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player that onCreate initialised; this relies on onCreate having run so that
        // youTubePlayerView is not null.
        youTubePlayerView.release();
    }
}
