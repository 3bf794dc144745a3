/*
 * Drives the Purchase activity under Robolectric the way a user would. The companion start only
 * records an intent, and the test builds the activity from it. It then waits for the plan list to
 * load from the server named by the app.server.url property, and taps through plan choice, the
 * agreement checkbox and the pay button. Each test ends by checking the global singletons
 * AppPreferences, PaySdk and Data for any sign of a completed purchase. Dialogs and toasts are
 * read from Robolectric's latest-shown records, so each check must follow right after the action
 * that raised them.
 */
package com.cysalio.translate.master.a.activity;

import static com.cysalio.translate.master.ui.UiSteps.idle;
import static com.cysalio.translate.master.ui.UiSteps.payUserStarted;
import static com.cysalio.translate.master.ui.UiSteps.signInWithHuawei;
import static com.cysalio.translate.master.ui.UiSteps.text;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tools.app.R;
import com.tools.app.common.AppPreferences;
import com.tools.app.common.Data;
import com.tools.pay.PaySdk;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The V7 skin's VIP screen (Purchase) against the stand-in server, which answers a non-VIP user
 * (signed in once the app signs in), serves skus.json and completes no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private Application app;

    /** A fresh install whose terms were accepted, started as the app starts, with no SKUs cached yet. */
    @Before
    public void startedApp() {
        app = RuntimeEnvironment.getApplication();
        payUserStarted();
    }

    @Test
    public void offersArePaidForAndTheUnpaidPaymentLeavesTheUserNonVip() {
        // Under Robolectric this start is only recorded, so the next line takes the intent, and
        // setup() runs the activity through create, start and resume.
        Purchase.Companion.start(app, "Camera", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Purchase purchase = Robolectric.buildActivity(Purchase.class, intent).setup().get();
        RecyclerView plans = purchase.findViewById(R.id.recycler_view);
        // Both conditions are needed because the adapter can report items before the RecyclerView
        // has laid out any child, and the checks below read laid-out children by index.
        waitFor(() -> plans.getAdapter().getItemCount() > 0 && plans.getChildCount() > 0);

        // The Huawei plans from skus.json, the year plan preselected with its renewal text.
        assertEquals(3, plans.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.purchase_title), text(purchase.getWindow().getDecorView(), R.id.title));
        assertEquals(app.getString(R.string.pay_sdk_privilege_detail2), text(purchase.getWindow().getDecorView(), R.id.ad_2));
        // Huawei plans are paid through the store: no Alipay/WeChat choice, which would filter them all away.
        assertEquals(View.GONE, purchase.findViewById(R.id.wechat).getVisibility());
        assertEquals(View.GONE, purchase.findViewById(R.id.alipay).getVisibility());
        // getChildAt counts laid-out children, not adapter positions, so index 1 is the second
        // plan only while the list sits at its top, as it does right after loading.
        assertTrue(plans.getChildAt(1).isSelected());
        assertEquals("¥198", text(plans.getChildAt(1), R.id.price));
        assertEquals("自动续费，可随时取消", text(plans.getChildAt(1), R.id.name));
        TextView payText = purchase.findViewById(R.id.pay_btn_text);
        assertEquals(app.getString(R.string.pay_vip_now_money), payText.getText().toString());
        CheckBox agree = purchase.findViewById(R.id.checkbox);
        // The renewal: its price (subscribePrice) and period (a year).
        String terms = agree.getText().toString();
        assertTrue(terms, terms.endsWith("，到期后自动续费¥128/年，可随时取消"));

        // The forever plan is no subscription: no renewal text.
        plans.getChildAt(2).performClick();
        // Runs the main-looper work the click posted, so the checkbox text reflects the newly
        // selected third plan before it is read.
        idle();
        assertFalse(agree.getText().toString().contains(app.getString(R.string.vip_check_tip_part3)));

        signInWithHuawei(purchase); // as the app's sign-in does, so that paying goes to the store
        // With the box unticked, the pay tap must raise an agreement dialog instead of paying. The
        // next steps tap that dialog's own pay button, which ticks the box.
        agree.setChecked(false);
        purchase.findViewById(R.id.pay_btn).performClick();
        idle();
        // Dialog.findViewById searches only that dialog's window, so this pay_btn is the dialog's
        // and not the activity's button of the same id.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.pay_btn).performClick();
        assertTrue(agree.isChecked());
        // Waits for a newer dialog that has a tv_content view, which replaces the agreement dialog
        // as the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);

        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.pay_sdk_failed_to_pay), text(message.getWindow().getDecorView(), R.id.tv_content));
        // The failed payment leaves no trace: the screen stays open, the sku type in paying is 0,
        // the user is not VIP and settings stay disabled.
        assertFalse(purchase.isFinishing());
        assertEquals(0, AppPreferences.INSTANCE.getSkuTypeInPaying());
        assertFalse(PaySdk.INSTANCE.getUserStateFlow().getValue().isVip());
        assertFalse(Data.INSTANCE.isSettingsEnabled());
    }

    @Test
    public void anAccountTheServerDoesNotKnowIsNotFound() {
        Purchase.Companion.start(app, "", null);
        Purchase purchase = Robolectric.buildActivity(Purchase.class, shadowOf(app).getNextStartedActivity()).setup().get();

        purchase.findViewById(R.id.find_account).performClick();
        idle();
        Dialog find = ShadowDialog.getLatestDialog();
        List<View> fields = new ArrayList<>();
        // collect walks the dialog depth first in layout order, so indexes 0 and 1 are the first
        // two EditTexts and index 2 is the first Button after them.
        collect(find.getWindow().getDecorView(), fields);
        ((EditText) fields.get(0)).setText("someone");
        ((EditText) fields.get(1)).setText("secret");
        fields.get(2).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(com.tools.pay.R.string.pay_sdk_failed_to_find_account), ShadowToast.getTextOfLatestToast());
        assertFalse(find.isShowing());
        assertFalse(purchase.isFinishing());
        assertFalse(PaySdk.INSTANCE.getUserStateFlow().getValue().isVip());
    }

    @Test
    public void aRefusedSkuListHidesThePayChannelsAndPaysNothing() {
        Purchase.Companion.start(app, "", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The server URL is a process-wide system property, so the old value is kept and restored
        // in the finally block even if building or waiting throws; otherwise later tests would go
        // on using the refused path.
        String server = System.getProperty("app.server.url");
        Purchase purchase;
        try {
            System.setProperty("app.server.url", server + "/refused");
            purchase = Robolectric.buildActivity(Purchase.class, intent).setup().get();
            // purchase is assigned inside the try and so is not effectively final; the lambda may
            // capture only this copy.
            Purchase page = purchase;
            waitFor(() -> page.findViewById(R.id.pay_type_view).getVisibility() == View.GONE);
        } finally {
            System.setProperty("app.server.url", server);
        }

        RecyclerView plans = purchase.findViewById(R.id.recycler_view);
        assertEquals(0, plans.getAdapter().getItemCount());
        // With no plan loaded, the button shows the plain pay_vip_now text, without the amount
        // seen in the first test.
        assertEquals(app.getString(R.string.pay_vip_now), text(purchase.getWindow().getDecorView(), R.id.pay_btn_text));
        signInWithHuawei(purchase);
        ((CheckBox) purchase.findViewById(R.id.checkbox)).setChecked(true);
        // Kept by identity: any dialog raised by the tap would make getLatestDialog return a
        // different object at the check below.
        Dialog before = ShadowDialog.getLatestDialog();
        purchase.findViewById(R.id.pay_btn).performClick();
        idle();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(0, AppPreferences.INSTANCE.getSkuTypeInPaying());
        assertFalse(purchase.isFinishing());
    }

    /** The dialog's fields and button, in order. */
    private static void collect(View view, List<View> out) {
        // CheckBox and RadioButton extend Button, so they are collected too and would shift the
        // indexes the caller relies on.
        if (view instanceof EditText || view instanceof Button) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
