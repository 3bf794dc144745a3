/*
 * Single-method callback that receives an integer progress value.
 */
package login.ui;

public interface ProgressCallback {
    void onProgress(int progress);
}
