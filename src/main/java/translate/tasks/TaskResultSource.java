/*
 * This source offers only setResult, so no failure goes through it, and a second call is ignored.
 */
package translate.tasks;

/**
 * Completes its task once.
 */
public final class TaskResultSource<T> {

    private final PendingTask<T> task = new PendingTask<>();

    public PendingTask<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.setResult(result);
    }
}
