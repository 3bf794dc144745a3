package com.cysalio.translate.master.ui;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.cysalio.translate.master.ui.UiSteps.click;
import static com.cysalio.translate.master.ui.UiSteps.clipboard;
import static com.cysalio.translate.master.ui.UiSteps.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.LangSwitchBinding;
import com.cysalio.translate.master.ui.view.LangBar;
import com.tools.app.R;
import com.tools.app.audio.AudioHelper;
import com.tools.app.db.AppDatabase;
import com.tools.app.request.ApiTranslator;
import com.tools.app.request.TranslatorHolderKt;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The text translate screen, opened the way the home screens open it (Translate.start). */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    @Before
    public void freshInstall() throws InterruptedException {
        UiSteps.freshStartedApp();
    }

    static ActivityController<Translate> opened() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Translate.start(home, 0, "");
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Translate.class, intent).setup();
    }

    static Translate open() {
        return opened().get();
    }

    @Test
    public void typedTextIsTranslatedSwappedCopiedSpokenAndKept() throws Exception {
        // the hidden API key strings are set, so the app's own API translates (the stand-in server)
        assertEquals(ApiTranslator.INSTANCE, TranslatorHolderKt.getDefaultTranslator());
        ActivityController<Translate> controller = opened();
        Translate screen = controller.get();
        LangSwitchBinding bar = ((LangBar) screen.findViewById(R.id.to_lang)).getViewBinding();
        pick(bar.toLang, "法语");
        pick(bar.fromLang, "英语");
        assertEquals("英语", bar.fromLang.getText().toString());
        assertEquals("法语", bar.toLang.getText().toString());

        ((EditText) screen.findViewById(R.id.input)).setText("good night");
        click(screen.findViewById(R.id.start_translate));
        TextView dst = screen.findViewById(R.id.dst_text);
        waitFor(() -> dst.isShown() && dst.getText().length() > 0);
        assertEquals("bonne nuit", dst.getText().toString());

        click(screen.findViewById(R.id.copy_dst));
        assertEquals("bonne nuit", clipboard());

        File tts = new File(AudioHelper.INSTANCE.getTtsDir());
        int before = tts.exists() ? tts.list().length : 0;
        click(screen.findViewById(R.id.to_speak));
        waitFor(() -> tts.exists() && tts.list().length > before);

        // swapped: French to English
        click(bar.exchange);
        assertEquals("法语", bar.fromLang.getText().toString());
        assertEquals("英语", bar.toLang.getText().toString());
        ((EditText) screen.findViewById(R.id.input)).setText("merci");
        click(screen.findViewById(R.id.start_translate));
        waitFor(() -> dst.isShown() && !dst.getText().toString().equals("bonne nuit"));
        assertEquals("thank you", dst.getText().toString());

        // the first translation is in the history the screen lists; leaving the screen keeps the second
        RecyclerView history = screen.findViewById(R.id.recycler_view);
        waitFor(() -> history.getAdapter().getItemCount() == 1);
        controller.pause().stop().destroy();
        assertEquals(2, AppDatabase.Companion.getDatabase().translateDao().count());
    }
}
