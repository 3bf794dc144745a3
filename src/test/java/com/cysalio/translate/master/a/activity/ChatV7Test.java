/*
 * Robolectric tests for the V7 chat screen, where a scripted microphone supplies what is heard.
 * Microphone.say or quiet sets the input, and touches on en_mic or zh_mic start and stop
 * AudioRecorder. Each test then checks the list rows and the kind-7 rows written to Translate7.
 * Before each test the preferences, the chat table and Translate7 are emptied and the record-audio
 * permission granted, so every count starts from zero. Releasing after sliding the finger away
 * must leave both the list and the table unchanged.
 */
package com.cysalio.translate.master.a.activity;

import static com.cysalio.translate.master.ui.UiSteps.runFor;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tools.app.R;
import com.tools.app.audio.AudioRecorder;
import com.tools.app.audio.Microphone;
import com.tools.app.common.AppPreferences;
import com.tools.app.db.AppDatabase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The V7 conversation screen: hold a mic, speak, release; each line is translated, shown and kept. */
@RunWith(RobolectricTestRunner.class)
public class ChatV7Test {

    @Before
    public void freshInstallWithTheMicrophoneAllowed() {
        AppPreferences.INSTANCE.clearAll();
        AppDatabase.Companion.getDatabase().chatDao().clear();
        // Translate7 is emptied with raw SQL so savedVoiceRows sees only the rows this test
        // writes.
        AppDatabase.Companion.getDatabase().getOpenHelper().getWritableDatabase().execSQL("delete from Translate7");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Sends one synthetic touch at (10, 10) on the view, then drains the main looper so the mic's
     * handlers have run before returning.
     */
    private static void touch(View mic, int action) {
        long now = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the mic while the words are heard, then lets go. */
    private static void holdAndSpeak(Chat chat, int mic) {
        touch(chat.findViewById(mic), MotionEvent.ACTION_DOWN);
        // Releases only once recording is on and every scripted word has been heard.
        waitFor(() -> AudioRecorder.getInstance().isRecording() && Microphone.heardAll());
        assertTrue(AudioRecorder.getInstance().isRecording());
        touch(chat.findViewById(mic), MotionEvent.ACTION_UP);
    }

    /**
     * Measuring and laying out at 1080 by 20000 gives the list room to bind a holder for each row.
     * findViewHolderForAdapterPosition only finds laid-out positions.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The voice rows (kind 7) saved for the main screen's history: their JSON. */
    private static List<String> savedVoiceRows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = AppDatabase.Companion.getDatabase().query("select source from Translate7 where type = 7", null)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        return rows;
    }

    @Test
    public void spokenLinesAreTranslatedShownAndKept() throws Exception {
        Chat chat = Robolectric.buildActivity(Chat.class, new Intent(RuntimeEnvironment.getApplication(), Chat.class))
                .setup().get();
        RecyclerView list = chat.findViewById(R.id.recycler_view);

        // say scripts the words heard during the next hold.
        Microphone.say("thank you");
        holdAndSpeak(chat, R.id.en_mic);
        // The first new line replaces the greeting.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "thank you".equals(text(list, 0, R.id.source)));
        // The second spoken line is appended, taking the list to two rows.
        Microphone.say("i love you");
        holdAndSpeak(chat, R.id.en_mic);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(2, list.getAdapter().getItemCount());
        // Each row shows the spoken text in source and its translation in target.
        assertEquals("thank you", text(list, 0, R.id.source));
        assertEquals("谢谢", text(list, 0, R.id.target));
        assertEquals("i love you", text(list, 1, R.id.source));
        assertEquals("我爱你", text(list, 1, R.id.target));
        // face to face, a line shows its source once
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mine_source).getVisibility());
        // Both translations must appear somewhere among the saved kind-7 JSON rows.
        String rows = String.join("\n", savedVoiceRows());
        assertTrue(rows, rows.contains("谢谢") && rows.contains("我爱你"));

        // Switching to the top-bottom layout keeps the conversation.
        chat.findViewById(R.id.iv_switch_state).performClick();
        // After the layout switch the list is fetched again by id and must still hold both rows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView bottom = chat.findViewById(R.id.recycler_view);
        assertEquals(2, bottom.getAdapter().getItemCount());
    }

    @Test
    public void noSpeechRecognisedIsKeptAsFailed() {
        Chat chat = Robolectric.buildActivity(Chat.class, new Intent(RuntimeEnvironment.getApplication(), Chat.class))
                .setup().get();
        // quiet makes the microphone hear nothing, so recognition yields no text.
        Microphone.quiet();
        holdAndSpeak(chat, R.id.zh_mic);
        String fail = chat.getString(R.string.audio_translate_fail);
        // The failure toast is polled because it appears only after the recording has been
        // processed.
        waitFor(() -> fail.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        List<String> rows = savedVoiceRows();
        // Exactly two kind-7 rows are expected, and each must carry status 2 in its JSON.
        assertEquals(2, rows.size());
        for (String row : rows) assertTrue(row, row.contains("\"status\":2"));
    }

    @Test
    public void slidingAwayBeforeLettingGoDropsTheLine() throws Exception {
        Chat chat = Robolectric.buildActivity(Chat.class, new Intent(RuntimeEnvironment.getApplication(), Chat.class))
                .setup().get();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // The starting count is recorded because the screen opens with a greeting row already
        // listed.
        int before = list.getAdapter().getItemCount();
        Microphone.say("thank you");
        View mic = chat.findViewById(R.id.en_mic);
        touch(mic, MotionEvent.ACTION_DOWN);
        waitFor(() -> AudioRecorder.getInstance().isRecording() && Microphone.heardAll());
        long now = SystemClock.uptimeMillis();
        // A move 1000 pixels above the press point slides the finger off the mic before the
        // release.
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10f, 10f - 1000f, 0));
        touch(mic, MotionEvent.ACTION_UP);
        // Recording still stops on release even though the line is dropped.
        waitFor(() -> !AudioRecorder.getInstance().isRecording());
        // Long enough for a translation to come back, had one been asked for.
        runFor(3000);
        assertEquals(before, list.getAdapter().getItemCount());
        assertTrue(savedVoiceRows().isEmpty());
    }
}
