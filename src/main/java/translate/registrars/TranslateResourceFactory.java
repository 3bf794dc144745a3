/*
 * Component factory that builds a TranslatorCache from the container's ModelRegistry and
 * DownloadManagerFactory, the types that TranslateLoaderFactory and TranslateCoreFactory build.
 */
package translate.registrars;

import translate.core.DownloadManagerFactory;
import translate.core.ModelRegistry;
import translate.core.TranslatorCache;

public final class TranslateResourceFactory implements components.ComponentFactory {
    @Override
    public final Object create(components.ComponentContainer container) {
        return new TranslatorCache(
                container.get(ModelRegistry.class),
                container.get(DownloadManagerFactory.class));
    }
}
