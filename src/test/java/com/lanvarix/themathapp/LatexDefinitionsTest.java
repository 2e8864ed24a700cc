/*
 * Exercises the LaTeX editor and the definitions search under Robolectric with native graphics, so
 * saved and downloaded bitmaps hold real pixels. A Wikipedia server is started once for the class,
 * and its address is published through the wiki.site system property; the definitions tests then
 * expect it in the article link. The LaTeX test routes MediaStore inserts into the Gallery
 * provider to see what the save step records. The definitions tests poll with waitFor because
 * their searches finish off the main thread.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.github.kexanie.library.MathView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.wikipedia.WikipediaServer;

/** The LaTeX editor and the definitions screen, the latter against the Wikipedia stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LatexDefinitionsTest {

    /**
     * Base address of the server, shared by all tests to build the expected article link.
     */
    private static String site;

    @BeforeClass
    public static void startWikipedia() throws Exception {
        site = WikipediaServer.start();
        // Set before any test builds an activity.
        System.setProperty("wiki.site", site);
    }

    @AfterClass
    public static void forgetWikipedia() {
        // Cleared so later test classes in the same JVM do not see the address.
        System.clearProperty("wiki.site");
    }

    @Test
    public void latexPreviewsRepaintsAndSavesTheEquationAsJpeg() throws Exception {
        // The save writes under external storage, so the write permission is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery gallery = new Gallery();
        // Registering under MediaStore's authority makes the app's gallery insert land in this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        Latex latex = Robolectric.buildActivity(Latex.class).setup().get();
        ((EditText) latex.findViewById(R.id.latexEquationEditorEditText)).setText("\\frac{a}{b}");
        MathView preview = latex.findViewById(R.id.latexEquationEditorEquationPreview);
        // The preview text is the typed LaTeX wrapped in $$ display delimiters.
        assertEquals("$$\\frac{a}{b}$$", ((TextView) preview.getChildAt(0)).getText().toString());

        latex.findViewById(R.id.backgroundColorLatexEq).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The swatch is found by its tag, the colour's int value, and the choice is confirmed with
        // the positive button.
        picker.getWindow().getDecorView().findViewWithTag(Color.BLUE).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog posted, so the new background is in place before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.BLUE, ((ColorDrawable) preview.getBackground()).getColor());

        latex.findViewById(R.id.saveLatexEquationImageButton).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        String prefix = "Image saved as JPG at storage/The Math App/Latex Images/";
        // The toast carries the saved file's name after a fixed prefix, and the file path is
        // rebuilt from it.
        assertTrue(toast, toast.startsWith(prefix));
        File jpeg = new File(Environment.getExternalStorageDirectory(),
                "The Math App/Latex Images/" + toast.substring(prefix.length()) + ".jpg");
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds reads the header, which is enough to learn the MIME type
        // without building a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        // The gallery entry's data column must point at the same file.
        assertEquals(jpeg.getPath(), gallery.added.getAsString(MediaStore.MediaColumns.DATA));
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // A pixel two in from the bottom-right corner should be the blue background. JPEG is
        // lossy, so the check uses ranges rather than an exact colour.
        int corner = saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2);
        assertTrue(Integer.toHexString(corner), Color.blue(corner) > 200 && Color.red(corner) < 50);
    }

    @Test
    public void definitionsShowsLinkParagraphAndImageOfTheArticle() throws Exception {
        Definitions screen = search("Pi");
        TextView text = screen.findViewById(R.id.definitionWikiTextView);
        ImageView image = screen.findViewById(R.id.definitionWikiImageView);
        // The image arrives last, so waiting for it also covers the text and the link.
        waitFor(() -> image.getDrawable() != null);
        assertEquals("Wikipedia Article link: " + site + "/wiki/Pi",
                ((TextView) screen.findViewById(R.id.wikipediaLinkDefinitionsTV)).getText().toString());
        // The article's paragraphs are joined with no separator, hence "3.14159.It".
        assertEquals("The number pi is a mathematical constant that is the ratio of a circle's circumference"
                + " to its diameter, approximately equal to 3.14159.It appears in many formulae across"
                + " mathematics and physics.", text.getText().toString());
        assertNotNull(image.getDrawable());
        // The picture is the article's image from the server (the stand-in's Pi image is one colour, #3366cc).
        Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(Color.parseColor("#3366cc"), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void definitionsWithoutAHitSaysSoAndDropsTheSpinner() throws Exception {
        Definitions screen = search("zyzzyva");
        // The progress dialog is taken right after the search starts, while it is still the latest
        // dialog.
        Dialog spinner = ShadowDialog.getLatestDialog();
        TextView text = screen.findViewById(R.id.definitionWikiTextView);
        waitFor(() -> text.length() > 0);
        assertEquals("I couldn't find anything on that.", text.getText().toString());
        // The spinner must be dismissed once the empty result is shown.
        assertFalse(spinner.isShowing());
    }

    @Test
    public void definitionsShowsAnArticleOfOneShortParagraph() throws Exception {
        Definitions screen = search("Nought");
        TextView text = screen.findViewById(R.id.definitionWikiTextView);
        waitFor(() -> text.length() > 0);
        // A one-paragraph article is shown whole.
        assertEquals("Zero.", text.getText().toString());
    }

    private static Definitions search(String query) {
        Definitions screen = Robolectric.buildActivity(Definitions.class).setup().get();
        ((EditText) screen.findViewById(R.id.queryDefinitionET)).setText(query);
        screen.findViewById(R.id.searchDefintionButton).performClick();
        return screen;
    }

    /**
     * Lets the background tasks run and their results reach the main looper (the clock moves on for
     * Picasso's delayed batches), for at most 10 s.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round moves the main looper's clock on 50 ms and sleeps 50 ms of real time for
        // worker threads; 200 rounds make the 10 s cap. On timeout it returns quietly and leaves
        // the assertions to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /**
     * The gallery: Robolectric's own media provider refuses the _data column, which a device takes
     * from an app targeting SDK 28 (legacy storage). Keeps what the app adds.
     */
    private static class Gallery extends ContentProvider {
        /**
         * Values of the last insert, or null if nothing has been inserted.
         */
        ContentValues added;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            added = values;
            // Returns a non-null row URI, so the insert looks successful to its caller.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // These tests only insert, so queries and the remaining operations do nothing.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
