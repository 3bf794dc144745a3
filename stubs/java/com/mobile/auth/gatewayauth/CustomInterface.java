// Stand-in for the number-auth SDK (com.mobile.auth.gatewayauth), see PhoneNumberAuthHelper.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
