/*
 * The class carries no fields. The Builder exists so callers can ask for an instance, and each
 * build makes a new one.
 */
package model;

/**
 * Conditions a model download waits for; the engine only uses the defaults.
 */
public final class ModelConditions {

    private ModelConditions() {}

    public static final class Builder {
        public ModelConditions build() {
            return new ModelConditions();
        }
    }
}
