/*
 * Tests the realtime speech translation screen. The mic tap opens a session with the server,
 * speech is fed with Microphone.say, and rows appear as source and translation pairs. The tests
 * also cover an unreachable server resetting the controls and a refused microphone permission. The
 * server address comes from the app.server.url system property. One test changes that property,
 * and the teardown restores it, closes the screen and waits so the server's answer to the closed
 * session does not reach the next test.
 */
package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.UiSteps.runFor;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tools.app.R;
import com.tools.app.audio.Microphone;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.MimeTypes;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Realtime translation: start, lines as they come, languages changed, stop; a failing socket; no permission. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeTest {
    /**
     * Read when JUnit makes the test instance, so leave can restore the address after a test
     * points it elsewhere.
     */
    private final String server = System.getProperty("app.server.url");
    /**
     * Set only by open. It stays null when a test never opens the screen, and leave then skips the
     * lifecycle calls.
     */
    private ActivityController<Realtime> controller;

    @Before
    public void freshInstall() {
        AppPreferences.INSTANCE.clearAll();
        MimeTypes.INSTANCE.init();
        // Languages load asynchronously, and both the language dialog and the row labels need
        // them, so setup waits for a non-empty list.
        waitFor(() -> !MimeTypes.INSTANCE.getAllLanguages().isEmpty());
    }

    /** Leaves the screen, and lets the server's answer to the closing session land while no screen listens. */
    @After
    public void leave() throws InterruptedException {
        // Pause, stop and destroy run in lifecycle order, which ends the session the screen may
        // still hold.
        if (controller != null) controller.pause().stop().destroy();
        // The address is restored before the wait, so anything that reconnects uses the original
        // server.
        System.setProperty("app.server.url", server);
        runFor(3000);
    }

    private Realtime open() {
        controller = Robolectric.buildActivity(Realtime.class, new Intent(RuntimeEnvironment.getApplication(), Realtime.class))
                .setup();
        return controller.get();
    }

    private static String state(Realtime screen) {
        return ((TextView) screen.findViewById(R.id.tv_state)).getText().toString();
    }

    /** Every row shown, as "source|target". */
    private static List<String> rows(Realtime screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // RecyclerView binds only rows that fit. Laying the list out 20,000 pixels tall binds
        // every row, so each position has a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Joining source and target with "|" lets order and pairing be asserted as plain
            // strings.
            rows.add(((TextView) row.itemView.findViewById(R.id.source)).getText() + "|"
                    + ((TextView) row.itemView.findViewById(R.id.target)).getText());
        }
        return rows;
    }

    @Test
    public void linesComeAsSpokenAndFollowTheChosenLanguages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Realtime screen = open();
        // Speak English, hear Chinese.
        screen.findViewById(R.id.exchange).performClick();
        // The phrase is set before the mic tap, so the session has speech once it opens.
        Microphone.say("thank you");
        screen.findViewById(R.id.mic).performClick();
        // The state reads connecting right after the tap, before the socket answers.
        assertEquals(screen.getString(R.string.connecting), state(screen));
        waitFor(() -> rows(screen).contains("thank you|谢谢"));
        assertTrue(rows(screen).toString(), rows(screen).contains("thank you|谢谢"));

        // Mid-session the listener picks Japanese.
        screen.findViewById(R.id.to_lang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // EXACTLY specs force the dialog's list to a fixed size, so every language row is created
        // as a child and can be searched.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 1080, 20000);
        View japanese = null;
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView name = choices.getChildAt(i).findViewById(R.id.name);
            // Keeps the row whose name is "日语". If none matches, the assertNotNull below fails.
            if (name != null && "日语".contentEquals(name.getText())) japanese = choices.getChildAt(i);
        }
        assertNotNull(japanese);
        japanese.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The short pause gives the language change time to reach the session before the next
        // speech.
        Thread.sleep(500);
        Microphone.say("i love you");
        waitFor(() -> rows(screen).contains("i love you|私愛あなた"));
        // Comparing the whole list shows that the first line kept its Chinese and the second came
        // in the new language, in order.
        assertEquals(List.of("thank you|谢谢", "i love you|私愛あなた"), rows(screen));

        // Stop.
        screen.findViewById(R.id.mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping returns the tip to the idle mic prompt.
        assertEquals(screen.getString(R.string.click_mic_to_speak),
                ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString());
        // The session's closing answer, which heard nothing more, adds no empty line.
        runFor(1500);
        assertEquals(List.of("thank you|谢谢", "i love you|私愛あなた"), rows(screen));
    }

    @Test
    public void aFailingSocketResetsTheControls() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int closedPort;
        // Port 0 picks a free port. Closing the socket at once leaves a port nothing listens on,
        // so the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("app.server.url", "http://127.0.0.1:" + closedPort);
        Realtime screen = open();
        // No speech is fed, so only the failed connection can change the state.
        Microphone.quiet();
        screen.findViewById(R.id.mic).performClick();
        assertEquals(screen.getString(R.string.connecting), state(screen));
        String idle = screen.getString(R.string.click_mic_to_speak);
        // The state returns to the idle prompt once the failure is reported.
        waitFor(() -> idle.equals(state(screen)));
        assertEquals(idle, state(screen));
        assertEquals(idle, ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString());

        // Once the server is back, the next tap connects again.
        System.setProperty("app.server.url", server);
        screen.findViewById(R.id.mic).performClick();
        // Showing connecting again proves that the controls were reset and the mic works once
        // more.
        assertEquals(screen.getString(R.string.connecting), state(screen));
    }

    @Test
    public void refusedMicrophoneStartsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Realtime screen = open();
        screen.findViewById(R.id.mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap only asks for the permission and starts no session, so the state stays at the
        // idle prompt.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        assertEquals(screen.getString(R.string.click_mic_to_speak), state(screen));

        // Refused for good: the app offers its settings page.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals(screen.getString(R.string.go_to_setting),
                ((TextView) settings.findViewById(R.id.tv_dialog_btn_one)).getText().toString());
        // The settings dialog shows while the screen stays open.
        assertFalse(screen.isFinishing());
    }
}
