/*
 * Hosts two fragments as swipeable tabs, titled Unary Operations and Binary Operations, inside the
 * same drawer and options-menu shell as the other screens. onCreate inflates the layout and wires
 * the drawer toggle. It then gives the ViewPager an instance of the inner SectionsPagerAdapter and
 * links the TabLayout to the pager, so tabs and pages stay in step. The adapter builds the unary
 * fragment for page 0 and the binary fragment for page 1 and supplies their tab titles. Drawer
 * entries and options-menu items start other activities.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class ComplexNumbers extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter pagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;

    /**
     * Chooses the target activity by menu id, and any id not listed leaves the intent null. In
     * every case the drawer closes and true is returned, so the entry is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent = null;

        if (id == R.id.nav_standard) {
            intent = new Intent(this, MainActivity.class);
        } else if (id == R.id.nav_scientific) {
            intent = new Intent(this, ScientificCalculator.class);
        } else if (id == R.id.nav_matrix) {
            intent = new Intent(this, MatrixCalculator.class);
        }  else if (id == R.id.nav_Function) {
            intent = new Intent(this, FunctionEvaluator.class);
        } else if (id == R.id.nav_date) {
            intent = new Intent(this, DateCalculation.class);
        } else if (id == R.id.nav_function_plotter) {
            intent = new Intent(this, FunctionPlotter.class);
        } else if (id == R.id.nav_leastsq) {
            intent = new Intent(this, LeastSquareFitting.class);
        } else if (id == R.id.nav_Cubic) {
            intent = new Intent(this, CubicSplineInterpolation.class);
        } else if (id == R.id.nav_Lagrange) {
            intent = new Intent(this, LagrangeInterpolation.class);
        } else if (id == R.id.nav_polynomial) {
            intent = new Intent(this, PolynomialRootFinder.class);
        }  else if (id == R.id.nav_linear) {
            intent = new Intent(this, LinearSystem.class);
        } else if (id == R.id.nav_numerical_root) {
            intent = new Intent(this, RootFinding.class);
        } else if (id == R.id.nav_randomNo) {
            intent = new Intent(this, RandomNumberGeneration.class);
        } else if (id == R.id.nav_coinflip) {
            intent = new Intent(this, CoinFlip.class);
        } else if (id == R.id.nav_dice) {
            intent = new Intent(this, DiceThrow.class);
        } else if (id == R.id.nav_integration) {
            intent = new Intent(this, NumericalIntegration.class);
        } else if (id == R.id.nav_scatter_chart) {
            intent = new Intent(this, ScatterChartMain.class);
        }else if (id == R.id.nav_line_chart) {
            intent = new Intent(this, LineChartMain.class);
        }else if (id == R.id.nav_prime) {
            intent = new Intent(this, PrimeNumbers.class);
        } else if (id == R.id.nav_num_diff) {
            intent = new Intent(this, NumericalDifferentiation.class);
        } else if (id == R.id.nav_bar_chart) {
            intent = new Intent(this, BarChartMain.class);
        } else if (id == R.id.nav_bubble_chart) {
            intent = new Intent(this, BubbleChartMain.class);
        } else if (id == R.id.nav_complex_numbers) {
            intent = new Intent(this, ComplexNumbers.class);
        } else if (id == R.id.nav_latex) {
            intent = new Intent(this, Latex.class);
        } else if (id == R.id.nav_console) {
            intent = new Intent(this, ProgrammingConsole.class);
        } else if (id == R.id.nav_wikipedia) {
            intent = new Intent(this, Definitions.class);
        }
        else if (id == R.id.nav_ODE) {
            intent = new Intent(this, DifferentialEquationSolver.class);
        }
        if(intent!=null){
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * An open drawer absorbs the back press; only with the drawer shut does back fall through to
     * the default, which leaves the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating first is required, because every findViewById below looks inside this layout.
        setContentView(R.layout.activity_complex_numbers);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        //Navigation drawer code
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the toolbar's navigation button to the drawer. The listener keeps the icon in step
        // with drawer motion, and syncState sets its initial look.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Registering this activity is what routes drawer taps to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.containerComplex);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps up to two pages on each side of the visible one alive. With only two
        // pages, both fragments' views stay in place, so neither tab is torn down and recreated on
        // a swipe.
        viewPager.setOffscreenPageLimit(2);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabsComplex);
        // Builds one tab per adapter page, labelled from getPageTitle, and keeps tab selection and
        // pager position synced in both directions.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Help, about and the expression screen start in-app activities, share opens a chooser with a
     * plain-text store link, and rate returns on its own. Unmatched ids reach the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        Intent intent = null;
        switch (id) {
            case R.id.action_help:
                intent = new Intent(this, Help.class);
                break;

            case R.id.action_about:
                intent = new Intent(this, About.class);
                break;

            case R.id.action_shareapp:
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                intent = new Intent(Intent.ACTION_SEND);
                String message = "Loving this app. Download it from: " + url;
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setType("text/plain");
                intent = Intent.createChooser(intent, "Share App");
                break;

            // The market: link is tried first. ActivityNotFoundException means no installed app
            // handles it, so the web address for the same package is opened instead.
            case R.id.action_rate:
                Uri marketUri = Uri.parse("market://details?id=" + packageName);
                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Intent intentWeb = new Intent(Intent.ACTION_VIEW, webUri);
                    startActivity(intentWeb);
                }
                return true;

            case R.id.action_math:
                intent = new Intent(this, MathExpression.class);
                break;

        }
        if (intent != null) {
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Supplies the two pages. FragmentPagerAdapter calls getItem only when a position has no
     * fragment yet, so each page is created once and reused.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return new ComplexUnaryFragment();
                case 1:
                    return new ComplexBinaryFragment();
            }
            // Positions other than 0 and 1 return null. The pager never asks for them because
            // getCount reports 2.
            return null;
        }

        /**
         * This count must agree with the cases in getItem and getPageTitle; raising it without
         * adding cases would hand the pager a null fragment.
         */
        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        /**
         * These strings become the tab labels through setupWithViewPager, and the positions match
         * those in getItem.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Unary Operations";
                case 1:
                    return "Binary Operations";
            }
            return null;
        }
    }

}
