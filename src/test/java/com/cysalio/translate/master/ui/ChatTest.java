/*
 * Drives the Chat activity with a microphone the test controls. Microphone.say or quiet is set
 * before speak taps a mic, opens the voice dialog, and starts and stops recording. The main test
 * counts the greeting lines shown on open and adds two spoken lines. It then leaves the screen so
 * they are saved, reopens it, pulls the list down to get them back, and clears them. @Before
 * empties the chat records, since they stay in the database from one test to the next.
 */
package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.tools.app.R;
import com.tools.app.audio.AudioRecorder;
import com.tools.app.audio.Microphone;
import com.tools.app.common.AppPreferences;
import com.tools.app.db.AppDatabase;
import com.tools.app.db.ChatRecord;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The conversation screen (V1-V6 skins): each spoken line is translated, shown and kept; clearing. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void freshInstallWithTheMicrophoneAllowed() {
        AppPreferences.INSTANCE.clearAll();
        AppDatabase.Companion.getDatabase().chatDao().clear();
        // RECORD_AUDIO is granted to the test application before any Chat screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static RecyclerView list(FragmentActivity chat) {
        return chat.findViewById(R.id.recycler_view);
    }

    /** Taps a mic, speaks into the voice dialog and taps it again to stop. */
    private static void speak(FragmentActivity chat, int mic) {
        chat.findViewById(mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog after the mic tap is taken to be the voice dialog, so nothing else may
        // show a dialog in between.
        Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(voice.isShowing());
        voice.findViewById(R.id.main_btn).performClick();
        // The stop tap waits until the recorder is running and Microphone.heardAll() is true, so
        // it cannot land before recording has begun.
        waitFor(() -> AudioRecorder.getInstance().isRecording() && Microphone.heardAll());
        voice.findViewById(R.id.main_btn).performClick();
    }

    private static String text(RecyclerView list, int position, int id) {
        // The list is laid out in a 1080 by 20000 area so every row is bound, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void spokenLinesAreTranslatedKeptAndCleared() throws Exception {
        ActivityController<Chat> controller =
                Robolectric.buildActivity(Chat.class, new Intent(RuntimeEnvironment.getApplication(), Chat.class)).setup();
        Chat chat = controller.get();
        RecyclerView list = list(chat);
        // The greeting lines shown on open; the two new lines take positions welcome and welcome +
        // 1.
        int welcome = list.getAdapter().getItemCount();

        Microphone.say("thank you");
        speak(chat, R.id.en_mic);
        waitFor(() -> list.getAdapter().getItemCount() == welcome + 1);
        Microphone.say("i love you");
        speak(chat, R.id.en_mic);
        waitFor(() -> list.getAdapter().getItemCount() == welcome + 2);

        assertEquals(welcome + 2, list.getAdapter().getItemCount());
        assertEquals("thank you", text(list, welcome, R.id.source));
        assertEquals("谢谢", text(list, welcome, R.id.target));
        assertEquals("i love you", text(list, welcome + 1, R.id.source));
        assertEquals("我爱你", text(list, welcome + 1, R.id.target));

        // Leaving the screen keeps both lines: back on it, pulling down shows them before the greeting.
        controller.pause().stop().destroy();
        // Waits until the second line is in the store, then moves the main looper clock on by one
        // second before the screen is opened again.
        waitFor(() -> savedSources().contains("i love you"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Chat again = Robolectric.buildActivity(Chat.class, new Intent(RuntimeEnvironment.getApplication(), Chat.class))
                .setup().get();
        RecyclerView shown = list(again);
        // The reopened screen shows only the greeting; the saved lines appear only after the pull,
        // at positions 0 and 1, ahead of it.
        assertEquals(welcome, shown.getAdapter().getItemCount());
        pullDown(again.findViewById(R.id.refresh_layout));
        waitFor(() -> shown.getAdapter().getItemCount() == welcome + 2); // the pull ends on the layout's own timing
        assertEquals("thank you", text(shown, 0, R.id.source));
        assertEquals("我爱你", text(shown, 1, R.id.target));

        // Clearing (after confirming) leaves only the welcome lines, on screen and saved.
        outsideTheList(again.findViewById(R.id.refresh_layout).getRootView(), R.id.delete).performClick();
        // The right button of the confirmation dialog carries out the clear.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(welcome, shown.getAdapter().getItemCount());
        // After clearing, the store holds as many records as there are greeting lines.
        assertEquals(welcome, savedSources().size());
    }

    private static void pullDown(View refresh) {
        View root = refresh.getRootView();
        // An exact 1080 by 1920 size gives the refresh layout bounds that contain the touch points
        // below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        long now = SystemClock.uptimeMillis();
        // One gesture with a single down time: down at y 50, a move to y 600 after 50 ms (a
        // 550-pixel drag), then up at the same point.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500f, 50f, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500f, 600f, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 500f, 600f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's own button, not the rows' buttons of the same id. */
    private static View outsideTheList(View view, int id) {
        // Searches depth first and returns the first view with the id, never entering a
        // RecyclerView; it returns null when no view matches, which makes the caller's click
        // throw.
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = outsideTheList(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> savedSources() {
        List<String> sources = new ArrayList<>();
        for (ChatRecord record : AppDatabase.Companion.getDatabase().chatDao().getAll()) {
            sources.add(record.getSource());
        }
        return sources;
    }

    @Test
    public void theGuideToTheLanguageButtonShowsOnce() {
        ActivityController<Chat> first =
                Robolectric.buildActivity(Chat.class, new Intent(RuntimeEnvironment.getApplication(), Chat.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first open shows the guide popup with the chat_right_guide_content text, and tapping
        // its content dismisses it.
        assertEquals(first.get().getString(R.string.chat_right_guide_content), ((TextView) guide.getContentView()).getText().toString());
        assertTrue(guide.isShowing());
        guide.getContentView().performClick();
        assertFalse(guide.isShowing());
        first.pause().stop().destroy();

        ActivityController<Chat> again =
                Robolectric.buildActivity(Chat.class, new Intent(RuntimeEnvironment.getApplication(), Chat.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The same object as before means the second open showed no new popup.
        assertSame(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        again.pause().stop().destroy();
    }

    @Test
    public void noSpeechRecognisedAddsNoLine() {
        Chat chat = Robolectric.buildActivity(Chat.class, new Intent(RuntimeEnvironment.getApplication(), Chat.class))
                .setup().get();
        RecyclerView list = list(chat);
        int before = list.getAdapter().getItemCount();
        Microphone.quiet();
        speak(chat, R.id.zh_mic);
        String fail = chat.getString(R.string.audio_translate_fail);
        // Waits until the failure toast is the latest one; the list count must stay where it was.
        waitFor(() -> fail.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        assertEquals(before, list.getAdapter().getItemCount());
    }
}
