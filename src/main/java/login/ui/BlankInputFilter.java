package login.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        // Whitespace-only insertions become "", so they are dropped. Text with any visible
        // character, such as " a", is not blank and is kept.
        if (charSequence != null && StringsKt.isBlank(charSequence)) {
            return "";
        }
        // Returning null accepts the inserted text as is.
        return null;
    }
}
