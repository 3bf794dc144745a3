package modelsupport;

/**
 * The engine's model file helper, handed to the parts that work on model files.
 */
public final class ModelHelper {}
