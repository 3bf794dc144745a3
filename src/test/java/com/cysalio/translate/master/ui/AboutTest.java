/*
 * Opens the About screen on a cleared install and checks the version label, the two agreement
 * links, the hidden find-account entry and the four-tap logo switch. The links are checked on the
 * intents Robolectric records, without opening the web screen.
 */
package com.cysalio.translate.master.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.cysalio.translate.master.WebView;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the About screen: version, agreements, and the logo's four taps. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void fresh() {
        // Clearing first makes the screenshot flag start from its default, which the taps below
        // must change.
        AppPreferences.INSTANCE.clearAll();
        PhraseTest.acceptedUserStarts();
    }

    @Test
    public void versionAgreementsAndLogoTaps() throws Exception {
        About about = Robolectric.buildActivity(About.class,
                new Intent(RuntimeEnvironment.getApplication(), About.class)).setup().get();
        assertEquals("V2.1.3", ((TextView) about.findViewById(R.id.app_version)).getText().toString());

        about.findViewById(R.id.user_agreement).performClick();
        // Each getNextStartedActivity call consumes one recorded intent, so the privacy tap's
        // intent is the next one read.
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(WebView.class.getName(), terms.getComponent().getClassName());
        assertEquals(about.getString(R.string.user_agreement_url), terms.getStringExtra("url"));
        about.findViewById(R.id.privacy).performClick();
        assertEquals(about.getString(R.string.privacy_policy_url),
                shadowOf(about).getNextStartedActivity().getStringExtra("url"));

        // This build is the Huawei flavour, which offers a contact instead of finding an account.
        assertEquals(View.GONE, about.findViewById(R.id.find_account).getVisibility());

        // False here because @Before cleared the preferences; four taps turn it on, and a welcome
        // toast formatted with app_name confirms the change.
        assertFalse(AppPreferences.INSTANCE.getCanScreenShot());
        for (int i = 0; i < 4; i++) about.findViewById(R.id.logo).performClick();
        assertTrue(AppPreferences.INSTANCE.getCanScreenShot());
        assertEquals(about.getString(R.string.welcome_to_use, about.getString(R.string.app_name)),
                ShadowToast.getTextOfLatestToast());
    }
}
