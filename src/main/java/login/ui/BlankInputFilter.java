/*
 * Input filter that replaces inserted text made only of whitespace, or empty, with an empty
 * string; returning null keeps any other input as typed.
 */
package login.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null && StringsKt.isBlank(source)) {
            return "";
        }
        return null;
    }
}
