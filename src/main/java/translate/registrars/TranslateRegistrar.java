package translate.registrars;

import java.util.LinkedHashMap;
import java.util.Map;

import translate.core.DownloadManagerFactory;
import translate.core.ModelRegistry;
import translate.core.TranslateJniCreator;
import translate.core.TranslateModelDownloader;
import translate.core.TranslatorBase;
import translate.core.TranslatorCache;
import translate.core.TranslatorImpl;

/**
 * The translate engine's components: for each type, the factory that builds it from the shared
 * component container. The container itself supplies the context and the common parts.
 */
public final class TranslateRegistrar {

    private TranslateRegistrar() {}

    public static Map<Class<?>, components.ComponentFactory> getComponents() {
        Map<Class<?>, components.ComponentFactory> components = new LinkedHashMap<>();
        components.put(TranslatorBase.class, new ContextComponentFactory());
        components.put(DownloadManagerFactory.class, new TranslateCoreFactory());
        components.put(com.google.mlkit.nl.translate.internal.jyfyb_2.class, new TranslateInternalFactory());
        components.put(ModelRegistry.class, new TranslateLoaderFactory());
        components.put(model.ModelManager.Registration.class, new TranslateModelComponentFactory());
        components.put(com.google.mlkit.nl.translate.internal.jyfye.class, new TranslateOptionsFactory());
        components.put(TranslatorCache.class, new TranslateResourceFactory());
        components.put(TranslatorImpl.Factory.class, new TranslatorBuilderFactory());
        components.put(TranslateJniCreator.class, new TranslatorComponentFactory());
        components.put(TranslateModelDownloader.class, new TranslatorRegistrar());
        return components;
    }
}
