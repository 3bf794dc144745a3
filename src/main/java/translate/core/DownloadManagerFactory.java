/*
 * Builds a ModelDownloadManager for one translate model, wiring in the SDK context, Android
 * context, model registry, translate client, listener and executor given at construction. Each
 * call turns the model's unique id into options for a registry lookup, creates a file handler and
 * file manager for the model's tag, wraps the registry entry in a metadata store and fetches the
 * system download service. Nothing is kept here; every call builds new objects, and
 * TranslatorCache decides whether to keep the result.
 */
package translate.core;

import android.app.DownloadManager;
import android.content.Context;

import com.google.android.gms.internal.mlkit_translate.jyfyqo;
import com.google.android.gms.internal.mlkit_translate.jyfyqq;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.nl.translate.internal.jyfyf_2;
import translate.modelfiles.ModelFileManager;
import modelsupport.ModelHelper;
import translate.registrars.TranslateModel;

public final class DownloadManagerFactory {

    private final MlKitContext sdkOptions;
    private final Context context;
    private final com.google.mlkit.nl.translate.internal.jyfye modelRegistry;
    private final com.google.mlkit.nl.translate.internal.jyfyb_2 translateClient;
    private final ModelHelper downloadListener;
    private final com.google.mlkit.common.sdkinternal.jyfyj_2 executor;

    public DownloadManagerFactory(
            MlKitContext sdkOptions,
            Context context,
            com.google.mlkit.nl.translate.internal.jyfye modelRegistry,
            com.google.mlkit.nl.translate.internal.jyfyb_2 translateClient,
            ModelHelper downloadListener,
            com.google.mlkit.common.sdkinternal.jyfyj_2 executor) {
        this.sdkOptions = sdkOptions;
        this.context = context;
        this.modelRegistry = modelRegistry;
        this.translateClient = translateClient;
        this.downloadListener = downloadListener;
        this.executor = executor;
    }

    public final ModelDownloadManager createManager(TranslateModel translateModel) {
        String str = translateModel.getUniqueId();
        // Only the first two pieces are used, so the id needs at least one underscore; "a_b" gives
        // "a" and "b", while an id with no underscore, or one ending in it, leaves split[1]
        // missing and throws ArrayIndexOutOfBoundsException, since split drops trailing empty
        // strings.
        String[] split = str.split("_");
        jyfyqo builder = new jyfyqo();
        builder.jyfya(split[0]);
        builder.jyfyb(split[1]);
        jyfyqq jniOptions = builder.jyfyc();

        jyfyf_2 registryEntry = modelRegistry.jyfya(jniOptions);
        String languageTag = translateModel.getLanguageTag();
        String modelTag = ModelTags.fromLanguage(languageTag);

        TranslateModelFileHandler localModel =
                new TranslateModelFileHandler(sdkOptions, modelTag);

        ModelFileManager downloader = new ModelFileManager(sdkOptions, translateModel,
                null,
                downloadListener,
                localModel);

        ModelMetadataStore metadataStore = new ModelMetadataStore(registryEntry);

        // Looks up Context.DOWNLOAD_SERVICE; the result can be null, which ModelDownloadManager
        // accepts and logs.
        DownloadManager dm = (DownloadManager) context.getSystemService("download");

        ModelOptions options = new ModelOptions();
        return new ModelDownloadManager(
                context,
                downloader,
                translateModel,
                translateClient,
                registryEntry,
                metadataStore,
                dm,
                downloadListener,
                executor,
                options);
    }
}
