package com.tools.app.ui;

import static com.cysalio.translate.master.ui.UiSteps.idle;
import static com.cysalio.translate.master.ui.UiSteps.runFor;
import static com.cysalio.translate.master.ui.UiSteps.signInWithHuawei;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static com.tools.app.ui.MainScreens.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import app.billing.model.User;
import com.cysalio.translate.master.ui.Main;
import com.cysalio.translate.master.ui.UiSteps;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.db.AppDatabase;
import com.tools.app.db.Translate7;
import com.tools.app.db.Translate7Dao;
import com.tools.app.ui.dialog.FeedbackDialog;
import com.tools.app.ui.dialog.MeDialog;
import com.tools.app.v7ui.activity.MainFragment7;
import com.tools.app.v7ui.dialog.ConfirmDialog;
import com.tools.app.v7ui.dialog.PhoneDialog;
import com.tools.pay.PaySdk;
import com.tools.pay.PaySdkCore;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings sheet of skins V1..V3 (MeDialog, opened from the main screen's setting button), and the V7 home's drawer. */
@RunWith(RobolectricTestRunner.class)
public class MeDialogEntriesTest {
    @After
    public void closeMain() {
        MainScreens.close();
    }

    @ClassRule
    public static final TestRule ACTIVITY_CONTEXTS = UiSteps.activityContexts();

    private static final String UI = "com.cysalio.translate.master.ui.";

    private static Dialog open(Main main) {
        main.findViewById(R.id.setting).performClick();
        idle();
        Dialog me = MainScreens.latestDialog();
        assertTrue(me instanceof MeDialog);
        return me;
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Main main = MainScreens.main();
        Dialog me = open(main);
        View sheet = me.getWindow().getDecorView();
        assertFalse(sheet.findViewById(R.id.favorite).isShown()); // nothing here opens the favourites

        assertEquals(UI + "vip.Vip", opens(main, sheet, R.id.vip_card));
        assertEquals(UI + "OfflineManage", opens(main, sheet, R.id.offline));
        assertEquals("com.tools.pay.ui.SubInfo", opens(main, sheet, R.id.sub_manage));
        assertEquals(UI + "About", opens(main, sheet, R.id.about));
        assertNull(opens(main, sheet, R.id.feedback));
        assertTrue(MainScreens.latestDialog() instanceof FeedbackDialog);
        assertNull(opens(main, sheet, R.id.contact));
        Dialog contact = MainScreens.latestDialog();
        assertTrue(contact instanceof ConfirmDialog || contact instanceof PhoneDialog);
    }

    @Test
    public void signOutThroughThePaySdk() throws Exception {
        Main main = MainScreens.main();
        signInWithHuawei(main);
        Dialog me = open(main);
        View logout = me.findViewById(R.id.logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        idle();
        MainScreens.latestDialog().findViewById(R.id.tv_dialog_btn_right).performClick();
        String done = main.getString(R.string.logout_success);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(me.isShowing());
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        // the profile the sign-out reloads no longer carries the Huawei sign-in
        assertFalse(signedInWithHuawei());
        assertFalse(PaySdk.INSTANCE.isLoggedIn());
    }

    @Test
    public void cancelTheAccountForgetsTheSignInAndTheLocalData() throws Exception {
        Main main = MainScreens.main();
        signInWithHuawei(main);
        Dialog me = open(main);

        me.findViewById(R.id.unregister).performClick();
        idle();
        MainScreens.latestDialog().findViewById(R.id.tv_dialog_btn_right).performClick();
        String done = main.getString(R.string.unregister_success);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()) && !AppPreferences.INSTANCE.isPrivacyAccepted());
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.INSTANCE.isPrivacyAccepted());
        // back on the main screen the profile is reloaded: the server has forgotten the account
        MainScreens.resume();
        waitFor(() -> !signedInWithHuawei());
        assertFalse(signedInWithHuawei());
    }

    @Test
    public void aRefusedAccountCancelKeepsTheSignInAndTheLocalData() throws Exception {
        Main main = MainScreens.main();
        signInWithHuawei(main);
        Dialog me = open(main);

        me.findViewById(R.id.unregister).performClick();
        idle();
        String server = System.getProperty("app.server.url");
        try {
            System.setProperty("app.server.url", server + "/refused");
            MainScreens.latestDialog().findViewById(R.id.tv_dialog_btn_right).performClick();
            runFor(3000); // long enough for the answer and the wipe that a cancelled account gets
        } finally {
            System.setProperty("app.server.url", server);
        }
        assertTrue(AppPreferences.INSTANCE.isPrivacyAccepted());
        assertTrue(signedInWithHuawei());
    }

    @Test
    public void theV7DrawersSignOutAndAccountCancelClearTheHistory() throws Exception {
        Main main = MainScreens.main();
        View drawer = MainScreens.host(main, new MainFragment7()).requireView();
        Translate7Dao history = AppDatabase.Companion.getDatabase().translate7Dao();
        signInWithHuawei(main);
        long kept = history.save(textRow());

        drawer.findViewById(R.id.menu_logout).performClick();
        MainScreens.latestDialog().findViewById(R.id.confirm).performClick();
        String out = main.getString(R.string.logout_success);
        waitFor(() -> out.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(history.getById(kept));

        signInWithHuawei(main);
        long again = history.save(textRow());
        drawer.findViewById(R.id.menu_logoff).performClick();
        MainScreens.latestDialog().findViewById(R.id.confirm).performClick();
        String gone = main.getString(R.string.unregister_success);
        waitFor(() -> gone.equals(ShadowToast.getTextOfLatestToast()) && !AppPreferences.INSTANCE.isPrivacyAccepted());
        assertNull(history.getById(again));
    }

    /** A translated text in the V7 home's history. */
    private static Translate7 textRow() {
        Translate7 row = new Translate7();
        row.setPhonetic("{\"source\":\"晚安\",\"target\":\"Good night\",\"status\":1}");
        return row;
    }

    private static boolean signedInWithHuawei() {
        User user = PaySdkCore.INSTANCE.getUserState().getValue();
        return user != null && String.valueOf(user.getPaymentThirdPlatformUserId()).startsWith("t5-");
    }
}
