/*
 * Callbacks for an ad's load, error and close, plus raw JSON events passed to handleEvent.
 */
package app.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface AdListener {
    void onError(@Nullable String mes);
    void onAdLoaded(@NonNull AdDetail detail);
    void onClose();

    boolean handleEvent(@NonNull JSONObject event);
}
