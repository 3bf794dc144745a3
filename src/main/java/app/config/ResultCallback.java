/*
 * Generic single-method callback delivering one result of type T.
 */
package app.config;

public interface ResultCallback<T> {
    void onResult(T t);
}
