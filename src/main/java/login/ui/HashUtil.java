/*
 * Returns (i + s.hashCode()) * j with int wraparound; a null s throws.
 */
package login.ui;

public abstract class HashUtil {

    public static int combineHash(String s, int i, int j) {
        i += s.hashCode();
        i *= j;
        return i;
    }
}
