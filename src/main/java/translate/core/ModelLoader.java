/*
 * Wraps a model download manager and a model registry, and answers whether the model is downloaded
 * by passing that check to the download manager.
 */
package translate.core;

import androidx.annotation.WorkerThread;

import translate.logging.TaggedLogger;

public final class ModelLoader {
    ModelLoader(
            ModelDownloadManager downloader,
            ModelRegistry registry,
            TranslateBinding config) {
        this.downloader = downloader;
        this.registry = registry;
    }

    @WorkerThread
    public final boolean downloadModel() {
        // Returns the manager's isModelDownloaded answer unchanged; @WorkerThread marks this as a
        // blocking call meant for background threads.
        return downloader.isModelDownloaded();
    }

    private final ModelDownloadManager downloader;
    private final ModelRegistry registry;
    private static final TaggedLogger LOGGER =
            new TaggedLogger("TranslateModelLoader", "");
}
