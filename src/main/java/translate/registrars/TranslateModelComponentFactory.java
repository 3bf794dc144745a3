/*
 * Component factory that registers TranslateModel with the model manager, pairing it with a
 * provider of TranslateModelDownloader instead of a resolved instance.
 */
package translate.registrars;

import translate.core.TranslateModelDownloader;

public final class TranslateModelComponentFactory implements components.ComponentFactory {
    @Override
    public final Object create(components.ComponentContainer container) {
        return new model.ModelManager.Registration(
                TranslateModel.class, container.getProvider(TranslateModelDownloader.class));
    }
}
