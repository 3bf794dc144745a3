/*
 * Static steps shared by the main-screen tests, all working on one Main at a time held in a static
 * controller. main() resets preferences, restarts App, sets a plain user, clears the pay SDK's
 * user state and dialogs, builds Main, and waits until Main has loaded a profile. Each test's
 * @After must call close before the next main(); resume and host act on the Main last built. opens
 * and latestDialog report what a click started, a screen or a dialog.
 */
package com.tools.app.ui;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.cysalio.translate.master.ui.UiSteps.idle;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.cysalio.translate.master.App;
import com.cysalio.translate.master.ui.Main;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.Data;
import app.billing.model.User;
import com.tools.pay.PaySdkCore;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the main-screen tests: a fresh install's main screen, clicks, what they open. */
final class MainScreens {
    private MainScreens() {
    }

    /**
     * Set only by main() and cleared by close(); resume() uses it unchecked, so it is valid only
     * between those calls.
     */
    private static ActivityController<Main> controller;

    /** Main as a fresh install that accepted the terms reaches it, with the VIP offer it opens dropped. */
    static Main main() {
        // clearAll must come before setPrivacyAccepted, otherwise it would wipe the flag just set.
        AppPreferences.INSTANCE.clearAll();
        AppPreferences.INSTANCE.setPrivacyAccepted(true);
        App.getInstance().start(); // what App.onCreate does for a user who accepted the terms
        Data.INSTANCE.getSettingsFlow().setValue(new User());
        // Nulling the state makes the wait below pass only on a profile this Main loads, never on
        // one left by an earlier test.
        PaySdkCore.INSTANCE.getUserState().setValue(null);
        // Drops earlier tests' dialogs so latestDialog can only return one this test opened.
        ShadowDialog.reset();
        controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        waitFor(() -> PaySdkCore.INSTANCE.getUserState().getValue() != null); // the profile Main loads
        // Drops the starts Main makes while opening, such as the VIP offer, so opens sees only
        // what a click starts.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Closes the test's main screen (each test's @After): one main screen at a time, as on a device; a
     * later test's offline switch would otherwise reach this one's too.
     */
    static void close() {
        // The isDestroyed check skips a Main the test already destroyed, so close can always run
        // from @After.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        controller = null;
    }

    /** The user leaves the last Main for a moment and comes back. */
    static void resume() {
        controller.pause().resume();
        // Runs the main-looper work that resume queued before the test goes on.
        idle();
    }

    /** Main with the given skin's main fragment in place of the shipped one. */
    static <F extends Fragment> F host(Main main, F fragment) {
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, "Main").commitNow();
        idle();
        // Starts the new fragment made on arrival are cleared, so they are not taken for a click's
        // result.
        shadowOf(main).clearNextStartedActivities();
        return fragment;
    }

    /** Clicks the view with this id under root and gives the class name (or the action) of the screen started. */
    static String opens(Activity activity, View root, int id) {
        View v = root.findViewById(id);
        // The id's entry name is the failure message, so a missing view is named in the failing
        // assert.
        assertNotNull(root.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Starts made through the application context are recorded on the application, not on the
        // activity, so both are checked.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        // Explicit intents give their class name, implicit ones such as a picker give their
        // action; null from above means the click started nothing, and callers take that to mean a
        // dialog opened.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A small picture in the app's cache, as a picker hands it back. */
    static Intent pickedPicture() throws Exception {
        // Each call overwrites the same cache file with a 64 by 32 PNG.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the data Uri is set, which is what the caller hands on as a picked picture.
        return new Intent().setData(Uri.fromFile(file));
    }
}
