/*
 * Custom click handler that closes the privacy page through the auth helper held by the given
 * configurator.
 */
package login.ui;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

public final class QuitPrivacyClickListener implements CustomInterface {

    public final OneKeyUiConfigurator host;

    public QuitPrivacyClickListener(OneKeyUiConfigurator configurator) {
        this.host = configurator;
    }

    @Override
    public final void onClick(Context context) {
        host.authHelper.quitPrivacyPage();
    }
}
