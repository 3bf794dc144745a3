// Stand-in for the number-auth SDK's resource class (com.mobile.auth.R): its app_name is the app's
// own, as when the app's resources override the library's.
package com.mobile.auth;

public final class R {
    public static final class string {
        public static int app_name = com.tools.app.R.string.app_name;
    }
}
