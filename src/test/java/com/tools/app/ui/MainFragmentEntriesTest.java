/*
 * Opens the main screen through MainScreens and checks what each entry starts. Entries on the
 * screen go through opens, and entries in the popup go through more, which clicks through the more
 * popup and returns what the next started intent names. The picker intent that more records is
 * later answered with a result, so the picked photo's path to picture translation can be checked.
 * The tests also cover the settings dialog, the voice bar and back handling, and the main screen
 * is closed after each test.
 */
package com.tools.app.ui;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.cysalio.translate.master.ui.UiSteps.idle;
import static com.tools.app.ui.MainScreens.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import com.cysalio.translate.master.ui.Main;
import com.tools.app.R;
import com.tools.app.ui.dialog.MeDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shipped skin's main screen (V1, MainFragment in Main): what each entry opens, exit (MainFragmentTest translates text on it). */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentEntriesTest {
    @After
    public void closeMain() {
        // Runs even when a test fails, so a main screen left open cannot affect the next test.
        MainScreens.close();
    }

    private static final String UI = "com.cysalio.translate.master.ui.";

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Main main = MainScreens.main();
        View root = main.findViewById(R.id.fragment_container);

        // The camera entry is on the main screen itself; the entries checked next are reached
        // through the more popup.
        assertEquals(UI + "OcrCamera", opens(main, root, R.id.camera));

        assertEquals(UI + "Doc", more(main, root, R.id.doc));
        assertEquals(UI + "Chat", more(main, root, R.id.chat));
        assertEquals(UI + "Realtime", more(main, root, R.id.realtime));
        assertEquals(UI + "PhraseGroup", more(main, root, R.id.phrase));
        // The picture entry starts a system picker, so more returns the picker's action instead of
        // a class name.
        assertEquals(Intent.ACTION_PICK, more(main, root, R.id.pic));

        // the picked photo goes on to picture translation
        shadowOf(main).receiveResult(lastPick, Activity.RESULT_OK, MainScreens.pickedPicture());
        Intent[] next = new Intent[1];
        // The result is handled asynchronously; storing into an array lets the lambda keep the
        // intent it polled.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(UI + "PicTranslate", next[0].getComponent().getClassName());
        assertEquals("photo", next[0].getStringExtra("fromPage"));
        assertNotNull(next[0].getStringExtra("toLang")); // the home bar's languages

        assertEquals(null, opens(main, root, R.id.setting));
        assertTrue(MainScreens.latestDialog() instanceof MeDialog);
        assertTrue(MainScreens.latestDialog().isShowing());
        MainScreens.latestDialog().dismiss();

        root.findViewById(R.id.voice).performClick();
        idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.voice_bar).getVisibility());
        // Its default pair, Chinese and English, is voice-capable: no prompt to choose another.
        assertNotEquals(main.getString(R.string.voice_lang_select_tip), ShadowToast.getTextOfLatestToast());
        main.onBackPressed(); // closes the voice bar, does not count towards leaving
        // A second of looper time lets the bar finish hiding before its visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, root.findViewById(R.id.voice_bar).getVisibility());
        assertFalse(main.isFinishing());
    }

    /**
     * Set by more only for the picker entry, so the result can later be delivered for that exact
     * intent.
     */
    private Intent lastPick;

    /** Opens the "more" popup and clicks one of its entries. */
    private String more(Main main, View root, int id) {
        root.findViewById(R.id.more).performClick();
        idle();
        // Taken from the application shadow's latest popup, which is the one the click just
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View entry = popup.getContentView().findViewById(id);
        entry.performClick();
        idle();
        // Every entry must close the popup before its screen is checked.
        assertFalse(popup.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        // A picker intent is told apart by its action before getComponent is called, because it
        // carries no component here.
        if (next.getAction() != null && next.getAction().equals(Intent.ACTION_PICK)) {
            assertEquals("image/*", next.getType());
            lastPick = next;
            return next.getAction();
        }
        return next.getComponent().getClassName();
    }

    @Test
    public void offlineSwitchOffersVipToANonVipUser() {
        Main main = MainScreens.main();
        View root = main.findViewById(R.id.fragment_container);
        assertEquals(UI + "vip.Vip", opens(main, root, R.id.offline_switch));
        // The switch only offers Vip to a user who is not VIP and must not turn itself on.
        assertFalse(((CompoundButton) root.findViewById(R.id.offline_switch)).isChecked()); // offline mode stayed off
    }

    @Test
    public void backTwiceLeaves() {
        Main main = MainScreens.main();
        // The first back press only shows the press-again toast; the second one finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
