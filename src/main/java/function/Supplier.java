package function;

/**
 * Interface with no constraints, though with the same
 * API as {@link java.util.function.Supplier}
 */
public interface Supplier<T> {
    /**
     * Each call may produce a new value; this interface promises no caching.
     */
    T get();
}
