/*
 * Single-method callback; the task's result arrives untyped, as Object, so receivers must cast it.
 */
package callback;

/**
 * Receives the result of a successful task.
 */
public interface SuccessCallback {
    void onSuccess(Object data);
}
