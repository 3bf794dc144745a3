package com.cysalio.translate.master.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.cysalio.translate.master.App;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.MimeTypes;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 1: the phrasebook, its server groups and favourite folders. */
@RunWith(RobolectricTestRunner.class)
public class PhraseTest {

    @Before
    public void fresh() {
        AppPreferences.INSTANCE.clearAll();
        acceptedUserStarts();
        ShadowMediaPlayer.setMediaInfoProvider(DataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** What the app does at launch for a user who accepted the terms: its start, which loads the languages. */
    static void acceptedUserStarts() {
        AppPreferences.INSTANCE.setPrivacyAccepted(true);
        ((App) RuntimeEnvironment.getApplication()).start();
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** The first view under root showing exactly text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void serverGroupListsItsPhrasesInTheChosenLanguagesAndSpeaksOne() throws Exception {
        PhraseGroup groups = Robolectric.buildActivity(PhraseGroup.class,
                new Intent(RuntimeEnvironment.getApplication(), PhraseGroup.class)).setup().get();
        View list = groups.findViewById(R.id.recycler_view);
        assertTrue("the server's groups are listed", waitFor(() -> withText(list, "Greetings") != null));
        assertNotNull(withText(list, groups.getString(R.string.phrase_book_mine)));

        rowOf(withText(list, "Greetings")).performClick();
        Intent open = shadowOf(groups).getNextStartedActivity();
        assertEquals(PhraseList.class.getName(), open.getComponent().getClassName());

        // The bar falls back from "auto" to Chinese into English.
        PhraseList phrases = Robolectric.buildActivity(PhraseList.class, open).setup().get();
        RecyclerView rows = phrases.findViewById(R.id.recycler_view);
        assertTrue("the group's phrases are listed",
                waitFor(() -> withText(rows, "Good morning") != null));
        View row = rowOf(withText(rows, "Good morning"));
        TextView source = row.findViewById(R.id.source);
        assertTrue(source.getText().length() > 0);
        assertTrue(!"Good morning".contentEquals(source.getText()));

        LottieAnimationView speak = row.findViewById(R.id.to_speak);
        assertTrue(waitFor(() -> MimeTypes.INSTANCE.getLanguageMap().containsKey("en")));
        speak.performClick();
        // Playing starts the speaking animation (the icon has none before).
        assertTrue("the phrase is spoken", waitFor(() -> speak.getComposition() != null));
    }
}
