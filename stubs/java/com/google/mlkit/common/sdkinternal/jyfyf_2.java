// Stand-in for an ML Kit common piece (com.google.mlkit:common, which no registry here serves): the shared background executor ML Kit work runs on.
package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class jyfyf_2 {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mlkit-worker");
        t.setDaemon(true);
        return t;
    });

    private jyfyf_2() {
    }

    public static Executor jyfyd() {
        return WORKER;
    }
}
