/*
 * Mutable holder of three nullable one-argument callbacks for cancel, success and failure.
 */
package login.ui;

import kotlin.jvm.functions.Function1;

public final class CallbackHolder {


    public Function1 onCancel;
    public Function1 onSuccess;
    public Function1 onFailure;
}
