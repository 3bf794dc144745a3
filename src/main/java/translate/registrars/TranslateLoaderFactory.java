/*
 * Component factory that returns a new ModelRegistry and reads nothing from the container.
 */
package translate.registrars;

import translate.core.ModelRegistry;

public final class TranslateLoaderFactory implements components.ComponentFactory {
    @Override
    public final Object create(components.ComponentContainer container) {
        return new ModelRegistry();
    }
}
