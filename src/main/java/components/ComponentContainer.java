/*
 * Looks up components by class, either at once or later through a Provider.
 */
package components;

import inject.Provider;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    /**
     * Resolves the component only when the provider is asked.
     */
    <T> Provider<T> getProvider(Class<T> type);
}
