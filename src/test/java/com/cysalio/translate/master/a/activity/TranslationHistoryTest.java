/*
 * Seeds three finished translations straight into the Translate7 table, then opens
 * TranslationHistory and works through its tabs, its per-day sections and each row's copy, delete,
 * export and save buttons. The @Before method first empties the preferences and every table, and
 * writes a small PNG for the picture row to point at. The helpers find a tab's list through its
 * fragment tag, scroll row by row until a text is bound, and climb from a matching view up to its
 * row.
 */
package com.cysalio.translate.master.a.activity;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.cysalio.translate.master.ui.PhraseTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.blankj.utilcode.util.UtilsFileProvider;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.db.AppDatabase;
import com.tools.app.db.Translate7;
import com.tools.app.db.Translate7Dao;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the V7 translation history, by type and by day, with its actions. */
@RunWith(RobolectricTestRunner.class)
public class TranslationHistoryTest {
    /**
     * One day in milliseconds, 86,400,000; the long literal keeps the multiples below in long
     * arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Translate7Dao dao = AppDatabase.Companion.getDatabase().translate7Dao();
    /**
     * Row ids returned by dao.save; older is later looked up to prove that the delete reached the
     * store.
     */
    private long text, older, picture;

    /** A finished translation as the V7 main screen saves it (man 1, a JSON payload with status 1). */
    private long saved(int type, String payload, long time) {
        // The type argument goes in through setStatus, setType is always 1, the JSON payload goes
        // in the phonetic field and the other text fields are fixed. The id returned by dao.save
        // is passed back to the caller.
        Translate7 row = new Translate7();
        row.setStatus(type);
        row.setType(1);
        row.setPhonetic(payload);
        row.setSourceText("en");
        row.setSourceLang("zh");
        row.setTargetText("英语");
        row.setTargetLang("中文");
        row.setTimestamp(time);
        return dao.save(row);
    }

    @Before
    public void history() throws Exception {
        AppPreferences.INSTANCE.clearAll();
        AppDatabase.Companion.getDatabase().clearAllTables(); // the store outlives each test's app
        // Android creates the manifest's providers at the app's start: utilcode's inits Utils (its top activity) for this app.
        Robolectric.setupContentProvider(UtilsFileProvider.class);
        // The payload's path and pasteImgPath both name this file, so the picture row points at a
        // real image. try-with-resources closes the file before the row is saved.
        File image = new File(app.getCacheDir(), "translated.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // All timestamps come from this one reading: the text row is today, the older row three
        // days back and the picture five days back, which gives three day sections on the first
        // tab.
        long now = System.currentTimeMillis();
        older = saved(0, "{\"source\":\"Thank you\",\"target\":\"谢谢\",\"status\":1}", now - 3 * DAY);
        picture = saved(1, "{\"path\":\"" + image + "\",\"status\":1,\"result\":{\"pasteImgPath\":\"" + image + "\"}}", now - 5 * DAY);
        text = saved(0, "{\"source\":\"Good morning\",\"target\":\"早上好\",\"status\":1}", now);
    }

    private static RecyclerView list(TranslationHistory screen, int tab) {
        // requireView throws if the fragment has no view yet, so a tab must be selected before its
        // list is asked for.
        return (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag("f" + tab)
                .requireView().findViewById(R.id.rvList);
    }

    /** Scrolls the list row by row; the position of the row showing text, or -1. */
    private static int rowAt(RecyclerView list, String text) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            // Idling lets the scroll lay the row out; without it, findViewHolderForAdapterPosition
            // can return null for a row just scrolled to.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && withText(holder.itemView, text) != null) return p;
        }
        return -1;
    }

    private static View row(RecyclerView list, String text) {
        // The text must be on a bound row, since a null here would throw in the loop, which stops
        // at the view whose parent is the list itself.
        View v = withText(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    @Test
    public void historyByTypeAndDayWithCopyDeleteExportAndSave() throws Exception {
        TranslationHistory screen = Robolectric.buildActivity(TranslationHistory.class,
                new Intent(app, TranslationHistory.class)).setup().get();
        RecyclerView all = list(screen, 0);
        // Formatted from a fresh clock reading, so it matches the older row's header only if the
        // date has not changed since @Before.
        String olderDay = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() - 3 * DAY));
        waitFor(() -> withText(all, "早上好") != null);
        assertNotNull(withText(all, "今天"));

        // Copy puts the translation on the clipboard.
        row(all, "早上好").findViewById(R.id.single_text_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("早上好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Below, the older day has its own section.
        assertEquals(2, rowAt(all, olderDay));
        assertEquals(3, rowAt(all, "谢谢"));

        // Delete removes the row from the store and from the list.
        row(all, "谢谢").findViewById(R.id.single_text_del).performClick();
        // Checked straight after the click, with no idling, so the delete must already have
        // reached the store.
        assertNull(dao.getById(older));
        // Removing the day's only row also removes its now-empty header.
        waitFor(() -> withText(all, "谢谢") == null && withText(all, olderDay) == null);

        // The text tab has only texts; the picture tab only the picture, which exports and saves.
        TabLayout tabs = screen.findViewById(R.id.tl);
        tabs.getTabAt(1).select();
        RecyclerView texts = list(screen, 1);
        // Three items: today's header, the remaining text row and the end-of-list item.
        waitFor(() -> texts.getAdapter().getItemCount() == 3);
        assertEquals(1, rowAt(texts, "早上好"));
        tabs.getTabAt(2).select();
        RecyclerView pictures = list(screen, 2);
        // Its day, the picture, the end of the list.
        waitFor(() -> pictures.getAdapter().getItemCount() == 3);
        pictures.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the row after the day header; the scroll and idle above make sure its
        // holder exists.
        View pictureRow = pictures.findViewHolderForAdapterPosition(1).itemView;
        pictureRow.findViewById(R.id.image_share).performClick();
        Dialog export = ShadowDialog.getLatestDialog();
        assertEquals("ExportDialog", export.getClass().getSimpleName());
        assertTrue(export.isShowing());
        export.dismiss();

        pictureRow.findViewById(R.id.image_more_save).performClick();
        waitFor("saved", () -> screen.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
