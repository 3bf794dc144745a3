/*
 * Captures a TranslateJni and a string; call passes the string to jyfyk and returns its result as
 * is, letting an MlKitException reach whoever runs it.
 */
package translate.core;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.util.concurrent.Callable;

/**
 * Calls {@link TranslateJni#jyfyk} with a single string, for executor scheduling.
 */
public final class TranslateJniCall implements Callable {
    public final TranslateJni jni;
    public final String text;

    public TranslateJniCall(TranslateJni t, String s) {
        this.jni = t;
        this.text = s;
    }

    @Override
    public final Object call() throws MlKitException {
        int flags = TranslateState.flags;
        return jni.jyfyk(text);
    }
}
