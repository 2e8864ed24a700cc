/*
 * Prepares the shared environment first, granting the storage permission and publishing the
 * Wikipedia server address as a system property, because screens launched later read both. The
 * launch follows real hand-overs only: each next screen comes from the intent the previous one
 * started, loaded by class name in start(), never built directly. The output is a tree walk of the
 * visible TextViews, followed by a render of the decor view into a bitmap.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.wikipedia.WikipediaServer;

/**
 * The start: launches the app from its launcher (Splash hands over to MainActivity after 700 ms),
 * opens the drawer item named by -Dstart.item (an id name such as nav_matrix), prints the screen's
 * class and visible texts, and writes a PNG of the window to target/start.png. Definitions reads the
 * Wikipedia stand-in server, started here unless -Dwiki.site names another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashHandsOverToMainActivity() throws Exception {
        // Granted before any activity exists, so screens that check the permission find it already
        // given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (System.getProperty("wiki.site") == null) {
            // The property stays set for the rest of the JVM, so later tests in the same run reuse
            // this server.
            System.setProperty("wiki.site", WikipediaServer.start());
        }
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the paused clock by 700 ms so the delayed hand-over to MainActivity fires.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = start(next);
        String item = System.getProperty("start.item", "");
        if (!item.isEmpty()) {
            // The name must match an id resource in the app's package; getIdentifier returns 0 for
            // any other.
            int id = screen.getResources().getIdentifier(item, "id", screen.getPackageName());
            NavigationView nav = screen.findViewById(R.id.nav_view);
            nav.getMenu().performIdentifierAction(id, 0);
            screen = start(shadowOf(screen).getNextStartedActivity());
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        View decor = screen.getWindow().getDecorView();
        // Width and height come from the layout done during setup; createBitmap throws if either
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must already exist, or
        // FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void print(View view) {
        // isShown also checks ancestors, so a hidden view drops its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
