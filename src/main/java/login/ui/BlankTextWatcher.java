/*
 * Text watcher that keeps the titleText view of a PhoneInputBinding enabled only while the watched
 * text holds a non-whitespace character.
 */
package login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class BlankTextWatcher implements TextWatcher {

    public final PhoneInputBinding binding;

    public BlankTextWatcher(PhoneInputBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // unit stays null when the editable or its string is null, which sends control to the
        // branch below, so missing text disables the view.
        Unit unit = null;
        if (editable != null) {
            String str2 = editable.toString();
            if (str2 != null) {
                binding.titleText.setEnabled(!StringsKt.isBlank(str2));
                unit = Unit.INSTANCE;
            }
        }
        if (unit == null) {
            binding.titleText.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
