// Stand-in for an ML Kit common piece (com.google.mlkit:common, which no registry here serves): the executor handed to model download managers; it runs on the shared background executor.
package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;

public class jyfyj_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        jyfyf_2.jyfyd().execute(command);
    }
}
