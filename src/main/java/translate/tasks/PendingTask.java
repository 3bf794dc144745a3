/*
 * A pending task holds one outcome under a lock, plus a queue of callbacks. finish records the
 * outcome once and runs the queued callbacks on the completing thread; callbacks added later run
 * on the adding thread. continueWithTask creates the next task and, once this one completes, hands
 * the continuation to the executor. The next task then completes with what the continuation
 * returns or throws. Unlike the tasks package's Task, nothing here is posted to the main thread.
 */
package translate.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The result of asynchronous work, completed once through its TaskResultSource; listeners added
 * after completion run at once.
 */
public final class PendingTask<T> {

    public interface Continuation<T, R> {
        R then(PendingTask<T> task) throws Exception;
    }

    public interface OnCompleteListener<T> {
        void onComplete(PendingTask<T> task);
    }

    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    PendingTask() {}

    /**
     * Throws when the work failed.
     */
    public T getResult() {
        // A task not yet complete returns null here rather than blocking.
        synchronized (lock) {
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }
    }

    /**
     * Runs the continuation on the executor once this task completes; the returned task holds its
     * value, or its exception.
     */
    public <R> PendingTask<R> continueWithTask(Executor executor, Continuation<T, R> continuation) {
        PendingTask<R> next = new PendingTask<>();
        onComplete(() -> executor.execute(() -> {
            try {
                // A continuation that calls getResult on a failed task throws, which passes this
                // task's failure on to the next task.
                next.setResult(continuation.then(this));
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        return next;
    }

    public PendingTask<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        onComplete(() -> listener.onComplete(this));
        return this;
    }

    void setResult(T value) {
        finish(value, null);
    }

    void setException(Exception e) {
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        List<Runnable> pending;
        synchronized (lock) {
            // Only the first completion counts, and later setResult or setException calls return
            // at once.
            if (complete) return;
            complete = true;
            result = value;
            exception = e;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        // The callbacks run after the lock is released, in the order they were added, so other
        // threads can read or add to this task while they run.
        for (Runnable r : pending) r.run();
    }

    private void onComplete(Runnable r) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(r);
                return;
            }
        }
        r.run();
    }
}
