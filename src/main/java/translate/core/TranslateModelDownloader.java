/*
 * Starts a translate model download and logs an event once it finishes. A language tag of exactly
 * "en" short-circuits to a completed task holding true, with no logging. Any other model waits for
 * the translator base's pending task, then gets a ModelLoader from TranslatorCache and returns its
 * download task; a completion listener reads the Boolean result and records it in a
 * REMOTE_MODEL_IS_DOWNLOADED event tagged BASE_TRANSLATE.
 */
package translate.core;

import com.google.android.gms.internal.mlkit_translate.jyfymc;
import com.google.android.gms.internal.mlkit_translate.jyfymm;
import com.google.android.gms.internal.mlkit_translate.jyfyrz;
import com.google.android.gms.internal.mlkit_translate.jyfysh;
import com.google.android.gms.internal.mlkit_translate.jyfysl;
import com.google.android.gms.internal.mlkit_translate.jyfyst;
import com.google.android.gms.internal.mlkit_translate.zzoq;
import com.google.android.gms.internal.mlkit_translate.zzoz;
import com.google.mlkit.common.sdkinternal.jyfyf_2;
import model.BaseRemoteModel;
import translate.modelfiles.RemoteModelHandler;
import translate.registrars.TranslateModel;
import translate.tasks.PendingTask;
import translate.tasks.PendingTasks;

/** Tells whether translate models are downloaded and logs the result. */
public final class TranslateModelDownloader implements RemoteModelHandler {

    private final TranslatorCache manager;
    private final PendingTask modelTask;
    private final jyfysh logger = jyfyst.jyfyb("translate");

    public TranslateModelDownloader(
            TranslatorCache manager,
            TranslatorBase translatorBase) {
        this.manager = manager;
        // Fetched once here, so every download chains behind the same pending task.
        this.modelTask = translatorBase.getPendingTask();
    }

    @Override
    public final PendingTask createTask(BaseRemoteModel loader) {
        return downloadModel((TranslateModel) loader);
    }

    public final PendingTask downloadModel(
            TranslateModel model) {
        if (model.getLanguageTag().equals("en")) {
            // English translation does not need to be downloaded.
            return PendingTasks.forResult(true);
        }
        return modelTask.continueWithTask(jyfyf_2.jyfyd(), options -> {
            // Passing false means a new loader is not stored in the cache, though an already
            // cached one is still reused.
            ModelLoader translator = manager.getTranslator(model, false);
            return translator.downloadModel();
        }).addOnCompleteListener(completedTask -> {
            boolean wifiRequired;
            // If reading the result throws a RuntimeException, including the NullPointerException
            // from unboxing a null result, the listener returns without logging.
            try {
                wifiRequired = (Boolean) completedTask.getResult();
            } catch (RuntimeException e) {
                return;
            }

            jyfymm event = new jyfymm();
            jyfymc details = new jyfymc();
            details.jyfyb(zzoz.BASE_TRANSLATE);
            details.jyfya(wifiRequired);
            event.jyfyg(details.jyfyc());
            jyfyrz log = jyfysl.jyfye(event);
            logger.jyfyc(log, zzoq.REMOTE_MODEL_IS_DOWNLOADED);
        });
    }
}
