/*
 * Robolectric tests that open PhraseListV7 for a phrase group, either a server category or a user
 * folder of saved translations. Each test starts practice from the list and drives PracticeV7 with
 * its correct, wrong and next buttons. The list passes the group to practice through the intent it
 * starts. Setup clears preferences, runs the accepted-user start and gives every media file a 60
 * 000 ms length with no prepare delay, so the speaker's playback can start.
 */
package com.cysalio.translate.master.a.activity;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.cysalio.translate.master.ui.PhraseTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.cysalio.translate.master.ui.PhraseTest;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.MimeTypes;
import com.tools.app.db.AppDatabase;
import com.tools.app.db.PhraseGroup;
import com.tools.app.db.Translate7;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 1 and 2 on the V7 screens: a server group's phrases, then practising them. */
@RunWith(RobolectricTestRunner.class)
public class PracticeV7Test {

    @Before
    public void fresh() {
        AppPreferences.INSTANCE.clearAll();
        PhraseTest.acceptedUserStarts();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @Test
    public void serverGroupPractisedWithTheResultShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The group carries only a cid and a category; the list loads its phrases itself.
        PhraseGroup group = new PhraseGroup(); // as the server lists it
        group.setCid("courtesy");
        group.setCategory("Courtesy");
        // Under the V7 skin the phrasebook screen opens its groups here.
        com.cysalio.translate.master.ui.PhraseGroup groups = Robolectric.buildActivity(
                com.cysalio.translate.master.ui.PhraseGroup.class).setup().get();
        // start builds the list's intent from the open phrasebook screen, and the list is then
        // built from that captured intent.
        PhraseListV7.Companion.start(groups, group);
        PhraseListV7 list = Robolectric.buildActivity(PhraseListV7.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("the phrases are listed", () -> withText(rows, "Thank you") != null);
        // A phrase's speaker speaks it.
        waitFor(() -> MimeTypes.INSTANCE.getLanguageMap().containsKey("en"));
        LottieAnimationView speak = PhraseTest.rowOf(withText(rows, "Thank you")).findViewById(R.id.to_speak);
        speak.performClick();
        // A loaded composition shows the speaker's animation has begun.
        waitFor(() -> speak.getComposition() != null);
        // The search box lists only the phrases holding its text; practice still takes the whole group.
        ((EditText) list.findViewById(R.id.input)).setText("very");
        // Filtering with "very" leaves a single row, yet the practice started below still counts
        // all seven phrases.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertNotNull(withText(rows, "Thank you very much"));
        TextView start = list.findViewById(R.id.btn);
        assertEquals(list.getString(R.string.start_practise), start.getText().toString());
        start.performClick();

        PracticeV7 practice = Robolectric.buildActivity(PracticeV7.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Courtesy", ((TextView) practice.findViewById(R.id.title)).getText().toString());
        assertEquals("/7", ((TextView) practice.findViewById(R.id.total)).getText().toString());
        // All seven remembered but the last two.
        for (int i = 0; i < 5; i++) practice.findViewById(R.id.correct).performClick();
        // Five correct answers, then two wrong ones. Each wrong answer reveals the target before
        // next moves on.
        for (int i = 0; i < 2; i++) {
            practice.findViewById(R.id.wrong).performClick();
            assertEquals(View.VISIBLE, practice.findViewById(R.id.target).getVisibility());
            practice.findViewById(R.id.next).performClick();
        }
        View result = practice.findViewById(R.id.result);
        assertNotNull(result);
        // 5 of 7 remembered is 71.4 percent, shown as 71%. The wrong label is 2/7 joined with the
        // word string.
        assertEquals("71%", ((TextView) result.findViewById(R.id.percent)).getText().toString());
        assertEquals("2/7" + practice.getString(R.string.word),
                ((TextView) result.findViewById(R.id.wrong)).getText().toString());

        // Starting over goes through all seven again.
        result.findViewById(R.id.restart).performClick();
        // Restart hides the result view and sets the counter back to 1 of 7.
        assertEquals(View.GONE, result.getVisibility());
        assertEquals("1", ((TextView) practice.findViewById(R.id.current)).getText().toString());
        assertEquals("/7", ((TextView) practice.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void aFolderOfSavedTranslationsIsPractisedWithTheirTexts() throws Exception {
        // All tables are cleared so getLatest returns the folder just inserted. Its generated id
        // is what the saved translation then points at.
        AppDatabase.Companion.getDatabase().clearAllTables();
        PhraseGroup folder = new PhraseGroup();
        folder.setCategory("Trip");
        folder.setKind(1);
        AppDatabase.Companion.getDatabase().phraseGroupDao().insertGroup(folder);
        folder = AppDatabase.Companion.getDatabase().phraseGroupDao().getLatest();
        Translate7 saved = new Translate7(); // a result of the V7 main screen, favourited into the folder
        saved.setType(1);
        saved.setSourceText("en");
        saved.setSourceLang("zh");
        // The JSON stored through setPhonetic holds the source, target and status that the list
        // and practice display.
        saved.setPhonetic("{\"source\":\"Good morning\",\"target\":\"早上好\",\"status\":1}");
        // Putting the folder's id into favoriteGroups is what places this translation in the
        // folder.
        saved.getFavoriteGroups().add(folder.getId());
        AppDatabase.Companion.getDatabase().translate7Dao().save(saved);

        ActivityController<FragmentActivity> from = Robolectric.buildActivity(FragmentActivity.class).setup();
        PhraseListV7.Companion.start(from.get(), folder);
        ActivityController<PhraseListV7> list = Robolectric.buildActivity(PhraseListV7.class,
                shadowOf(from.get()).getNextStartedActivity()).setup();
        // The folder's list shows the saved entry by its target text.
        waitFor(() -> withText(list.get().findViewById(R.id.recycler_view), "早上好") != null);
        list.get().findViewById(R.id.btn).performClick();
        ActivityController<PracticeV7> practice = Robolectric.buildActivity(PracticeV7.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        // Practice shows the JSON's source first, and a wrong answer reveals its target.
        assertEquals("Good morning", ((TextView) practice.get().findViewById(R.id.source)).getText().toString());
        practice.get().findViewById(R.id.wrong).performClick();
        assertEquals("早上好", ((TextView) practice.get().findViewById(R.id.target)).getText().toString());
        // The three controllers are torn down in the reverse order of their creation.
        practice.pause().stop().destroy();
        list.pause().stop().destroy();
        from.pause().stop().destroy();
    }
}
