package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.UiSteps.runFor;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.core.util.Pair;
import com.tools.app.R;
import com.tools.app.audio.AudioHelper;
import com.tools.app.audio.AudioRecorder;
import com.tools.app.audio.Microphone;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.MimeTypes;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Speech translation on the Translate screen: record, recognise, translate, show, play. */
@RunWith(RobolectricTestRunner.class)
public class TranslateVoiceTest {

    @Before
    public void englishToChineseWithTheMicrophoneAllowed() {
        AppPreferences.INSTANCE.clearAll();
        AppPreferences.INSTANCE.setFromLanguage(0, "en");
        AppPreferences.INSTANCE.setToLanguage(0, "zh");
        MimeTypes.INSTANCE.init();
        waitFor(() -> !MimeTypes.INSTANCE.getAllLanguages().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** The voice screen as the main screens open it (Translate.start with type 1). */
    private static Translate openVoiceTranslate() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Translate.start(host, 1, "", new Pair[0]);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(Translate.class, intent).setup().get();
    }

    /** Taps the dialog's mic, lets it hear all that is said, and taps again to stop. */
    private static void speakInto(Dialog voice) {
        voice.findViewById(R.id.main_btn).performClick();
        waitFor(() -> AudioRecorder.getInstance().isRecording() && Microphone.heardAll());
        assertTrue(AudioRecorder.getInstance().isRecording());
        voice.findViewById(R.id.main_btn).performClick();
    }

    @Test
    public void speechIsRecognisedTranslatedShownAndPlayed() throws Exception {
        Microphone.say("thank you");
        Translate screen = openVoiceTranslate();
        Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(voice.isShowing());

        speakInto(voice);
        TextView target = screen.findViewById(R.id.dst_text);
        waitFor(() -> target.length() > 0);
        assertFalse(voice.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.result_group).getVisibility());
        assertEquals("thank you", ((TextView) screen.findViewById(R.id.src_text)).getText().toString());
        assertEquals("谢谢", target.getText().toString());

        // The translated voice the server made is downloaded and played from its file.
        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        AtomicReference<DataSource> played = new AtomicReference<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.set(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player.set(shadow));
        View speak = screen.findViewById(R.id.to_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        speak.performClick();
        waitFor(() -> player.get() != null && played(player.get()));
        assertTrue(String.valueOf(player.get().getState()), played(player.get()));
        File voiceFile = null;
        for (File f : new File(AudioHelper.INSTANCE.getTtsDir()).listFiles()) {
            if (DataSource.toDataSource(f.getAbsolutePath()).equals(played.get())) voiceFile = f;
        }
        assertNotNull(voiceFile);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(voiceFile)) {
            assertEquals(4, in.read(head));
        }
        assertEquals("RIFF", new String(head, "US-ASCII"));
        assertTrue(voiceFile.length() > 1000);
    }

    private static boolean played(ShadowMediaPlayer player) {
        return player.getState() == ShadowMediaPlayer.State.STARTED
                || player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED;
    }

    @Test
    public void noSpeechRecognisedShowsTheFailure() {
        Microphone.quiet();
        Translate screen = openVoiceTranslate();
        speakInto(ShadowDialog.getLatestDialog());
        String fail = screen.getString(R.string.audio_translate_fail);
        waitFor(() -> fail.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.card).getVisibility());
    }

    @Test
    public void closingTheDialogDropsTheRecording() throws Exception {
        Microphone.say("thank you");
        Translate screen = openVoiceTranslate();
        Dialog voice = ShadowDialog.getLatestDialog();
        voice.findViewById(R.id.main_btn).performClick();
        waitFor(() -> AudioRecorder.getInstance().isRecording() && Microphone.heardAll());
        voice.findViewById(R.id.close).performClick();
        waitFor(() -> !AudioRecorder.getInstance().isRecording());
        // Long enough for a translation to come back, had one been asked for.
        runFor(3000);
        assertFalse(voice.isShowing());
        assertFalse(AudioRecorder.getInstance().isRecording());
        assertEquals(View.GONE, screen.findViewById(R.id.card).getVisibility());
        assertEquals(0, ((TextView) screen.findViewById(R.id.dst_text)).length());
    }
}
