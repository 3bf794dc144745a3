/*
 * createTask returns a raw PendingTask. ModelManager casts its result to Boolean, so handlers
 * registered there must complete with one.
 */
package translate.modelfiles;

import model.BaseRemoteModel;
import translate.tasks.PendingTask;

/**
 * Answers for one kind of remote model, registered with the model manager under the model's
 * class.
 */
public interface RemoteModelHandler {
    PendingTask createTask(BaseRemoteModel model);
}
