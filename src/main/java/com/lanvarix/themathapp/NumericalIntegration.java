/*
 * Presents numerical integration as three swipeable tabs, one fragment per method, inside the same
 * toolbar-and-drawer frame as the other screens. onCreate wires the drawer and navigation, then
 * gives an IntegrationPagerAdapter to the ViewPager and links the TabLayout to that pager. The tab
 * labels come from the adapter's getPageTitle. The inner adapter only maps page positions to
 * fragment classes and titles, and the fragments do the computing. Drawer selections go to
 * onNavigationItemSelected, which only launches other activities.
 */
package com.lanvarix.themathapp;

import android.content.Intent;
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
import android.view.MenuItem;

/**
 * Registers itself in onCreate as the drawer's item listener, so navigation picks are handled by
 * this class.
 */
public class NumericalIntegration extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{

    /**
     * The adapter that will provide fragments for each of the sections.
     */
    private IntegrationPagerAdapter pagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Set by whichever branch matches; an unmatched id returns early in the final else, so
        // startActivity below always gets a non-null intent.
        Intent intent=null;
        //open the corresponding view on selection the corresponding navigation item
        if (id == R.id.nav_standard) {
            intent = new Intent(this, MainActivity.class);

        } else if (id == R.id.nav_scientific) {
            intent = new Intent(this, ScientificCalculator.class);
        } else if (id == R.id.nav_matrix) {
            intent = new Intent(this, MatrixCalculator.class);
        } else if (id == R.id.nav_Function) {
            intent = new Intent(this, FunctionEvaluator.class);
        } else if (id == R.id.nav_date) {
            intent = new Intent(this, DateCalculation.class);
        }else if (id == R.id.nav_function_plotter){
            intent = new Intent(this, FunctionPlotter.class);
        }else if (id == R.id.nav_leastsq){
            intent = new Intent(this, LeastSquareFitting.class);
        }else if (id == R.id.nav_Cubic){
            intent = new Intent(this, CubicSplineInterpolation.class);
        }else if (id == R.id.nav_Lagrange){
            intent = new Intent(this, LagrangeInterpolation.class);
        }else if (id == R.id.nav_polynomial){
            intent = new Intent(this, PolynomialRootFinder.class);
        }else if (id == R.id.nav_linear){
            intent = new Intent(this, LinearSystem.class);
        }else if (id == R.id.nav_numerical_root){
            intent = new Intent(this, RootFinding.class);
        }else if (id == R.id.nav_randomNo){
            intent = new Intent(this, RandomNumberGeneration.class);
        }else if (id == R.id.nav_coinflip){
            intent = new Intent(this, CoinFlip.class);
        }else if (id == R.id.nav_dice){
            intent = new Intent(this, DiceThrow.class);
        }else if (id == R.id.nav_integration){
            intent = new Intent(this, NumericalIntegration.class);
        }else if (id == R.id.nav_scatter_chart){
            intent = new Intent(this, ScatterChartMain.class);
        }else if (id == R.id.nav_line_chart){
            intent = new Intent(this, LineChartMain.class);
        }else if (id == R.id.nav_prime){
            intent = new Intent(this, PrimeNumbers.class);
        }else if (id == R.id.nav_num_diff){
            intent = new Intent(this, NumericalDifferentiation.class);
        }else if (id == R.id.nav_bar_chart){
            intent = new Intent(this, BarChartMain.class);
        }else if (id == R.id.nav_bubble_chart){
            intent = new Intent(this, BubbleChartMain.class);
        }else if (id == R.id.nav_complex_numbers){
            intent = new Intent(this, ComplexNumbers.class);
        }else if (id == R.id.nav_latex){
            intent = new Intent(this, Latex.class);
        }else if (id == R.id.nav_wikipedia){
            intent = new Intent(this, Definitions.class);
        }else if (id == R.id.nav_ODE){
            intent = new Intent(this, DifferentialEquationSolver.class);
        }else if (id == R.id.nav_console){
            intent = new Intent(this, ProgrammingConsole.class);
        }
        else
        {
            ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            // An unmatched id is still reported as handled after the drawer closes.
            return true;
        }
        // Closing comes after launching, so the drawer is already shut if the user returns to this
        // screen.
        startActivity(intent);

        ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back is consumed by drawer.closeDrawer(GravityCompat.START) while drawer.isDrawerOpen(GravityCompat.START) reports true; otherwise
        // the default back handling runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The layout must be set before any findViewById, and the adapter is attached to the pager
     * before the TabLayout is linked to it, so the tabs are built from its three titles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numerical_integration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Create the adapter that will return a fragment for each section
        pagerAdapter = new IntegrationPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.container);
        // Because the adapter was given getSupportFragmentManager, it keeps its page fragments in
        // that manager and reuses them when the user returns to a page.
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page within reach of the current one, so all
        // three fragments stay alive and values typed in one tab survive a switch to another.
        viewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per adapter page, labelled from getPageTitle, and keeps tab taps and
        // swipes in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Positions 0, 1 and 2 must mean the same method in getItem and getPageTitle, and getCount must return the number of
     * cases both handle. Adding a method means changing all three together.
     */
    public class IntegrationPagerAdapter extends FragmentPagerAdapter {

        /**
         * The fragment manager passed in holds the created fragments; FragmentPagerAdapter calls
         * getItem only for a page it has not created yet.
         */
        public IntegrationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each call returns a new fragment, so a page's state lives in that fragment instance for
         * as long as the manager keeps it.
         */
        @Override
        public Fragment getItem(int position) {
            // Called to instantiate the fragment for the given page.
            switch (position){
                case 0:return new TrapezoidalFragment();
                case 1: return new Simpsons13Fragment();
                // Position 2 is labelled "Simpson's 3/8" in getPageTitle.
                case 2:return new SimpsonFragment();
            }
            // Any position outside 0–2 yields null. Since getCount returns 3, only 0–2 are in range.
            return null;
        }

        /**
         * A value above 3 would make the pager ask getItem for a position that gives null.
         */
        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        /**
         * Read by the TabLayout when setupWithViewPager builds the tabs, so these strings are the
         * visible tab labels.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Trapezoidal";
                case 1:
                    return "Simpson's 1/3";
                case 2:
                    return "Simpson's 3/8";
            }
            // Same range rule as getItem: positions outside 0–2 get no label.
            return null;
        }


    }

}
