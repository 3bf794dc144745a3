/*
 * Null-safe equality plus one combined hash over any number of values, in the order given.
 */
package common;

import java.util.Arrays;

public final class Objects {

    private Objects() {}

    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
