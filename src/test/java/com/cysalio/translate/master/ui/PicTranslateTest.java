/*
 * Runs the photo translation flow with pictures drawn by ImageMagick. The pictures are fed to the
 * camera through ImageCapture.setPicture or to a gallery pick. The test then checks the resulting
 * translate screen, the export panel, the saved records and the record list. Native graphics mode
 * makes decoded bitmaps carry real pixels for the server to read. Before each test, the language
 * pair is set to English into Chinese, the picture translation table is emptied, the camera
 * permission is granted and FileProvider's cached roots are dropped. Screens are built from one
 * another's started intents, and click idles the main looper so a tap's posted work runs before
 * the next check.
 */
package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.camera.core.ImageCapture;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.db.AppDatabase;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Photo translation (classic screens): camera or gallery, the server's OCR + translated picture, text, save, records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicTranslateTest {

    @Before
    public void freshInstall() {
        AppPreferences.INSTANCE.clearAll();
        // English into Chinese is the pair that the Chinese text checks below rely on.
        AppPreferences.INSTANCE.setFromLanguage(1, "en");
        AppPreferences.INSTANCE.setToLanguage(1, "zh");
        // Records left by earlier tests would otherwise change the row counts asserted in the
        // record list.
        AppDatabase.Companion.getDatabase().picTranslationDao().deleteAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fileProviderRootsOfThisApp();
    }

    /** FileProvider keeps the roots it read for the first app of the run; each test has its own data folder. */
    public static void fileProviderRootsOfThisApp() {
        try {
            // sCache is a private static map in androidx FileProvider. Clearing it by reflection
            // makes the next lookup read the roots for this test's data folder.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field or a refused access fails the setup at once instead of letting a
            // later file lookup fail.
            throw new AssertionError(e);
        }
    }

    /** A picture with printed words, drawn by ImageMagick so the server's tesseract really reads it. */
    public static File picture(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Runs the convert command, which must be on the path. It draws black 64-point DejaVu Sans
        // text on a white 600 by 160 canvas, with the text starting at x 20 and baseline y 100.
        // inheritIO sends convert's output to the test console.
        Process p = new ProcessBuilder("convert", "-size", "600x160", "xc:white", "-font", "DejaVu-Sans", "-fill", "black",
                "-pointsize", "64", "-annotate", "+20+100", text, file.getPath()).inheritIO().start();
        // A non-zero exit means no picture was written, so the test stops here.
        assertEquals(0, p.waitFor());
        return file;
    }

    public static Bitmap bitmap(File png) throws Exception {
        byte[] bytes = Files.readAllBytes(png.toPath());
        // Decoding from the file's bytes gives a real bitmap only because native graphics mode is
        // on.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Intent nextStarted(Activity from) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it polled, since a captured local
        // must be effectively final. getNextStartedActivity consumes the intent it returns, so
        // each call takes the next start.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs the main looper's posted tasks now. Work on other threads still needs
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OcrCamera openCamera() throws Exception {
        // A blank Activity serves only as the starting context for start2.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OcrCamera.Launcher.start2(home, "CAMERA");
        return Robolectric.buildActivity(OcrCamera.class, nextStarted(home)).setup().get();
    }

    private static PicTranslate translated(Intent intent) throws InterruptedException {
        assertEquals(PicTranslate.class.getName(), intent.getComponent().getClassName());
        PicTranslate screen = Robolectric.buildActivity(PicTranslate.class, intent).setup().get();
        // The result group becomes visible once the server's answer has arrived.
        waitFor(() -> screen.findViewById(R.id.result_group).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void multiShotPhotosAreTranslatedPagedCopiedSharedAndSaved() throws Exception {
        OcrCamera camera = openCamera();
        // Multi mode buffers the shots; the camera sees one page, then another.
        RecyclerView modes = camera.findViewById(R.id.mode_recyclerview);
        // Scrolling first makes sure position 1 has a bound view holder before it is clicked.
        modes.scrollToPosition(1);
        waitFor(() -> modes.findViewHolderForAdapterPosition(1) != null);
        click(modes.findViewHolderForAdapterPosition(1).itemView);
        // The bitmap set here is what the next capture delivers, so each shot carries its own
        // words.
        ImageCapture.setPicture(bitmap(picture("p1.png", "hello")));
        click(camera.findViewById(R.id.capture));
        // The thumbnail container appears after the first shot in multi mode.
        waitFor(() -> camera.findViewById(R.id.multi_image_container).getVisibility() == View.VISIBLE);
        ImageCapture.setPicture(bitmap(picture("p2.png", "good morning")));
        Thread.sleep(900); // the shutter ignores taps closer than 800 ms
        click(camera.findViewById(R.id.capture));
        // The counter reading "2" shows that the second shot was accepted despite the shutter's
        // tap gap.
        waitFor(() -> "2".contentEquals(((TextView) camera.findViewById(R.id.capture_count)).getText()));
        // Tapping the thumbnail stack sends the buffered shots on to translation.
        click(camera.findViewById(R.id.multi_image_container));

        PicTranslate result = translated(nextStarted(camera));
        // The counter reads page/total, and starts at 1/2 for two shots.
        assertEquals("1/2", ((TextView) result.findViewById(R.id.count)).getText().toString());
        ViewPager2 pager = result.findViewById(R.id.view_pager);
        // Without smooth scrolling the page changes at once. The idle then lets the page callback
        // update the counter.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", ((TextView) result.findViewById(R.id.count)).getText().toString());

        // The text of both pages, read and translated by the server.
        click(result.findViewById(R.id.text));
        String text = ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input)).getText().toString();
        // Lower-casing allows for OCR capitalisation of the English. The text is passed as the
        // message, so a failure prints what was read.
        assertTrue(text, text.toLowerCase().contains("hello") && text.contains("你好"));
        assertTrue(text, text.contains("早上好"));
        ShadowDialog.getLatestDialog().dismiss();

        // Original/translated toggle.
        click(result.findViewById(R.id.toggle_original));
        // Choosing the original picture relabels the toggle. The next click switches back to the
        // translated picture before exporting.
        assertEquals(result.getString(R.string.original_pic), ((TextView) result.findViewById(R.id.toggle)).getText().toString());
        click(result.findViewById(R.id.toggle_result));

        // Export panel: copy all text, share the translated picture.
        click(result.findViewById(R.id.export));
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.copy));
        ClipboardManager clip = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts text from both pages on the clipboard, including the second page's
        // translation.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("早上好"));
        click(share.findViewById(R.id.more));
        // The share chooser is started from the application context, so it is read from the
        // application's shadow rather than from the screen's.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        click(share.findViewById(R.id.save));
        waitFor(() -> result.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // Saving from the export panel inserts through the content resolver, with two inserts for
        // the two pages.
        assertEquals(2, shadowOf(result.getContentResolver()).getInsertStatements().size());
        share.dismiss();

        // Save: one record with both pictures; the record list opens.
        click(result.findViewById(R.id.save));
        // Saving the screen keeps a record and starts the record list.
        Intent records = nextStarted(result);
        assertEquals(PicTranslationRecord.class.getName(), records.getComponent().getClassName());
        PicTranslationRecord list = Robolectric.buildActivity(PicTranslationRecord.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 2); // the date, then the record
        // The header for a record made today reads "今天".
        assertEquals("今天", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.date_tag)).getText().toString());
        // The record row shows 1/2, the first of its two pictures.
        assertEquals("1/2", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void galleryPictureIsTranslatedSavedThenItsRecordOpensAndIsCleared() throws Exception {
        OcrCamera camera = openCamera();
        click(camera.findViewById(R.id.gallery));
        // The gallery button starts an ACTION_PICK intent, and the test answers it as the picker
        // would.
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes the content resolver return the drawn picture when the app
        // opens this URI.
        shadowOf(camera.getContentResolver()).registerInputStream(uri,
                new FileInputStream(picture("g.png", "hello world")));
        // receiveResult delivers the picked URI to the camera screen as a successful result.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        PicTranslate result = translated(nextStarted(camera));
        click(result.findViewById(R.id.save));
        PicTranslationRecord list = Robolectric.buildActivity(PicTranslationRecord.class, nextStarted(result)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Two items again means one date header and one record.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());

        // Opening the record shows its saved translation without asking the server again.
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        PicTranslate reopened = translated(nextStarted(list));
        // The translate button stays hidden on a reopened record, because its translation comes
        // from the saved record.
        assertEquals(View.GONE, reopened.findViewById(R.id.translate).getVisibility());
        click(reopened.findViewById(R.id.text));
        String text = ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input)).getText().toString();
        assertTrue(text, text.contains("你好") && text.contains("世界"));
        ShadowDialog.getLatestDialog().dismiss();

        // Clear, confirmed: the list is empty.
        click(list.findViewById(R.id.clear));
        // The confirm dialog's right button carries out the clear.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_btn_right));
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        // The empty view shows the no-data tip once every record is gone.
        assertEquals(list.getString(R.string.empty_no_data_tips),
                ((TextView) list.findViewById(R.id.empty).findViewById(R.id.tips)).getText().toString());
    }
}
