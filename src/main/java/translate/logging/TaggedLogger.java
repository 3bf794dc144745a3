/*
 * Each message is logged at debug level as prefix, sub-tag, a colon and the text. For example,
 * prefix "X:", sub-tag "y" and text "hi" log "X:y: hi".
 */
package translate.logging;

import android.util.Log;

/**
 * Debug logger whose messages carry a fixed prefix.
 */
public final class TaggedLogger {

    private final String tag;
    private final String prefix;

    public TaggedLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public void log(String subTag, String message) {
        Log.d(tag, prefix + subTag + ": " + message);
    }
}
