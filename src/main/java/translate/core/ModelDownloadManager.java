/*
 * Holds what one translate model's download needs: the file manager, registry entry, metadata
 * store, system download manager, listener and executor, plus a preferences file and a fresh
 * pending result source. Construction goes ahead even when the system download service is absent,
 * logging and storing null. isModelDownloaded maps the model's language tag to a model tag, then
 * checks each expected file name under the model directory, so the answer depends only on files
 * present on disk.
 */
package translate.core;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.util.List;

import translate.logging.TaggedLogger;

import translate.tasks.TaskResultSource;

import translate.modelfiles.ModelFileManager;
import modelsupport.ModelHelper;
import translate.registrars.TranslateModel;

/**
 * Manages translate model downloads using Android's {@link
 * android.app.DownloadManager}.
 */
@WorkerThread
public final class ModelDownloadManager {

    private static final TaggedLogger LOGGER =
            new TaggedLogger("TranslateDLManager", "");

    private final Context context;
    private final ModelFileManager modelDir;
    private final TranslateModel request;
    private final com.google.mlkit.nl.translate.internal.jyfyf_2 modelRegistry;
    private final ModelMetadataStore metadataStore;
    @Nullable
    private final DownloadManager downloadManager;
    private final ModelHelper listener;
    private final com.google.mlkit.common.sdkinternal.jyfyj_2 executor;
    private final SharedPreferences preferences;
    private TaskResultSource<Boolean> pending;

    @VisibleForTesting
    ModelDownloadManager(
            Context context,
            ModelFileManager modelDir,
            TranslateModel request,
            com.google.mlkit.nl.translate.internal.jyfyb_2 translateClient,
            com.google.mlkit.nl.translate.internal.jyfyf_2 modelRegistry,
            ModelMetadataStore metadataStore,
            @Nullable DownloadManager downloadManager,
            ModelHelper listener,
            com.google.mlkit.common.sdkinternal.jyfyj_2 executor,
            ModelOptions validator) {
        this.context = context;
        this.modelDir = modelDir;
        this.request = request;
        this.modelRegistry = modelRegistry;
        this.metadataStore = metadataStore;
        // A missing service is only logged, not rejected, so the field below may hold null and any
        // code using it must check.
        if (downloadManager == null) {
            LOGGER.log("TranslateDLManager", "Download manager service is not available in the service.");
        }
        this.downloadManager = downloadManager;
        this.listener = listener;
        this.executor = executor;
        // The file name is fixed and mode 0 is MODE_PRIVATE, so every manager in the app reads and
        // writes the same private preferences.
        this.preferences = context.getSharedPreferences("com.google.mlkit.translate.download_manager", 0);
        this.pending = new TaskResultSource<>();
    }

    final boolean isModelDownloaded() {
        // Checks that every file listed for the model exists locally.
        String modelTag = ModelTags.fromLanguage(request.getLanguageTag());

        File rootdir = modelDir.getModelDir(false);
        // An empty list skips the loop and reports true; otherwise the first missing file returns
        // false, so with files "a" and "b" where only "a" exists the result is false.
        List<String> files = ModelTags.fileNames(modelTag);
        for (String file : files) {
            if (!new File(rootdir, file).exists()) {
                return false;
            }
        }

        return true;
    }

}
