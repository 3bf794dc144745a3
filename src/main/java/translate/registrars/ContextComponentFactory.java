/*
 * Component factory that builds a TranslatorBase from the container's Context and ModelHelper,
 * runs its initialize before returning it, and returns it typed as ModelComponent.
 */
package translate.registrars;

import android.content.Context;

import translate.core.TranslatorBase;

public final class ContextComponentFactory implements components.ComponentFactory {
    @Override
    public final Object create(components.ComponentContainer container) {
        modelsupport.ModelComponent plugin =
                new TranslatorBase(
                        container.get(Context.class),
                        container.get(modelsupport.ModelHelper.class));
        plugin.initialize();
        return plugin;
    }
}
