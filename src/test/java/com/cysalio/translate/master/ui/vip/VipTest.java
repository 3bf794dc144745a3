/*
 * Drives the VIP screen under Robolectric against the local server. Each test starts from a
 * freshly started install that is not VIP, then launches Vip through its Launcher the way the app
 * does and waits on the main looper until VipFragment fills its plan list. It then clicks through
 * plans, the agreement and the pay button, and checks the dialogs, toasts and pay state that
 * follow. Every pay attempt ends on the failed-to-pay message with the user still not VIP. The
 * last test points app.server.url at a refusing path for one launch and restores it in a finally
 * block, so later launches and tests see the normal server.
 */
package com.cysalio.translate.master.ui.vip;

import static com.cysalio.translate.master.ui.UiSteps.idle;
import static com.cysalio.translate.master.ui.UiSteps.payUserStarted;
import static com.cysalio.translate.master.ui.UiSteps.runFor;
import static com.cysalio.translate.master.ui.UiSteps.signInWithHuawei;
import static com.cysalio.translate.master.ui.UiSteps.text;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.billing.model.User;
import com.cysalio.translate.master.ui.UiSteps;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.Data;
import com.tools.app.ui.vip.VipFragment;
import com.tools.pay.PaySdk;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP screen of the shipped skin (Vip with VipFragment) against the stand-in server, which
 * answers a non-VIP user (signed in once the app signs in), serves skus.json and completes no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * Set before each test, then used to read expected strings and to see activities started from
     * the application context.
     */
    private Application app;

    @ClassRule
    public static final TestRule ACTIVITY_CONTEXTS = UiSteps.activityContexts();

    /** A fresh install whose terms were accepted, started as the app starts, with no SKUs cached yet. */
    @Before
    public void startedApp() {
        // Runs before every test, so each one starts from the same pay state rather than from what
        // an earlier test left behind.
        app = RuntimeEnvironment.getApplication();
        payUserStarted();
    }

    @Test
    public void offersArePaidForAndTheUnpaidPaymentLeavesTheUserNonVip() {
        Vip vip = launchVip();
        VipFragment fragment = (VipFragment) vip.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView plans = fragment.requireView().findViewById(R.id.recycler_view);
        // The adapter can hold items before any row has been laid out, so both counts are awaited;
        // the checks below read child views by position.
        waitFor(() -> plans.getAdapter().getItemCount() > 0 && plans.getChildCount() > 0);

        // The Huawei plans from skus.json; the year plan is preselected, its trial-free price on the button.
        assertEquals(3, plans.getAdapter().getItemCount());
        // Huawei plans are paid through the store: no Alipay/WeChat choice, which would filter them all away.
        assertEquals(android.view.View.GONE, fragment.requireView().findViewById(R.id.wechat).getVisibility());
        assertEquals(android.view.View.GONE, fragment.requireView().findViewById(R.id.alipay).getVisibility());
        TextView payButton = fragment.requireView().findViewById(R.id.pay_btn);
        // The regex strips everything but letters, digits and ¥, so spacing and punctuation in the
        // button text cannot affect the match.
        assertEquals("立即支付¥198", payButton.getText().toString().replaceAll("[^\\p{L}¥0-9]", ""));
        // Child 1, the second row, is the preselected year plan; its second price field shows the
        // same 128 that the renewal terms below quote.
        assertTrue(plans.getChildAt(1).isSelected());
        assertEquals("¥198", text(plans.getChildAt(1), R.id.price));
        assertEquals("128", text(plans.getChildAt(1), R.id.price2));
        CheckBox agree = fragment.requireView().findViewById(R.id.checkbox);
        String terms = agree.getText().toString();
        // The renewal: its price (subscribePrice) and period.
        assertTrue(terms, terms.endsWith("，到期后自动续费¥128/年，可随时取消"));
        RecyclerView comments = fragment.requireView().findViewById(R.id.comment_recycler);
        assertTrue(comments.getAdapter().getItemCount() > 0);

        // Signed in with the Huawei account as the app signs in; the month plan, then pay; the agreement
        // is accepted in its dialog.
        signInWithHuawei(vip);
        // Child 0 is the month plan, and selecting it must update both the button (¥25) and the
        // renewal terms (¥18 per month).
        plans.getChildAt(0).performClick();
        idle();
        assertEquals("立即支付¥25", payButton.getText().toString().replaceAll("[^\\p{L}¥0-9]", ""));
        assertTrue(agree.getText().toString().endsWith("，到期后自动续费¥18/月，可随时取消"));
        // With the box unchecked, the pay click opens the agreement dialog instead of paying; the
        // dialog's own pay_btn accepts and goes on.
        agree.setChecked(false);
        payButton.performClick();
        idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement.findViewById(R.id.agree_text));
        agreement.findViewById(R.id.pay_btn).performClick();
        // The payment result arrives asynchronously, so the test waits until the newest dialog is
        // the one carrying tv_content.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);

        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.pay_sdk_failed_to_pay), text(message.findViewById(R.id.tv_content), R.id.tv_content));
        assertTrue(message.isShowing());
        // The agreement and the pay SDK's waiting dialog are gone; only the message stays.
        long showing = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
        assertEquals(1, showing);
        assertFalse(vip.isFinishing());
        // After the failed payment, no sku type is marked as being paid (0), the user is not VIP
        // and settings stay disabled.
        assertEquals(0, AppPreferences.INSTANCE.getSkuTypeInPaying());
        assertFalse(PaySdk.INSTANCE.getUserStateFlow().getValue().isVip());
        assertFalse(Data.INSTANCE.isSettingsEnabled());
    }

    @Test
    public void aUserNotSignedInSignsInFromThePayButtonAndPays() {
        // A fresh install's device user is not signed in: no pay channel or phone sign-in yet.
        assertFalse(PaySdk.INSTANCE.isLoggedIn());
        Vip vip = openVip();
        VipFragment fragment = (VipFragment) vip.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        CheckBox agree = fragment.requireView().findViewById(R.id.checkbox);
        agree.setChecked(false);

        fragment.requireView().findViewById(R.id.pay_btn).performClick();
        // Sign-in and payment both run before this dialog appears, so waiting for it covers the
        // whole chain.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);

        // One-key sign-in through the phone-login gateway, then straight on to the payment.
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(PaySdk.INSTANCE.isLoggedIn());
        waitFor(() -> PaySdk.INSTANCE.getUserStateFlow().getValue() != null);
        User user = PaySdk.INSTANCE.getUserStateFlow().getValue();
        // The phone- prefix shows the user came from the phone sign-in, not from the device
        // account.
        assertTrue(user.getPaymentThirdPlatformUserId().startsWith("phone-"));
        assertFalse(user.isVip());
        // The box was unchecked before the click and is checked afterwards, so the flow left the
        // agreement accepted.
        assertTrue(agree.isChecked());
        assertEquals(app.getString(R.string.pay_sdk_failed_to_pay),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void theMenuContactsSupportByPhone() {
        Vip vip = openVip();

        TextView menu = vip.findViewById(R.id.menu);
        assertEquals(app.getString(R.string.contact), menu.getText().toString());
        menu.performClick();
        idle();

        // The Huawei plans are on sale, so the Huawei contact from the server's config is offered.
        Dialog phone = ShadowDialog.getLatestDialog();
        // The number comes from the server's config, and the OK button must dial exactly that
        // number.
        assertEquals("400-000-0000", text(phone.getWindow().getDecorView(), R.id.phone));
        phone.findViewById(R.id.ok).performClick();
        // The dial intent is read from the application shadow, because it is the application that
        // records the started activity here.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void aRefusedSkuListShowsNoPlanAndIsAskedForAgain() {
        // Saved so the finally block can restore it even if the launch throws; otherwise every
        // later test would reach the refusing path.
        String server = System.getProperty("app.server.url");
        Vip vip;
        try {
            System.setProperty("app.server.url", server + "/refused");
            vip = launchVip();
            runFor(3000); // long enough for the plans to come, had they been given
        } finally {
            System.setProperty("app.server.url", server);
        }
        // Read after the property is restored, because the screen already holds the refused, empty
        // result.
        VipFragment fragment = (VipFragment) vip.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView plans = fragment.requireView().findViewById(R.id.recycler_view);
        TextView payButton = fragment.requireView().findViewById(R.id.pay_btn);
        assertEquals(0, plans.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.pay_vip_now), payButton.getText().toString());
        assertEquals(android.view.View.GONE, fragment.requireView().findViewById(R.id.wechat).getVisibility());
        assertEquals(android.view.View.GONE, fragment.requireView().findViewById(R.id.alipay).getVisibility());
        // Signed in first with the Huawei account as the app signs in, so the click goes to paying.
        signInWithHuawei(vip);
        // The newest dialog is remembered so the test can show the click opens nothing new: with
        // no plans there is nothing to pay for.
        Dialog before = ShadowDialog.getLatestDialog();
        ((CheckBox) fragment.requireView().findViewById(R.id.checkbox)).setChecked(true);
        payButton.performClick();
        idle();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(vip.isFinishing());

        // Opened again, the screen asks the server again.
        Vip again = openVip();
        VipFragment second = (VipFragment) again.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A new screen fetches again instead of reusing the refused result, and the normal server
        // gives three plans.
        assertEquals(3, ((RecyclerView) second.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** Opens the VIP screen as checkVip does. */
    private Vip launchVip() {
        // Launcher.launch starts Vip from the application, whose shadow records the intent;
        // Robolectric then builds it into a set-up activity with the same extras.
        Vip.Launcher.launch(app, "home", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(Vip.class, intent).setup().get();
    }

    /** Opens the VIP screen as checkVip does and waits until it lists its plans. */
    private Vip openVip() {
        Vip vip = launchVip();
        VipFragment fragment = (VipFragment) vip.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView plans = fragment.requireView().findViewById(R.id.recycler_view);
        // Only the child count is awaited, since a laid-out row means the adapter is already
        // filled.
        waitFor(() -> plans.getChildCount() > 0);
        return vip;
    }
}
