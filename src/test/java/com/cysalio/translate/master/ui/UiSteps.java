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
import com.tools.pay.PaySdkCore;
import java.time.Duration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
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
        waitFor(() -> !MimeTypes.INSTANCE.getAllLanguages().isEmpty());
    }

    /**
     * App.start, as App.onCreate runs it for a user who accepted the terms, with no pay user loaded yet; returns
     * once the pay jobs that it launched (the sign-in, the profile) have ended, so that none of them overwrites
     * a state the test sets.
     */
    public static void startApp() {
        AppPreferences.INSTANCE.setPrivacyAccepted(true);
        PaySdkCore.INSTANCE.getUserState().setValue(null);
        Set<Job> earlier = payJobs();
        ((App) RuntimeEnvironment.getApplication()).start();
        waitFor(() -> earlier.containsAll(payJobs()));
    }

    private static Set<Job> payJobs() {
        Set<Job> active = new HashSet<>();
        for (Iterator<Job> it = JobKt.getJob(PaySdkCore.INSTANCE.getScope().getCoroutineContext()).getChildren().iterator(); it.hasNext(); ) {
            Job job = it.next();
            if (job.isActive()) active.add(job);
        }
        return active;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor("timed out", condition);
    }

    /**
     * Runs the main looper until the condition holds, its clock keeping pace with the real one (the screens
     * poll on timers); fails with the message after 30 s.
     */
    public static void waitFor(String message, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError(message);
            runFor(50);
        }
    }

    /** Runs the main looper for that long, its clock keeping pace with the real one. */
    public static void runFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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
