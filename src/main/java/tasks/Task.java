/*
 * A task stores a single outcome under a lock and queues callbacks until that outcome arrives.
 * finish records the outcome once and posts the queued callbacks to the main looper. onComplete
 * either queues a callback or, when the task is already complete, posts it straight away.
 * onSuccess and onFailure wrap their callbacks so that only the matching one fires.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of the engine's asynchronous work, completed once through a TaskCompletionSource.
 * Callbacks run on the main thread, also when they are added after completion.
 */
public final class Task<T> {

    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    Task() {}

    public boolean isSuccessful() {
        synchronized (lock) {
            // A task that is still pending reports false, the same as a failed one.
            return complete && exception == null;
        }
    }

    /**
     * Throws when the work failed.
     */
    public T getResult() {
        synchronized (lock) {
            // Before completion, getResult returns null rather than waiting.
            if (exception != null) throw new IllegalStateException(exception);
            return result;
        }
    }

    public Task<T> onSuccess(callback.SuccessCallback callback) {
        onComplete(() -> {
            if (exception == null) callback.onSuccess(result);
        });
        return this;
    }

    public Task<T> onFailure(TaskCallbacks.OnFailureCallback callback) {
        onComplete(() -> {
            if (exception != null) callback.onFailure(exception);
        });
        return this;
    }

    public Task<T> addListener(OnCompleteListener<T> listener) {
        onComplete(() -> listener.onComplete(this));
        return this;
    }

    void finish(T value, Exception e) {
        List<Runnable> pending;
        synchronized (lock) {
            // Later completions are ignored, so the first result or exception wins.
            if (complete) return;
            complete = true;
            result = value;
            exception = e;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Posting happens after the lock is released. Each callback then runs later on the main
        // thread, in the order it was added.
        for (Runnable r : pending) MAIN.post(r);
    }

    private void onComplete(Runnable r) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(r);
                return;
            }
        }
        MAIN.post(r);
    }
}
