/*
 * Shows a help screen for exponential fitting. It inflates a layout that holds a YouTube player
 * view and a MathView, sets MathJax line wrapping, then loads a fixed HTML-and-TeX explanation of
 * fitting y=Ae^{Bx}. The explanation takes logarithms and reuses the linear least-squares
 * formulas. The player view is looked up in onCreate and released in onDestroy, so onCreate must
 * have run before the activity is destroyed.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import io.github.kexanie.library.MathView;

public class ExponentialFitHelp extends AppCompatActivity {
    /**
     * Set in onCreate and used again only in onDestroy, to release the player.
     */
    YouTubePlayerView youtubePlayer;
    MathView mathView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exponential_fit_help);
        youtubePlayer = (YouTubePlayerView)findViewById(R.id.expoFitHelpYoutubePlayer1);
        mathView = (MathView)findViewById(R.id.expoFitHelpMathView);
        // Turns on automatic line breaking for all three MathJax output modes (CommonHTML,
        // HTML-CSS, SVG), so long display formulas such as the boxed B and c fractions wrap inside
        // the view instead of running past its edge. It runs before setText.
        mathView.config("MathJax.Hub.Config({\n"+
                "  CommonHTML: { linebreaks: { automatic: true } },\n"+
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n"+
                "         SVG: { linebreaks: { automatic: true } }\n"+
                "});");
        // Mixes HTML tags and anchors with TeX: $$...$$ marks display math and \( \) marks inline
        // math. Each TeX backslash is doubled for Java, so "\\frac" in the source reaches MathJax
        // as \frac.
        String eqnExponentialFit="This module calculates the equation of the 'best' exponential fit (based on least squares approximation)" +
                "for a given set of data-points." +
                "The exponential function used for fitting is given by:\n" +
                "$$ y=Ae^{Bx} \\hspace{4cm}eq(i)$$ " +
                "      \n" +
                "where, \\(A\\) & \\(B\\) are some constants that we will determine.\n" +
                "\n" +
                "We will be using the <a href=\"https://en.wikipedia.org/wiki/Least_squares\" target=\"_blank\">Least Squares Method</a> (also known as Chi square minimization) to " +
                "achieve this." +
                "\n" +
                "Let's say you have <em><strong>n</strong></em> data points: \\( x_i \\) and \\( y_i \\) ." +
                "\n" +
                "Then the fitted function can be calculated by minimizing the error" +
                "(difference between the actual and fitted point):\n" +
                "minimize:   $$ \\boxed{err=\\Sigma^n_{i=1}(y_i-Y_i)^2 }$$" +
                "\n" +
                "where \\( Y_i=Ae^{Bx_i} \\)" +
                "\n" +
                "But this will give us alot of problem as doing that is not easy and a topic for another post, and very mathematical." +
                "\n" +
                "To cut the long story short, what we do instead is, we apply a trick, that is, we take the logarithm of eq(1) to get rid of the exponential " +
                "" +
                "\n" +
                "$$ \\ln(Y_i)=\\ln(A)+Bx_i $$" +
                "\n" +
                "and applying a quick change of variables as :" +
                "\n" +
                "$$ Yn_i=\\ln(Y_i) $$" +
                "\n" +
                "$$ c=\\ln(A) $$" +
                "\n" +
                "we get," +
                "\n" +
                "$$ Yn_i=Bx_i+c $$ \n" +
                "which is exactly the equation of a straight line, and therefore, it becomes a problem of linear fitting. And we have already seen how to write a" +
                "<a href=\"http://www.mathblog.example/2018/05/linear-fitting-c-program/\" rel=\"noopener\" target=\"_blank\"> Linear Fitting program</a>. We will use the following formulae from there:" +
                "\n" +
                "$$ \\boxed{B= \\frac{n\\Sigma x_iy_i-\\Sigma x_i \\Sigma y_i}{n\\Sigma x_i^2-(\\Sigma x_i)^2} }$$\n" +
                "$$ \\boxed{c= \\frac{\\Sigma x_i^2 \\Sigma y_i -\\Sigma x_i \\Sigma x_iy_i}{n\\Sigma x_i^2-(\\Sigma x_i)^2} }$$\n" +
                "\n" +
                "From 'c' we calculate the value of A using:\n" +
                "$$ A=e^c $$\n";
        mathView.setText(eqnExponentialFit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's resources when the screen goes away; the field is non-null here
        // because onCreate assigned it.
        youtubePlayer.release();
    }


}
