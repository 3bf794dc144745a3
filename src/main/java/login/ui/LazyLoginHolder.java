/*
 * Holds a lazy value built once, on first access, by LoginFactory.initializer, with synchronized
 * initialization shared across threads.
 */
package login.ui;

import jy.login.LoginFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyLoginHolder extends LazyBaseHolder {

    public static final Lazy lazyInstance;

    static {
        lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LoginFactory.initializer);
    }
}
