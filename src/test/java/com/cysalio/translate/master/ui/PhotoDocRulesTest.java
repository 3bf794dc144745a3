/*
 * Robolectric tests of failure and limit paths in photo and document translation: a document the
 * server fails on, a picture with no text, spent free uses that send the user to the Vip screen,
 * and a failed result download. Before each test, preferences are cleared, slot 2 is set to
 * English-to-Chinese, and DocTest's download receiver is registered. Helpers from DocTest and
 * PicTranslateTest create the files, pick a document and rebuild a launched screen from the intent
 * its launcher started.
 */
package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.DocTest.document;
import static com.cysalio.translate.master.ui.DocTest.pickDocument;
import static com.cysalio.translate.master.ui.PicTranslateTest.nextStarted;
import static com.cysalio.translate.master.ui.PicTranslateTest.picture;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.cysalio.translate.master.ui.vip.Vip;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.db.DocTranslation;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules and failure paths under photo and document translation. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDocRulesTest {

    @Before
    public void freshInstall() {
        // Clears the stored preferences first, so the free-trial count and the language pair start
        // from known values.
        AppPreferences.INSTANCE.clearAll();
        AppPreferences.INSTANCE.setFromLanguage(2, "en");
        AppPreferences.INSTANCE.setToLanguage(2, "zh");
        // Registers DocTest's download receiver on this test's application before each test.
        DocTest.downloadReceiverOnThisApp();
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work the click posted, so assertions see its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void documentTheServerFailsToTranslateReturnsToTheUploadPanelWithAMessage() throws Exception {
        // The server finds no text in it and answers the poll with the Failed state.
        Doc doc = pickDocument(document("blank.txt", "\n \n"));
        click(doc.findViewById(R.id.start_translate));
        // After the failure, the state text stays at the upload-success message; the test waits
        // for it before checking the panel.
        waitFor(() -> doc.getString(R.string.doc_upload_success)
                .contentEquals(((TextView) doc.findViewById(R.id.state)).getText()));
        // Both the start and re-choose buttons are shown again, so the user can retry or pick
        // another file.
        assertEquals(View.VISIBLE, doc.findViewById(R.id.start_translate).getVisibility());
        assertEquals(View.VISIBLE, doc.findViewById(R.id.re_choose).getVisibility());
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals(doc.getString(R.string.translate_fail),
                ((TextView) message.findViewById(R.id.tv_content)).getText().toString());
        // No result screen is opened for a failed document.
        assertNull(shadowOf(doc).getNextStartedActivity());
    }

    @Test
    public void aPictureWithoutTextEndsInTheFailureMessageWithNothingToSave() throws Exception {
        // A bare Activity serves only as the launcher whose started intent is picked up below.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("blank.png", " ").getPath());
        // Launched with source "PICTURE"; the camera source is used in a later test.
        PicTranslate.Companion.launch(home, paths, "en", "zh", "PICTURE", null);
        PicTranslate photo = Robolectric.buildActivity(PicTranslate.class, nextStarted(home)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(photo.getString(R.string.pic_fail),
                ((TextView) message.findViewById(R.id.tv_content)).getText().toString());
        // The result area stays hidden and the translate button stays visible.
        assertEquals(View.GONE, photo.findViewById(R.id.result_group).getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.translate).getVisibility());
        // Pressing the message's only button closes the photo screen.
        click(message.findViewById(R.id.tv_dialog_btn_one));
        assertTrue(photo.isFinishing());
    }

    @Test
    public void withTheFreeUsesSpentPhotoAndDocumentTranslationSendToTheVipScreen() throws Exception {
        // This trial count is the state the test treats as spent; both the photo and the document
        // paths below must then go to the Vip screen.
        AppPreferences.INSTANCE.setFreeTrialCount(5);

        // A photo from the camera: after the scan animation the VIP screen opens instead of the server.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("gate.png", "hello").getPath());
        PicTranslate.Companion.launch(home, paths, "en", "zh", "CAMERA", null);
        PicTranslate photo = Robolectric.buildActivity(PicTranslate.class, nextStarted(home)).setup().get();
        // Advances the main looper 2100 ms, enough for the scan animation to end and the VIP check
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent vip = shadowOf(photo).getNextStartedActivity();
        assertEquals(Vip.class.getName(), vip.getComponent().getClassName());
        // The result stays hidden, because no translation was requested.
        assertEquals(View.GONE, photo.findViewById(R.id.result_group).getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.translate).getVisibility());

        // A document: "start" opens the VIP screen and nothing is uploaded.
        Doc doc = pickDocument(document("gate.txt", "hello"));
        click(doc.findViewById(R.id.start_translate));
        vip = shadowOf(doc).getNextStartedActivity();
        assertEquals(Vip.class.getName(), vip.getComponent().getClassName());
        assertEquals(View.VISIBLE, doc.findViewById(R.id.start_translate).getVisibility());
        // The recognition progress stays hidden, showing that the upload never started.
        assertEquals(View.GONE, doc.findViewById(R.id.recognize_progress).getVisibility());
    }

    @Test
    public void aDownloadThatFailsSaysSo() throws Exception {
        // A finished document record built by hand, so the result screen can be opened without an
        // upload.
        DocTranslation item = new DocTranslation();
        item.setTitle("gone.html");
        item.setFormat("html");
        item.setDstUrl(System.getProperty("app.server.url") + "/files/gone.html");
        item.setSrcPath(document("gone.txt", "hello").getPath());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DocTranslateResult.Companion.start(home, item);
        DocTranslateResult result = Robolectric.buildActivity(DocTranslateResult.class, nextStarted(home)).setup().get();

        click(result.findViewById(R.id.download));
        DownloadManager downloads = (DownloadManager) result.getSystemService(Context.DOWNLOAD_SERVICE);
        // Download ids are scanned from 0 until one is found whose request URI is the item's URL;
        // the assertion stops the search after 100 ids.
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null || !item.getDstUrl().equals(
                shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString())) assertTrue(id++ < 100);
        // Marks that request as failed in the shadow download manager.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        // Sends the completion broadcast for that id, as the system would; the screen then reads
        // the failed status.
        result.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // The failure is reported by a toast.
        assertEquals(result.getString(R.string.doc_download_fail), ShadowToast.getTextOfLatestToast());
    }
}
