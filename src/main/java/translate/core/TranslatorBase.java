/*
 * initialize creates the models root if needed and then completes the pending task, so work
 * chained on getPendingTask runs only after that. getTask instead returns a new, already completed
 * task on every call, whether or not initialize has run.
 */
package translate.core;

import android.content.Context;

import java.io.File;

import modelsupport.ModelHelper;
import translate.tasks.PendingTask;
import translate.tasks.TaskResultSource;

/**
 * Shared setup of the translate engine: initialize makes sure the models folder exists, and model
 * checks wait for it through the pending task.
 */
public final class TranslatorBase implements modelsupport.ModelComponent {

    private final Context context;
    private final ModelHelper modelHelper;
    private final TaskResultSource<Void> ready = new TaskResultSource<>();

    public TranslatorBase(Context context, ModelHelper modelHelper) {
        this.context = context;
        this.modelHelper = modelHelper;
    }

    @Override
    public void initialize() {
        // Calling initialize again changes nothing. mkdirs does nothing for an existing folder,
        // and a second setResult is ignored.
        new File(context.getNoBackupFilesDir(), "com.google.mlkit.translate.models").mkdirs();
        ready.setResult(null);
    }

    public PendingTask<Void> getPendingTask() {
        return ready.getTask();
    }

    public tasks.Task<Void> getTask() {
        return tasks.Tasks.forResult(null);
    }
}
