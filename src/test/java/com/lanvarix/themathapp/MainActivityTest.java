/*
 * Drives the launcher screen through Robolectric and checks what it shows or starts. Each test
 * gets one set-up MainActivity and sends taps to its keypad, drawer and options menu. The tests
 * then read back the display fields or the intents the shadow records. Started activities are only
 * recorded, so a test pulls them with getNextStartedActivity in the order the clicks happened.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Clicks each view id in order, the way key presses would arrive; an id absent from the layout
     * gives a NullPointerException.
     */
    private void tap(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void standardCalculator() {
        EditText field = activity.findViewById(R.id.calcEditText);
        // Enters 2 + 3 × 4 =; the expected 14 rather than 20 shows that multiplication is applied
        // before addition.
        tap(R.id.button2, R.id.buttonadd, R.id.button3, R.id.buttonmul, R.id.button4, R.id.buttonequal);
        assertEquals("Ans=   14.0", ((TextView) activity.findViewById(R.id.calcAnsTextView)).getText().toString());
        assertEquals("14.0", field.getText().toString());
        // With the cursor at the start there is nothing to its left, so backspace must leave the
        // text as it was.
        field.setSelection(0);
        tap(R.id.buttonbackspace);
        assertEquals("14.0", field.getText().toString());
        tap(R.id.buttonC);
        assertEquals("", field.getText().toString());
    }

    @Test
    public void everyDrawerItemStartsItsScreen() throws Exception {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Pins the drawer to 27 entries, so an added or removed item must be matched here.
        assertEquals(27, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The item's title is the failure message, so a failure names the entry that started
            // nothing.
            assertNotNull(menu.getItem(i).getTitle().toString(), intent);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Building and setting up the started screen with its own intent catches screens that
            // crash on launch.
            Robolectric.buildActivity(screen, intent).setup();
        }
    }

    @Test
    public void optionsMenu() {
        int[] items = {R.id.action_help, R.id.action_about, R.id.action_math};
        Class<?>[] screens = {Help.class, About.class, MathExpression.class};
        // Items and expected classes are paired by index.
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lanvarix.themathapp", rate.getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_shareapp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.lanvarix.themathapp"));
    }
}
