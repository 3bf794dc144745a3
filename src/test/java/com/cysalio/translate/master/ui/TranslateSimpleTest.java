package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.cysalio.translate.master.ui.UiSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.tools.app.R;
import com.tools.app.db.AppDatabase;
import com.tools.app.db.TranslateDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The simple translate screen of the other skins, opened the way their home screens open it. */
@RunWith(RobolectricTestRunner.class)
public class TranslateSimpleTest {

    @Before
    public void freshInstall() throws InterruptedException {
        UiSteps.freshStartedApp();
    }

    @Test
    public void eachTranslationIsShownAndKeptInTheHistory() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TranslateSimple.start(home, 0, "");
        Intent intent = shadowOf(home).getNextStartedActivity();
        TranslateSimple screen = Robolectric.buildActivity(TranslateSimple.class, intent).setup().get();
        TextView result = screen.findViewById(R.id.result);
        // nothing of a result shows before the first translation
        assertFalse(screen.findViewById(R.id.copy_dst).isShown());
        assertFalse(screen.findViewById(R.id.status_text).isShown());

        ((EditText) screen.findViewById(R.id.input)).setText("晚安");
        click(screen.findViewById(R.id.translate));
        waitFor(() -> result.getText().toString().equals("Good night"));
        // the finished result shows its actions, and no more the translating status
        assertTrue(screen.findViewById(R.id.copy_dst).isShown());
        assertFalse(screen.findViewById(R.id.status_text).isShown());
        ((EditText) screen.findViewById(R.id.input)).setText("谢谢");
        click(screen.findViewById(R.id.translate));
        waitFor(() -> result.getText().toString().equals("Thank you"));

        TranslateDao dao = AppDatabase.Companion.getDatabase().translateDao();
        assertEquals(2, dao.count());
        assertEquals("谢谢", dao.listPage(0).get(0).getSrcText());
    }
}
