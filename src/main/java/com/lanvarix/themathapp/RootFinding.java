/*
 * Hosts the root-finding screen, which has a toolbar, a navigation drawer that opens the app's
 * other activities, and a three-tab pager with one fragment per numerical method. onCreate
 * inflates the layout, builds the drawer toggle, registers this activity as the drawer's item
 * listener and attaches the pager adapter to the tab strip. onNavigationItemSelected and
 * onBackPressed both look up the drawer_layout view that onCreate inflated. The action-bar menu
 * offers share, rate, help, expression and about screens. The inner adapter fixes the tab count,
 * the tab titles and the fragment built for each position, and these three must stay in step.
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

/*
onCreate is called when RootFinding activity is created.
*/

public class RootFinding extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    // Tabbed layout
    private RootMethodPagerAdapter pagerAdapter;
    /**
     * Kept as a field so the pager set up in onCreate stays reachable for the activity's lifetime.
     */
    private ViewPager viewPager;


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
/*
        onNavigationItemSelected is called when a option of the navigation drawer is selected.
*/
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each recognised drawer id assigns this intent. An unmatched id closes the drawer and
        // returns from the final else before the shared startActivity, so the intent is never read
        // unassigned.
        Intent intent;
        if (id == R.id.nav_standard) {
            intent = new Intent(this, MainActivity.class);
        } else if (id == R.id.nav_numerical_root) {
            // Picking this screen's own entry still starts a fresh RootFinding activity rather
            // than keeping the current one.
            intent = new Intent(this, RootFinding.class);
        } else if (id == R.id.nav_polynomial) {
            intent = new Intent(this, PolynomialRootFinder.class);
        } else if (id == R.id.nav_matrix) {
            intent = new Intent(this, MatrixCalculator.class);
        } else if (id == R.id.nav_scientific) {
            intent = new Intent(this, ScientificCalculator.class);
        } else if (id == R.id.nav_Function) {
            intent = new Intent(this, FunctionEvaluator.class);
        } else if (id == R.id.nav_date) {
            intent = new Intent(this, DateCalculation.class);
        }
        else if (id == R.id.nav_function_plotter) {
            intent = new Intent(this, FunctionPlotter.class);
        }
        else if (id == R.id.nav_leastsq) {
            intent = new Intent(this, LeastSquareFitting.class);
        }
        else if (id == R.id.nav_Cubic) {
            intent = new Intent(this, CubicSplineInterpolation.class);
        }
        else if (id == R.id.nav_Lagrange) {
            intent = new Intent(this, LagrangeInterpolation.class);
        }
        else if (id == R.id.nav_linear) {
            intent = new Intent(this, LinearSystem.class);
        }
        else if (id == R.id.nav_randomNo) {
            intent = new Intent(this, RandomNumberGeneration.class);
        } else if (id == R.id.nav_coinflip) {
            intent = new Intent(this, CoinFlip.class);
        } else if (id == R.id.nav_dice) {
            intent = new Intent(this, DiceThrow.class);
        } else if (id == R.id.nav_integration) {
            intent = new Intent(this, NumericalIntegration.class);
        }else if (id == R.id.nav_scatter_chart) {
            intent = new Intent(this, ScatterChartMain.class);
        }else if (id == R.id.nav_line_chart) {
            intent = new Intent(this, LineChartMain.class);
        }else if (id == R.id.nav_prime) {
            intent = new Intent(this, PrimeNumbers.class);
        }else if (id == R.id.nav_num_diff) {
            intent = new Intent(this, NumericalDifferentiation.class);
        }else if (id == R.id.nav_bar_chart) {
            intent = new Intent(this, BarChartMain.class);
        }else if (id == R.id.nav_bubble_chart) {
            intent = new Intent(this, BubbleChartMain.class);
        }else if (id == R.id.nav_complex_numbers) {
            intent = new Intent(this, ComplexNumbers.class);
        }else if (id == R.id.nav_latex) {
            intent = new Intent(this, Latex.class);
        }else if (id == R.id.nav_wikipedia) {
            intent = new Intent(this, Definitions.class);
        }else if (id == R.id.nav_ODE) {
            intent = new Intent(this, DifferentialEquationSolver.class);
        }
        else if (id == R.id.nav_console) {
            intent = new Intent(this, ProgrammingConsole.class);
        }
        else {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            // Returning true marks the item as handled even though nothing was launched.
            return true;
        }

        // The drawer is closed after launching the target, so it is already shut when the user
        // comes back to this screen.
        startActivity(intent);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
/*
        Required to close the Navigation Drawer on pressing the back button.
*/
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A back press with the drawer open only closes the drawer. A second press then reaches
        // the default handling and leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
/*
        onCreate is called when RootFinding activity is created.
*/
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_finding);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Navigation Drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle puts the drawer indicator on the toolbar and opens or closes the drawer when
        // it is tapped. The two strings are the accessibility descriptions for the open and closed
        // states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Brings the indicator into line with the drawer's current state, which may have been
        // restored from savedInstanceState.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Without this registration, taps on drawer items would not reach
        // onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // Tabbed layout
        pagerAdapter = new RootMethodPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // With three tabs, a limit of 2 keeps both neighbours of any page alive. From tab 0 that
        // means tabs 1 and 2, so all three fragments stay created and keep their inputs while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab labels come from the adapter's getPageTitle, one tab per page reported by
        // getCount.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

/*
    onOptionsItemSelected is called when an option in the action bar menu is selected.
*/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        Intent intent;
        String app_package_name = getApplicationContext().getPackageName();
        // The share, help, expression and about cases only build an intent and break to the shared
        // startActivity below. The rate case launches on its own and returns early.
        switch (item.getItemId()) {
            case R.id.action_shareapp:

                String url = "https://play.google.com/store/apps/details?id="+app_package_name;
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: "+url);
                // Wrapping the send intent in a chooser makes the system ask which app shares the
                // text, rather than using a default.
                intent = Intent.createChooser(i,"Share App");
                break;
            case R.id.action_rate:
                Uri uri = Uri.parse("market://details?id=" + app_package_name);
                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name);
                // The market: scheme is tried first. If no installed app handles it, the
                // ActivityNotFoundException falls through to opening the web address for the same
                // package in a browser.
                try {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW, webUri);
                    startActivity(intent);
                }
                return true;
            case R.id.action_help:
                intent = new Intent(this, Help.class);
                break;
            case R.id.action_math:
                intent = new Intent(this, MathExpression.class);
                break;
            case R.id.action_about:
                intent = new Intent(this, About.class);
                break;
            default:
                // Unhandled ids, including the Home/Up button, go to the framework's default
                // handling.
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    /**
     * Supplies the three method tabs. Position 0 is Bisection, 1 is Secant and 2 is
     * Newton-Raphson, in both getPageTitle and getItem.
     */
    public class RootMethodPagerAdapter extends FragmentPagerAdapter {

        public RootMethodPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public int getCount() {
            // This count must match the cases in getPageTitle and getItem. A fourth page would
            // need a case in both, or it would get a null title and a null fragment.
            return 3;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Bisection";
                case 1:
                    return "Secant";
                case 2:
                    return "Newton-Raphson";
            }
            // Only reached for positions outside 0 to 2, which the pager does not request while
            // getCount returns 3.
            return null;
        }
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so each method fragment is normally created once and then reused.
            switch (position) {
                case 0:
                    return new BisectionFragment();
                case 1:
                    return new SecantFragment();
                case 2:
                    return new NewtonRaphsonFragment();
            }
            return null;
        }
    }

}
