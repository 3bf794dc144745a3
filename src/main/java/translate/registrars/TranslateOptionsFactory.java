/*
 * Component factory that returns a new jyfye instance and needs nothing from the container.
 */
package translate.registrars;

public final class TranslateOptionsFactory implements components.ComponentFactory {
    @Override
    public final Object create(components.ComponentContainer container) {
        return new com.google.mlkit.nl.translate.internal.jyfye();
    }
}
