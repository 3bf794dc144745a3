/*
 * This drives one-key login through the helper singleton under Robolectric. The first test resets
 * and re-initializes the helper, records callback events in a list, starts login from a real
 * activity and waits for an event. It then checks that the event was a sign-in and that no loading
 * dialog is left showing. The second test feeds the click handler two page events with empty
 * payloads. It checks that the first event clears the privacy state the test had set, and that the
 * second is handled without throwing.
 */
package com.callaren.phonelogin;

import static com.cysalio.translate.master.ui.UiSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import androidx.appcompat.app.AppCompatActivity;
import com.callaren.phonelogin.page.PlNoteLoginActivity;
import com.cysalio.translate.master.ui.UiSteps;
import com.tools.app.R;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import login.callback.KeyParams;
import login.callback.OneKeyLoginCallbackAdapter;
import login.callback.PhoneLoginParams;
import login.callback.ProtocolParams;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import login.ui.AuthClickHandler;
import phonelogin.dialog.LoadingDialog;

/**
 * One-key phone login: the number-auth stand-in hands back a token, the login SDK posts it to the
 * phone-login gateway (the stand-in server), and a 200 reply signs the user in, with no loading dialog left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyLoginTest {
    /**
     * The rule is applied once around the whole class rather than around each test.
     */
    @ClassRule
    public static final TestRule ACTIVITY_CONTEXTS = UiSteps.activityContexts();

    @Test
    public void theGatewaysAnswerToTheTokenSignsTheUserIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The helper builds its gateway client on its first init only, and a test class run before this
        // one in the same sandbox (App.onCreate) may have done so without this server's address.
        Field retrofit = PhoneLoginHelper.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        // Writing null into the singleton's private field lets the init call below build the
        // client again for this run.
        retrofit.set(PhoneLoginHelper.INSTANCE, null);
        // init must come after the reset. The secret is read from the app's own string resources
        // rather than written into the test.
        PhoneLoginHelper.INSTANCE.init(app,
                new PhoneLoginParams(app.getPackageName(), 1, "1.0", "huawei", "device-key", "cn"),
                false,
                new KeyParams(app.getString(R.string.phone_login_secret), false),
                new ProtocolParams("https://terms.example", "https://privacy.example"));
        // Callbacks may arrive on another thread, so the list is copy-on-write and can be read
        // while another thread adds to it.
        List<String> events = new CopyOnWriteArrayList<>();
        // The adapter lets the test override only the two callbacks it records. A sign-in adds
        // "signed in" plus the type, and an error adds the code and reason.
        PhoneLoginHelper.INSTANCE.setLoginCallBack(new OneKeyLoginCallbackAdapter() {
            @Override
            public void onAuthClick(String type) {
                events.add("signed in " + type);
            }

            @Override
            public void onAuthErrorDetail(String type, String code, String reason, String msg) {
                events.add("error " + code + " " + reason);
            }
        });
        // setup takes the activity through create, start and resume, so login starts from a
        // visible page.
        AppCompatActivity activity = Robolectric.buildActivity(PlNoteLoginActivity.class).setup().get();

        PhoneLoginHelper.INSTANCE.startOneKeyLogin(activity);
        // The wait blocks until any event arrives. The assertion then requires exactly the one
        // sign-in, so an error event, alone or alongside it, fails the test.
        waitFor(() -> !events.isEmpty());

        assertEquals(List.of("signed in one_key_login"), events);
        // The loading dialog shown after the token request is gone once the token has come.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a LoadingDialog that is still showing fails the test. Other dialogs may remain.
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }
    }

    @Test
    public void clicksReportedWithoutAPayloadAreHandled() {
        // The gateway may report the terms checkbox and other page events with an empty payload.
        PhoneLoginHelper.INSTANCE.setOneKeyPrivacyState(true);
        AuthClickHandler clicks = new AuthClickHandler(null);
        clicks.onClick("700003", RuntimeEnvironment.getApplication(), "");
        assertFalse(PhoneLoginHelper.INSTANCE.getOneKeyPrivacyState());
        // No assertion follows, so the test passes as long as this event with an empty payload
        // does not throw.
        clicks.onClick("700005", RuntimeEnvironment.getApplication(), "");
    }
}
