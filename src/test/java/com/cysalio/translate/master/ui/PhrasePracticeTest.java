/*
 * Drives one phrase practice round through Robolectric. The group list opens a group, the group's
 * start button opens the practice screen, and one phrase is marked forgotten and seven remembered
 * before the result panel and a retry of the forgotten phrase are checked. Each screen is built
 * from the intent the previous screen started, so the steps must run in this order. Preferences
 * are wiped and the app start is rerun before the test, so the server's groups load afresh.
 */
package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.PhraseTest.rowOf;
import static com.cysalio.translate.master.ui.PhraseTest.withText;
import static com.cysalio.translate.master.ui.UiSteps.text;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: practising a phrase group, with the result. */
@RunWith(RobolectricTestRunner.class)
public class PhrasePracticeTest {

    @Before
    public void fresh() {
        // Wiping preferences first, then starting the app as a user who accepted the terms, gives
        // the test the same launch state every run.
        AppPreferences.INSTANCE.clearAll();
        PhraseTest.acceptedUserStarts();
    }

    @Test
    public void practiseAGroupAndSeeTheResult() throws Exception {
        PhraseGroup groups = Robolectric.buildActivity(PhraseGroup.class,
                new Intent(RuntimeEnvironment.getApplication(), PhraseGroup.class)).setup().get();
        View list = groups.findViewById(R.id.recycler_view);
        // The group rows arrive asynchronously, so the test polls until a row showing "Greetings"
        // exists before it clicks.
        waitFor(() -> withText(list, "Greetings") != null);
        // withText finds the title TextView, and rowOf climbs to the RecyclerView's direct child,
        // so the click reaches the row's own listener.
        rowOf(withText(list, "Greetings")).performClick();
        PhraseList phrases = Robolectric.buildActivity(PhraseList.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        TextView start = phrases.findViewById(R.id.btn);
        // The button only carries the start label once the group's phrases have loaded, so waiting
        // on the label makes the tap open a session that has phrases.
        waitFor(() -> phrases.getString(R.string.start_practise).contentEquals(start.getText()));
        start.performClick();

        ActivityController<PhrasePractice> controller = Robolectric.buildActivity(PhrasePractice.class,
                shadowOf(phrases).getNextStartedActivity()).setup();
        // A rotation keeps the session going.
        controller.recreate();
        // After recreate, get returns the new activity instance, so every check below runs on the
        // recreated screen.
        PhrasePractice practice = controller.get();
        assertFalse(practice.isFinishing());
        // The counter and the total are separate views. "1" with "/8" means the first of the
        // group's eight phrases.
        assertEquals("1", text(practice.getWindow().getDecorView(), R.id.current));
        assertEquals("/8", text(practice.getWindow().getDecorView(), R.id.total));
        View answer = practice.findViewById(R.id.target);
        // The answer stays hidden until the phrase is marked forgotten.
        assertEquals(View.GONE, answer.getVisibility());

        // Forgot the first (tapped twice, counted once): the answer shows, then on to the next;
        // the other seven remembered.
        practice.findViewById(R.id.wrong).performClick();
        // The second tap on wrong comes while the answer already shows, and the result below still
        // counts one forgotten phrase.
        practice.findViewById(R.id.wrong).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("Hello", ((TextView) answer).getText().toString());
        practice.findViewById(R.id.next).performClick();
        assertEquals("2", text(practice.getWindow().getDecorView(), R.id.current));
        // Each correct tap records the phrase and moves on by itself, with no next tap. Seven taps
        // cover phrases 2 to 8, and the last one ends the round.
        for (int i = 0; i < 7; i++) practice.findViewById(R.id.correct).performClick();

        View result = practice.findViewById(R.id.result);
        assertEquals(View.VISIBLE, result.getVisibility());
        // 7 of 8 is 87.5%, and the panel shows 87%, so the percentage is cut to a whole number
        // rather than rounded up to 88.
        assertEquals("87%", text(result, R.id.percent));
        // The counts read remembered/total and forgotten/total, followed by the word string
        // resource.
        assertEquals("7/8" + practice.getString(R.string.word), text(result, R.id.correct));
        assertEquals("1/8" + practice.getString(R.string.word), text(result, R.id.wrong));

        // Practising the forgotten ones goes over just that one.
        result.findViewById(R.id.practice_forgot).performClick();
        assertEquals(View.GONE, result.getVisibility());
        // The new round's total is one, the single phrase marked forgotten, and its source text is
        // filled in.
        assertEquals("/1", text(practice.getWindow().getDecorView(), R.id.total));
        assertTrue(text(practice.getWindow().getDecorView(), R.id.source).length() > 0);
    }
}
