package com.cysalio.translate.master.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.cysalio.translate.master.App;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.MimeTypes;
import com.tools.app.db.AppDatabase;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the screens: wait for them, tap, pick a language; and a fresh install. */
public final class UiSteps {
    private UiSteps() {
    }

    /** A fresh install whose terms were accepted: the app has started and loaded its language list. */
    public static void freshStartedApp() throws InterruptedException {
        AppPreferences.INSTANCE.clearAll();
        AppDatabase.Companion.getDatabase().clearAllTables();
        AppPreferences.INSTANCE.setPrivacyAccepted(true);
        ((App) RuntimeEnvironment.getApplication()).start();
        await(() -> !MimeTypes.INSTANCE.getAllLanguages().isEmpty());
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at that position, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the language list from a language bar and picks the language with that name. */
    public static void pick(View langBarSide, String name) {
        click(langBarSide);
        choose(name);
    }

    /** Picks the language with that name in the open language list. */
    public static void choose(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_input)).setText(name);
        click(row(dialog.findViewById(R.id.recycler_view), 0));
    }

    public static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
