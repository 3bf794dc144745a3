/*
 * Opens the pay SDK's subscription page the way the settings panel does. It checks what the page
 * shows for a non-VIP user and for a refused profile, and the refund contact shown for one record.
 * subscriptionPageFromSettings drives Main only to capture the SubInfo intent, then destroys it,
 * so each test builds SubInfo itself from that intent. Two R classes are in use: bare R is the pay
 * SDK's, and the app's views are named through com.tools.app.R.
 */
package com.tools.pay.ui;

import static com.cysalio.translate.master.ui.UiSteps.idle;
import static com.cysalio.translate.master.ui.UiSteps.payUserStarted;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.billing.model.SubscribeRecord;
import com.cysalio.translate.master.ui.Main;
import com.tools.app.common.Data;
import com.tools.pay.GsonProvider;
import com.tools.pay.PaySdk;
import com.tools.pay.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Subscription management (the pay SDK's SubInfo and SubRecord pages), opened from the settings
 * panel, against the stand-in server: a non-VIP user with no subscription and no records.
 */
@RunWith(RobolectricTestRunner.class)
public class SubInfoTest {
    private Application app;

    @Before
    public void startedApp() {
        app = RuntimeEnvironment.getApplication();
        payUserStarted();
    }

    /** The settings panel's subscription entry, as the user opens it from the main screen. */
    private Intent subscriptionPageFromSettings() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class, new Intent(app, Main.class)).setup();
        Main main = controller.get();
        // Taking this first start off the queue means the next getNextStartedActivity call returns
        // the start made by the subscription entry.
        shadowOf(main).getNextStartedActivity(); // the start-up VIP offer
        main.findViewById(com.tools.app.R.id.setting).performClick();
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(com.tools.app.R.id.sub_manage).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Confirms that the captured intent targets SubInfo before any test uses it.
        assertEquals(SubInfo.class.getName(), intent.getComponent().getClassName());
        controller.pause().stop().destroy();
        return intent;
    }

    @Test
    public void aNonVipUserSeesNoSubscription() {
        Intent intent = subscriptionPageFromSettings();
        // assertArrayEquals compares by position, so the channels must be 5 then 1 in that order.
        assertArrayEquals(new int[] {5, 1}, intent.getIntArrayExtra("channels"));
        SubInfo page = Robolectric.buildActivity(SubInfo.class, intent).setup().get();
        // content turning GONE is what shows that loading finished with no subscription.
        waitFor(() -> page.findViewById(R.id.content).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, page.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sub_list).getVisibility());
        assertFalse(page.findViewById(R.id.next_pay_date).isShown()); // the subscription's rows go with it
        assertEquals("ID：" + PaySdk.INSTANCE.getUserStateFlow().getValue().getBizId(), text(page, R.id.name));
        assertEquals(app.getString(R.string.pay_sdk_not_vip), text(page, R.id.date));
        // With no subscription the cancel button stays disabled.
        assertFalse(page.findViewById(R.id.cancel_sub).isEnabled());
    }

    @Test
    public void withTheProfileRefusedTheSubscriptionShowsNoInfoAndNoRecords() {
        Intent intent = subscriptionPageFromSettings();
        String server = System.getProperty("app.server.url");
        SubInfo page;
        try {
            // The refused path is set before buildActivity and kept through the wait, so both
            // creation and loading use it; finally restores the real URL even if the wait fails.
            System.setProperty("app.server.url", server + "/refused");
            page = Robolectric.buildActivity(SubInfo.class, intent).setup().get();
            // Waits until next_pay_date holds any text, meaning the page has filled its rows.
            waitFor(() -> !text(page, R.id.next_pay_date).isEmpty());
        } finally {
            System.setProperty("app.server.url", server);
        }

        assertEquals(View.VISIBLE, page.findViewById(R.id.content).getVisibility());
        String none = app.getString(R.string.pay_sdk_no_sub_info);
        // Every row falls back to the same no-info string.
        assertEquals(none, text(page, R.id.next_pay_date));
        assertEquals(none, text(page, R.id.next_pay_amount));
        assertEquals(none, text(page, R.id.pay_channel));
        assertFalse(page.findViewById(R.id.cancel_sub).isEnabled());

        page.findViewById(R.id.sub_list).performClick();
        // Clicking sub_list starts SubRecord; Robolectric records the intent, and the activity is
        // built from it by hand.
        Intent records = shadowOf(page).getNextStartedActivity();
        SubRecord list = Robolectric.buildActivity(SubRecord.class, records).setup().get();
        // Waiting for an adapter first means the count below reads a set list rather than a null
        // adapter.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aHuaweiYearRecordsRefundIsAskedOfHuaweiSupportByPhone() {
        waitFor(() -> Data.INSTANCE.getBillingFlow() != null); // the server's contacts
        // Built with no intent, unlike the SubInfo pages above.
        SubRecord list = Robolectric.buildActivity(SubRecord.class).setup().get();
        // Parsed with the SDK's own Gson, so the JSON keys must match SubscribeRecord's serialised
        // field names.
        SubscribeRecord record = GsonProvider.INSTANCE.getGson().fromJson(
                "{\"channel\":5,\"skuDays\":366,\"vipExpireStatus\":1,\"refundOrderStatus\":3}", SubscribeRecord.class);

        // What the record's refund button hands to the app for such a record.
        PaySdk.INSTANCE.payConfig().getUiBridge().getShowRefundContact().invoke(list, record);
        idle();

        Dialog phone = ShadowDialog.getLatestDialog();
        assertEquals("400-000-0000", ((TextView) phone.findViewById(com.tools.app.R.id.phone)).getText().toString());
        phone.findViewById(com.tools.app.R.id.ok).performClick();
        // Tapping ok starts a dial intent for the number shown, as a tel: URI; the start is
        // recorded on the application, not on the SubRecord.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /**
     * Local helper taking an Activity, unlike the View-taking UiSteps.text used in the other
     * tests.
     */
    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
