/*
 * Drives the settings panel from the main activity. The panel opens as the newest dialog and shows
 * no sign-out while signed out. Signing in through the avatar then shows the new account's id and
 * offers sign-out, and the sign-out confirmation names the account. The UiSteps class rule wraps
 * the whole class, and @Before runs payUserStarted before each test. The test holds no reference
 * to the panel, so everything is read through the decor view of the dialog ShadowDialog last
 * recorded.
 */
package com.tools.app.ui.dialog;

import static com.cysalio.translate.master.ui.UiSteps.idle;
import static com.cysalio.translate.master.ui.UiSteps.payUserStarted;
import static com.cysalio.translate.master.ui.UiSteps.text;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.billing.model.User;
import com.cysalio.translate.master.ui.Main;
import com.cysalio.translate.master.ui.UiSteps;
import com.tools.app.R;
import com.tools.app.common.Data;
import com.tools.pay.PaySdk;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings panel (MeDialog, from the main screen's settings button): signing in and seeing
 * the account, against the stand-in server and the phone-login gateway it serves.
 */
@RunWith(RobolectricTestRunner.class)
public class MeDialogTest {
    private Application app;

    @ClassRule
    public static final TestRule ACTIVITY_CONTEXTS = UiSteps.activityContexts();

    @Before
    public void startedApp() {
        app = RuntimeEnvironment.getApplication();
        payUserStarted();
    }

    @Test
    public void signInFromSettingsShowsTheAccount() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class, new Intent(app, Main.class)).setup();
        FragmentActivity main = controller.get();
        main.findViewById(R.id.setting).performClick();
        idle();
        // The activity does not expose the panel, so the newest dialog Robolectric recorded is
        // taken; a dialog opened between the click and here would be picked instead.
        Dialog settings = ShadowDialog.getLatestDialog();
        View panel = settings.getWindow().getDecorView();
        assertEquals(app.getString(R.string.not_vip), text(panel, R.id.date));
        // A fresh install's device user is not signed in: no sign-out, the avatar signs in.
        assertEquals(View.GONE, panel.findViewById(R.id.logout).getVisibility());

        panel.findViewById(R.id.avatar).performClick();
        // The toast shows before the profile of the new account is fetched.
        waitFor(() -> app.getString(R.string.login_success).equals(ShadowToast.getTextOfLatestToast())
                && PaySdk.INSTANCE.getUserStateFlow().getValue() != null
                && String.valueOf(PaySdk.INSTANCE.getUserStateFlow().getValue().getPaymentThirdPlatformUserId()).startsWith("phone-"));
        // Read once after the sign-in wait, so the id and nickname checked below belong to this
        // account; the panel's name text may still lag behind, hence the second wait.
        User user = PaySdk.INSTANCE.getUserStateFlow().getValue();
        waitFor(() -> ("ID：" + user.getBizId()).equals(text(panel, R.id.name)));
        assertEquals(app.getString(R.string.not_vip), text(panel, R.id.date));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.logout).getVisibility());
        // Signed in but not VIP, so settings stay disabled.
        assertFalse(Data.INSTANCE.isSettingsEnabled());

        // Signing out first names the account signed in.
        panel.findViewById(R.id.logout).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        String question = text(confirm.getWindow().getDecorView(), R.id.tv_content);
        // The question joins a label, the account's nickname and the logout tip with a newline, so
        // any change to that layout fails here.
        assertEquals("当前账号：" + user.getNickName() + "\n" + app.getString(R.string.logout_tip), question);
        assertTrue(user.getNickName().startsWith("手机用户"));
        assertEquals("取消", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_btn_left));
        // The activity is taken through pause, stop and destroy in order so it does not outlive
        // the test; the confirmation is never answered, so no sign-out actually happens.
        controller.pause().stop().destroy();
    }
}
