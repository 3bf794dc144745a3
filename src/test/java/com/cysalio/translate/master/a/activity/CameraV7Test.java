/*
 * Robolectric tests that take the V7 camera through shots in single and multi mode, pass the shots
 * to the crop page and feed its result back. A second test opens the big-picture preview from
 * translated results and saves it. Each test builds its activities by hand and links them through
 * the intent each one starts, picked up with nextStarted. The crop page's answer is delivered to
 * the camera with receiveResult, so no real activity stack runs. Preferences are wiped and the
 * camera permission granted before every test. The language lists must also be loaded before the
 * camera is built.
 */
package com.cysalio.translate.master.a.activity;

import static com.cysalio.translate.master.ui.PicTranslateTest.bitmap;
import static com.cysalio.translate.master.ui.PicTranslateTest.nextStarted;
import static com.cysalio.translate.master.ui.PicTranslateTest.picture;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import androidx.camera.core.ImageCapture;
import androidx.recyclerview.widget.RecyclerView;
import app.model.DocResult;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.CommonKtKt;
import com.tools.app.common.MimeTypes;
import com.tools.app.request.DocumentTranslateCallback;
import com.tools.app.request.ImageTranslateResult;
import com.tools.app.request.TranslatorHolderKt;
import java.io.File;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The V7 camera: capture modes, the crop page, and the big-picture preview with save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraV7Test {

    /**
     * Each test starts from empty preferences with the camera permission already granted, so the
     * camera can open without asking.
     */
    @Before
    public void freshInstall() {
        AppPreferences.INSTANCE.clearAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The language lists the app loads at start (App.start), which the camera checks its languages against. */
    private static void languagesLoaded() throws InterruptedException {
        // init runs only when no detected languages are present yet, so a later test in the same
        // process does not load the lists twice. The poll then waits until isLangAvailable reports
        // both en and zh.
        if (MimeTypes.INSTANCE.getDetectedLanguages().isEmpty()) MimeTypes.INSTANCE.init();
        waitFor(() -> CommonKtKt.isLangAvailable(1, "en") && CommonKtKt.isLangAvailable(1, "zh"));
        Thread.sleep(300); // the list is filled off the main thread
    }

    /**
     * Clicks, then drains the main looper, so work the click posted has run before the next
     * assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the capture stub the next picture and presses the shutter. The wait keeps back-to-back
     * shots from being swallowed by the shutter's debounce.
     */
    private static void shoot(CameraV7 camera, File png) throws Exception {
        ImageCapture.setPicture(bitmap(png));
        Thread.sleep(900); // the shutter ignores taps closer than 800 ms
        click(camera.findViewById(R.id.capture));
    }

    @Test
    public void multiShotsAreCroppedRotatedAndHandedBack() throws Exception {
        // The camera checks en and zh against the loaded lists, so they must exist before it is
        // built.
        languagesLoaded();
        // A bare Activity gives newIntent a context to build the camera's launch intent from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CameraV7 camera = Robolectric.buildActivity(CameraV7.class,
                CameraV7.Companion.newIntent(home, "CAMERA", "en", "zh")).setup().get();
        // On a fresh camera the gp_musk view starts hidden.
        assertEquals(View.GONE, camera.findViewById(R.id.gp_musk).getVisibility());

        // Single mode: a new shot replaces the last one, no count badge.
        shoot(camera, picture("v1.png", "hello"));
        // In single mode a shot makes the crop thumbnail appear, while the count badge stays
        // hidden.
        waitFor(() -> camera.findViewById(R.id.camera_crop_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, camera.findViewById(R.id.crop_count).getVisibility());

        // Multi mode starts again from nothing and counts the shots.
        RecyclerView modes = camera.findViewById(R.id.mode_recyclerview);
        // Position 1 of the mode list has to be scrolled into view before it has a holder that can
        // be clicked.
        modes.scrollToPosition(1);
        waitFor(() -> modes.findViewHolderForAdapterPosition(1) != null);
        click(modes.findViewHolderForAdapterPosition(1).itemView);
        // Choosing multi mode drops the earlier single shot, so the thumbnail hides until the next
        // capture.
        assertEquals(View.GONE, camera.findViewById(R.id.camera_crop_view).getVisibility());
        shoot(camera, picture("v2.png", "hello"));
        shoot(camera, picture("v3.png", "good morning"));
        // After two multi-mode shots the badge text becomes 2, polled because the shots are
        // processed after the click returns.
        waitFor(() -> "2".contentEquals(((TextView) camera.findViewById(R.id.crop_count)).getText()));

        // Crop page: both pictures, the first turned a quarter, then "recognise".
        click(camera.findViewById(R.id.camera_crop_view));
        // Tapping the thumbnail starts the crop page, whose uri list holds one path per shot.
        Intent cropIntent = nextStarted(camera);
        assertEquals(CropPicture.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(2, cropIntent.getStringArrayListExtra("uri").size());
        // The crop page is built from the very intent the camera started, so it sees the same two
        // pictures.
        CropPicture crop = Robolectric.buildActivity(CropPicture.class, cropIntent).setup().get();
        // image_count is shown because the page holds more than one picture.
        assertEquals(View.VISIBLE, crop.findViewById(R.id.image_count).getVisibility());
        // operation_right turns the current picture, the first one, a quarter turn. Its decoded
        // size is checked further down.
        click(crop.findViewById(R.id.operation_right));
        // The page opens cropping; the button turns it off and on again.
        click(crop.findViewById(R.id.operation_crop));
        // With cropping off the label reads crop_text; with it back on it reads crop_text_cancel.
        assertEquals(crop.getString(R.string.crop_text), ((TextView) crop.findViewById(R.id.operation_crop)).getText().toString());
        click(crop.findViewById(R.id.operation_crop));
        assertEquals(crop.getString(R.string.crop_text_cancel), ((TextView) crop.findViewById(R.id.operation_crop)).getText().toString());
        // Recognise finishes the crop page with a result whose resultList holds one written file
        // path per picture.
        click(crop.findViewById(R.id.operation_recog));
        assertTrue(crop.isFinishing());
        Intent cropped = shadowOf(crop).getResultIntent();
        ArrayList<String> paths = cropped.getStringArrayListExtra("resultList");
        assertEquals(2, paths.size());
        // inJustDecodeBounds reads only the width and height without decoding pixels. The first
        // file coming out taller than wide shows the quarter turn was written to disk.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(java.nio.file.Files.readAllBytes(new File(paths.get(0)).toPath()), 0,
                (int) new File(paths.get(0)).length(), size);
        assertTrue("turned upright", size.outHeight > size.outWidth);

        // The camera hands the pictures and languages back to the main screen.
        shadowOf(camera).receiveResult(cropIntent, Activity.RESULT_OK, cropped);
        // As soon as the crop result arrives the camera finishes with RESULT_OK. It passes on the
        // same paths plus the en and zh it was opened with.
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent back = shadowOf(camera).getResultIntent();
        assertEquals(paths, back.getStringArrayListExtra("resultList"));
        assertEquals("en", back.getStringExtra("fromLang"));
        assertEquals("zh", back.getStringExtra("toLang"));
    }

    @Test
    public void bigPictureShowsTheTranslationAndSavesIt() throws Exception {
        // The main screen translates each picture and hands the results over as DocResult JSON.
        File png = picture("big.png", "hello world");
        // A one-slot array lets the anonymous callback store the result where the test can poll
        // for it. onError leaves the slot null, so a failed translation makes the wait run out.
        ImageTranslateResult[] got = new ImageTranslateResult[1];
        TranslatorHolderKt.getDefaultTranslator().translateImage(png.getPath(), "en", "zh", new DocumentTranslateCallback() {
            @Override public void onTranslated(ImageTranslateResult result) { got[0] = result; }
            @Override public void onError() { }
        });
        waitFor(() -> got[0] != null);
        // The same bean is added twice so the preview has two pages.
        DocResult bean = new DocResult();
        bean.setPath(png.getPath());
        bean.setResult(got[0]);
        bean.setStatus(1);
        ArrayList<DocResult> beans = new ArrayList<>();
        beans.add(bean);
        beans.add(bean);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // BigPicture receives the results as gson JSON and starts at index 1, the second entry.
        // Its counter is expected to be multi_count filled with 2 and 2.
        BigPicture.Companion.start(home, CommonKtKt.gson().toJson(beans), 1);
        BigPicture big = Robolectric.buildActivity(BigPicture.class, nextStarted(home)).setup().get();
        assertEquals(String.format(big.getString(R.string.multi_count), 2, 2),
                ((TextView) big.findViewById(R.id.image_count)).getText().toString());

        // big_text opens a dialog with the recognised text in origin_text and the translation in
        // trans_text. The source is lowercased before the check so its case does not matter.
        click(big.findViewById(R.id.big_text));
        String source = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.origin_text)).getText().toString();
        String translated = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.trans_text)).getText().toString();
        assertTrue(source, source.toLowerCase().contains("hello world"));
        assertTrue(translated, translated.contains("你好") && translated.contains("世界"));
        ShadowDialog.getLatestDialog().dismiss();

        // The save is confirmed by its success toast, polled because it comes later, and by the
        // first content-resolver insert going to the shared images collection.
        click(big.findViewById(R.id.big_save));
        waitFor(() -> big.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(big.getContentResolver()).getInsertStatements().get(0).getUri());
    }
}
