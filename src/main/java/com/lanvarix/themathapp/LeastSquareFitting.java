/*
 * Hosts the three curve-fitting tabs: a toolbar acting as the action bar, a ViewPager fed by
 * CurveFitPagerAdapter, and a TabLayout kept in step with the pager through two listeners. The
 * adapter creates the linear, exponential and polynomial fragments by position, and each fragment
 * handles its own input, fit and options menu.
 */
package com.lanvarix.themathapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class LeastSquareFitting extends AppCompatActivity {
    private ViewPager viewPager;
    private CurveFitPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curve_fit_tabs);
        // The toolbar becomes the action bar first, so the following getSupportActionBar call
        // returns it, and the up arrow and the title set below appear on it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Curve Fitting");
        pagerAdapter=new CurveFitPagerAdapter(getSupportFragmentManager());
        viewPager=findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout=findViewById(R.id.tabs);
        // TabLayoutOnPageChangeListener updates the selected tab when the page is swiped.
        viewPager.addOnPageChangeListener
                (new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // ViewPagerOnTabSelectedListener moves the pager when a tab is tapped, so the two stay in
        // step both ways.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

    }
    /**
     * The three tabs are fixed. getCount, getItem and getPageTitle must list the same positions 0
     * to 2 in the same order.
     */
    public class CurveFitPagerAdapter extends FragmentPagerAdapter
    {
        public CurveFitPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet. A new fragment is therefore built once per position and then kept by the
            // fragment manager.
            switch (position)
            {
                case 0:
                    return new LinearFitFragment();
                case 1:
                    return new ExponentialFitFragment();
                case 2:
                    return new PolynomialFitFragment();
                // Not reached while getCount returns 3.
                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            // Returning 3 limits the positions the pager asks for to 0, 1 and 2.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position)
            {
                case 0:
                    return "Linear";

                case 1:
                    return "Exponential";
                case 2:
                    return "Polynomial ";
                default:
                    return null;
            }
        }
    }
}
