// Stand-in for the number-auth SDK (com.mobile.auth.gatewayauth.ui), see PhoneNumberAuthHelper: binds
// a custom layout; bind() is what the SDK's page would call once the layout is inflated.
package com.mobile.auth.gatewayauth.ui;

import android.content.Context;
import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public final void bind(View view) {
        rootView = view;
        onViewCreated(view);
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }

    public View getRootView() {
        return rootView;
    }
}
