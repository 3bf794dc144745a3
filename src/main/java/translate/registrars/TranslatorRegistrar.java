/*
 * Component factory that builds TranslateModelDownloader, the type TranslateModelComponentFactory
 * asks a provider for, from the container's TranslatorCache and TranslatorBase.
 */
package translate.registrars;

import translate.core.TranslateModelDownloader;
import translate.core.TranslatorBase;
import translate.core.TranslatorCache;

public final class TranslatorRegistrar implements components.ComponentFactory {
    @Override
    public final Object create(components.ComponentContainer container) {
        return new TranslateModelDownloader(
                container.get(TranslatorCache.class),
                container.get(TranslatorBase.class));
    }
}
