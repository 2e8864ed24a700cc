/*
 * Hosts twelve matrix operation screens as tabbed pages, alongside the same drawer navigation and
 * options menu used by the calculator screen. onCreate builds the drawer, then attaches a
 * MatrixPagerAdapter to the ViewPager and links the TabLayout to it, so the tab labels come from
 * the adapter's page titles. The adapter's getItem and getPageTitle must use the same position
 * order, and getCount must equal the number of positions both handle. Each operation lives in its
 * own fragment class, and this activity only chooses which one is shown.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/** This class holds the interface to switch between different matrix operations.
 * It uses a ViewPager with tabs for switching the opearation.
 * */
public class MatrixCalculator extends AppCompatActivity

        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created in onCreate from the support fragment manager; it decides which fragment and tab
     * title belong to each page position.
     */
    private MatrixPagerAdapter pagerAdapter;
    /**
     * The R.id.container view the adapter is attached to; the TabLayout is linked to it as well.
     */
    private ViewPager viewPager;

    /**
     * Uses the same id-to-activity mapping as the calculator screen; choosing this screen's own
     * entry starts MatrixCalculator again through an ordinary intent.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        Intent i;
        if (id == R.id.nav_standard) {
            i = new Intent(MatrixCalculator.this, MainActivity.class);
        } else if (id == R.id.nav_scientific) {
            i = new Intent(MatrixCalculator.this, ScientificCalculator.class);
        } else if (id == R.id.nav_matrix) {
            i = new Intent(MatrixCalculator.this, MatrixCalculator.class);
        }
        else if (id == R.id.nav_Function) {
            i = new Intent(MatrixCalculator.this, FunctionEvaluator.class);
        }
        else if (id == R.id.nav_date) {
            i = new Intent(MatrixCalculator.this, DateCalculation.class);
        }else if (id == R.id.nav_function_plotter) {
            i = new Intent(MatrixCalculator.this, FunctionPlotter.class);
        }else if (id == R.id.nav_leastsq) {
            i = new Intent(MatrixCalculator.this, LeastSquareFitting.class);
        }else if (id == R.id.nav_Cubic) {
            i = new Intent(MatrixCalculator.this, CubicSplineInterpolation.class);
        }else if (id == R.id.nav_Lagrange) {
            i = new Intent(MatrixCalculator.this, LagrangeInterpolation.class);
        }else if (id == R.id.nav_polynomial) {
            i = new Intent(MatrixCalculator.this, PolynomialRootFinder.class);
        }else if (id == R.id.nav_linear) {
            i = new Intent(MatrixCalculator.this, LinearSystem.class);
        }else if (id == R.id.nav_numerical_root) {
            i = new Intent(MatrixCalculator.this, RootFinding.class);
        } else if (id == R.id.nav_randomNo) {
            i = new Intent(MatrixCalculator.this, RandomNumberGeneration.class);
        } else if (id == R.id.nav_coinflip) {
            i = new Intent(MatrixCalculator.this, CoinFlip.class);
        } else if (id == R.id.nav_dice) {
            i = new Intent(MatrixCalculator.this, DiceThrow.class);
        } else if (id == R.id.nav_integration) {
            i = new Intent(MatrixCalculator.this, NumericalIntegration.class);
        }else if (id == R.id.nav_scatter_chart) {
            i = new Intent(MatrixCalculator.this, ScatterChartMain.class);
        }else if (id == R.id.nav_line_chart) {
            i = new Intent(MatrixCalculator.this, LineChartMain.class);
        } else if (id == R.id.nav_prime) {
            i = new Intent(MatrixCalculator.this, PrimeNumbers.class);
        } else if (id == R.id.nav_num_diff) {
            i = new Intent(MatrixCalculator.this, NumericalDifferentiation.class);
        }else if (id == R.id.nav_bar_chart) {
            i = new Intent(MatrixCalculator.this, BarChartMain.class);
        }else if (id == R.id.nav_bubble_chart) {
            i = new Intent(MatrixCalculator.this, BubbleChartMain.class);
        }else if (id == R.id.nav_complex_numbers) {
            i = new Intent(MatrixCalculator.this, ComplexNumbers.class);
        }
        else if (id == R.id.nav_latex) {
            i = new Intent(MatrixCalculator.this, Latex.class);
        }
        else if (id == R.id.nav_wikipedia) {
            i = new Intent(MatrixCalculator.this, Definitions.class);
        }else if (id == R.id.nav_ODE) {
            i = new Intent(MatrixCalculator.this, DifferentialEquationSolver.class);
        }else if (id == R.id.nav_console) {
            i = new Intent(MatrixCalculator.this, ProgrammingConsole.class);
        }
        else {
            // An unmatched id only closes the drawer and launches nothing.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }
        startActivity(i);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer before it can leave the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: the layout must be inflated before the views are looked up, and the adapter
     * must be set on the ViewPager before setupWithViewPager reads its page titles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_calculator);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The fragment manager is passed in so the adapter can look up and reuse fragments it has
        // already created.
        pagerAdapter = new MatrixPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.container);

        viewPager.setAdapter(pagerAdapter);

        // Keeps up to six pages on each side of the current one alive, so each operation's
        // fragment state survives switching between nearby tabs.
        viewPager.setOffscreenPageLimit(6);

        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
        // Creates one tab per adapter page, labelled by getPageTitle, and keeps tab selection and
        // swipes in step.
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * Inflates the same options menu as the calculator screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Same menu handling as the calculator screen: help, about, rating with a web fallback,
     * sharing, and the math screen; anything else goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        final String appPackageName = getApplicationContext().getPackageName();
        switch (item.getItemId()) {
            case R.id.action_help:
                i = new Intent(MatrixCalculator.this, Help.class);
                startActivity(i);
                return true;
            case R.id.action_about:
                i = new Intent(MatrixCalculator.this, About.class);
                startActivity(i);
                return true;
            case R.id.action_rate:
                // The market scheme is tried first; the web address is used only if
                // ActivityNotFoundException is thrown.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            webUri));
                }
                return true;
            case R.id.action_shareapp:
                String shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: "+shareBody);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Share App"));
                return true;
            case R.id.action_math:
                i = new Intent(MatrixCalculator.this, MathExpression.class);
                startActivity(i);
                return true;
            // Items not matched above are left to AppCompatActivity.
            default:

                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing activity; it
     * maps page positions 0 to 11 to operation fragments and their tab labels.
     */
    public class MatrixPagerAdapter extends FragmentPagerAdapter
    {
        public MatrixPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Builds a new fragment for a position; FragmentPagerAdapter calls this only when it has
         * no fragment for that position yet. Position 2, for example, gives LuFragment, labelled
         * "LU Decomposition".
         */
        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return new MatrixAddSubFragment();
                case 1:
                    return new MatrixMultiplyFragment();
                case 2:
                    return new LuFragment();
                case 3:
                    return new DeterminantFragment();
                case 4:
                    return new TraceFragment();
                case 5:
                    return new TransposeFragment();
                case 6:
                    return new EchelonFragment();
                case 7:
                    return new RankFragment();
                case 8:
                    return new PowerMethodFragment();
                case 9:
                    return new PowerFragment();
                case 10:
                    return new InverseFragment();
                case 11:
                    return new EigenFragment();
                // Not reached through the pager, since getCount keeps positions in the range 0 to
                // 11.
                default:
                    return null;
            }
        }

        /**
         * Must match the number of cases in getItem and getPageTitle; a larger value would make
         * getItem return null for the extra pages.
         */
        @Override
        public int getCount()
        {
            return 12;
        }

        /**
         * Tab label for each position, in the same order as getItem, so position 8 shows "Power
         * Method" over PowerMethodFragment.
         */
        @Override
        public CharSequence getPageTitle(int position)
        {
            switch (position) {
                case 0:
                    return "Add / Subtract";
                case 1:
                    return "Multiply";
                case 2:
                    return "LU Decomposition";
                case 3:
                    return "Determinant";
                case 4:
                    return "Trace";
                case 5:
                    return "Transpose";
                case 6:
                    return "Echelon Form";
                case 7:
                    return "Rank";
                case 8:
                    return "Power Method";
                case 9:
                    return "Power";
                case 10:
                    return "Inverse";
                case 11:
                    return "Eigen-value/vector";
            }
            // Reached only for positions outside 0 to 11, which the tab strip does not request
            // while getCount is 12.
            return null;
        }
    }

}
