/*
 * Robolectric tests of the shipped home screen hosted in Main, driven through clicks on its views.
 * openHome starts from a fresh app, builds Main, takes the root view of the fragment in
 * fragment_container and the language bar's binding. The translated helper types a source text,
 * presses translate and polls the TranslateDao until that text's row has a real target. The tests
 * then find the row again in the list and act on it. The tests cover copying, speech, per-row
 * retranslation, swapping the bar's languages, the free-use limit and the VIP bypass.
 */
package com.tools.app.ui;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.cysalio.translate.master.ui.UiSteps.choose;
import static com.cysalio.translate.master.ui.UiSteps.click;
import static com.cysalio.translate.master.ui.UiSteps.clipboard;
import static com.cysalio.translate.master.ui.UiSteps.pick;
import static com.cysalio.translate.master.ui.UiSteps.row;
import static com.cysalio.translate.master.ui.UiSteps.rowShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.billing.model.User;
import app.ui.binding.LangSwitchBinding;
import com.cysalio.translate.master.ui.Main;
import com.cysalio.translate.master.ui.UiSteps;
import com.cysalio.translate.master.ui.view.LangBar;
import com.cysalio.translate.master.ui.vip.Vip;
import com.tools.app.R;
import com.tools.app.audio.AudioHelper;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.Data;
import com.tools.app.db.AppDatabase;
import com.tools.app.db.Translate;
import com.tools.app.db.TranslateDao;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shipped skin's home screen (MainFragment in Main): text typed there is translated into the list. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * Read directly by the tests, so they can wait on and check what was stored rather than only
     * what the list happens to show.
     */
    private final TranslateDao dao = AppDatabase.Companion.getDatabase().translateDao();
    private ActivityController<Main> controller;
    private FragmentActivity main;
    private View home;
    private LangSwitchBinding bar;

    @Before
    public void openHome() throws InterruptedException {
        // Runs before Main is built, so Main starts against the reset app state rather than the
        // previous test's.
        UiSteps.freshStartedApp();
        controller = Robolectric.buildActivity(Main.class,
                new Intent(RuntimeEnvironment.getApplication(), Main.class)).setup();
        main = controller.get();
        // requireView throws when the fragment has no view after setup, so a broken layout fails
        // here rather than in the test body.
        home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        // a user who is not VIP is offered the VIP screen on the way in
        shadowOf(main).getNextStartedActivity();
        bar = ((LangBar) home.findViewById(R.id.lang_bar)).getViewBinding();
    }

    @After
    public void notVip() {
        controller.pause().stop().destroy(); // a Main left open would still take the app's updates
        // An empty User undoes the user set by aVipUserTranslatesPastTheFreeUses, so the next test
        // starts as a plain user again.
        Data.INSTANCE.getSettingsFlow().setValue(new User());
    }

    /**
     * Types src, clicks translate, checks the input was emptied, then polls the first page of rows
     * until one with this source no longer shows the translating text. When several rows match,
     * the loop keeps the last one in listPage order.
     */
    private Translate translated(String src) throws InterruptedException {
        ((EditText) home.findViewById(R.id.input)).setText(src);
        click(home.findViewById(R.id.translate));
        assertEquals("", ((EditText) home.findViewById(R.id.input)).getText().toString()); // ✓ empties the input
        // A one-slot array, because the lambda can only capture effectively final locals but must
        // hand the row back.
        Translate[] found = new Translate[1];
        waitFor(() -> {
            for (Translate t : dao.listPage(0)) {
                // Rows whose target still reads R.string.translating are skipped, so a row still
                // waiting for its answer is never returned.
                if (t.getSrcText().equals(src) && !t.getDstText().equals(main.getString(R.string.translating))) {
                    found[0] = t;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The row of that source text (the samples' times may sort it before one of them). */
    private View rowOf(String src) {
        // Searches recycler_view for a row whose R.id.from view shows src; it can give null before
        // the list has the row, which is why callers wrap it in waitFor.
        return rowShowing(home.findViewById(R.id.recycler_view), R.id.from, src);
    }

    @Test
    public void typedTextIsTranslatedIntoTheListAndCopiedSpokenAndRetranslated() throws Exception {
        // The target is picked before the source; the stored row is then expected with target
        // language "fr".
        pick(bar.toLang, "法语");
        pick(bar.fromLang, "英语");
        Translate t = translated("good night");
        assertEquals("bonne nuit", t.getDstText());
        assertEquals("fr", t.getDstLang());
        // The list updates after the stored row, so the test waits for both the row and its
        // R.id.to text rather than asserting at once.
        waitFor(() -> rowOf("good night") != null
                && ((TextView) rowOf("good night").findViewById(R.id.to)).getText().toString().equals("bonne nuit"));

        // long press: copy the translation
        assertTrue(rowOf("good night").findViewById(R.id.to).performLongClick());
        // The long press opens a popup, and the application's latest popup window is that menu;
        // its copy_dst entry puts the target text on the clipboard.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.copy_dst));
        assertEquals("bonne nuit", clipboard());

        // listen: the translation is spoken through the API's TTS
        File tts = new File(AudioHelper.INSTANCE.getTtsDir());
        // Baseline count of files in the TTS directory, 0 while it doesn't exist yet; the wait
        // passes only once a new file appears, so an earlier file alone can't satisfy it.
        int before = tts.exists() ? tts.list().length : 0;
        click(rowOf("good night").findViewById(R.id.to_speak));
        waitFor(() -> tts.exists() && tts.list().length > before);

        // another target language for the row translates it again in place
        click(rowOf("good night").findViewById(R.id.exchange));
        choose("德语");
        // The same id is read back, so the check proves the row was retranslated in place rather
        // than a new row added.
        waitFor(() -> "gute Nacht".equals(dao.getById(t.getId()).getDstText()));
        assertEquals("de", dao.getById(t.getId()).getDstLang());

        // swapping the bar's languages
        click(bar.exchange);
        // After the swap the bar shows the two labels picked at the start in reverse order.
        assertEquals("法语", bar.fromLang.getText().toString());
        assertEquals("英语", bar.toLang.getText().toString());
    }

    @Test
    public void theLastFreeUseTranslatesThenANonVipUserIsSentToTheVipScreen() throws Exception {
        // Starting at 4, one translation moves the count to 5, as asserted below, and the next
        // attempt is refused.
        AppPreferences.INSTANCE.setFreeTrialCount(4);
        translated("晚安");
        assertEquals(5, AppPreferences.INSTANCE.getFreeTrialCount());
        // Row count before the refused attempt, to show that attempt stores nothing.
        int rows = dao.count();

        ((EditText) home.findViewById(R.id.input)).setText("谢谢");
        click(home.findViewById(R.id.translate));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Vip.class.getName(), next.getComponent().getClassName());
        // A wait can't prove that something never happens, so a fixed pause gives any background
        // save time to land before the count is compared.
        Thread.sleep(300);
        assertEquals(rows, dao.count());

        // another language for a row is a use too
        click(rowOf("晚安").findViewById(R.id.exchange));
        choose("德语");
        assertEquals(Vip.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the VIP banner heads the list
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Position 0 is the banner; scrolling there makes sure row(list, 0) returns it and not a
        // translation row.
        list.scrollToPosition(0);
        click(row(list, 0));
        assertEquals(Vip.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVipUserTranslatesPastTheFreeUses() throws Exception {
        // The count is already at 5, yet with this user the translation completes and no Vip start
        // is recorded.
        AppPreferences.INSTANCE.setFreeTrialCount(5);
        Data.INSTANCE.getSettingsFlow().setValue(new User("u1", "", "", "", "", 1, 0, 0, 0L, null, null, null));
        assertEquals("Good night", translated("晚安").getDstText());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
