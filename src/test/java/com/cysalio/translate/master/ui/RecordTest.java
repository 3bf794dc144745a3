/*
 * Tests the text history screen. Each test writes translations straight into the database through
 * TranslateDao, opens the history from the translate screen and acts on the rows. The tests cover
 * order, copying, reopening, single and batch deleting, favouriting in edit mode, moving a
 * favourite to a new folder, and renaming a folder from its phrase list. UiSteps.freshStartedApp
 * resets the app before each test. The dao field reads the same shared database that the screens
 * use, so saved rows appear in the list and the screens' changes can be checked there.
 */
package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.UiSteps.click;
import static com.cysalio.translate.master.ui.UiSteps.clipboard;
import static com.cysalio.translate.master.ui.UiSteps.row;
import static com.cysalio.translate.master.ui.UiSteps.text;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.tools.app.R;
import com.tools.app.db.AppDatabase;
import com.tools.app.db.PhraseGroup;
import com.tools.app.db.TranslateDao;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The text history (Record), opened from the translate screen's "more history". */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private final TranslateDao dao = AppDatabase.Companion.getDatabase().translateDao();

    @Before
    public void freshInstall() throws InterruptedException {
        UiSteps.freshStartedApp();
    }

    private long kept(String src, String dst, String from, String to, long time) {
        // The database Translate is fully qualified because the Translate screen in this package
        // has the same simple name.
        com.tools.app.db.Translate t = new com.tools.app.db.Translate();
        t.setSrcText(src);
        t.setDstText(dst);
        t.setSrcLang(from);
        t.setDstLang(to);
        t.setTimestamp(time);
        // save returns the new row's id, which the tests later use to look the row up or to check
        // that it was deleted.
        return dao.save(t);
    }

    private static Record openHistory() {
        Translate translate = TranslateTest.open();
        click(translate.findViewById(R.id.history_more));
        Intent intent = shadowOf(translate).getNextStartedActivity();
        // The history_more tap records a start intent, and Record is built from it.
        return Robolectric.buildActivity(Record.class, intent).setup().get();
    }

    @Test
    public void historyIsListedNewestFirstCopiedReopenedAndDeleted() throws Exception {
        kept("good night", "bonne nuit", "en", "fr", 1000);
        // Timestamps 1000 and 2000 set the order: the later "merci" row comes first.
        long newest = kept("merci", "thank you", "fr", "en", 2000);
        Record history = openHistory();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("merci", text(row(list, 0), R.id.from));
        // The language column shows a name, "法语" for "fr".
        assertEquals("法语", text(row(list, 0), R.id.from_lang));
        assertEquals("bonne nuit", text(row(list, 1), R.id.to));

        click(row(list, 0).findViewById(R.id.copy_dst));
        assertEquals("thank you", clipboard());

        // a row opens the translate screen on that translation
        click(row(list, 1));
        // Clicking the older row starts Translate carrying that row's text pair.
        Intent reopen = shadowOf(history).getNextStartedActivity();
        Translate shown = Robolectric.buildActivity(Translate.class, reopen).setup().get();
        assertEquals("good night", ((TextView) shown.findViewById(R.id.src_text)).getText().toString());
        assertEquals("bonne nuit", ((TextView) shown.findViewById(R.id.dst_text)).getText().toString());

        click(row(list, 0).findViewById(R.id.delete));
        // Deleting row 0 removes the newest row from the database as well as from the list.
        assertEquals(1, dao.count());
        assertEquals(null, dao.getById(newest));
        assertEquals(1, list.getAdapter().getItemCount());
        // The remaining row moves up to position 0.
        assertEquals("good night", text(row(list, 0), R.id.from));
    }

    @Test
    public void inEditModeTheChosenRowsAreFavouritedThenDeleted() throws Exception {
        long older = kept("good night", "bonne nuit", "en", "fr", 1000);
        long newest = kept("merci", "thank you", "fr", "en", 2000);
        Record history = openHistory();
        RecyclerView list = history.findViewById(R.id.recycler_view);

        // the batch actions show only in edit mode
        assertFalse(history.findViewById(R.id.delete_select).isShown());
        click(history.findViewById(R.id.edit));
        // The edit tap reveals the batch actions.
        assertTrue(history.findViewById(R.id.delete_select).isShown());
        // In edit mode a row tap selects the row, and only the selected row is favourited below.
        click(row(list, 0));
        click(history.findViewById(R.id.add_favorite));
        // The favourite goes to the default group, and the unselected older row stays in no group.
        assertEquals(Collections.singleton(PhraseGroup.Companion.getDefaultGroup().getId()),
                dao.getById(newest).getFavoriteGroups());
        assertEquals(Collections.emptySet(), dao.getById(older).getFavoriteGroups());

        click(history.findViewById(R.id.delete_select));
        // The confirm dialog's right button carries out the batch delete.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_btn_right));
        assertEquals(null, dao.getById(newest));
        assertEquals(1, dao.count());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aFavouriteIsMovedIntoANewFolder() throws Exception {
        long id = kept("good night", "bonne nuit", "en", "fr", 1000);
        Record history = openHistory();
        RecyclerView list = history.findViewById(R.id.recycler_view);

        TextView favorite = row(list, 0).findViewById(R.id.favorite);
        click(favorite);
        // The favourite label changes to the "yes" text once the row is favourited.
        assertEquals(history.getString(R.string.favorite_yes), favorite.getText().toString());
        // with no folder of one's own it goes to the default folder
        assertEquals(Collections.singleton(PhraseGroup.Companion.getDefaultGroup().getId()),
                dao.getById(id).getFavoriteGroups());

        // the tip offers to change the folder; there a new folder is made and chosen instead
        click(history.getWindow().getDecorView().findViewById(R.id.action));
        Dialog folders = ShadowDialog.getLatestDialog();
        click(folders.findViewById(R.id.create));
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.input)).setText("Travel");
        click(create.findViewById(R.id.ok));
        RecyclerView folderList = folders.findViewById(R.id.recycler_view);
        // Two folders means the default one plus "Travel", which is listed second.
        waitFor(() -> folderList.getAdapter().getItemCount() == 2);
        assertEquals("Travel", text(row(folderList, 1), R.id.name));
        click(row(folderList, 1));
        // After choosing Travel and then tapping the default folder, only Travel holds the phrase.
        // So these taps toggle each folder: Travel on, the default off.
        click(row(folderList, 0));
        click(folders.findViewById(R.id.ok));

        // getLatest returns the group just created, whose id is compared with the phrase's groups.
        int travel = AppDatabase.Companion.getDatabase().phraseGroupDao().getLatest().getId();
        assertEquals(Collections.singleton(travel), dao.getById(id).getFavoriteGroups());
    }

    @Test
    public void aFavouriteFolderIsRenamedFromItsList() throws Exception {
        PhraseGroup folder = new PhraseGroup();
        folder.setCategory("Travel");
        folder.setKind(1);
        AppDatabase.Companion.getDatabase().phraseGroupDao().insertGroup(folder);
        // The folder is reread with getLatest to get the id the database gave it.
        folder = AppDatabase.Companion.getDatabase().phraseGroupDao().getLatest();
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // openGroup starts PhraseList for this folder from a plain FragmentActivity.
        PhraseList.Companion.openGroup(from, folder);
        PhraseList list = Robolectric.buildActivity(PhraseList.class, shadowOf(from).getNextStartedActivity())
                .setup().get();

        click(list.findViewById(R.id.more));
        // The more button shows a popup. The first child of its content holds the menu items, and
        // the first item opens the rename dialog.
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        click(menu.getChildAt(0));
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename dialog opens filled with the current name.
        assertEquals("Travel", ((EditText) rename.findViewById(R.id.input)).getText().toString());
        ((EditText) rename.findViewById(R.id.input)).setText("Trips");
        click(rename.findViewById(R.id.ok));

        assertEquals("Trips", AppDatabase.Companion.getDatabase().phraseGroupDao().get(folder.getId()).getCategory());
        // The count stays at one, so renaming changed the existing folder rather than adding
        // another.
        assertEquals(1, AppDatabase.Companion.getDatabase().phraseGroupDao().count());
    }
}
