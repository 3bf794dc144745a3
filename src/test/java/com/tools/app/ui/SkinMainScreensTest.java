/*
 * Hosts each other skin's main fragment in Main through MainScreens.host, checks it is shown, and
 * clicks its entries. assertOpens pairs ids with the expected class name or the picker action;
 * assertDialog expects no start and a showing dialog of one of the given classes. assertAddMenu
 * reopens the more menu for each entry, and assertDrawerOpens pumps the looper until the drawer's
 * slide ends. The V7 tests seed Translate7 rows or settings before hosting the fragment, then
 * check the feed's rows, deleting a message and the offline switch. Every test builds its own Main
 * and @After closes it.
 */
package com.tools.app.ui;

import static com.tools.app.ui.MainScreens.host;
import static com.cysalio.translate.master.ui.UiSteps.idle;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.tools.app.ui.MainScreens.opens;
import static com.cysalio.translate.master.ui.PhraseTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tools.app.db.AppDatabase;
import com.tools.app.db.Translate7;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import app.billing.model.User;
import com.cysalio.translate.master.ui.Main;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.Data;
import com.tools.app.common.MimeTypes;
import com.tools.app.db.Translate7Dao;
import com.tools.app.ui.dialog.AddMenuDialog;
import com.tools.app.ui.dialog.FeedbackDialog;
import com.tools.app.ui.dialog.MeDialog;
import com.tools.app.v7ui.activity.MainFragment7;
import com.tools.app.v7ui.dialog.ConfirmDialog;
import com.tools.app.v7ui.dialog.PhoneDialog;
import com.tools.app.v7ui.dialog.UploadDialog;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen of each other skin (V2..V8), hosted in Main in place of the shipped one: it shows, and each
 * entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinMainScreensTest {
    @After
    public void closeMain() {
        MainScreens.close();
    }

    /**
     * Prefix of the screens shared by most skins; the class names opens returns are this plus a
     * simple name.
     */
    private static final String UI = "com.cysalio.translate.master.ui.";
    /**
     * Prefix of the V7 skin's own screens.
     */
    private static final String V7 = "com.cysalio.translate.master.a.activity.";
    /**
     * Picker entries start an implicit intent, so opens reports this action rather than a class
     * name.
     */
    private static final String PICK = Intent.ACTION_PICK;

    /** Clicks each id and checks the screen it starts; the arguments go id, screen, id, screen... */
    private static void assertOpens(Main main, View root, Object... idThenScreen) {
        // Steps two at a time over id, screen pairs; an odd count fails on i + 1, and a screen in
        // an id slot fails the Integer cast.
        for (int i = 0; i < idThenScreen.length; i += 2) {
            int id = (Integer) idThenScreen[i];
            // For example (R.id.vip_card, UI + "vip.Vip") clicks vip_card and compares the started
            // class; the message is the id's entry name.
            assertEquals(root.getResources().getResourceEntryName(id), idThenScreen[i + 1], opens(main, root, id));
        }
    }

    /** Clicks the id and checks that a dialog of the class opens, and no screen; gives the dialog. */
    private static Dialog assertDialog(Main main, View root, int id, Class<?>... classes) {
        // Null here proves the click started no screen before the dialog is checked.
        assertNull(opens(main, root, id));
        Dialog dialog = MainScreens.latestDialog();
        assertTrue(dialog.isShowing());
        // Returns as soon as the dialog is an instance of any given class; otherwise the error
        // names the id and the dialog that did open.
        for (Class<?> c : classes) if (c.isInstance(dialog)) return dialog;
        throw new AssertionError(root.getResources().getResourceEntryName(id) + " opened " + dialog);
    }

    private static void assertMeEntries(Main main, View root) {
        assertOpens(main, root, R.id.vip_card, UI + "vip.Vip", R.id.offline, UI + "OfflineManage",
                R.id.about, UI + "About");
        // Dismissed so the dialog doesn't stay showing while the next entry is clicked.
        assertDialog(main, root, R.id.feedback, FeedbackDialog.class).dismiss();
        assertDialog(main, root, R.id.contact, ConfirmDialog.class, PhoneDialog.class).dismiss();
    }

    private static void assertAddMenu(Main main, View root) {
        // Parallel arrays: ids[i] is expected to start screens[i], with the picture entry giving
        // the picker action.
        String[] screens = {UI + "Doc", UI + "Chat", UI + "Realtime", UI + "PhraseGroup", PICK};
        int[] ids = {R.id.doc, R.id.chat, R.id.realtime, R.id.phrase, R.id.pic};
        for (int i = 0; i < ids.length; i++) {
            // The menu is opened anew for each entry, so every entry is clicked on a freshly shown
            // menu.
            Dialog menu = assertDialog(main, root, R.id.more, AddMenuDialog.class);
            assertEquals(screens[i], opens(main, menu.getWindow().getDecorView(), ids[i]));
        }
    }

    private static void assertDrawerOpens(Main main, View root, int button, int drawer) {
        root.findViewById(button).performClick();
        // The drawer's parent is taken as the DrawerLayout; the cast fails if the drawer view sits
        // elsewhere.
        DrawerLayout layout = (DrawerLayout) root.findViewById(drawer).getParent();
        // 60 steps of 16 ms give about 960 ms of looper time, and computeScroll moves the slide
        // forward on each step.
        for (int i = 0; i < 60; i++) { // the slide moves on each frame drawn; Robolectric draws none
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
        assertTrue(layout.isDrawerOpen(root.findViewById(drawer)));
    }

    private static View show(Main main, Fragment fragment) {
        host(main, fragment);
        View root = fragment.requireView();
        // isShown also needs every ancestor visible, so this checks the fragment really shows
        // inside Main.
        assertTrue(root.isShown());
        return root;
    }

    @Test
    public void v2() {
        Main main = MainScreens.main();
        View root = show(main, new MainFragment2());
        // Both input and mic lead to the Translate screen in this skin.
        assertOpens(main, root, R.id.vip_card, UI + "vip.Vip", R.id.to_history, UI + "Record",
                R.id.pic, PICK, R.id.chat, UI + "Chat", R.id.realtime, UI + "Realtime", R.id.doc, UI + "Doc",
                R.id.phrase, UI + "PhraseGroup", R.id.input, UI + "Translate", R.id.mic, UI + "Translate",
                R.id.camera, UI + "OcrCamera");
        assertDialog(main, root, R.id.setting, MeDialog.class);
    }

    @Test
    public void v3() {
        Main main = MainScreens.main();
        View root = show(main, new MainFragment3());
        assertOpens(main, root, R.id.camera, UI + "OcrCamera", R.id.to_history, UI + "Record",
                R.id.chat, UI + "Chat", R.id.realtime, UI + "Realtime", R.id.pic, PICK, R.id.doc, UI + "Doc",
                R.id.phrase, UI + "PhraseGroup", R.id.start_translate, UI + "Translate", R.id.mic, UI + "Translate",
                R.id.vip_card, UI + "vip.Vip");
        assertDialog(main, root, R.id.setting, MeDialog.class);
    }

    @Test
    public void v4() {
        Main main = MainScreens.main();
        View root = show(main, new MainFragment4());
        // In this skin the input leads to TranslateSimple, not Translate.
        assertOpens(main, root, R.id.capture, UI + "OcrCamera", R.id.input, UI + "TranslateSimple",
                R.id.vip_line, UI + "vip.Vip");
        assertAddMenu(main, root);
        // The setting button opens a drawer that holds vip_center and the settings entries checked
        // next.
        assertDrawerOpens(main, root, R.id.setting, R.id.menu);
        assertOpens(main, root, R.id.vip_center, UI + "vip.Vip");
        assertMeEntries(main, root);
    }

    @Test
    public void v5() {
        Main main = MainScreens.main();
        View root = show(main, new MainFragment5());
        assertOpens(main, root, R.id.input, UI + "Translate", R.id.mic, UI + "Translate", R.id.doc, UI + "Doc",
                R.id.realtime, UI + "Realtime", R.id.picture, PICK, R.id.capture, UI + "OcrCamera",
                R.id.more, UI + "Record", R.id.vip_title, UI + "vip.Vip");

        // The bottom tabs are found by tag; the CHAT tab is judged opened by its zh_mic view
        // showing.
        root.findViewWithTag("CHAT").performClick();
        idle();
        assertTrue(root.findViewById(R.id.zh_mic).isShown());

        root.findViewWithTag("ME").performClick();
        idle();
        assertTrue(root.findViewById(R.id.about).isShown());
        // Unlike the MeDialog sheet, this skin's ME tab shows the favourites, and they open
        // PhraseGroup.
        assertTrue(root.findViewById(R.id.favorite).isShown());
        assertOpens(main, root, R.id.favorite, UI + "PhraseGroup", R.id.sub_manage, "com.tools.pay.ui.SubInfo");
        assertMeEntries(main, root);
    }

    @Test
    public void v6() {
        Main main = MainScreens.main();
        View root = show(main, new MainFragment6());
        assertOpens(main, root, R.id.vip, UI + "vip.Vip", R.id.to_history, UI + "Record",
                R.id.camera, UI + "OcrCamera", R.id.pic, PICK, R.id.start_translate, UI + "Translate",
                R.id.voice, UI + "Translate", R.id.mic, UI + "Translate");
        String[] screens = {UI + "Chat", UI + "Doc", UI + "Realtime", UI + "PhraseGroup"};
        for (int i = 0; i < screens.length; i++) {
            // The more button opens a plain Dialog, so any Dialog passes; its entries are the
            // children of the content view's first child, in order.
            Dialog menu = assertDialog(main, root, R.id.more, Dialog.class);
            ViewGroup row = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
            TextView entry = (TextView) row.getChildAt(i);
            entry.performClick();
            idle();
            // Entry i must start screens[i]; the entry's text is the failure message.
            assertEquals(entry.getText().toString(), screens[i],
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The settings entries sit on the ME tab, so it is opened first.
        root.findViewWithTag("ME").performClick();
        idle();
        assertMeEntries(main, root);
    }

    @Test
    public void v7() {
        Main main = MainScreens.main();
        View root = show(main, new MainFragment7());
        // the input's shortcuts show until its menu opens
        assertTrue(root.findViewById(R.id.tv_shortcuts_pic).isShown());
        assertFalse(root.findViewById(R.id.tv_take_picture).isShown());
        root.findViewById(R.id.iv_open_menu).performClick();
        idle();
        assertTrue(root.findViewById(R.id.tv_take_picture).isShown());
        assertFalse(root.findViewById(R.id.tv_shortcuts_pic).isShown());
        assertOpens(main, root, R.id.iv_vip, V7 + "Purchase", R.id.tv_talk_translate, V7 + "Chat",
                R.id.tv_realtime_translate, UI + "Realtime", R.id.tv_pic_translate, PICK,
                R.id.tv_phrase_book, UI + "PhraseGroup", R.id.tv_take_picture, V7 + "CameraV7",
                R.id.tv_menu_history, V7 + "TranslationHistory");
        // The doc entry opens an UploadDialog, not a screen; dismissed before the drawer is tried.
        assertDialog(main, root, R.id.tv_doc_translate, UploadDialog.class).dismiss();
        assertDrawerOpens(main, root, R.id.iv_setting, R.id.menu);
        assertEquals(main.getString(R.string.about), ((TextView) root.findViewById(R.id.menu_about)).getText().toString());
        // With the plain user set by MainScreens.main(), the drawer's date line shows the not_vip
        // text.
        assertEquals(main.getString(R.string.not_vip), ((TextView) root.findViewById(R.id.menu_date)).getText().toString());
        assertOpens(main, root, R.id.menu_vip_img, V7 + "Purchase", R.id.menu_offline, V7 + "OfflineManageV7",
                R.id.menu_feedback, V7 + "FeedBack", R.id.menu_about, V7 + "AboutV7");
    }

    /** The V7 feed: a text line and its translation, a failed answer, and a finished batch of pictures. */
    @Test
    public void v7Feed() throws Exception {
        Main main = MainScreens.main();
        Translate7 batch = new Translate7();
        // A two-picture batch whose JSON gives both pictures status 1; the feed is expected to
        // show it as "2/2".
        batch.setStatus(2);
        batch.setType(1);
        batch.setPhonetic("[{\"path\":\"a.png\",\"status\":1},{\"path\":\"b.png\",\"status\":1}]");
        AppDatabase.Companion.getDatabase().translate7Dao().save(batch);
        Translate7 failed = new Translate7();
        failed.setType(1);
        // An empty target with status 2 is the failed answer, which the feed shows with the retry
        // link.
        failed.setPhonetic("{\"source\":\"晚安\",\"target\":\"\",\"status\":2}");
        AppDatabase.Companion.getDatabase().translate7Dao().save(failed);
        View root = show(main, new MainFragment7());
        ((EditText) root.findViewById(R.id.et_input)).setText("谢谢");
        // Sends the text; the feed gets the source line and, once translated, a line reading
        // "Thank you".
        root.findViewById(R.id.iv_send).performClick();
        RecyclerView feed = root.findViewById(R.id.main_chat).findViewById(R.id.recycler_view);
        // Waits for the translation row, since the answer arrives after the click.
        waitFor(() -> row(feed, R.id.text_target, "Thank you") != null);

        // only the translation shows its languages and actions
        assertFalse(row(feed, R.id.text_target, "谢谢").findViewById(R.id.single_text_copy).isShown());
        assertTrue(row(feed, R.id.text_target, "Thank you").findViewById(R.id.single_text_copy).isShown());
        // only the failed answer offers the retry link
        assertFalse(row(feed, R.id.text_target, "谢谢").findViewById(R.id.tv_reload).isShown());
        assertFalse(row(feed, R.id.text_target, "Thank you").findViewById(R.id.tv_reload).isShown());
        // The failed row is found by its state text, since its target is empty.
        assertTrue(row(feed, R.id.tv_translate_state, "翻译失败,请点击").findViewById(R.id.tv_reload).isShown());
        // the finished batch shows its result, and no progress label
        View pictures = row(feed, R.id.multi_success_count, "2/2");
        assertTrue(pictures.findViewById(R.id.multi_success_save).isShown());
        assertFalse(pictures.findViewById(R.id.multi_progress_count).isShown());
    }

    /** The feed's row showing this text in the view with this id, laid out as on a phone screen. */
    private static View row(RecyclerView feed, int id, String text) {
        // An exact 1080 by 20000 size lays out every row at once, so rows far down the feed get
        // views to search.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 20000);
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView view = feed.getChildAt(i).findViewById(id);
            // contentEquals compares the shown CharSequence without converting it, and isShown
            // skips rows whose matching view is hidden.
            if (view != null && view.isShown() && text.contentEquals(view.getText())) return feed.getChildAt(i);
        }
        return null;
    }

    @Test
    public void v7MessageIsDeletedFromTheList() throws Exception {
        Main main = MainScreens.main();
        Translate7Dao dao = AppDatabase.Companion.getDatabase().translate7Dao();
        Translate7 message = new Translate7(); // a translated text, as the V7 home keeps it
        message.setType(1);
        message.setSourceLang("zh");
        message.setPhonetic("{\"source\":\"Good morning\",\"target\":\"早上好\",\"status\":1}");
        long id = dao.save(message);
        View root = show(main, new MainFragment7());
        RecyclerView list = root.findViewById(R.id.main_chat).findViewById(R.id.recycler_view);
        BooleanSupplier shown = () -> {
            list.measure(0, 0);
            // Re-laid out on each poll, so a row added or removed since the last check is seen.
            list.layout(0, 0, 1080, 20000); // every row, below the welcome rows
            return withText(list, "早上好") != null;
        };
        waitFor(shown);
        View box = withText(list, "早上好");
        while (box.findViewById(R.id.single_text_del) == null) box = (View) box.getParent();
        box.findViewById(R.id.single_text_del).performClick();
        // The deletion is asynchronous, so the text is awaited to leave the list before the stored
        // row is checked.
        waitFor(() -> !shown.getAsBoolean());
        assertFalse(shown.getAsBoolean());
        assertNull(dao.getById(id));
    }

    @Test
    public void v7OfflineSwitchSeesTheOnePackInstalled() throws Exception {
        Main main = MainScreens.main();
        // Waits until the source languages are loaded, so the offline switch has a language list
        // to match against.
        waitFor(() -> !MimeTypes.INSTANCE.getSourceLanguages().isEmpty());
        // Marks exactly one pack, "de", as installed.
        AppPreferences.INSTANCE.setOfflineInstalled("de", true);
        View root = show(main, new MainFragment7());
        // The user is set only around the click and put back to a plain User right after, so it
        // does not carry into other steps.
        Data.INSTANCE.getSettingsFlow().setValue(new User("u1", "", "", "", "", 1, 0, 0, 0L, null, null, null));
        root.findViewById(R.id.tv_menu_offline).performClick();
        idle();
        Data.INSTANCE.getSettingsFlow().setValue(new User());
        assertNull(shadowOf(main).getNextStartedActivity()); // a VIP user is not sent to buy
        // No toast about a missing offline package, so the switch found the one pack marked
        // installed.
        assertFalse(ShadowToast.showedToast(main.getString(R.string.no_offline_package)));
    }

    @Test
    public void v8() {
        Main main = MainScreens.main();
        View root = show(main, new MainFragment8());
        // In this skin too the input leads to TranslateSimple.
        assertOpens(main, root, R.id.vip_card, UI + "vip.Vip", R.id.capture, UI + "OcrCamera",
                R.id.input, UI + "TranslateSimple");
        assertAddMenu(main, root);
        assertDrawerOpens(main, root, R.id.setting, R.id.menu);
        // Besides vip_center, this skin's drawer also has the subscription entry.
        assertOpens(main, root, R.id.vip_center, UI + "vip.Vip", R.id.sub_manage, "com.tools.pay.ui.SubInfo");
        assertMeEntries(main, root);
    }
}
