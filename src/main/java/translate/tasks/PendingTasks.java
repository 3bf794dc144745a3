/*
 * forResult returns a task that is already complete, so listeners added to it run at once on the
 * caller's thread.
 */
package translate.tasks;

public final class PendingTasks {

    private PendingTasks() {}

    public static <T> PendingTask<T> forResult(T result) {
        TaskResultSource<T> source = new TaskResultSource<>();
        source.setResult(result);
        return source.getTask();
    }
}
