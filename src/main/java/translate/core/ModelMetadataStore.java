package translate.core;

import androidx.annotation.WorkerThread;

import com.google.mlkit.nl.translate.R;
import com.google.mlkit.nl.translate.internal.jyfyf_2;

/**
 * Holds a model registry entry and the bundled translate models metadata resource.
 */
@WorkerThread
public final class ModelMetadataStore {

    /**
     * Bundled raw resource with metadata for the translate models.
     */
    private static final int METADATA_RESOURCE_ID = R.raw.translate_models_metadata;

    private final jyfyf_2 registry;

    /**
     * Keeps the registry entry passed in, which is the same one given to the owning download
     * manager.
     */
    public ModelMetadataStore(jyfyf_2 registry) {
        this.registry = registry;
    }
}
