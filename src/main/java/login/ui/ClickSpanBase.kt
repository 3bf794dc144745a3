/*
 * Subclasses supply only onClick. updateDrawState is applied to the span's text when it is drawn,
 * so the colour overrides the default link colour.
 */
package login.ui

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A tappable link span drawn in the given colour, without underline.
 */
abstract class ClickSpanBase(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
