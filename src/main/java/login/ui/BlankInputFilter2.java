package login.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

/**
 * Input filter used to keep whitespace out of a text field.
 */
public final class BlankInputFilter2 implements InputFilter {
    // Drops input that is blank; everything else is accepted unchanged.
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null && StringsKt.isBlank(source)) {
            // Returning "" discards the inserted text. Returning null keeps the source as typed.
            return "";
        }
        return null;
    }

}
