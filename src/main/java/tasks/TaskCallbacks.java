/*
 * This only holds the failure callback interface that Task.onFailure takes, and it cannot be
 * instantiated.
 */
package tasks;

public final class TaskCallbacks {

    private TaskCallbacks() {}

    public interface OnFailureCallback {
        void onFailure(Exception exception);
    }
}
