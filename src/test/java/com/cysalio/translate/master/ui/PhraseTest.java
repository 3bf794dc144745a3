/*
 * Checks the phrasebook screens end to end and supplies the view-search helpers that the other UI
 * tests import. One test opens a server group, checks that its phrases show in the chosen language
 * pair, plays two phrases, swaps the languages and filters by search text. The other test creates
 * a folder, adds a phrase to it through the translator and sees the phrase listed. Both tests
 * start from wiped preferences and an app start for a user who accepted the terms. A media player
 * provider reports every source as one minute long.
 */
package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.cysalio.translate.master.App;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.MimeTypes;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 1: the phrasebook, its server groups and favourite folders. */
@RunWith(RobolectricTestRunner.class)
public class PhraseTest {

    @Before
    public void fresh() throws Exception {
        AppPreferences.INSTANCE.clearAll();
        acceptedUserStarts();
        // ShadowMediaPlayer needs media info for a data source before it will prepare it. This
        // provider answers every source with 60,000 ms of length and no preparation delay, so
        // speaking can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(DataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** What the app does at launch for a user who accepted the terms: its start, which loads the languages. */
    public static void acceptedUserStarts() {
        // The privacy flag is set before App.start, because the start being reproduced is that of
        // a user who has already accepted.
        AppPreferences.INSTANCE.setPrivacyAccepted(true);
        ((App) RuntimeEnvironment.getApplication()).start();
    }

    /** The first view under root showing exactly text, or null. */
    public static View withText(View root, String text) {
        // Searches depth first in child order. contentEquals compares the whole text, so a view
        // whose text merely contains the target does not match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returning null lets callers poll with waitFor until the text appears.
        return null;
    }

    /** The first view under root with this id and type (ids repeat inside included views). */
    public static View find(View root, int id, Class<?> type) {
        // Matching the class as well as the id skips a view of another type that reuses the same
        // id inside an included layout.
        if (root.getId() == id && type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Climbs parents until the direct parent is the RecyclerView and returns that item view, which
     * holds the adapter's click listener. The view must sit inside a RecyclerView row, or the
     * climb runs past the root and fails.
     */
    public static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void serverGroupListsItsPhrasesInTheChosenLanguagesAndSpeaksOne() throws Exception {
        PhraseGroup groups = Robolectric.buildActivity(PhraseGroup.class,
                new Intent(RuntimeEnvironment.getApplication(), PhraseGroup.class)).setup().get();
        View list = groups.findViewById(R.id.recycler_view);
        waitFor("the server's groups are listed", () -> withText(list, "Greetings") != null);

        rowOf(withText(list, "Greetings")).performClick();
        // Clicking a group only records the started intent. The test builds PhraseList itself from
        // that intent.
        Intent open = shadowOf(groups).getNextStartedActivity();
        assertEquals(PhraseList.class.getName(), open.getComponent().getClassName());

        // The bar falls back from "auto" to Chinese into English.
        PhraseList phrases = Robolectric.buildActivity(PhraseList.class, open).setup().get();
        RecyclerView rows = phrases.findViewById(R.id.recycler_view);
        waitFor("the group's phrases are listed", () -> withText(rows, "Good morning") != null);
        View row = rowOf(withText(rows, "Good morning"));
        TextView source = row.findViewById(R.id.source);
        assertTrue(source.getText().length() > 0);
        // The source text is non-empty and differs from the English phrase, so the row shows the
        // phrase in both languages.
        assertTrue(!"Good morning".contentEquals(source.getText()));

        LottieAnimationView speak = row.findViewById(R.id.to_speak);
        // Speaking needs the language map with an "en" entry, so the tap waits until the map has
        // loaded it.
        waitFor(() -> MimeTypes.INSTANCE.getLanguageMap().containsKey("en"));
        speak.performClick();
        // Playing starts the speaking animation (the icon has none before).
        waitFor("the phrase is spoken", () -> speak.getComposition() != null);
        // Another phrase's speaker, while the first still plays, speaks that one.
        LottieAnimationView next = rowOf(withText(rows, "Good evening")).findViewById(R.id.to_speak);
        // This tap comes while the first phrase is still playing, since each source reports a full
        // minute.
        next.performClick();
        waitFor(() -> next.getComposition() != null);

        // Swapping the languages lists the group the other way round.
        phrases.findViewById(R.id.exchange).performClick();
        // After the swap, the English phrase sits in its row's source field.
        waitFor(() -> withText(rows, "Good morning") != null
                && ((TextView) rowOf(withText(rows, "Good morning")).findViewById(R.id.source)).getText().toString().equals("Good morning"));

        // The search box lists only the phrases holding its text.
        ((EditText) phrases.findViewById(R.id.input)).setText("evening");
        // The filter runs asynchronously, so the test waits until the adapter holds exactly one
        // item.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertNotNull(withText(rows, "Good evening"));
    }
    @Test
    public void favouriteFolderIsAPhraseGroupFilledFromTheTranslator() throws Exception {
        PhraseGroup groups = Robolectric.buildActivity(PhraseGroup.class,
                new Intent(RuntimeEnvironment.getApplication(), PhraseGroup.class)).setup().get();
        groups.findViewById(R.id.create_folder).performClick();
        // The create_folder tap shows a dialog, and ShadowDialog.getLatestDialog returns it for
        // typing the name.
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.input)).setText("Trip");
        create.findViewById(R.id.ok).performClick();
        View list = groups.findViewById(R.id.recycler_view);
        waitFor("the new folder is listed", () -> withText(list, "Trip") != null);

        rowOf(withText(list, "Trip")).performClick();
        PhraseList folder = Robolectric.buildActivity(PhraseList.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        // The same button changes role: "add phrase" while the folder is empty, and "start
        // practise" once it holds a phrase, as the last check shows.
        Button add = folder.findViewById(R.id.btn);
        // An empty folder offers to add a phrase.
        waitFor(() -> folder.getString(R.string.add_phrase).contentEquals(add.getText()));
        assertEquals(View.VISIBLE, folder.findViewById(R.id.empty).getVisibility());

        // "Add phrase" opens the translator; what is favourited there goes into this folder.
        add.performClick();
        // The translator is built from the intent the folder started, and the favourite made there
        // lands in this folder, as the final wait shows.
        Translate translate = Robolectric.buildActivity(Translate.class,
                shadowOf(folder).getNextStartedActivity()).setup().get();
        ((EditText) translate.findViewById(R.id.input)).setText("Good morning");
        translate.findViewById(R.id.start_translate).performClick();
        View favourite = translate.findViewById(R.id.favorite);
        // The favourite button is only shown once a translation has arrived.
        waitFor("translated", () -> favourite.isShown());
        favourite.performClick();

        RecyclerView rows = folder.findViewById(R.id.recycler_view);
        // The folder screen, still alive and never rebuilt, refreshes its list with the new
        // phrase.
        waitFor("the folder lists it", () -> withText(rows, "Good morning") != null);
        assertEquals(folder.getString(R.string.start_practise), add.getText().toString());
    }
}
