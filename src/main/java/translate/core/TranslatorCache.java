/*
 * Returns a ModelLoader for a model, reusing the one stored under the id derived from the model's
 * tag, otherwise building one over a new ModelDownloadManager. Check, creation and insert run
 * under the map's lock, so concurrent cached requests get one shared loader.
 */
package translate.core;

import java.util.HashMap;
import java.util.Map;
import translate.registrars.TranslateModel;

/**
 * Provides a cached map of {@link ModelLoader} instances, keyed by the translate model's unique id.
 */
public final class TranslatorCache {

    private final ModelRegistry clientOptions;
    private final DownloadManagerFactory downloadFactory;
    private final Map cache;

    public TranslatorCache(
            ModelRegistry clientOptions, DownloadManagerFactory downloadFactory) {
        this.clientOptions = clientOptions;
        this.downloadFactory = downloadFactory;
        this.cache = new HashMap();
    }

    public final ModelLoader getTranslator(
            TranslateModel model, boolean isCached) {
        String modelTag = ModelTags.fromLanguage(model.getLanguageTag());
        String id = TranslateModel.modelUniqueId(modelTag);

        ModelLoader modelLoader;
        synchronized (cache) {
            if (cache.containsKey(id)) {
                return (ModelLoader) cache.get(id);
            }
            ModelDownloadManager modelLoaderManager = downloadFactory.createManager(model);
            modelLoader = new ModelLoader(modelLoaderManager, clientOptions, null);
            // A cached entry is still returned above when isCached is false; the new loader is
            // just not stored.
            if (isCached) {
                cache.put(id, modelLoader);
            }
        }
        return modelLoader;
    }
}
