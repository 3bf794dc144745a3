/*
 * Component factory that builds the translate internal jyfyb_2. It looks up the Context twice and
 * wraps it with jyfyte.jyfye each time, passing one copy directly and the other inside a new
 * jyfya_2; the jyfye options provider and ModelHelper also come from the container.
 */
package translate.registrars;

import android.content.Context;

import com.google.android.gms.internal.mlkit_translate.jyfyte;

public final class TranslateInternalFactory implements components.ComponentFactory {
    @Override
    public final Object create(components.ComponentContainer container) {
        return new com.google.mlkit.nl.translate.internal.jyfyb_2(
                jyfyte.jyfye(container.get(Context.class)),
                new com.google.mlkit.nl.translate.internal.jyfya_2(
                        jyfyte.jyfye(container.get(Context.class))),
                container.get(com.google.mlkit.nl.translate.internal.jyfye.class),
                container.get(modelsupport.ModelHelper.class));
    }
}
