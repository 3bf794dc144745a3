/*
 * Coroutine exception handler that passes any uncaught throwable to the onFailure callback of the
 * shared CallbackHolder; when onFailure is null, handleException does nothing else with it.
 */
package login.ui;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandlerElement extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final CallbackHolder callbacks;

    /**
     * The key given should be CoroutineExceptionHandler.Key, so the coroutine machinery finds this
     * element as the context's handler.
     */
    public ExceptionHandlerElement(CoroutineExceptionHandler.Key key, CallbackHolder callbacks) {
        super(key);
        this.callbacks = callbacks;
    }

    @Override
    public final void handleException(final CoroutineContext coroutineContext, final Throwable throwable) {

        Function1 onFailure = this.callbacks.onFailure;
        if (onFailure != null) {
            onFailure.invoke(throwable);
        }
    }
}
