/*
 * The translate engine is wired through a small container. getComponents maps each type to its
 * factory in a fixed order. initialize puts ready-made instances into the container, then creates
 * the ML Kit context with the container's get as its lookup. After that, each component is made
 * once, when first asked for, and a factory may ask the container for the others it needs.
 */
package translate.registrars;

import android.content.Context;

import com.google.mlkit.common.sdkinternal.jyfyb_2;
import com.google.mlkit.common.sdkinternal.jyfyd_2;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.jyfyj_2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import components.ComponentContainer;
import components.ComponentFactory;
import inject.Provider;
import modelsupport.ModelHelper;
import translate.core.DownloadManagerFactory;
import translate.core.ModelRegistry;
import translate.core.TranslateJniCreator;
import translate.core.TranslateModelDownloader;
import translate.core.TranslatorBase;
import translate.core.TranslatorCache;
import translate.core.TranslatorImpl;

/**
 * The translate engine's components: for each type, the factory that builds it from the shared
 * component container. initialize hands them, with the common parts, to the ML Kit context.
 */
public final class TranslateRegistrar {

    private TranslateRegistrar() {}

    public static Map<Class<?>, ComponentFactory> getComponents() {
        // A LinkedHashMap keeps the entries in the order they are listed here.
        Map<Class<?>, ComponentFactory> components = new LinkedHashMap<>();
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

    /**
     * Called once at application start, before any translator or model check.
     */
    public static void initialize(Context context) {
        // Pre-filled instances are found by get before any factory is consulted, so these types
        // are never built by a factory.
        Container container = new Container(getComponents());
        container.instances.put(Context.class, context);
        container.instances.put(ModelHelper.class, new ModelHelper());
        container.instances.put(jyfyj_2.class, new jyfyj_2());
        container.instances.put(jyfyd_2.class, new jyfyd_2());
        container.instances.put(jyfyb_2.jyfya_2.class, new jyfyb_2.jyfya_2());
        // While MlKitContext.initialize runs, a lookup of MlKitContext itself finds neither an
        // instance nor a factory and gets null. The instance is stored only after the call
        // returns.
        container.instances.put(MlKitContext.class, MlKitContext.initialize(context, container::get));
    }

    /**
     * Makes each component once, on first request.
     */
    private static final class Container implements ComponentContainer {
        private final Map<Class<?>, ComponentFactory> factories;
        private final Map<Class<?>, Object> instances = new HashMap<>();

        Container(Map<Class<?>, ComponentFactory> factories) {
            this.factories = factories;
        }

        @Override
        public synchronized <T> T get(Class<T> type) {
            // Instances are checked first, so a pre-filled instance wins over a factory for the
            // same type.
            Object instance = instances.get(type);
            if (instance == null) {
                ComponentFactory factory = factories.get(type);
                // An unknown type gives null rather than an error, so callers must check the
                // result.
                if (factory == null) return null;
                // The factory runs while the container's lock is held. Because synchronized is
                // reentrant, the factory can request other components from the same thread.
                // Factories must not need each other in a cycle, since nothing records a build in
                // progress.
                instance = factory.create(this);
                // A factory that returns null is not cached, so it runs again on the next request.
                instances.put(type, instance);
            }
            // cast throws ClassCastException if a stored instance is not of the requested type.
            return type.cast(instance);
        }

        @Override
        public <T> Provider<T> getProvider(Class<T> type) {
            // The provider defers the lookup to each get call, so asking for a provider builds
            // nothing yet.
            return () -> get(type);
        }
    }
}
