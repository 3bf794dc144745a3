/*
 * Component factory that builds TranslatorImpl.Factory, the object TranslatorProvider fetches to
 * create translators. It passes a provider of TranslatorCache instead of an instance, plus six
 * resolved dependencies in constructor order: TranslateJniCreator, the jyfye and jyfyb_2
 * internals, the jyfyd_2 scheduler, TranslatorBase and the jyfya_2 initializer.
 */
package translate.registrars;

import translate.core.TranslateJniCreator;
import translate.core.TranslatorBase;
import translate.core.TranslatorCache;
import translate.core.TranslatorImpl;

public final class TranslatorBuilderFactory implements components.ComponentFactory {
    @Override
    public final Object create(components.ComponentContainer container) {
        return new TranslatorImpl.Factory(
                container.getProvider(TranslatorCache.class),
                container.get(TranslateJniCreator.class),
                container.get(com.google.mlkit.nl.translate.internal.jyfye.class),
                container.get(com.google.mlkit.nl.translate.internal.jyfyb_2.class),
                container.get(com.google.mlkit.common.sdkinternal.jyfyd_2.class),
                container.get(TranslatorBase.class),
                container.get(
                        com.google.mlkit.common.sdkinternal.jyfyb_2.jyfya_2.class));
    }
}
