// Stand-in for an ML Kit common piece (com.google.mlkit:common, which no registry here serves): a guard that runs its owner's close action once.
package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.atomic.AtomicBoolean;

public final class jyfyb_2 implements java.io.Closeable {
    private final Runnable action;
    private final AtomicBoolean closed = new AtomicBoolean();

    private jyfyb_2(Runnable action) {
        this.action = action;
    }

    @Override
    public void close() {
        if (closed.compareAndSet(false, true)) action.run();
    }

    /** Makes guards. */
    public static class jyfya_2 {
        public jyfyb_2 jyfya(Object owner, int kind, Runnable closeAction) {
            return new jyfyb_2(closeAction);
        }
    }
}
