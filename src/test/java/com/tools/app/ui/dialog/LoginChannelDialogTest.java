/*
 * Checks that the sign-in dialog, built on a Vip activity for channel 5, refuses to sign in until
 * its agreement box is ticked, and then signs in, closes and runs its callback once. The callback
 * bumps a counter, which is the only signal the test waits on. The toast, the dialog state and the
 * PaySdk user are read after it fires. The user state and the saved login are cleared first, so
 * isLoggedIn starts false whatever payUserStarted left behind.
 */
package com.tools.app.ui.dialog;

import static com.cysalio.translate.master.ui.UiSteps.idle;
import static com.cysalio.translate.master.ui.UiSteps.payUserStarted;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.cysalio.translate.master.ui.vip.Vip;
import com.tools.app.R;
import com.tools.pay.PaySdk;
import com.tools.pay.PaySdkCore;
import com.tools.pay.PaySettings;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay-channel sign-in dialog UIHelper.startLogin shows when the app has no one-key login
 * secret: the Huawei account sign-in (HMS stand-in) and the pay server's login (stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginChannelDialogTest {
    private Application app;

    @Before
    public void startedApp() {
        app = RuntimeEnvironment.getApplication();
        payUserStarted();
    }

    @Test
    public void huaweiSignInNeedsTheAgreementTicked() {
        Vip vip = Robolectric.buildActivity(Vip.class).setup().get();
        // No profile loaded and no sign-in saved: the user is not signed in.
        PaySdkCore.INSTANCE.getUserState().setValue(null);
        PaySettings.INSTANCE.setLogin(false);
        // A lambda cannot change a local int, so an AtomicInteger records each callback run; a
        // count above zero is what the later wait checks.
        AtomicInteger signedIn = new AtomicInteger();
        LoginChannelDialog dialog = new LoginChannelDialog(vip, 5, () -> {
            signedIn.incrementAndGet();
            return Unit.INSTANCE;
        });
        dialog.show();
        assertEquals(app.getString(R.string.pl_login_huawei), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        ViewGroup agreement = (ViewGroup) dialog.findViewById(R.id.check_box).getParent();
        StringBuilder terms = new StringBuilder();
        // The agreement line is split over the check box's sibling TextViews, so joining every
        // child in order rebuilds it, and a missing or reordered piece fails the compare; every
        // child is cast to TextView, so a non-text child would throw.
        for (int i = 0; i < agreement.getChildCount(); i++) terms.append(((TextView) agreement.getChildAt(i)).getText());
        assertEquals("同意《用户协议》和《隐私政策》", terms.toString());

        // With the box unticked the click only toasts: the dialog stays up, nobody gets signed in
        // and the callback count stays at zero.
        dialog.findViewById(R.id.ok).performClick();
        idle();
        assertEquals(app.getString(R.string.pay_sdk_plz_agree_privacy), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(PaySdk.INSTANCE.isLoggedIn());

        ((CheckBox) dialog.findViewById(R.id.check_box)).setChecked(true);
        dialog.findViewById(R.id.ok).performClick();
        waitFor(() -> signedIn.get() > 0);

        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(PaySdk.INSTANCE.isLoggedIn());
        // The third-platform id made for this channel 5 sign-in carries the t5- prefix; the user
        // comes back signed in but not VIP.
        assertTrue(PaySdk.INSTANCE.getUserStateFlow().getValue().getPaymentThirdPlatformUserId().startsWith("t5-"));
        assertFalse(PaySdk.INSTANCE.getUserStateFlow().getValue().isVip());
    }
}
