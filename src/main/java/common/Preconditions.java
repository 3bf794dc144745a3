/*
 * Each check throws at once when its condition fails. checkNotNull returns its argument, so it can
 * wrap an expression.
 */
package common;

/**
 * Argument and state checks that throw at once.
 */
public final class Preconditions {

    private Preconditions() {}

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static <T> T checkNotNull(T value, Object message) {
        // The message passes through String.valueOf, so a null message gives the text "null". It
        // is only converted when the check fails.
        if (value == null) throw new NullPointerException(String.valueOf(message));
        return value;
    }

    public static void checkState(boolean state) {
        if (!state) throw new IllegalStateException();
    }

    public static void checkState(boolean state, Object message) {
        if (!state) throw new IllegalStateException(String.valueOf(message));
    }
}
