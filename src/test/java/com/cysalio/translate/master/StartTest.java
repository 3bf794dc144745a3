package com.cysalio.translate.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launcher, privacy terms, the main screen; and a shared document through DeepLink.
 * The screens are named, not imported, so this compiles while they are still out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String SPLASH = "com.cysalio.translate.master.ui.Splash";
    private static final String MAIN = "com.cysalio.translate.master.ui.Main";
    private static final String DEEP_LINK = "com.cysalio.translate.master.ui.DeepLink";
    private static final String VIP = "com.cysalio.translate.master.ui.vip.Vip";
    private static final String MAIN_FRAGMENT = "com.tools.app.ui.MainFragment";

    @BeforeClass
    public static void screensAreBuilt() {
        boolean built;
        try {
            Class.forName("com.cysalio.translate.master.App");
            Class.forName(MAIN);
            built = true;
        } catch (ClassNotFoundException e) {
            built = false;
        }
        Assume.assumeTrue("the start screens are not in the build yet", built);
    }

    /** AppPreferences keeps its store from the first test's app; each test starts as a fresh install. */
    @Before
    public void freshInstall() {
        AppPreferences.INSTANCE.clearAll();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activity(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }

    private static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals(SPLASH, found.get(0).activityInfo.name);
        return main.setClassName(RuntimeEnvironment.getApplication(), SPLASH);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherThroughPrivacyTermsToTheMainScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(activity(SPLASH), launcherIntent()).setup().get();
        assertFalse(AppPreferences.INSTANCE.isPrivacyAccepted());

        // Declining once asks again; going back from there shows the terms again.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotNull(terms);
        click(terms, R.id.reject);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != terms && confirm.isShowing());
        click(confirm, R.id.accept);
        terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());

        click(terms, R.id.accept);
        assertTrue(AppPreferences.INSTANCE.isPrivacyAccepted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The shipped skin is the default one; a user who is not VIP is offered the VIP screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity(MAIN), next).setup();
        FragmentActivity main = (FragmentActivity) controller.get();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(fragment);
        assertEquals(MAIN_FRAGMENT, fragment.getClass().getName());
        assertNotNull(fragment.requireView().findViewById(R.id.input));
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(VIP, vip.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void declinedTwiceTheAppCloses() throws Exception {
        Activity splash = Robolectric.buildActivity(activity(SPLASH), launcherIntent()).setup().get();
        click(ShadowDialog.getLatestDialog(), R.id.reject);
        click(ShadowDialog.getLatestDialog(), R.id.reject);
        assertTrue(splash.isFinishing());
        assertFalse(AppPreferences.INSTANCE.isPrivacyAccepted());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void sharedDocumentIsCopiedAndHandedOn() throws Exception {
        File shared = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(shared)) {
            out.write("hello".getBytes("UTF-8"));
        }
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(shared), "text/plain")
                .setClassName(RuntimeEnvironment.getApplication(), DEEP_LINK);
        Robolectric.buildActivity(activity(DEEP_LINK), view).setup();

        // The copy runs off the main thread; before the terms are accepted the file goes to Splash.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(SPLASH, next.getComponent().getClassName());
        assertEquals("text/plain", next.getType());
        File copy = new File(next.getData().getPath());
        assertTrue(copy.exists());
        assertEquals(5, copy.length());
    }
}
