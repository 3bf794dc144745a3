/*
 * This checks whether a remote model is downloaded. The single instance looks up the Registration
 * held by the ML Kit context and checks that the model is of the registered class. It then asks
 * the registration's handler for a pending task. That task's result is cast to Boolean and passed
 * on through a TaskCompletionSource, so callers see one Task that fails on any runtime error along
 * the way.
 */
package model;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import inject.Provider;
import tasks.Task;
import tasks.TaskCompletionSource;
import translate.modelfiles.RemoteModelHandler;
import translate.tasks.PendingTask;

/**
 * Answers for remote models through the handler registered for the model's class.
 */
public final class ModelManager {

    /**
     * Ties a model class to the handler that answers for it.
     */
    public static final class Registration {
        private final Class<? extends BaseRemoteModel> modelClass;
        private final Provider<? extends RemoteModelHandler> handler;

        public Registration(
                Class<? extends BaseRemoteModel> modelClass,
                Provider<? extends RemoteModelHandler> handler) {
            this.modelClass = modelClass;
            this.handler = handler;
        }
    }

    private static final ModelManager INSTANCE = new ModelManager();

    private ModelManager() {}

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> isModelDownloaded(BaseRemoteModel model) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try {
            // Only one Registration is looked up, so only models of its class can be answered. If
            // the lookup yields null, the dereference below throws and fails the task.
            Registration registration = MlKitContext.getInstance().get(Registration.class);
            if (!registration.modelClass.isInstance(model)) {
                throw new IllegalArgumentException("no handler for " + model.getClass().getName());
            }
            PendingTask<?> pending = registration.handler.get().createTask(model);
            pending.addOnCompleteListener(task -> {
                try {
                    // getResult rethrows a failed pending task as IllegalStateException, and a
                    // non-Boolean result throws ClassCastException. Both become the task's
                    // exception.
                    source.setResult((Boolean) task.getResult());
                } catch (RuntimeException e) {
                    source.setException(e);
                }
            });
        } catch (RuntimeException e) {
            // Errors thrown before the listener is attached also fail the task instead of escaping
            // to the caller.
            source.setException(e);
        }
        return source.getTask();
    }
}
