/*
 * Exercises checkVip's pay decision, with a callback that records every answer it gives. The first
 * test shows the free-use count deciding: at four uses the check passes, and at five it opens Vip
 * from the application with a "doc" source and the new-task flag. The second test puts a paid user
 * straight into PaySdkCore's state and waits for Data to enable settings. It then reloads the
 * profile from the server and sees the paywall return.
 */
package com.tools.app.common;

import static com.cysalio.translate.master.ui.UiSteps.idle;
import static com.cysalio.translate.master.ui.UiSteps.payUserStarted;
import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.billing.model.User;
import com.cysalio.translate.master.ui.vip.Vip;
import com.tools.pay.PaySdk;
import com.tools.pay.PaySdkCore;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The VIP-side decision of checkVip: free uses, then the pay state the app holds (from the pay
 * server's profile) decides between going on and the VIP screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckVipTest {
    private Application app;
    /**
     * Holds, in order, each value that checkVip reports through its callback.
     */
    private final List<Boolean> callbacks = new ArrayList<>();

    @Before
    public void startedApp() {
        app = RuntimeEnvironment.getApplication();
        payUserStarted();
        // idle lets the pay state of the started user settle before a test sets counts or reads
        // that state.
        idle();
    }

    private boolean checkVip() {
        // Returns checkVip's direct answer while the lambda records the callback; the lambda
        // returns Unit because it implements a Kotlin function type.
        return CommonKtKt.checkVip(app, "Doc", ok -> {
            callbacks.add(ok);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void afterTheFreeUsesTheVipScreenOpens() {
        // With 4 free uses, checkVip passes and starts nothing; at 5 it refuses and opens Vip.
        AppPreferences.INSTANCE.setFreeTrialCount(4);
        assertTrue(checkVip());
        assertNull(shadowOf(app).getNextStartedActivity());

        AppPreferences.INSTANCE.setFreeTrialCount(5);
        assertFalse(checkVip());
        Intent vip = shadowOf(app).getNextStartedActivity();
        assertEquals(Vip.class.getName(), vip.getComponent().getClassName());
        // The page name "Doc" arrives lowercased in the from extra.
        assertEquals("doc", vip.getStringExtra("from"));
        // The launch comes from an application context, which needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        assertTrue((vip.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The caller hears of the first check only: the VIP screen calls back once paid.
        assertEquals(List.of(false), callbacks);
    }

    @Test
    public void thePayStateDecidesPastTheFreeUses() throws Exception {
        AppPreferences.INSTANCE.setFreeTrialCount(5);
        User user = PaySdk.INSTANCE.getUserStateFlow().getValue();
        assertFalse(user.isVip());

        // The test's own call: a paid profile, as the pay server would send after a payment.
        PaySdkCore.INSTANCE.getUserState().setValue(new User(user.getId(), user.getBizId(), user.getName(),
                user.getNickName(), "", 1, 0, 0, System.currentTimeMillis() + 86_400_000L, null,
                user.getPaymentThirdPlatformUserId(), null));
        // Data follows the user state asynchronously, so checkVip is called only after the
        // settings flag flips.
        waitFor(() -> Data.INSTANCE.isSettingsEnabled());
        assertTrue(checkVip());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The server's profile (non-VIP) replaces it, and the paywall is back.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PaySdk.INSTANCE.getUserProfile(c));
        waitFor(() -> !Data.INSTANCE.isSettingsEnabled());
        assertFalse(checkVip());
        assertEquals(Vip.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
