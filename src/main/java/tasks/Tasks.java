/*
 * forResult returns a task already completed with the value. Its callbacks are still posted to the
 * main thread.
 */
package tasks;

public final class Tasks {

    private Tasks() {}

    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }
}
