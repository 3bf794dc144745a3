/*
 * Robolectric test that downloads one offline language pack from the V7 management screen. It
 * checks the preference flag and the model directory under no-backup files, then deletes the pack
 * through a confirm dialog. Setup clears preferences, runs the accepted-user start and waits for
 * the source languages to be loaded, because the screen lists them.
 */
package com.cysalio.translate.master.a.activity;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.cysalio.translate.master.ui.PhraseTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.cysalio.translate.master.ui.PhraseTest;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.MimeTypes;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 3 on the V7 screen: download a pack, see it installed, delete it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineManageV7Test {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        AppPreferences.INSTANCE.clearAll();
        PhraseTest.acceptedUserStarts();
        waitFor(() -> !MimeTypes.INSTANCE.getSourceLanguages().isEmpty());
    }

    /**
     * Finds the text view showing the language, walks up to the RecyclerView's direct child and
     * returns that row's btn. The row is looked up afresh on each call, so a rebound row is still
     * found.
     */
    private static TextView button(OfflineManageV7 screen, String language) {
        View v = withText(screen.findViewById(R.id.recycler_view), language);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v.findViewById(R.id.btn);
    }

    @Test
    public void downloadSeeItInstalledThenDeleteIt() throws Exception {
        OfflineManageV7 screen = Robolectric.buildActivity(OfflineManageV7.class,
                new Intent(app, OfflineManageV7.class)).setup().get();
        // The en-to-de model directory under noBackupFilesDir is what the download creates and the
        // delete removes.
        File pack = new File(app.getNoBackupFilesDir(), "com.google.mlkit.translate.models/en_de");
        button(screen, "德语").performClick();
        // Installation is detected when the same row's button label changes to the delete string.
        waitFor("installed", () -> screen.getString(R.string.delete).contentEquals(button(screen, "德语").getText()));
        assertTrue(AppPreferences.INSTANCE.isOfflineInstalled("de"));
        assertTrue(pack.isDirectory());

        // Tapping an installed pack asks first. Only confirm removes the directory, clears the
        // flag and turns the label back to download.
        button(screen, "德语").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pack.exists());
        assertFalse(AppPreferences.INSTANCE.isOfflineInstalled("de"));
        assertEquals(screen.getString(R.string.download), button(screen, "德语").getText().toString());
    }
}
