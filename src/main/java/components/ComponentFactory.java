/*
 * A factory gets the container so it can fetch its dependencies.
 */
package components;

/**
 * Builds one component from the others in the container.
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
