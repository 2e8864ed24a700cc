/*
 * Looks up a term the user types and sends the result to a text view, an image view and a link
 * view through WikiSearch, on a screen with the same drawer and options menu as the other screens.
 * onCreate wires the toolbar, drawer toggle and navigation listener, finds the five views and sets
 * a click listener on the search button. Each click reads the query text, hands it with the three
 * output views to WikiSearch.search, then makes the link view visible. Drawer and menu selections
 * open other screens through intents.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class Definitions extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Output targets passed to WikiSearch.search on each click; they are assigned in onCreate, so
     * they are null before it runs.
     */
    TextView wikiTextView,wikipediaLinkView;
    ImageView wikiImageView;
    Button searchButton;
    EditText queryEditText;
    /**
     * Picks the screen class for the chosen drawer item's id, starts it, then closes the drawer;
     * an unmatched id only closes the drawer. True is returned on both paths.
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
            // Choosing this screen's own entry still builds a new intent for Definitions.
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
     * An open drawer absorbs the back press; only with the drawer closed does the default back
     * handling run.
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
        setContentView(R.layout.activity_definitions);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Adding the toggle as a drawer listener and syncing it keeps the toolbar icon in step
        // with the drawer state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        wikiTextView = (TextView) findViewById(R.id.definitionWikiTextView);
        wikiImageView = (ImageView) findViewById(R.id.definitionWikiImageView);
        queryEditText = (EditText) findViewById(R.id.queryDefinitionET);
        searchButton = (Button) findViewById(R.id.searchDefintionButton);
        wikipediaLinkView = (TextView) findViewById(R.id.wikipediaLinkDefinitionsTV);

        // Each click searches with whatever text is in the field at that moment, empty text
        // included; Definitions.this is passed because inside the anonymous listener this refers
        // to the listener, not the activity.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = queryEditText.getText().toString();
                WikiSearch.search(Definitions.this,query,wikiTextView, wikiImageView,wikipediaLinkView);
                // The link view is made visible on each click, after the search call returns.
                wikipediaLinkView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Rate returns early from within its case; share, help, about and math set intent and break to
     * the shared startActivity at the end; unknown ids are handed to the superclass.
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
                // The market URI is tried first; when no activity can handle it, the
                // ActivityNotFoundException branch opens the https listing instead.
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
                // The chooser lets the user choose which app sends the plain-text link.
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
