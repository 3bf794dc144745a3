/*
 * Component factory that builds a DownloadManagerFactory from six container lookups: MlKitContext,
 * Context, the jyfye and jyfyb_2 translate internals, ModelHelper and jyfyj_2, passed in that
 * order.
 */
package translate.registrars;

import android.content.Context;

import translate.core.DownloadManagerFactory;

public final class TranslateCoreFactory implements components.ComponentFactory {
    @Override
    public final Object create(components.ComponentContainer container) {
        return new DownloadManagerFactory(
                container.get(com.google.mlkit.common.sdkinternal.MlKitContext.class),
                container.get(Context.class),
                container.get(com.google.mlkit.nl.translate.internal.jyfye.class),
                container.get(com.google.mlkit.nl.translate.internal.jyfyb_2.class),
                container.get(modelsupport.ModelHelper.class),
                container.get(com.google.mlkit.common.sdkinternal.jyfyj_2.class));
    }
}
