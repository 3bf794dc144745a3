/*
 * Reacts to edits in the main input by reshaping its background and toggling the clear button;
 * only onTextChanged does any work.
 */
package com.tools.app.ui

import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import app.ui.binding.FragmentMainBinding
import com.tools.app.common.dpToPx

class InputTextWatcher(
    private val binding: FragmentMainBinding,
    private val drawable: GradientDrawable
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reads the view's line count rather than the changed span. Two or more lines use a 15dp
        // corner radius and a single line uses 30dp.
        if (binding.input.lineCount>=2) {
            drawable.cornerRadius=15f.dpToPx()
        } else {
            drawable.cornerRadius=30f.dpToPx()
        }
        val isEmpty =  binding.input.text.toString().isEmpty()
        binding.clearButton.isVisible = !isEmpty
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
