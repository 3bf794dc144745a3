/*
 * Walks the app from its launcher entry the way a first-time user would, and prints each screen's
 * class, title and view tree instead of asserting. It resolves the launcher activity from the
 * manifest, accepts the privacy terms dialog and follows each activity the previous one started.
 * It then backs out of the VIP offer and prints the main screen once it resumes. The intents
 * recorded by each activity's shadow carry control from screen to screen, so each start must read
 * the intent its predecessor issued.
 */
package com.tools.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app from its launcher activity as a person would, and prints what each screen shows in turn:
 * the privacy terms, the VIP offer a user who is not VIP sees after accepting, then the main screen.
 * Not matched by Surefire's default includes, so `mvn verify` skips it; run it with
 * {@code mvn -B test -Dtest=ManualLaunch} (add {@code -Dskin=V3} for another skin).
 */
@RunWith(RobolectricTestRunner.class)
public class ManualLaunch {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Without this check, found.get(0) would throw an index error that gives no hint about the
        // manifest.
        if (found.isEmpty()) throw new AssertionError("no launcher activity in AndroidManifest.xml");
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name + ", skin \""
                + RuntimeEnvironment.getApplication().getString(R.string.skin_style) + "\"");
        // Only the terms dialog's tree is printed next, so the splash itself is started without
        // printing.
        Activity splash = start(new Intent(main).setClassName(RuntimeEnvironment.getApplication(), name), false).get();

        Dialog terms = ShadowDialog.getLatestDialog();
        System.out.println("== privacy terms dialog");
        dump(terms.getWindow().getDecorView(), "");
        terms.findViewById(R.id.accept).performClick();
        // A second of main-looper time lets the delayed work after accepting run, so the splash
        // has started its next activity before that activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // home is the activity the splash started, and offer is the one home started; the order
        // matters because each intent is read from its starter's shadow.
        ActivityController<? extends Activity> home = start(shadowOf(splash).getNextStartedActivity(), false);
        ActivityController<? extends Activity> offer = start(shadowOf(home.get()).getNextStartedActivity(), true);
        offer.get().onBackPressed();
        // onBackPressed only asks the offer to finish, so the controller moves it through pause,
        // stop and destroy, and home is paused and resumed as when the offer closes over it.
        offer.pause().stop().destroy();
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== back on " + home.get().getClass().getName());
        dump(home.get().getWindow().getDecorView(), "");
    }

    /** Starts the screen the intent names and prints its name (and its view tree if asked). */
    private static ActivityController<? extends Activity> start(Intent intent, boolean print)
            throws ClassNotFoundException {
        // The class is taken from the intent's component, so an intent with no component set fails
        // here.
        String name = intent.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        // Idling runs the work posted during setup, so the title and views printed are the ones
        // after it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name + ", title: " + c.get().getTitle());
        if (print) dump(c.get().getWindow().getDecorView(), "");
        return c;
    }

    private static void dump(View v, String indent) {
        // Names are looked up only for ids whose top byte is 0x7f, Android's package byte for an
        // app's own resources; other ids print without a name.
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f
                ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of recursion adds two spaces, so the indent in the printout mirrors how
            // deep a view is nested.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
