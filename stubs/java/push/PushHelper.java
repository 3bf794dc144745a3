// Stand-in for the push service's helper that App starts (only for report-SDK users, which the
// report stand-in never reports): no push service is reachable here, so it keeps the ids it was
// given and sends nothing.
package push;

import android.content.Context;

public final class PushHelper {
    private static final PushHelper INSTANCE = new PushHelper();

    private String deviceId;
    private String loginKey;

    private PushHelper() {
    }

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String deviceId, String loginKey) {
        this.deviceId = deviceId;
        this.loginKey = loginKey;
    }
}
