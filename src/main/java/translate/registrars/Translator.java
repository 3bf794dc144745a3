/*
 * Public translation interface: translate returns a task that yields the translated text, and
 * close releases the translator, also running on a lifecycle's ON_DESTROY.
 */
package translate.registrars;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

public interface Translator extends Closeable, LifecycleObserver {
    @NonNull
    tasks.Task<String> translate(@NonNull String text);

    /**
     * Redeclares Closeable.close without IOException, so callers need no checked-exception
     * handling.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
