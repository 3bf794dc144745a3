/*
 * View delegate for the one-key login page: once its view is created it wires the close button and
 * each alternative login entry to a click listener, and shows or hides the Honor, Huawei, AliPay
 * and WeChat entries from the host configurator's flags.
 */
package login.ui;

import android.view.View;

import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class LoginViewDelegate extends AbstractPnsViewDelegate {

    public final OneKeyUiConfigurator host;

    public LoginViewDelegate(OneKeyUiConfigurator configurator) {
        this.host = configurator;
    }

    @Override
    public void onViewCreated(View view) {
        View viewById = findViewById(R.id.ivPlClose);
        // The SMS listener below also receives this delegate, which it uses to reach the host's
        // activity.
        viewById.setOnClickListener(new QuitLoginClickListener(this));

        viewById = findViewById(R.id.llPlHonorLogin);
        viewById.setVisibility(host.honorEnabled ? View.VISIBLE : View.GONE);
        viewById.setOnClickListener(new OneKeyLoginClickListener());

        viewById = findViewById(R.id.llPlHuaWeiLogin);
        viewById.setVisibility(host.huaWeiEnabled ? View.VISIBLE : View.GONE);
        viewById.setOnClickListener(new OneKeyLoginReportListener());

        // The SMS entry gets no visibility toggle, so it keeps the visibility its layout gives it.
        viewById = findViewById(R.id.llPlSmsLogin);
        viewById.setOnClickListener(new SmsLoginClickListener(this));


        viewById = findViewById(R.id.llPLAliPayLogin);
        viewById.setVisibility(host.aliPayEnabled ? View.VISIBLE : View.GONE);
        viewById.setOnClickListener(new AliPayLoginClickListener());


        viewById = findViewById(R.id.llPlWX);
        viewById.setVisibility(host.weChatEnabled ? View.VISIBLE : View.GONE);
        viewById.setOnClickListener(new WeChatLoginClickListener());
    }
}
