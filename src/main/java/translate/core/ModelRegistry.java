package translate.core;

/**
 * Has no members; shared by every cached model loader.
 */
public final class ModelRegistry {
}
