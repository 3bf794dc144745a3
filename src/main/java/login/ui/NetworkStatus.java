/*
 * Tracks whether the device has internet access. The constructor takes the ConnectivityManager
 * from PhoneLoginHelper's application and seeds connected with a direct capability query. On API
 * 24 and above it also registers a NetworkStateCallback, holding this instance, as the
 * default-network callback. isNetworkConnected reads the cached flag on API 24 and above and
 * queries directly on older versions.
 */
package login.ui;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import jy.login.LazyFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkStatus {

    /**
     * Initialized on first access in SYNCHRONIZED mode, so concurrent first callers all get the
     * same value.
     */
    public static final Lazy lazyHelper = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyFactory.networkStatusLazyInit);
    /**
     * Null when the system service is unavailable, and every query then reports no network.
     */
    public final ConnectivityManager connectivityManager;

    /**
     * API24 及以上使用的网络状态
     */
    public boolean connected;

    public NetworkStatus() {
        this.connectivityManager = ContextCompat.getSystemService(
                PhoneLoginHelper.INSTANCE.getApplication$phoneloginlib_release(), ConnectivityManager.class);
        // 先进行一次网络状态收集，再创建网络回调
        this.connected = hasNetworkCapability();
        NetworkStateCallback networkStateCallback = new NetworkStateCallback(this);
        // registerDefaultNetworkCallback exists only from API 24, so older devices register
        // nothing and rely on direct queries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.connectivityManager != null) {
            this.connectivityManager.registerDefaultNetworkCallback(networkStateCallback);
        }
    }

    public boolean isNetworkConnected() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? this.connected : this.hasNetworkCapability();
    }

    public boolean hasNetworkCapability() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            // getActiveNetwork needs API 23, so older devices fall back to NetworkInfo.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return isLegacyNetworkAvailable();
            }
            NetworkCapabilities networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // Only the INTERNET capability counts; a network without it, or one with no
            // capabilities reported, gives false.
            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true;
            }
        }
        return false;
    }

    public boolean isLegacyNetworkAvailable() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
