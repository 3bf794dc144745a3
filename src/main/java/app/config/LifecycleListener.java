/*
 * Single callback reporting whether an operation succeeded or failed.
 */
package app.config;

public interface LifecycleListener {
    void onResult(boolean success);
}
