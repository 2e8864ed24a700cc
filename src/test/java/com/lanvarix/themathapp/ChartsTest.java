/*
 * Exercises the chart data-entry screens, their graph screens, saving and importing CSV, and the
 * function plotter under Robolectric. Helpers chain together: fromDrawer or buildActivity gives an
 * entry screen, enter types points into it, and plot clicks the plot button and builds the graph
 * activity from the intent the screen recorded. Chart checks draw the chart onto a shadow canvas
 * and read back the texts and paths it drew, turning path pixels into axis units. The before step
 * grants storage and empties the static point lists, so every test starts with no entries and can
 * write files.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import libs.filepicker.ui.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowToast;

/** The chart screens, their CSV files and the function plotter, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    @Before
    public void grantStorageAndEmptyLists() {
        // The permission goes to the application shadow, so the screens' permission checks pass
        // and saving reaches the file system.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The entered points are static and would carry over from the previous test.
        for (List<String> points : Arrays.asList(BubbleChartMain.xValues, BubbleChartMain.yValues, ScatterChartMain.xValues,
                ScatterChartMain.yValues, LineChartMain.xValues, LineChartMain.yValues, BarChartMain.xValues, BarChartMain.yValues)) {
            // Clearing the shared lists in place keeps the objects the chart screens already point
            // at.
            points.clear();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scatterChartPlotsRelabelsRecoloursAndSaves() {
        // The drawer in the standard calculator is the way a user reaches this screen, so the test
        // goes through it instead of building the activity directly.
        BubbleChartMain main = (BubbleChartMain) fromDrawer(R.id.nav_scatter_chart);
        // The scatter item must start the scatter subclass, which is why the cast to
        // BubbleChartMain above holds.
        assertEquals(ScatterChartMain.class, main.getClass());
        enter(main, new String[]{"1", "2", "3"}, new String[]{"2", "4", "-1"});
        ScatterChartGraph graph = (ScatterChartGraph) plot(main);
        // Pairs come out in the order entered, with a negative y kept as it is.
        assertPoints(graph.dataSet, 1, 2, 2, 4, 3, -1);

        ((EditText) graph.findViewById(R.id.labelScatterChart)).setText("Trial");
        // The label follows the text field as it changes, with no submit button.
        assertEquals("Trial", graph.dataSet.getLabel());

        // Opens a colour dialog, which pickColour answers with red.
        graph.findViewById(R.id.pointsColorScatterChart).performClick();
        pickColour(Color.RED);
        assertEquals(Color.RED, graph.dataSet.getColor());

        // The scatter graph uses the same save button id as the line graph.
        graph.findViewById(R.id.saveLineChartButton).performClick();
        // The chart is written under this folder of external storage; exactly one file means one
        // click saved one image.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "The Math App/Saved Charts").listFiles();
        assertEquals(1, saved.length);
        // A non-empty PNG shows the chart was rendered into a real bitmap, which the native
        // graphics mode makes possible.
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }

    @Test
    public void lineChartDrawsTheLineHidesPointsAndSetsThickness() {
        BubbleChartMain main = (BubbleChartMain) fromDrawer(R.id.nav_line_chart);
        enter(main, new String[]{"0", "1", "2"}, new String[]{"0", "1", "4"});
        LineChartGraph graph = (LineChartGraph) plot(main);
        assertPoints(graph.dataSet, 0, 0, 1, 1, 2, 4);

        // Hiding the points turns off the circles of the data set.
        graph.findViewById(R.id.togglePoints).performClick();
        // Keeps the set as it is before the rebuilds below, so the thickness check runs on the set
        // the toggle changed.
        LineDataSet line = graph.dataSet;
        assertFalse(line.isDrawCirclesEnabled());
        ((SeekBar) graph.findViewById(R.id.lineThicknessLineChart)).setProgress(30);
        assertEquals(2f, line.getLineWidth(), 0f);

        // A new label, then a new point colour, rebuild the data set: the label, hidden points and thickness stay.
        ((EditText) graph.findViewById(R.id.labelLineChart)).setText("Trial");
        // graph.dataSet is read again because a label change may replace the data set; the hidden
        // points and thickness must carry over to the new one.
        assertFalse(graph.dataSet.isDrawCirclesEnabled());
        assertEquals(2f, graph.dataSet.getLineWidth(), 0f);
        graph.findViewById(R.id.pointColorLineChart).performClick();
        pickColour(Color.RED);
        // After a second rebuild through the colour dialog, the label typed earlier must still be
        // there.
        assertEquals("Trial", graph.dataSet.getLabel());
        assertFalse(graph.dataSet.isDrawCirclesEnabled());
        assertEquals(2f, graph.dataSet.getLineWidth(), 0f);
    }

    @Test
    public void chartsAndCsvSayWhenStorageCannotBeWritten() throws Exception {
        // A file stands where the app's folder should be, so nothing can be written under it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "The Math App").createNewFile());
        // Declared outside the loop so that the bar chart screen, the last one built, is used for
        // the CSV save afterwards.
        BubbleChartMain main = null;
        for (Class<? extends BubbleChartMain> screen : Arrays.<Class<? extends BubbleChartMain>>asList(
                LineChartMain.class, BarChartMain.class)) {
            // Built directly rather than from the drawer, since only the save path matters here.
            main = Robolectric.buildActivity(screen).setup().get();
            enter(main, new String[]{"1", "2"}, new String[]{"3", "4"});
            // Line and bar graph screens share the save button id, so one loop covers both.
            plot(main).findViewById(R.id.saveLineChartButton).performClick();
            // The failure message is the same for both screens, whatever the cause.
            assertEquals("Couldn't save chart! Please enable storage permission from settings",
                    ShadowToast.getTextOfLatestToast());
        }
        // The CSV goes under the same blocked folder, so it fails with its own message.
        main.findViewById(R.id.saveCsvBubbleChartMain).performClick();
        assertEquals("Couldn't save file!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void barChartLabelsItsBarsAndEachChartScreenKeepsItsOwnPoints() {
        BubbleChartMain main = (BubbleChartMain) fromDrawer(R.id.nav_bar_chart);
        // Bar x values are text labels, not numbers.
        enter(main, new String[]{"Mon", "Tue", "Wed"}, new String[]{"3", "5", "2"});
        // Opens the line chart from the bar chart screen's own drawer.
        BubbleChartMain line = (BubbleChartMain) fromDrawer(main, R.id.nav_line_chart);
        // An empty list here shows the line chart does not see the bar chart's static entries.
        assertEquals(0, ((ListView) line.findViewById(R.id.x_axisBubbleChartMain)).getCount());
        enter(line, new String[]{"1", "2"}, new String[]{"4", "6"});
        // The line chart plots its own two pairs, unaffected by the bar entries.
        assertPoints(((LineChartGraph) plot(line)).dataSet, 1, 4, 2, 6);

        // The bar screen's points are still there after the other screen was used, because they
        // live in its own static lists.
        BarChartGraph graph = (BarChartGraph) plot(main);
        Chart<?> chart = graph.findViewById(R.id.barChartGraph);
        // Bars are placed at the row indices 0, 1 and 2, with the typed y values as heights.
        assertPoints(graph.dataSet, 0, 3, 1, 5, 2, 2);
        // The x axis maps index 2 back to the third label entered.
        assertEquals("Wed", chart.getXAxis().getValueFormatter().getFormattedValue(2f, chart.getXAxis()));
    }

    @Test
    public void bubbleChartOpensFromTheDrawersAndPlotsTheEnteredPairs() {
        assertEquals(BubbleChartMain.class, fromDrawer(R.id.nav_bubble_chart).getClass());
        // Reaching the bubble chart through the prime screen's drawer checks that another screen's
        // drawer opens it too.
        BubbleChartMain main = (BubbleChartMain) fromDrawer(fromDrawer(R.id.nav_prime), R.id.nav_bubble_chart);
        // The title comes from the activity's label.
        assertEquals("Bubble Chart", main.getTitle().toString());
        enter(main, new String[]{"1", "2", "3"}, new String[]{"4", "5", "6"});
        BubbleChartGraph graph = (BubbleChartGraph) plot(main);
        IDataSet<?> bubbles = graph.dataSet;
        assertEquals(3, bubbles.getEntryCount());
        // The screen hands each bubble its row index, then x, with y as the bubble's size.
        BubbleEntry last = (BubbleEntry) bubbles.getEntryForIndex(2);
        // For the third row, index 2, the bubble has x 2, y 3 (the entered x) and size 6 (the
        // entered y).
        assertEquals("2.0 3.0 6.0", last.getX() + " " + last.getY() + " " + last.getSize());
    }

    @Test
    public void dataEntryRefusesBadInputAndEditsRows() {
        BubbleChartMain main = Robolectric.buildActivity(LineChartMain.class).setup().get();
        // One pair is not enough to plot.
        enter(main, new String[]{"1"}, new String[]{"2"});
        main.findViewById(R.id.plotBubbleChartMain).performClick();
        assertEquals("Please enter at least 2 data points", ShadowToast.getTextOfLatestToast());
        // Typing x 1 a second time is refused, since that value is already in the list.
        enter(main, new String[]{"1"}, new String[]{});
        assertEquals("You've already entered that..", ShadowToast.getTextOfLatestToast());
        // Submitting with the y field empty is refused with a toast.
        main.findViewById(R.id.submit_yBubbleChartMain).performClick();
        assertEquals("Input Field is Empty", ShadowToast.getTextOfLatestToast());
        // x now holds 1, 2 and 3 but y only 2, so plot refuses the mismatch.
        enter(main, new String[]{"2", "3"}, new String[]{});
        main.findViewById(R.id.plotBubbleChartMain).performClick();
        assertEquals("Sizes of x and y don't match", ShadowToast.getTextOfLatestToast());
        // None of the refused plots started a graph screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Deleting row 1 removes "2" from 1, 2, 3.
        longPress(main, 1, "Delete");
        assertEquals(Arrays.asList("1", "3"), LineChartMain.xValues);
        // Edit puts row 1's value in the x field; the update button then replaces "3" with "5".
        longPress(main, 1, "Edit");
        ((EditText) main.findViewById(R.id.xBubbleChartMain)).setText("5");
        main.findViewById(R.id.updatexBubbleChartMain).performClick();
        // Insert puts the new value before the pressed row, so 4 lands between 1 and 5.
        longPress(main, 1, "Insert");
        type(main.findViewById(R.id.xBubbleChartMain), "4");
        main.findViewById(R.id.insertxBubbleChartMain).performClick();
        assertEquals(Arrays.asList("1", "4", "5"), LineChartMain.xValues);
    }

    @Test
    public void csvIsSavedAndReadBack() throws Exception {
        BubbleChartMain main = Robolectric.buildActivity(ScatterChartMain.class).setup().get();
        main.findViewById(R.id.saveCsvBubbleChartMain).performClick();
        // Saving with no entries only shows a toast.
        assertEquals("There is no data", ShadowToast.getTextOfLatestToast());
        enter(main, new String[]{"1", "2"}, new String[]{"3", "4"});
        main.findViewById(R.id.saveCsvBubbleChartMain).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "The Math App/Saved CSV").listFiles();
        assertEquals(1, saved.length);
        // Each pair is written as one line of two quoted values, with a newline after every line.
        assertEquals("\"1\",\"3\"\n\"2\",\"4\"\n", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));

        File picked = new File(Environment.getExternalStorageDirectory(), "points.csv");
        try (FileWriter out = new FileWriter(picked)) {
            out.write("1,4\n2,5\n3,6\n");
        }
        main.findViewById(R.id.readCsvBubbleChartMain).performClick();
        // Import starts a file picker for a result, opening at the root of external storage.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Environment.getExternalStorageDirectory().toString(), request.intent.getStringExtra("arg_start_path"));
        // The picker runs as its own activity with the request intent, so it starts where the
        // screen asked.
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
        // The picker's file list is the first view under its content frame.
        ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        int row = -1;
        for (int i = 0; i < files.getCount(); i++) if ("points.csv".equals(files.getItemAtPosition(i))) row = i;
        // Clicking the row of points.csv makes the picker finish with that file as its result.
        files.performItemClick(null, row, row);
        // The picker's result code and intent are handed back to the screen as if the picker had
        // returned.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The lists hold only the file's three rows, so an import replaces the two pairs entered
        // before rather than adding to them.
        assertEquals(Arrays.asList("1", "2", "3"), ScatterChartMain.xValues);
        assertEquals(Arrays.asList("4", "5", "6"), ScatterChartMain.yValues);
    }

    @Test
    public void csvImportSkipsRowsWithoutAPairAndPlotRefusesWhatIsNoNumber() throws Exception {
        BubbleChartMain main = Robolectric.buildActivity(LineChartMain.class).setup().get();
        File picked = new File(Environment.getExternalStorageDirectory(), "points.csv");
        // The file does not exist yet, so opening it fails with a toast.
        pick(main, picked);
        assertEquals("Couldn't open file!", ShadowToast.getTextOfLatestToast());

        try (FileWriter out = new FileWriter(picked)) {
            // A header row, a blank line and a row with a single value.
            out.write("x,y\n1,4\n\n2,5\n7\n");
        }
        pick(main, picked);
        // The header row is kept as a pair, while the blank line and the lone 7 are skipped.
        assertEquals(Arrays.asList("x", "1", "2"), LineChartMain.xValues);
        assertEquals(Arrays.asList("y", "4", "5"), LineChartMain.yValues);
        main.findViewById(R.id.plotBubbleChartMain).performClick();
        // "x" is not a number, so plot refuses and starts no graph.
        assertEquals("Please check your input!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void functionPlotterPlotsOverTheDefaultAndTypedRanges() {
        FunctionPlotter plotter = (FunctionPlotter) fromDrawer(R.id.nav_function_plotter);
        EditText function = plotter.findViewById(R.id.functionPlotterInputEditText);
        EditText variable = plotter.findViewById(R.id.variableFunctionPlotterEditText);
        Chart<?> chart = plotter.findViewById(R.id.functionPlotterChart);
        function.setText("x^2");
        variable.setText("x");
        plotter.findViewById(R.id.plotFunctionPlotterButton).performClick();
        // The legend shows the function as entered, prefixed with f(x)=.
        assertTrue(shows(chart, "f(x)=x^2"));
        // With no range typed, x^2 is drawn for x from -10 to 10, so y goes from 0 to 100.
        assertRange(lines(chart).get(0), -10, 10, 0, 100);

        ((EditText) plotter.findViewById(R.id.xMinFunctionPlotter)).setText("0");
        ((EditText) plotter.findViewById(R.id.xMaxFunctionPlotter)).setText("5");
        plotter.findViewById(R.id.setXRangeButtonFunctionPlotter).performClick();
        // The typed range redraws the same function for x from 0 to 5, so y goes from 0 to 25.
        assertRange(lines(chart).get(0), 0, 5, 0, 25);
    }

    @Test
    public void functionPlotterRefusesEmptyAndBrokenFunctions() {
        FunctionPlotter plotter = Robolectric.buildActivity(FunctionPlotter.class).setup().get();
        EditText function = plotter.findViewById(R.id.functionPlotterInputEditText);
        EditText variable = plotter.findViewById(R.id.variableFunctionPlotterEditText);
        TextView output = plotter.findViewById(R.id.outputFunctionPlotter);
        Chart<?> chart = plotter.findViewById(R.id.functionPlotterChart);
        variable.setText("x");
        function.setText("x^");
        plotter.findViewById(R.id.plotFunctionPlotterButton).performClick();
        // A broken expression shows the message in the output view, not in a toast.
        assertEquals("Please check your input!", output.getText().toString());
        function.setText("");
        plotter.findViewById(R.id.plotFunctionPlotterButton).performClick();
        // An empty function is refused with a toast instead.
        assertEquals("Input Field is Empty", ShadowToast.getTextOfLatestToast());

        function.setText("x^2");
        plotter.findViewById(R.id.plotFunctionPlotterButton).performClick();
        // The drawn output is recorded so that later refused clicks can be shown to leave the
        // chart unchanged.
        String plotted = draw(chart).getDescription();
        ((EditText) plotter.findViewById(R.id.xMinFunctionPlotter)).setText("0");
        ((EditText) plotter.findViewById(R.id.xMaxFunctionPlotter)).setText("5");
        // With both bounds filled, an empty function or variable stops the range button too.
        variable.setText("");
        plotter.findViewById(R.id.setXRangeButtonFunctionPlotter).performClick();
        assertEquals("Input Field is Empty", ShadowToast.getTextOfLatestToast());
        // The chart still draws exactly what it drew before the refused click.
        assertEquals(plotted, draw(chart).getDescription());
        variable.setText("x");
        function.setText("");
        plotter.findViewById(R.id.setXRangeButtonFunctionPlotter).performClick();
        // An empty function hides the output view and again leaves the chart as it was.
        assertEquals(View.GONE, output.getVisibility());
        assertEquals(plotted, draw(chart).getDescription());
        function.setText("x^2");
        ((EditText) plotter.findViewById(R.id.xMinFunctionPlotter)).setText("-");
        plotter.findViewById(R.id.setXRangeButtonFunctionPlotter).performClick();
        assertEquals(View.VISIBLE, output.getVisibility());
        assertEquals("Please check your input!", output.getText().toString());
    }

    /** Opens a drawer item from the standard calculator and starts the screen it asks for. */
    private static Activity fromDrawer(int item) {
        // A new standard calculator screen is built for each call.
        return fromDrawer(Robolectric.buildActivity(MainActivity.class).setup().get(), item);
    }

    /** Opens a drawer item from the given screen and starts the screen it asks for. */
    private static Activity fromDrawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return startNext(home);
    }

    /** Starts the screen the given one last asked for. */
    private static Activity startNext(Activity from) {
        // Takes the next intent the screen started, so each call moves on to the next started
        // activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The activity is built with the very intent the screen sent, so its extras and class
            // reach the new screen.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types each x, then each y, into the entry fields on the keyboard and submits it. */
    private static void enter(Activity main, String[] xs, String[] ys) {
        // All x values are entered before any y value.
        for (String x : xs) {
            type(main.findViewById(R.id.xBubbleChartMain), x);
            main.findViewById(R.id.submit_xBubbleChartMain).performClick();
        }
        for (String y : ys) {
            type(main.findViewById(R.id.yBubbleChartMain), y);
            main.findViewById(R.id.submit_yBubbleChartMain).performClick();
        }
    }

    private static void type(EditText field, String text) {
        // Focus first, so the key events reach this field.
        field.requestFocus();
        // Real key events from the virtual keyboard map reach the field the way typing does,
        // unlike setText.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
    }

    /** Clicks plot and starts the graph screen it asks for. */
    private static Activity plot(Activity main) {
        // Plot must have started an activity; startNext then builds it.
        main.findViewById(R.id.plotBubbleChartMain).performClick();
        return startNext(main);
    }

    /** Taps Import CSV and answers the file picker with this file. */
    private static void pick(Activity main, File file) {
        main.findViewById(R.id.readCsvBubbleChartMain).performClick();
        // Answers the picker request directly with a success result naming the file, without
        // running the picker.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", file.getPath()));
        // Clears the picker request so a later check for started activities sees only what plot
        // starts.
        shadowOf(main).clearNextStartedActivities();
    }

    /** Long-presses a row of the x list and picks the menu entry with this title. */
    private static void longPress(Activity main, int row, String title) {
        ListView list = main.findViewById(R.id.x_axisBubbleChartMain);
        // Lets the list lay out its rows, so the row's child view exists.
        ShadowLooper.idleMainLooper();
        // Children exist only for visible rows, so the row number is shifted by the first visible
        // position.
        list.getChildAt(row - list.getFirstVisiblePosition()).performLongClick();
        // The long-press menu is shown as a framework AlertDialog, unlike the support dialog of
        // the colour picker.
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Titles are CharSequences, so they are compared by content.
            if (title.contentEquals(((MenuItem) items.getItemAtPosition(i)).getTitle())) {
                items.performItemClick(null, i, i);
            }
        }
        // Runs what the chosen menu entry posted before the test reads the lists.
        ShadowLooper.idleMainLooper();
    }

    private static void pickColour(int colour) {
        // The colour dialog must be the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each colour choice is a view tagged with its colour value.
        dialog.getWindow().getDecorView().findViewWithTag(colour).performClick();
        // The positive button confirms the choice, and idling lets the screen apply it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays the chart out at 480 x 320 and draws it; Robolectric's canvas keeps what was drawn. */
    static ShadowCanvas draw(Chart<?> chart) {
        // Without a layout the chart has no size; 480 by 320 gives it room to draw.
        chart.layout(0, 0, 480, 320);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // The shadow of the canvas holds the drawn texts, rectangles and paths in order.
        return shadowOf(canvas);
    }

    /** Whether the drawn chart writes this text (a data-set label in the legend, an axis label, ...). */
    private static boolean shows(Chart<?> chart, String text) {
        ShadowCanvas drawn = draw(chart);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            // Only exact matches count, so the text must be drawn as one piece.
            if (text.equals(drawn.getDrawnTextEvent(i).text)) return true;
        }
        return false;
    }

    /** A line the chart draws for a data set, in chart units: its points and their x and y range. */
    static class Line {
        int points;
        /**
         * Minima start at the largest float and maxima at its negative, so the first point sets
         * both.
         */
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
    }

    /** The lines the chart draws, one per line data set in order, read back through the frame (drawn first) and the axes. */
    static List<Line> lines(Chart<?> chart) {
        ShadowCanvas drawn = draw(chart);
        // The frame maps the axis range to pixels.
        RectF frame = drawn.getDrawnRect(0).rect;
        AxisBase x = chart.getXAxis(), y = chart.getAxisLeft();
        // Axis units per pixel; for example an axis from -10 to 10 across a 400-pixel frame gives
        // 0.05 per pixel.
        float xPerPixel = (x.getAxisMaximum() - x.getAxisMinimum()) / frame.width();
        float yPerPixel = (y.getAxisMaximum() - y.getAxisMinimum()) / frame.height();
        List<Line> lines = new ArrayList<>();
        // Every drawn path becomes one Line.
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            Line line = new Line();
            for (ShadowPath.Point p : shadowOf(drawn.getDrawnPath(i)).getPoints()) {
                float px = x.getAxisMinimum() + (p.getX() - frame.left) * xPerPixel;
                // Pixel y grows downwards, so the distance up from the frame's bottom edge is
                // added to the axis minimum.
                float py = y.getAxisMinimum() + (frame.bottom - p.getY()) * yPerPixel;
                line.points++;
                line.xMin = Math.min(line.xMin, px);
                line.xMax = Math.max(line.xMax, px);
                line.yMin = Math.min(line.yMin, py);
                line.yMax = Math.max(line.yMax, py);
            }
            lines.add(line);
        }
        return lines;
    }

    /** The data set holds exactly these x, y pairs. */
    private static void assertPoints(IDataSet<?> points, float... xy) {
        // Checks the entry count first, so extra or missing entries fail before the values are
        // compared.
        assertEquals(xy.length / 2, points.getEntryCount());
        for (int i = 0; i < xy.length / 2; i++) {
            Entry e = points.getEntryForIndex(i);
            // Each x and y must match within 1e-6.
            assertEquals(xy[2 * i], e.getX(), 1e-6f);
            assertEquals(xy[2 * i + 1], e.getY(), 1e-6f);
        }
    }

    private static void assertRange(Line line, float xMin, float xMax, float yMin, float yMax) {
        // The x minimum allows 0.001 and the x maximum 0.01.
        assertEquals(xMin, line.xMin, 1e-3f);
        assertEquals(xMax, line.xMax, 1e-2f);
        // The y minimum allows 0.001 and the y maximum 0.1.
        assertEquals(yMin, line.yMin, 1e-3f);
        assertEquals(yMax, line.yMax, 1e-1f);
    }
}
