/*
 * The volatile flag only ever goes from false to true, and only code in the tasks package can set
 * it.
 */
package tasks;

/**
 * Tells pending work whether its source was cancelled.
 */
public final class CancellationToken {

    private volatile boolean cancelled;

    CancellationToken() {}

    public boolean isCancellationRequested() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }
}
