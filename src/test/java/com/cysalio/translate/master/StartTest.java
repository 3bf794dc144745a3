/*
 * This exercises the first start under Robolectric. Each test clears stored preferences, launches
 * Splash through the launcher intent, and answers the privacy dialogs by clicking their buttons
 * and draining the main looper. The tests follow where the app goes next by reading the next
 * started activity from the shadows. The last test feeds a shared text file through DeepLink and
 * follows it through Splash to Main.
 */
package com.cysalio.translate.master;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.cysalio.translate.master.ui.DeepLink;
import com.cysalio.translate.master.ui.Main;
import com.cysalio.translate.master.ui.Splash;
import com.cysalio.translate.master.ui.vip.Vip;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.ui.MainFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: launcher, privacy terms, the main screen; and a shared document through DeepLink. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** AppPreferences keeps its store from the first test's app; each test starts as a fresh install. */
    @Before
    public void freshInstall() {
        AppPreferences.INSTANCE.clearAll();
    }

    private static Intent launcherIntent() {
        // The launcher query checks the manifest: the app's package must have exactly one launcher
        // activity, and it must be Splash.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals(Splash.class.getName(), found.get(0).activityInfo.name);
        // Setting the class makes the intent explicit for buildActivity, after the query has
        // confirmed how it resolves.
        return main.setClass(RuntimeEnvironment.getApplication(), Splash.class);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // A click may post work to the main looper, so the looper is drained before the next
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherThroughPrivacyTermsToTheMainScreen() throws Exception {
        // setup takes Splash through create, start and resume. Nothing is accepted yet, so the
        // terms dialog appears.
        Splash splash = Robolectric.buildActivity(Splash.class, launcherIntent()).setup().get();
        assertFalse(AppPreferences.INSTANCE.isPrivacyAccepted());

        // Declining once asks again; going back from there shows the terms again.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotNull(terms);
        click(terms, R.id.reject);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation must be a new dialog, not the terms dialog reused.
        assertTrue(confirm != terms && confirm.isShowing());
        click(confirm, R.id.accept);
        // The latest dialog is read again because the terms shown now may be a new instance.
        terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());

        click(terms, R.id.accept);
        // Acceptance is stored as soon as the accept click is handled, before any navigation.
        assertTrue(AppPreferences.INSTANCE.isPrivacyAccepted());
        // Idling the looper for a second lets delayed work run, which is when Splash starts Main
        // and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity consumes the intent, so it is read once and reused below.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The shipped skin is the default one; a user who is not VIP is offered the VIP screen.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class, next).setup();
        Main main = controller.get();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(fragment);
        assertEquals(MainFragment.class, fragment.getClass());
        assertNotNull(fragment.requireView().findViewById(R.id.input));
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(Vip.class.getName(), vip.getComponent().getClassName());
        // Main is driven through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void declinedTwiceTheAppCloses() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class, launcherIntent()).setup().get();
        // The first reject opens the confirmation, and the second reject is clicked inside it.
        click(ShadowDialog.getLatestDialog(), R.id.reject);
        click(ShadowDialog.getLatestDialog(), R.id.reject);
        assertTrue(splash.isFinishing());
        assertFalse(AppPreferences.INSTANCE.isPrivacyAccepted());
        // null means Splash started no other activity before finishing.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void sharedDocumentIsCopiedAndHandedOn() throws Exception {
        // The shared file sits in the external cache and holds five UTF-8 bytes, which the copy's
        // length is checked against.
        File shared = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(shared)) {
            out.write("hello".getBytes("UTF-8"));
        }
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(shared), "text/plain")
                .setClass(RuntimeEnvironment.getApplication(), DeepLink.class);
        // The activity is only built here. What it does is read from the application's started
        // activities below.
        Robolectric.buildActivity(DeepLink.class, view).setup();

        // The copy runs off the main thread; before the terms are accepted the file goes to Splash.
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent it found, since a lambda can only capture
        // effectively final locals. The application's shadow is read because DeepLink itself is
        // not kept.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        // The type travels with the data, so the next screen receives the same kind of document.
        assertEquals("text/plain", next.getType());
        // The data uri points at the copied file. Its length of 5 matches the five bytes written
        // above.
        File copy = new File(next.getData().getPath());
        assertTrue(copy.exists());
        assertEquals(5, copy.length());

        // That splash lands above the one still showing the terms: it asks for them too, then
        // hands the file on.
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class, next);
        // The flag is set on the shadow before setup, so it is already false when the activity
        // runs its lifecycle.
        shadowOf(controller.get()).setIsTaskRoot(false);
        Splash splash = controller.setup().get();
        // Not finishing shows that this splash stays to ask for the terms itself.
        assertFalse(splash.isFinishing());
        // Only accept is clicked, because the preferences were cleared before this test and the
        // terms are still unaccepted.
        click(ShadowDialog.getLatestDialog(), R.id.accept);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        // Main receives the same uri Splash got, so the copy, not the original file, is what gets
        // opened.
        assertEquals(next.getData(), main.getData());
    }
}
