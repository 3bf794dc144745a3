/*
 * Component factory that builds the TranslateJniCreator, which TranslatorImpl.Factory uses to make
 * each native translator, from the jyfyb_2 internal, ModelHelper and the jyfye options provider.
 */
package translate.registrars;

import translate.core.TranslateJniCreator;

public final class TranslatorComponentFactory implements components.ComponentFactory {
    @Override
    public final Object create(components.ComponentContainer container) {
        return new TranslateJniCreator(
                container.get(com.google.mlkit.nl.translate.internal.jyfyb_2.class),
                container.get(modelsupport.ModelHelper.class),
                container.get(com.google.mlkit.nl.translate.internal.jyfye.class));
    }
}
