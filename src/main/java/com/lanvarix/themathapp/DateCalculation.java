/*
 * Counts the days between two dates picked on a pair of date pickers and shows the count in a text
 * view, on a screen with a navigation drawer and an options menu. onCreate wires the toolbar,
 * drawer and navigation listener, resets both Calendar fields to midnight today, then starts each
 * picker on that date with a change listener. Each listener writes its picker's date into its own
 * Calendar and recomputes end minus start from both, so the two calendars are the state the
 * pickers share. Drawer and menu items each open another screen through an intent.
 */
package com.lanvarix.themathapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.TextView;

import org.mariuszgromada.math.mxparser.Expression;

import java.util.Calendar;

public class DateCalculation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    DatePicker startDatePicker;
    DatePicker endDatePicker;
    /**
     * Hold the last date each listener received; the month is zero-based, as DatePicker and
     * Calendar both use it, so March is stored as 2.
     */
    int startDay,startMonth,startYear;
    int endDay,endMonth,endYear;
    /**
     * Both calendars begin at the current instant; onCreate trims them to midnight before any
     * listener reads them, and each listener afterwards overwrites only its own calendar.
     */
    Calendar startCalendar=Calendar.getInstance();
    Calendar endCalendar=Calendar.getInstance();
    TextView diffResultView;
    /**
     * Maps the chosen drawer item's id to the screen class to open; an id with no branch opens
     * nothing. Either way the drawer is closed and true is returned so the selection counts as
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Intent intent;
        if (id == R.id.nav_standard) {
            intent=new Intent(this,MainActivity.class);
        } else if (id == R.id.nav_scientific) {
            intent=new Intent(this,ScientificCalculator.class);


        } else if (id == R.id.nav_matrix) {
            intent=new Intent(this,MatrixCalculator.class);

        } else if (id == R.id.nav_Function) {
            intent=new Intent(this,FunctionEvaluator.class);

        } else if (id == R.id.nav_date) {
            // The entry for this screen still builds an intent to this same class rather than
            // being skipped.
            intent=new Intent(this,DateCalculation.class);

        } else if (id == R.id.nav_function_plotter) {
            intent=new Intent(this,FunctionPlotter.class);

        } else if(id == R.id.nav_leastsq) {
            intent=new Intent(this,LeastSquareFitting.class);

        } else if(id == R.id.nav_Cubic) {
            intent=new Intent(this,CubicSplineInterpolation.class);

        }else if(id == R.id.nav_Lagrange) {
            intent=new Intent(this,LagrangeInterpolation.class);

        }else if(id == R.id.nav_polynomial) {
            intent=new Intent(this,PolynomialRootFinder.class);

        }else if(id == R.id.nav_linear) {
            intent=new Intent(this,LinearSystem.class);

        }else if(id == R.id.nav_numerical_root) {
            intent=new Intent(this,RootFinding.class);

        }else if(id == R.id.nav_randomNo) {
            intent=new Intent(this,RandomNumberGeneration.class);

        }else if(id == R.id.nav_coinflip) {
            intent=new Intent(this,CoinFlip.class);

        }else if(id == R.id.nav_dice) {
            intent=new Intent(this,DiceThrow.class);

        }else if(id == R.id.nav_integration) {
            intent=new Intent(this,NumericalIntegration.class);

        }else if(id == R.id.nav_scatter_chart) {
            intent = new Intent(this, ScatterChartMain.class);
        }else if(id == R.id.nav_line_chart) {
            intent = new Intent(this, LineChartMain.class);
        }else if(id == R.id.nav_prime) {
            intent = new Intent(this, PrimeNumbers.class);
        }else if(id == R.id.nav_num_diff) {
            intent = new Intent(this, NumericalDifferentiation.class);
        }else if(id == R.id.nav_bar_chart) {
            intent = new Intent(this, BarChartMain.class);
        }else if(id == R.id.nav_bubble_chart) {
            intent = new Intent(this, BubbleChartMain.class);
        }else if(id == R.id.nav_complex_numbers) {
            intent = new Intent(this, ComplexNumbers.class);
        }else if(id == R.id.nav_latex) {
            intent = new Intent(this, Latex.class);
        }else if(id == R.id.nav_wikipedia) {
            intent = new Intent(this, Definitions.class);
        }else if(id == R.id.nav_ODE) {
            intent = new Intent(this, DifferentialEquationSolver.class);
        }else if(id == R.id.nav_console) {
            intent = new Intent(this, ProgrammingConsole.class);
        }else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }
        startActivity(intent);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Back first closes an open drawer; only when the drawer is already closed does it fall
     * through to the default back behaviour.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_calculation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle is added as a drawer listener and synced so the toolbar icon matches the
        // drawer's open or closed state from the start.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Inflate all the objects from the views in the layout
        startDatePicker = (DatePicker) findViewById(R.id.date1);
        endDatePicker = (DatePicker) findViewById(R.id.date2);
        diffResultView = (TextView)findViewById(R.id.dateDiffResult);

        //Set the hour, minute, second and millisecond of both dates to 0
        startCalendar.set(startCalendar.get(Calendar.YEAR),startCalendar.get(Calendar.MONTH),startCalendar.get(Calendar.DAY_OF_MONTH),0,0);
        startCalendar.set(Calendar.SECOND,0);
        startCalendar.set(Calendar.MILLISECOND,0);
        endCalendar.set(endCalendar.get(Calendar.YEAR),endCalendar.get(Calendar.MONTH),endCalendar.get(Calendar.DAY_OF_MONTH),0,0);
        endCalendar.set(Calendar.SECOND,0);
        endCalendar.set(Calendar.MILLISECOND,0);

        //Initialize the starting date picker
        startDatePicker.init(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startDay=dayOfMonth;
                startYear=year;
                startMonth=monthOfYear;
                startCalendar.set(startYear, startMonth, startDay, 0, 0);
                // End minus start in milliseconds; an end date before the start gives a negative
                // value, e.g. two days earlier gives -172,800,000 and so Days: -2.
                long difference = endCalendar.getTime().getTime() -  startCalendar.getTime().getTime();
                // Rounded to the nearest day, e.g. 259,200,000 ms / 1000 / 60 / 60 / 24 = 3 days,
                // so a span that is a daylight-saving hour short of or over whole days still
                // counts them all.
                long elapsedDays = Math.round(difference / 1000.0 / 60 / 60 /24);
                diffResultView.setText("Days: "+elapsedDays);
            }
        });
        //Initialize the ending date picker
        endDatePicker.init(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                endDay=dayOfMonth;
                endYear=year;
                endMonth=monthOfYear;
                endCalendar.set(endYear, endMonth, endDay, 0, 0);
                // Same millisecond difference and rounding as the start picker, so both pickers
                // show the same count for the same pair of dates.
                long difference = endCalendar.getTime().getTime() -  startCalendar.getTime().getTime();
                long elapsedDays = Math.round(difference / 1000.0 / 60 / 60 /24);
                diffResultView.setText("Days: "+elapsedDays);
                // Feeds the day count to mXparser as days divided by its [yearj] unit; the double
                // result is cast to long, which truncates toward zero, so a quotient of 2.19 gives
                // 2 full years.
                String years="( "+Long.toString(elapsedDays)+"*[day] ) / [yearj]";
                Expression expression1=new Expression(years);
                long fullYears=(long)expression1.calculate();
                String months="( "+Double.toString(elapsedDays-(fullYears*365.25))+"*[day] ) / 30*[day]";
                new Expression(months);
            }
        });
    }

    /**
     * Inflates the shared menu resource and returns true so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Rate returns from inside its own case; share, help, about and math each set intent and break
     * to the single startActivity below; any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String appPackageName = getApplicationContext().getPackageName();
        // Handle action bar item clicks here.
        int id = item.getItemId();
        Intent intent;
        switch (id){
            case R.id.action_rate: {
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                // Tries the store app's market URI first; if no activity handles it, the
                // ActivityNotFoundException branch opens the same listing over https instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, webUri));
                }
                return true;
            }
            case R.id.action_shareapp:
                String appLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Loving this app. Download it from: " + appLink);
                sendIntent.setType("text/plain");
                // Wrapping the send intent in a chooser lets the user pick which app receives the
                // plain-text link.
                intent = Intent.createChooser(sendIntent,"Share App");
                break;
            case R.id.action_help:
                intent =new Intent(this,Help.class);
                break;
            case R.id.action_about:
                intent =new Intent(this,About.class);
                break;
            case R.id.action_math:
                intent =new Intent(this,MathExpression.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }
}
