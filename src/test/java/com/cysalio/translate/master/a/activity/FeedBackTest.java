/*
 * Robolectric tests for the feedback and About screens. Feedback is checked through the events
 * recorded by the report SDK and through the toasts it shows. About is checked through the
 * activities its links start and through its close button.
 */
package com.cysalio.translate.master.a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.cysalio.translate.master.WebView;
import com.milavia.report.sdk.FunReportSdk;
import com.tools.app.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 5 on the V7 screens: About, and feedback as the code sends it (a report event). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void feedbackIsSentWithItsContactThenTheScreenCloses() {
        FeedBack feedback = Robolectric.buildActivity(FeedBack.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBack.class)).setup().get();
        EditText content = feedback.findViewById(R.id.content_input);

        // Blank feedback is refused.
        content.setText("   ");
        // Whitespace-only feedback is refused with a toast, and the screen stays open.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals(feedback.getString(R.string.plz_input_feedback_text), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        content.setText("  The phrasebook needs more travel phrases ");
        ((EditText) feedback.findViewById(R.id.contact_input)).setText("me@example.com");
        // A valid submit records one event starting with "feedback ". The content in it is trimmed
        // and followed by a comma, and the contact is included too. Then the success toast shows
        // and the screen finishes.
        feedback.findViewById(R.id.submit).performClick();
        List<String> sent = FunReportSdk.getInstance().getEvents();
        String last = sent.get(sent.size() - 1);
        assertTrue(last, last.startsWith("feedback "));
        assertTrue(last, last.contains("content=The phrasebook needs more travel phrases,"));
        assertTrue(last, last.contains("contact=me@example.com"));
        assertEquals(feedback.getString(R.string.feedback_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutV7ShowsTheVersionAndOpensTheAgreements() {
        AboutV7 about = Robolectric.buildActivity(AboutV7.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutV7.class)).setup().get();
        // The version label must match the exact text asserted here.
        assertEquals("V2.1.3", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        // Each agreement link starts WebView with the page address from string resources in its
        // url extra.
        about.findViewById(R.id.user_agreement).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(WebView.class.getName(), terms.getComponent().getClassName());
        assertEquals(about.getString(R.string.user_agreement_url), terms.getStringExtra("url"));
        about.findViewById(R.id.privacy).performClick();
        assertEquals(about.getString(R.string.privacy_policy_url),
                shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        about.findViewById(R.id.about_close).performClick();
        assertTrue(about.isFinishing());
    }
}
