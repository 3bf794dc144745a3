// Stand-in for an ML Kit common piece (com.google.mlkit:common, which no registry here serves): picks the executor a task runs on: the caller's, or the shared background one.
package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;

public class jyfyd_2 {
    public Executor jyfya(Executor executor) {
        return executor != null ? executor : jyfyf_2.jyfyd();
    }
}
