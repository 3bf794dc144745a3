/*
 * Robolectric tests that drive the offline-pack screen, the translate screens and the home screens
 * through downloading, cancelling and deleting a language pack, and through switching offline mode
 * on with and without a pack, as a VIP or not. Helpers open the pack screen, find a row's button
 * by its language name, install French by clicking until its row offers deletion, and force a VIP
 * user state. The tests share global state: preferences, the Data settings, the PaySdkCore user
 * state and the system property app.server.url. Each test sets its language pair before opening
 * screens. The cancellation test swaps in a proxy through that property, and @After puts the
 * property back.
 */
package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.PhraseTest.rowOf;
import static com.cysalio.translate.master.ui.UiSteps.runFor;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.cysalio.translate.master.ui.PhraseTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.billing.model.User;
import app.ui.binding.LangSwitchSecondaryBinding;
import com.cysalio.translate.master.a.view.LangBar;
import com.cysalio.translate.master.ui.vip.Vip;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.Data;
import com.tools.app.common.MimeTypes;
import com.tools.app.db.AppDatabase;
import com.tools.app.request.ApiTranslator;
import com.tools.app.v7ui.activity.MainFragment7;
import com.tools.pay.PaySdkCore;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import kotlinx.coroutines.Job;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: offline language packs, and the rules around them. */
@RunWith(RobolectricTestRunner.class)
public class OfflineManageTest {
    private static final String FRENCH = "法语"; // the list shows languages by their Chinese names
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        UiSteps.payUserStarted(); // the pay user (not a VIP) is loaded, and can't then overwrite vip()
        // Blocks until the source language list has loaded, because the tests look rows and
        // language names up from it.
        waitFor(() -> !MimeTypes.INSTANCE.getSourceLanguages().isEmpty());
        // Resets the settings flow to a default User, so each test starts from the same settings
        // value.
        Data.INSTANCE.getSettingsFlow().setValue(new User());
    }

    /**
     * Stays null unless slowPackServer ran, which is how stopServer knows whether there is
     * anything to undo.
     */
    private HttpServer server;
    /**
     * Holds the server URL the run started with, so it can be forwarded to and restored
     * afterwards.
     */
    private String runServer;
    /**
     * Holds back the second half of a pack response until it is counted down, either by the test
     * or by stopServer.
     */
    private final CountDownLatch cancelled = new CountDownLatch(1);

    @After
    public void stopServer() {
        if (server == null) return;
        // Restores the original URL, so later tests in the run talk to the run's server directly.
        System.setProperty("app.server.url", runServer);
        // Releases a handler still waiting on the latch; stop(0) then closes the server without a
        // grace period.
        cancelled.countDown();
        server.stop(0);
    }

    /**
     * Points the app at a server that passes each request on to the run's stand-in server, but sends
     * a pack file only in part, the rest once the test has cancelled its download.
     */
    private void slowPackServer() throws IOException {
        // Port 0 lets the system pick a free port, which is then read back from getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A cached pool is used so that a handler blocked on the latch does not stop other
        // requests from being served.
        server.setExecutor(Executors.newCachedThreadPool());
        runServer = System.getProperty("app.server.url");
        String here = "localhost:" + server.getAddress().getPort();
        server.createContext("/", ex -> {
            // Forwards the same path and query to the original server.
            HttpURLConnection up = (HttpURLConnection) new URL(runServer + ex.getRequestURI()).openConnection();
            up.setRequestMethod(ex.getRequestMethod());
            // Copies only the first value of each request header.
            ex.getRequestHeaders().forEach((k, v) -> up.setRequestProperty(k, v.get(0)));
            // Only POST bodies are copied upstream; other methods are sent without a body.
            if ("POST".equals(ex.getRequestMethod())) {
                up.setDoOutput(true);
                try (OutputStream out = up.getOutputStream()) { ex.getRequestBody().transferTo(out); }
            }
            byte[] body;
            // HttpURLConnection throws from getInputStream on an error status, so codes of 400 and
            // above are read from the error stream.
            try (InputStream in = up.getResponseCode() < 400 ? up.getInputStream() : up.getErrorStream()) {
                // The error stream can be null when there is no body; the response body is then
                // empty.
                body = in == null ? new byte[0] : in.readAllBytes();
            }
            boolean pack = ex.getRequestURI().getPath().startsWith("/files/");
            if (!pack) { // the pack's address names this server
                // Rewrites the original host:port to this proxy's address in every non-pack
                // response, so a pack URL handed out by the server leads the download back through
                // here.
                body = new String(body, StandardCharsets.UTF_8).replace(new URL(runServer).getAuthority(), here)
                        .getBytes(StandardCharsets.UTF_8);
            }
            // String.valueOf turns a missing content type into the text "null", not an exception.
            ex.getResponseHeaders().add("Content-Type", String.valueOf(up.getContentType()));
            // The full length is declared up front, so the client keeps waiting for the bytes held
            // back below.
            ex.sendResponseHeaders(up.getResponseCode(), body.length);
            try (OutputStream out = ex.getResponseBody()) {
                // For a 1000-byte pack, bytes 0 to 499 are written and flushed now; for 1001 bytes
                // it is 500 now and 501 later.
                out.write(body, 0, pack ? body.length / 2 : body.length);
                out.flush();
                if (pack) {
                    // Waits at most 20 seconds for the cancel, then sends the rest anyway so the
                    // exchange can end.
                    cancelled.await(20, TimeUnit.SECONDS);
                    out.write(body, body.length / 2, body.length - body.length / 2);
                }
            } catch (InterruptedException e) {
                // The handler may only throw IOException, so an interrupt while waiting is wrapped
                // in one.
                throw new IOException(e);
            }
        });
        server.start();
        // Set only after start, so the app never gets the address of a server that is not
        // listening yet.
        System.setProperty("app.server.url", "http://" + here);
    }

    private File pack(String lang) {
        // The installed pack's directory, for example en_fr for French, under the no-backup files
        // dir.
        return new File(app.getNoBackupFilesDir(), "com.google.mlkit.translate.models/en_" + lang);
    }

    private OfflineManage open() {
        // setup() takes the activity through create, start and resume, so its list is bound before
        // rows are looked up.
        return Robolectric.buildActivity(OfflineManage.class, new Intent(app, OfflineManage.class)).setup().get();
    }

    private static Button button(OfflineManage screen, String language) {
        // Finds the row whose text is the language name, then that row's action button; callers
        // look it up again after a change, in case the row is rebound.
        return rowOf(withText(screen.findViewById(R.id.recycler_view), language)).findViewById(R.id.btn);
    }

    /** Downloads French from its row, as the user does, until the row offers to delete it. */
    private Button install(OfflineManage screen) throws Exception {
        Button french = button(screen, FRENCH);
        // Precondition: French is not installed yet, so its button offers a download.
        assertEquals(screen.getString(R.string.download), french.getText().toString());
        french.performClick();
        // Re-reads the button on every poll instead of keeping the first reference, since the row
        // may be rebound once the install finishes.
        waitFor("installed", () -> screen.getString(R.string.delete).contentEquals(button(screen, FRENCH).getText()));
        return button(screen, FRENCH);
    }

    @Test
    public void downloadAPackWithItsProgressSeeItInstalledThenDeleteIt() throws Exception {
        OfflineManage screen = open();
        Button french = button(screen, FRENCH);
        french.performClick();
        // With the main thread held, the pack can't finish installing: the row shows the download going.
        for (int i = 0; i < 200 && !ApiTranslator.INSTANCE.isLanguageDownloading("fr"); i++) Thread.sleep(20);
        Thread.sleep(100);
        // Only now is queued main-thread work run, so the row shows the in-progress state that it
        // was given.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.cancel), french.getText().toString());
        // The progress bar sits in the same row as the button, so it is found through the button's
        // parent.
        assertEquals(android.view.View.VISIBLE, ((android.view.View) french.getParent()).findViewById(R.id.progress_bar).getVisibility());
        waitFor("installed", () -> screen.getString(R.string.delete).contentEquals(button(screen, FRENCH).getText()));
        assertTrue(AppPreferences.INSTANCE.isOfflineInstalled("fr"));
        assertTrue(new File(pack("fr"), "dict.tsv").isFile());
        assertEquals(screen.getString(R.string.offline_lang_download_finish, "法语"), ShadowToast.getTextOfLatestToast());

        // On an installed pack the button asks for confirmation before deleting.
        button(screen, FRENCH).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), screen.getString(R.string.delete)).performClick();
        // Runs the deletion's posted UI work, so the row and preferences are checked after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pack("fr").exists());
        assertFalse(AppPreferences.INSTANCE.isOfflineInstalled("fr"));
        assertEquals(screen.getString(R.string.download), button(screen, FRENCH).getText().toString());
    }

    @Test
    public void aDownloadCancelledWhileThePackIsWrittenLeavesNoPack() throws Exception {
        // Started before the screen opens, so the screen's requests go through the proxy that
        // withholds half the pack.
        slowPackServer();
        OfflineManage screen = open();
        button(screen, FRENCH).performClick();
        // The directory the pack download is written into while it is in progress.
        File offline = new File(app.getFilesDir(), "offline");
        // Waits until some file there has bytes, meaning the first half of the pack has arrived
        // and the second is held back.
        waitFor("writing", () -> offline.listFiles() != null
                && Arrays.stream(offline.listFiles()).anyMatch(f -> f.length() > 0));
        assertEquals(screen.getString(R.string.cancel), button(screen, FRENCH).getText().toString());

        button(screen, FRENCH).performClick();
        // Lets the held response finish after the cancel, so the test checks that the late bytes
        // leave nothing behind.
        cancelled.countDown();
        waitFor("stopped", () -> !ApiTranslator.INSTANCE.isLanguageDownloading("fr"));
        // Advances the main looper 500 ms so that delayed UI updates after the cancel have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(screen.getString(R.string.download), button(screen, FRENCH).getText().toString());
        // The partly written file must be removed, not just left unfinished.
        assertEquals(0, offline.listFiles().length);
        assertFalse(pack("fr").exists());
        assertFalse(AppPreferences.INSTANCE.isOfflineInstalled("fr"));
    }

    /**
     * Only a test may make the user a VIP: the user state the pay code hands the app, set again should a profile
     * that an earlier screen asked for land after it.
     */
    private static void vip() throws Exception {
        User vip = new User("", "", "", "", "", 1, 0, 0, 0L, null, null, null);
        waitFor(() -> {
            // Writes the VIP state again only when something has replaced it, such as a late
            // profile load.
            if (!vip.equals(PaySdkCore.INSTANCE.getUserState().getValue())) PaySdkCore.INSTANCE.getUserState().setValue(vip);
            // Keeps looping until the app reports settings enabled, which is the sign that it has
            // taken up the VIP state.
            return Data.INSTANCE.isSettingsEnabled();
        });
    }

    @Test
    public void withThePackInstalledOfflineModeTranslatesOnTheDevice() throws Exception {
        // Sets the English-to-French pair for slot 0, the pair whose pack offline mode needs.
        AppPreferences.INSTANCE.setFromLanguage(0, "en");
        AppPreferences.INSTANCE.setToLanguage(0, "fr");
        // Made VIP before the screen opens, so the switch is not sent to the Vip screen.
        vip();
        OfflineManage screen = open();
        install(screen);
        CompoundButton offline = screen.findViewById(R.id.offline_switch);
        offline.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offline.isChecked());
        // The switch state is mirrored in Data, which the translate screen reads.
        assertTrue(Data.INSTANCE.isUnlockedLocally());

        // The device's dictionary keeps a word it doesn't know as it is (the server would bracket it).
        Translate translate = Robolectric.buildActivity(Translate.class, new Intent(app, Translate.class)).setup().get();
        ((EditText) translate.findViewById(R.id.input)).setText("Hello Zorblax");
        translate.findViewById(R.id.start_translate).performClick();
        TextView result = translate.findViewById(R.id.dst_text);
        // Waits until the result view is visible and has text, since the translation finishes off
        // the click.
        waitFor("translated", () -> result.isShown() && result.length() > 0);
        assertEquals("bonjour Zorblax", result.getText().toString());
    }

    @Test
    public void offlineModeIsForVipUsersOnly() throws Exception {
        // No vip() call, so the user is the pay user from fresh(), who is not a VIP.
        OfflineManage screen = open();
        CompoundButton offline = screen.findViewById(R.id.offline_switch);
        assertEquals(screen.getString(R.string.offline_mode), offline.getText().toString());
        offline.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click is refused: the switch and the Data flag both stay off.
        assertFalse(offline.isChecked());
        assertFalse(Data.INSTANCE.isUnlockedLocally());
        // The refused click opens the Vip screen instead.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Vip.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineModeWithAPackMissingOffersItAndStaysOff() throws Exception {
        AppPreferences.INSTANCE.setFromLanguage(0, "en");
        AppPreferences.INSTANCE.setToLanguage(0, "fr");
        vip();
        OfflineManage screen = open();
        CompoundButton offline = screen.findViewById(R.id.offline_switch);
        offline.performClick();
        // Polled, because the pack check runs asynchronously and turns the switch back off when it
        // is done.
        waitFor(() -> !offline.isChecked());
        assertFalse(Data.INSTANCE.isUnlockedLocally());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The offer names the missing French pack.
        assertTrue(withText(prompt.getWindow().getDecorView(), screen.getString(R.string.offline_lang_tip, "法语")) != null);

        // Accepting the offer downloads the pack straight from the dialog.
        withText(prompt.getWindow().getDecorView(), screen.getString(R.string.download)).performClick();
        waitFor("installed", () -> AppPreferences.INSTANCE.isOfflineInstalled("fr"));
        assertTrue(pack("fr").isDirectory());
    }

    /** The main screen, once it has loaded the pay profile (which would otherwise replace a VIP set after it). */
    private ActivityController<Main> home() {
        // Cleared, so that the wait below sees the profile this main screen loads rather than an
        // old value.
        PaySdkCore.INSTANCE.getUserState().setValue(null);
        ActivityController<Main> home = Robolectric.buildActivity(Main.class, new Intent(app, Main.class)).setup();
        // Returns only once the profile has landed, so a vip() call made afterwards is not
        // overwritten.
        waitFor(() -> PaySdkCore.INSTANCE.getUserState().getValue() != null);
        return home;
    }

    /** The offer with this text that the screen shows (other screens left open offer packs too). */
    private static Dialog offered(Activity on, String text) {
        // A one-element array, so the lambda can hand the match back out.
        Dialog[] offer = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A dialog's context wraps its activity, so comparing the base context keeps only
                // dialogs that belong to the given screen; if several match, the last one wins.
                if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == on
                        && withText(d.getWindow().getDecorView(), text) != null) offer[0] = d;
            }
            return offer[0] != null;
        });
        return offer[0];
    }

    @Test
    public void theHomeSwitchFollowsOfflineModeAndAMissingPackIsOfferedThenTheTextGoesOnline() throws Exception {
        AppPreferences.INSTANCE.setFromLanguage(0, "en");
        AppPreferences.INSTANCE.setToLanguage(0, "fr");
        // Built without an explicit intent; the pack is installed here before the home screen
        // exists.
        ActivityController<OfflineManage> manage = Robolectric.buildActivity(OfflineManage.class).setup();
        OfflineManage screen = manage.get();
        install(screen);
        ActivityController<Main> home = home();
        // Called after home(), whose profile load would otherwise replace the VIP state.
        vip();
        CompoundButton homeSwitch = home.get().findViewById(R.id.offline_switch);
        ((CompoundButton) screen.findViewById(R.id.offline_switch)).performClick();
        // The home switch has no click of its own; it follows the shared offline state set from
        // the pack screen.
        waitFor(homeSwitch::isChecked);

        // With the pack deleted, typed text offers it, offline mode goes off, and the server translates.
        button(screen, FRENCH).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.delete)).performClick();
        ((EditText) home.get().findViewById(R.id.input)).setText("Hello Zorblax");
        home.get().findViewById(R.id.translate).performClick();
        Dialog offer = offered(home.get(), screen.getString(R.string.offline_lang_tip, FRENCH));
        // Offering the missing pack also turns offline mode off on the home switch.
        waitFor(() -> !homeSwitch.isChecked());
        // Dismissing declines the download, and the pending text then goes to the server.
        offer.dismiss();
        // Reads the first page of stored history for the server's output, which brackets the
        // unknown word.
        waitFor(() -> AppDatabase.Companion.getDatabase().translateDao().listPage(0).stream()
                .anyMatch(t -> "Bonjour [Zorblax]".equals(t.getDstText())));

        // Switching offline on without the pack offers it, and the switch goes back off.
        homeSwitch.performClick();
        offered(home.get(), screen.getString(R.string.offline_lang_tip, FRENCH));
        waitFor(() -> !homeSwitch.isChecked());
        manage.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void theV7HomeOffersAMissingPackThenTranslatesTheTextOnline() throws Exception {
        ActivityController<Main> main = home();
        // Puts the v7 home fragment into the main screen; commitNow adds it synchronously, so
        // requireView works straight after.
        MainFragment7 home = new MainFragment7();
        main.get().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, home).commitNow();
        // After home(), so the loaded profile cannot replace the VIP state.
        vip();
        LangSwitchSecondaryBinding bar = ((LangBar) home.requireView().findViewById(R.id.lang_bar)).getViewBinding();
        UiSteps.pick(bar.toLang, FRENCH);
        UiSteps.pick(bar.fromLang, "英语");
        Data.INSTANCE.setEnabled(true); // offline mode left on without the French pack
        ((EditText) home.requireView().findViewById(R.id.et_input)).setText("Hello Zorblax");
        home.requireView().findViewById(R.id.iv_send).performClick();
        // This screen uses its own prompt string, offline_lang_tip_enter, not offline_lang_tip.
        Dialog offer = offered(main.get(), app.getString(R.string.offline_lang_tip_enter, FRENCH));
        // Offline mode is already off once the offer shows.
        assertFalse(Data.INSTANCE.isUnlockedLocally());
        offer.dismiss();
        RecyclerView chat = home.requireView().findViewById(R.id.recycler_view);
        // Waits for the server's bracketed translation in the chat's last row.
        waitFor(() -> withText(UiSteps.row(chat, chat.getAdapter().getItemCount() - 1), "Bonjour [Zorblax]") != null);
        main.pause().stop().destroy();
    }

    @Test
    public void aPackDeletedWhileOfflineModeIsOnIsOfferedAndTheTextGoesOnline() throws Exception {
        AppPreferences.INSTANCE.setFromLanguage(0, "en");
        AppPreferences.INSTANCE.setToLanguage(0, "fr");
        vip();
        OfflineManage screen = open();
        install(screen);
        ((CompoundButton) screen.findViewById(R.id.offline_switch)).performClick();
        runFor(1000); // the switch's check of the packs runs off the main thread
        button(screen, FRENCH).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.delete)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the pack alone does not turn offline mode off; the flag stays on until text is
        // translated.
        assertTrue(Data.INSTANCE.isUnlockedLocally());

        Translate translate = Robolectric.buildActivity(Translate.class, new Intent(app, Translate.class)).setup().get();
        ((EditText) translate.findViewById(R.id.input)).setText("Hello Zorblax");
        translate.findViewById(R.id.start_translate).performClick();
        // Waits for the prompt to show and to name French, since the pack check runs off the
        // click.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.offline_lang_tip, "法语")) != null);
        // The offer turned offline mode off.
        assertFalse(Data.INSTANCE.isUnlockedLocally());

        // Declining the download, the text is translated by the server.
        ShadowDialog.getLatestDialog().dismiss();
        TextView result = translate.findViewById(R.id.dst_text);
        waitFor("translated", () -> result.isShown() && result.length() > 0);
        assertEquals("Bonjour [Zorblax]", result.getText().toString());
    }
}
