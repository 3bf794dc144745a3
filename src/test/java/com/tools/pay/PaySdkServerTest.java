/*
 * Calls PaySdk directly, with no app screens. It lists skus, loads the profile, signs in on
 * channel 5, pays on channels 5 and 0, logs out and unregisters, and reads an error reply. Suspend
 * functions are called from Java through await, which blocks in runBlocking and casts the result.
 * Callback-style calls (pay, login) are awaited by having the callbacks fill AtomicReferences that
 * waitFor checks. Before each test the shared user state is cleared and the SDK is initialised
 * again, so each test starts with no cached profile.
 */
package com.tools.pay;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.activity.ComponentActivity;
import app.billing.api.ApiResponse;
import app.billing.channel.AuthRequest;
import app.billing.model.Sku;
import app.billing.model.User;
import com.tools.pay.net.Request;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import payment.core.PayConfig;
import payment.core.PaymentListener;
import payment.core.ProductionEnvironment;

/**
 * The pay jobs through the pay SDK and its Huawei channel, against the stand-in server
 * (stubs/server/server.py), which answers a non-VIP user and completes no payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySdkServerTest {
    @Before
    public void initSdk() {
        PaySdkCore.INSTANCE.getUserState().setValue(null);
        PayConfig config = new PayConfig(false, ProductionEnvironment.INSTANCE, null, false, null, null, null, null, null, null);
        // Robolectric makes a new application for each test, so init is repeated with the current
        // one.
        PaySdk.INSTANCE.init(RuntimeEnvironment.getApplication(), config, null);
    }

    @Test
    public void skusLoadFromTheServerForEveryChannel() throws Exception {
        List<Sku> skus = skus();

        assertFalse(skus.isEmpty());
        // Set once any sku of channel 5 is seen, and each such sku must carry a third-party sku
        // id; skus of other channels only need a non-empty name.
        boolean huawei = false;
        for (Sku sku : skus) {
            assertFalse(sku.getName().isEmpty());
            if (sku.getPayChannel() == 5) {
                huawei = true;
                assertNotNull(sku.getThirdSkuId());
            }
        }
        assertTrue(huawei);
    }

    @Test
    public void theServersUserStaysNonVip() throws Exception {
        // The lambda hands the continuation straight to the suspend function, which is how Java
        // calls a Kotlin suspend fun inside runBlocking.
        User user = await((scope, c) -> PaySdk.INSTANCE.getUserProfile(c));

        assertNotNull(user);
        assertFalse(user.isVip());
        // getUserProfile also publishes the loaded user to the state flow, so an equal user is
        // read back from it.
        assertEquals(user, PaySdk.INSTANCE.getUserStateFlow().getValue());
        assertEquals(Boolean.FALSE, await((scope, c) -> PaySdk.INSTANCE.isVipExpired(c)));
    }

    @Test
    public void huaweiSignInEndsWithASignedInNonVipUser() throws Exception {
        User user = signInWithHuawei();

        assertTrue(user.getPaymentThirdPlatformUserId().startsWith("t5-"));
        assertFalse(user.isVip());
        assertTrue(PaySdk.INSTANCE.isLoggedIn());
    }

    @Test
    public void aHuaweiPaymentEndsUnpaidWithItsError() throws Exception {
        Sku sku = firstOfChannel(5);
        AtomicReference<String> failure = new AtomicReference<>();
        // Starts false, so it only turns true if the success callback runs.
        AtomicReference<Boolean> paid = new AtomicReference<>(false);

        PaySdk.INSTANCE.pay(activity(), sku, null,
                s -> { paid.set(true); return Unit.INSTANCE; },
                (s, code, msg) -> { failure.set(code + " " + msg); return Unit.INSTANCE; });
        waitFor(() -> failure.get() != null);

        assertFalse(paid.get());
        // The failure is stored as code and message joined by one space: -1, then the
        // pay_sdk_failed_to_pay string.
        assertEquals("-1 " + RuntimeEnvironment.getApplication().getString(R.string.pay_sdk_failed_to_pay), failure.get());
        // The profile is loaded again after the failed payment to show the user still is not VIP.
        User user = await((scope, c) -> PaySdk.INSTANCE.getUserProfile(c));
        assertFalse(user.isVip());
    }

    @Test
    public void aWeChatOrderTheServerRefusesEndsWithNoOrder() throws Exception {
        Sku sku = firstOfChannel(0);
        AtomicReference<Integer> code = new AtomicReference<>();

        // Success writes 0 and failure writes its code, so either callback ends the wait; the
        // server's refusal must arrive as code -3.
        PaySdk.INSTANCE.pay(activity(), sku, null,
                s -> { code.set(0); return Unit.INSTANCE; },
                (s, c, msg) -> { code.set(c); return Unit.INSTANCE; });
        waitFor(() -> code.get() != null);

        assertEquals(Integer.valueOf(-3), code.get());
    }

    @Test
    public void logoutAndAccountCancelForgetTheSignIn() throws Exception {
        signInWithHuawei();

        assertEquals(Boolean.TRUE, await((scope, c) -> PaySdk.INSTANCE.logout(c)));
        assertEquals(Boolean.TRUE, await((scope, c) -> PaySdk.INSTANCE.unregister(c)));
        // A profile load after unregister must not restore the sign-in; isLoggedIn is checked
        // after it.
        await((scope, c) -> PaySdk.INSTANCE.getUserProfile(c));
        assertFalse(PaySdk.INSTANCE.isLoggedIn());
    }

    @Test
    public void anErrorEnvelopeIsReportedAsFailure() throws Exception {
        // An error reply comes back as an ordinary ApiResponse carrying success false and the
        // server's error code, not as an exception, and its data is not TRUE.
        ApiResponse<Boolean> reply = await((scope, c) -> PaySdk.INSTANCE.unsubscribe(5, c));

        assertFalse(reply.getMessage().getSuccess());
        assertEquals("H4040", reply.getMessage().getErrorCode());
        assertNotEquals(Boolean.TRUE, reply.getData());
        // audit answers FALSE for credentials the server does not know.
        assertEquals(Boolean.FALSE, await((scope, c) -> Request.INSTANCE.audit("nobody", "secret", c)));
    }

    private List<Sku> skus() throws Exception {
        List<Sku> skus = await((scope, c) -> PaySdk.INSTANCE.getSkuList(null, false, c));
        assertNotNull(skus);
        return skus;
    }

    /**
     * Returns the first sku of the channel in the order the server lists them; it throws
     * AssertionError, so a missing channel fails the test instead of yielding null.
     */
    private Sku firstOfChannel(int channel) throws Exception {
        for (Sku sku : skus()) {
            if (sku.getPayChannel() == channel) return sku;
        }
        throw new AssertionError("no sku of channel " + channel);
    }

    private ComponentActivity activity() {
        // A bare activity is enough to host pay and login; each call builds a new one.
        return Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    private User signInWithHuawei() {
        AtomicReference<User> loaded = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        // onStart does nothing, while onError and onUserLoaded each fill their own reference. The
        // wait ends on either, so an error stops the wait, and assertNull then fails with its
        // code, error code and message.
        PaySdk.INSTANCE.login(new AuthRequest(activity(), null), 5, new PaymentListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code, String errorCode, String message) {
                error.set(code + " " + errorCode + " " + message);
            }

            @Override
            public void onUserLoaded(User user) {
                loaded.set(user);
            }
        });
        waitFor(() -> loaded.get() != null || error.get() != null);
        assertNull(error.get());
        return loaded.get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }
}
