/*
 * Table from HttpLoggingInterceptor.Level ordinals to switch case numbers: BODY maps to 1 and
 * every other level to 0.
 */
package login.ui;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class LogLevelSwitchMap {
    // Switch index per logging level; only BODY is mapped.
    public static final int[] $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level;

    static {
        int[] levelMap = new int[HttpLoggingInterceptor.Level.values().length];
        try {
            levelMap[HttpLoggingInterceptor.Level.BODY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level = levelMap;
    }
}
