/*
 * Supplies device identifiers; any getter may return null.
 */
package app.config;

import androidx.annotation.Nullable;

public interface IdSource {

    @Nullable
    String getOaid();

    @Nullable
    String getAnid();

    @Nullable
    String getImei();

    @Nullable
    String getAndroidId();


}
