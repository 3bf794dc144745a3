package com.cysalio.translate.master.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.billing.model.User;
import com.cysalio.translate.master.App;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.Data;
import com.tools.app.common.MimeTypes;
import com.tools.app.common.UIHelper;
import com.tools.app.db.AppDatabase;
import com.tools.pay.PaySdk;
import com.tools.pay.PaySdkCore;
import com.tools.pay.PaySettings;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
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
     * App.start, as App.onCreate runs it for a fresh install that accepted the terms (no pay user yet); returns
     * once the pay jobs that it launched (the sign-in, the profile) have ended, so that none of them overwrites
     * a state the test sets.
     */
    private static void startApp() {
        AppPreferences.INSTANCE.setPrivacyAccepted(true);
        PaySdkCore.INSTANCE.getUserState().setValue(null);
        Set<Job> earlier = payJobs();
        ((App) RuntimeEnvironment.getApplication()).start();
        // The pay token of an earlier test's install: this install registers a device user of its own.
        PaySettings.INSTANCE.setDeviceToken(null);
        waitFor(() -> earlier.containsAll(payJobs()));
    }

    /**
     * A fresh install whose terms were accepted, started as the app starts with no plans cached yet; returns once
     * the pay user it registers is loaded.
     */
    public static void payUserStarted() {
        AppPreferences.INSTANCE.clearAll();
        try {
            Field skus = Data.class.getDeclaredField("skus");
            skus.setAccessible(true);
            ((List<?>) skus.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        startApp();
        waitFor(() -> PaySdk.INSTANCE.getUserStateFlow().getValue() != null);
    }

    /** Signs in with the Huawei account as the app's sign-in does (pay channel 5), and waits for its user. */
    public static void signInWithHuawei(Activity activity) {
        UIHelper.INSTANCE.loginWithPayChannel(activity, 5, null);
        waitFor(() -> {
            User user = PaySdkCore.INSTANCE.getUserState().getValue();
            return user != null && String.valueOf(user.getPaymentThirdPlatformUserId()).startsWith("t5-");
        });
    }

    /** Robolectric gives real activity contexts only when asked: the one-key sign-in page reads their display. */
    public static TestRule activityContexts() {
        return new ExternalResource() {
            @Override
            protected void before() {
                System.setProperty("robolectric.createActivityContexts", "true");
            }

            @Override
            protected void after() {
                System.clearProperty("robolectric.createActivityContexts");
            }
        };
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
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

    /** The row whose view with that id shows that text, laid out as on a phone screen; null if there is none. */
    public static View rowShowing(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView view = row.findViewById(id);
            if (view != null && view.getText().toString().equals(text)) return row;
        }
        return null;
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
