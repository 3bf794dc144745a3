package com.cysalio.translate.master.a.activity;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.cysalio.translate.master.ui.PicTranslateTest.nextStarted;
import static com.cysalio.translate.master.ui.PicTranslateTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.geometry.PixelPoint;
import com.cysalio.translate.master.ui.view.CropView;
import java.time.Duration;
import com.cysalio.translate.master.ui.PicTranslateResult;
import com.cysalio.translate.master.ui.PicTranslationRecord;
import com.cysalio.translate.master.ui.PicTranslateTest;
import com.cysalio.translate.master.ui.UiSteps;
import com.cysalio.translate.master.ui.view.TranslateTitleBar;
import com.tools.app.common.MimeTypes;
import com.tools.app.db.Language;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.io.File;
import java.util.List;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.db.AppDatabase;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The older capture chain: translate a picture, then copy the text and export it to PDF and Word. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureResultTest {

    @Before
    public void freshInstall() {
        AppPreferences.INSTANCE.clearAll();
        PicTranslateTest.fileProviderRootsOfThisApp();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reads the head of the file a share intent hands on. */
    private static String sharedHead(Intent share) throws Exception {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return new String(in.readNBytes(4), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void translatedPictureIsCopiedAndExportedToPdfAndWord() throws Exception {
        CaptureResult capture = capture(picture("cr.png", "good morning"));
        // The crop frame's corner sits on the picture's corner as the picture is drawn.
        ImageView image = capture.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the adapter hands the crop view the matrix
        float[] corner = {0, 0};
        image.getImageMatrix().mapPoints(corner);
        PixelPoint frame = ((CropView) capture.findViewById(R.id.crop)).toScreenLoc(new PixelPoint(0, 0));
        assertEquals(corner[0] + image.getPaddingLeft(), frame.getX(), 1);
        assertEquals(corner[1] + image.getPaddingTop(), frame.getY(), 1);
        click(capture.findViewById(R.id.operation_recog));

        Intent shown = nextStarted(capture);
        assertEquals(PicTranslateResult.class.getName(), shown.getComponent().getClassName());
        PicTranslateResult result = Robolectric.buildActivity(PicTranslateResult.class, shown).setup().get();

        // Text page, then copy.
        TextView convert = result.findViewById(R.id.action_convert);
        assertEquals(result.getString(R.string.result_operation_convert_to_text), convert.getText().toString());
        click(convert);
        String text = ((TextView) result.findViewById(R.id.text_result)).getText().toString();
        assertTrue(text, text.contains("早上好"));
        click(result.findViewById(R.id.action_copy));
        ClipboardManager clip = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("早上好"));

        // PDF and Word are written and handed to a share target.
        click(result.findViewById(R.id.action_pdf));
        assertEquals("%PDF", sharedHead(nextStarted(result)));
        click(result.findViewById(R.id.action_word));
        assertEquals("PK\u0003\u0004", sharedHead(nextStarted(result)));

        // Save stores the result once and opens the records; saving again asks to overwrite it.
        int before = savedResults();
        click(result.findViewById(R.id.action_save));
        assertEquals(PicTranslationRecord.class.getName(), nextStarted(result).getComponent().getClassName());
        assertEquals(before + 1, savedResults());
        click(result.findViewById(R.id.action_save));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before + 1, savedResults());
    }

    @Test
    public void theTitleBarOffersThePictureLanguages() throws Exception {
        CaptureResult capture = capture(picture("lp.png", "hello"));
        List<Language> languages = MimeTypes.INSTANCE.getDetectedLanguages();
        if (languages.isEmpty()) MimeTypes.INSTANCE.init(); // as the app's start does
        waitFor(() -> !languages.isEmpty());
        click(capture.findViewById(R.id.lang_to));
        RecyclerView list = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(languages.size(), list.getAdapter().getItemCount());
        click(UiSteps.row(list, 1));
        assertEquals(languages.get(1).getCode(), ((TranslateTitleBar) capture.findViewById(R.id.top_bar)).getDstLang());
    }

    @Test
    public void theToggleHidesTheTranslationOfThePageSwipedTo() throws Exception {
        CaptureResult capture = capture(picture("p1.png", "good morning"), picture("p2.png", "good night"));
        click(capture.findViewById(R.id.operation_recog));
        PicTranslateResult result = Robolectric.buildActivity(PicTranslateResult.class, nextStarted(capture)).setup().get();
        ViewPager2 pager = result.findViewById(R.id.image_pager);
        pager.beginFakeDrag();
        pager.fakeDragBy(-0.8f * pager.getWidth());
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());

        click(result.findViewById(R.id.operation_tips));
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, page.findViewById(R.id.image).getVisibility());
    }

    private static CaptureResult capture(File... pictures) {
        ArrayList<String> uris = new ArrayList<>();
        for (File picture : pictures) uris.add(picture.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureResult.class)
                .putStringArrayListExtra("uri", uris).putExtra("srcLang", "en").putExtra("dstLang", "zh")
                .putExtra("fromPage", "CAMERA").putExtra("type", "TRANSLATE");
        return Robolectric.buildActivity(CaptureResult.class, intent).setup().get();
    }

    private static int savedResults() {
        try (Cursor c = AppDatabase.Companion.getDatabase().getOpenHelper().getReadableDatabase()
                .query("select count(*) from PicTranslation")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
