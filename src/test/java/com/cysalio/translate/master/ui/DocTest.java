/*
 * Walks document translation across several activities, each built by Robolectric from the intent
 * the previous one started. Doc picks and uploads a text file, DocTranslateResult shows the
 * server's page and downloads and saves it, and DocRecord lists and deletes the saved record.
 * Along the way, the a.activity DocTranslateResult reopens the same record. @Before resets the
 * preferences, the doc records and a static download flag, since all of them outlive one test's
 * application. The helpers for picking, files and finding the web view are package-visible so
 * other tests can call them.
 */
package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.PicTranslateTest.nextStarted;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.db.AppDatabase;
import com.tools.app.db.DocTranslation;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Document translation (classic screens): pick, upload, wait, see the translated page, save; the records. */
@RunWith(RobolectricTestRunner.class)
public class DocTest {

    @Before
    public void freshInstall() {
        AppPreferences.INSTANCE.clearAll();
        // Both languages are set at index 2, to en and zh, before any screen reads them.
        AppPreferences.INSTANCE.setFromLanguage(2, "en");
        AppPreferences.INSTANCE.setToLanguage(2, "zh");
        // Emptied so the record section starts hidden and the record list later holds exactly one
        // document.
        AppDatabase.Companion.getDatabase().docTranslationDao().deleteAll();
        downloadReceiverOnThisApp();
    }

    /** DownloadEvents registers its receiver once per process; each test here has a new Application. */
    static void downloadReceiverOnThisApp() {
        try {
            // The field is static, so setBoolean takes null as its target; setAccessible lets the
            // test write it from outside the class.
            java.lang.reflect.Field registered = com.tools.app.common.DownloadEvents.class.getDeclaredField("registered");
            registered.setAccessible(true);
            registered.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the setup here, instead of showing up later as a
            // download toast that never comes.
            throw new AssertionError(e);
        }
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File document(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        // Files.write replaces any earlier file of that name, so each call starts from the given
        // text.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Opens the document screen and picks the file, as the user does. */
    static Doc pickDocument(File file) throws Exception {
        // A bare Activity is the caller for Doc.Companion.start; nextStarted then takes the intent
        // it recorded.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Doc.Companion.start(home, null);
        Doc doc = Robolectric.buildActivity(Doc.class, nextStarted(home)).setup().get();
        click(doc.findViewById(R.id.upload));
        Intent pick = shadowOf(doc).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the picker's result back as a file Uri, as a chosen document would arrive, and
        // idles so the file name is shown.
        shadowOf(doc).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(file.getName(), ((TextView) doc.findViewById(R.id.file_name)).getText().toString());
        return doc;
    }

    @Test
    public void documentIsTranslatedShownSavedThenItsRecordOpensAndIsDeleted() throws Exception {
        Doc doc = pickDocument(document("notes.txt", "good morning\nhello world\n"));
        // with no records yet the record section is hidden
        waitFor(() -> !doc.findViewById(R.id.record_all).isShown());
        // The help page on exporting to other apps opens from the same screen.
        click(doc.findViewById(R.id.more_content));
        Intent help = nextStarted(doc);
        assertEquals(ExportExplain.class.getName(), help.getComponent().getClassName());
        // The help screen is built from its intent alone; Doc stays open for the translate tap
        // below.
        ExportExplain explain = Robolectric.buildActivity(ExportExplain.class, help).setup().get();
        assertTrue(((TextView) explain.findViewById(R.id.select_app)).getText().toString()
                .contains(explain.getString(R.string.app_name)));
        click(doc.findViewById(R.id.start_translate));
        assertEquals(doc.getString(R.string.doc_translating), ((TextView) doc.findViewById(R.id.state)).getText().toString());

        // The server's result page is shown in the web view, translated.
        Intent shown = nextStarted(doc);
        assertEquals(DocTranslateResult.class.getName(), shown.getComponent().getClassName());
        ActivityController<DocTranslateResult> screen = Robolectric.buildActivity(DocTranslateResult.class, shown).setup();
        DocTranslateResult result = screen.get();
        WebView web = findWebView(result.findViewById(R.id.result_content));
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page must come from the server the app points at, and it is then fetched directly to
        // read the translated text.
        assertTrue(url, url.startsWith(System.getProperty("app.server.url")));
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("早上好") && page.contains("你好"));
        }
        // The original tab shows the picked file.
        click(result.findViewById(R.id.original_title));
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("notes.txt"));

        // Download: the translated file goes to the public Downloads through the system's download manager.
        click(result.findViewById(R.id.download));
        DownloadManager downloads = (DownloadManager) result.getSystemService(Context.DOWNLOAD_SERVICE);
        // Ids are scanned from 0, and the post-increment tests the old value, so the assertion
        // fails after 100 empty ids. If the request has id 1: id 0 is empty, 0 < 100 holds, id
        // becomes 1, and the loop exits with id 1.
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null) assertTrue(id++ < 100);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals(url, request.getUri().toString());
        assertTrue(request.getDestination().toString(), request.getDestination().getPath().endsWith("-notes.html"));
        // Robolectric's download manager does not finish downloads, so the test marks this one
        // successful and sends the completion broadcast itself with that id.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        result.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("notes.html"));

        // Save: the record list opens with the document.
        click(result.findViewById(R.id.save));
        Intent records = nextStarted(result);
        // Saving finishes the result screen, and the controller then destroys it before the record
        // list is built.
        assertTrue(result.isFinishing());
        screen.pause().stop().destroy();
        assertEquals(DocRecord.class.getName(), records.getComponent().getClassName());
        DocRecord list = Robolectric.buildActivity(DocRecord.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Item 0 is the date header and item 1 is the document.
        waitFor(() -> rows.getAdapter().getItemCount() == 2); // the date, then the document
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("notes.html", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // Opening it shows the saved result again.
        click(row);
        Intent reopened = nextStarted(list);
        assertEquals(DocTranslateResult.class.getName(), reopened.getComponent().getClassName());
        // The V7 screens show the same saved document in their own result screen.
        DocTranslation saved = (DocTranslation) reopened.getSerializableExtra("param_item");
        // The saved record arrives as the serializable extra param_item; handing it to the
        // a.activity screen checks that both result screens load the same URL.
        com.cysalio.translate.master.a.activity.DocTranslateResult.Companion.start(list, saved);
        com.cysalio.translate.master.a.activity.DocTranslateResult v7 = Robolectric.buildActivity(
                com.cysalio.translate.master.a.activity.DocTranslateResult.class, nextStarted(list)).setup().get();
        WebView v7web = findWebView(v7.findViewById(R.id.result_content));
        waitFor(() -> url.equals(shadowOf(v7web).getLastLoadedUrl()));
        click(v7.findViewById(R.id.original_title));
        waitFor(() -> shadowOf(v7web).getLastLoadedUrl().contains("notes.txt"));
        click(v7.findViewById(R.id.back));
        // Finishing is checked straight after back, with no dialog in between.
        assertTrue(v7.isFinishing()); // a saved record closes without asking

        // Edit, tick it, delete the selection: the list is empty. The delete buttons show only while editing.
        assertFalse(list.findViewById(R.id.delete_all).isShown());
        // Edit mode shows the delete buttons and the rows' check boxes; tapping the row ticks it,
        // and delete_select asks for confirmation.
        click(list.findViewById(R.id.edit));
        assertTrue(list.findViewById(R.id.delete_all).isShown());
        waitFor(() -> rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check).getVisibility() == View.VISIBLE);
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        click(list.findViewById(R.id.delete_select));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_btn_right));
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        waitFor(() -> list.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    static WebView findWebView(View view) {
        // Matches android.webkit.WebView, not the app's WebView activity class; the search is
        // depth first and returns the first one found, or null.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
