/*
 * Runs one set of checks over six VIP fragments, each put into a freshly launched Vip activity by
 * skinned. The plan list must load three items, the preselected plan must be channel 5, and no
 * channel choice may show. A signed-in user's pay tap must end in the failed-to-pay dialog,
 * leaving the screen open and no sku type marked as in payment. Every assertion passes the
 * fragment's simple class name as its message, so a failure says which skin broke.
 */
package com.tools.app.ui.vip;

import static com.cysalio.translate.master.ui.UiSteps.payUserStarted;
import static com.cysalio.translate.master.ui.UiSteps.signInWithHuawei;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cysalio.translate.master.ui.vip.Vip;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.Data;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The other skins' VIP fragments in the Vip screen (the skin is a build-time resource, so each is
 * put in place as Vip.initView does for its skin), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinFragmentsTest {
    private Application app;

    @Before
    public void startedApp() {
        app = RuntimeEnvironment.getApplication();
        payUserStarted();
    }

    @Test
    public void eachSkinOffersThePlansAndItsPaymentEndsUnpaid() throws Exception {
        for (BaseVipFragment skin : List.of(new VipFragment2(), new VipFragment3(), new VipFragment4(),
                new VipFragment5(), new VipFragment6(), new VipFragment8())) {
            String name = skin.getClass().getSimpleName();
            Vip vip = skinned(skin);
            RecyclerView plans = skin.requireView().findViewById(R.id.recycler_view);
            // Waiting for laid-out children as well as adapter items means getChildAt(2) below
            // finds a bound row; the item count alone can be nonzero before any row view exists.
            waitFor(() -> plans.getAdapter().getItemCount() > 0 && plans.getChildCount() > 0);

            assertEquals(name, 3, plans.getAdapter().getItemCount());
            assertNotNull(name, skin.getCurrentSku());
            assertEquals(name, 5, skin.getCurrentSku().getPayChannel());
            // Store plans: no Alipay/WeChat choice, which would filter them all away.
            for (int channel = 0; channel <= 1; channel++) {
                android.view.View choice = skin.getChannelView(channel);
                assertTrue(name, choice == null || choice.getVisibility() == android.view.View.GONE);
            }
            if (skin instanceof VipFragment4 || skin instanceof VipFragment5) {
                // The preselected year plan's pay button names the pay and its price, as VipFragment's does.
                String pay = ((TextView) skin.requireView().findViewById(R.id.pay_btn)).getText().toString();
                // Dropping everything but letters, the yuan sign and digits removes the spaces,
                // punctuation and line breaks a layout puts in, so "立即支付 ¥ 198" compares as
                // "立即支付¥198".
                assertEquals(name, "立即支付¥198", pay.replaceAll("[^\\p{L}¥0-9]", ""));
            }
            if (skin instanceof VipFragment4) {
                // The forever plan, paid once, at its price.
                assertEquals("¥198", ((TextView) plans.getChildAt(2).findViewById(R.id.price)).getText().toString());
            }
            // Signed in as the app signs in, and the server's config pre-ticks the agreement: paying goes straight
            // to the store.
            signInWithHuawei(vip);
            assertTrue(name, skin.isVipMode());
            // Remembered so that the wait can tell a dialog opened by the pay tap from one that
            // was already the newest.
            Dialog before = ShadowDialog.getLatestDialog();
            skin.requireView().findViewById(R.id.pay_btn).performClick();
            // The wait needs a new dialog and one that holds tv_content, since a different dialog
            // without the message view could open first.
            waitFor(() -> ShadowDialog.getLatestDialog() != before
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);

            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
            assertEquals(name, app.getString(R.string.pay_sdk_failed_to_pay), message.getText().toString());
            // After the failure the Vip screen stays open, the in-payment sku type reads 0, and
            // settings stay disabled.
            assertFalse(name, vip.isFinishing());
            assertEquals(name, 0, AppPreferences.INSTANCE.getSkuTypeInPaying());
            assertFalse(name, Data.INSTANCE.isSettingsEnabled());
        }
    }

    /** The Vip screen as checkVip opens it, holding the given skin's fragment. */
    private Vip skinned(BaseVipFragment skin) throws Exception {
        // Launching through Vip.Launcher and taking the start Robolectric recorded gives this Vip
        // the same intent extras the app would pass; nothing is opened by the launch itself.
        Vip.Launcher.launch(app, "home", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Vip vip = Robolectric.buildActivity(Vip.class, intent).setup().get();
        // commitNowAllowingStateLoss runs the replace at once, so the fragment's view exists when
        // requireView is called on return.
        vip.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, skin).commitNowAllowingStateLoss();
        // Vip keeps its fragment in a private field; setting it by reflection makes Vip's own
        // calls reach this skin and not the fragment initView made, and a renamed field makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = Vip.class.getDeclaredField("vipFragment");
        field.setAccessible(true);
        field.set(vip, skin);
        return vip;
    }
}
