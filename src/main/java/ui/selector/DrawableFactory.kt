/*
 * Builds a StateListDrawable of GradientDrawable shapes through a fluent builder. Setters record
 * the shape, fill, stroke and corner values in the builder's fields, and build() turns them into
 * one shape per enabled state plus a default. All states share the shape, the stroke width and the
 * corner settings, and differ only in fill and stroke colors. build() does not change any field,
 * so each call makes fresh drawables from the current values.
 */
package ui.selector

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import androidx.annotation.ColorInt
import androidx.annotation.Dimension

object DrawableFactory{
    /**
     * Returns a new builder on each call, so settings do not carry over between drawables.
     */
    fun newBuilder(): SelectorDrawableBuilder {
        return SelectorDrawableBuilder()
    }

    class SelectorDrawableBuilder {
        private var shape = GradientDrawable.RECTANGLE
        private var normalFillColor = Color.TRANSPARENT
        /**
         * These flags decide whether build() adds a state's entry. A state is added when either
         * its fill flag or its stroke flag is true.
         */
        private var disabledFillSet = false
        /**
         * Unset state colors stay 0, which as an ARGB int is fully transparent.
         */
        private var disabledFillColor = 0
        private var pressedFillSet = false
        private var pressedFillColor = 0
        private var selectedFillSet = false
        private var selectedFillColor = 0
        private var focusedFillSet = false
        private var focusedFillColor = 0
        private var checkedFillSet = false
        private var checkedFillColor = 0
        private var strokeWidth = 0
        private var normalStrokeColor = Color.TRANSPARENT
        private var disabledStrokeSet = false
        private var disabledStrokeColor = 0
        private var pressedStrokeSet = false
        private var pressedStrokeColor = 0
        private var selectedStrokeSet = false
        private var selectedStrokeColor = 0
        private var focusedStrokeSet = false
        private var focusedStrokeColor = 0
        private var checkedStrokeSet = false
        private var checkedStrokeColor = 0
        /**
         * A positive cornerRadius overrides the four per-corner radii below; see createShape.
         */
        private var cornerRadius = 0
        private var topLeftRadius = 0
        private var topRightRadius = 0
        private var bottomLeftRadius = 0
        private var bottomRightRadius = 0
        /**
         * Creates one state's shape. With cornerRadius 12, all corners get 12. With cornerRadius
         * 0, cornerRadii is used, whose eight values are x/y pairs for the top-left, top-right,
         * bottom-right and bottom-left corners.
         */
        private fun createShape(
            shape: Int,
            cornerRadius: Int,
            cornerRadii: FloatArray,
            color: Int,
            strokeWidth: Int,
            strokeColor: Int,

            ): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = shape
            drawable.setStroke(strokeWidth, strokeColor)
            if (cornerRadius > 0) {
                drawable.cornerRadius = cornerRadius.toFloat()
            } else {
                drawable.cornerRadii = cornerRadii
            }
            drawable.setColor(color)
            return drawable
        }

        /**
         * Entries are added in the order disabled, pressed, selected, focused, checked, then
         * default. A StateListDrawable uses the first entry whose state set matches the view. So a
         * disabled view shows the disabled shape even while pressed, and a view that is both
         * pressed and selected shows the pressed shape.
         */
        fun build(): StateListDrawable {
            val states = StateListDrawable()
            // Each corner value is repeated for its x and y radius. For example, topLeftRadius 8
            // with the others 0 gives [8,8,0,0,0,0,0,0].
            val radiiTemp = floatArrayOf(
                topLeftRadius.toFloat(), topLeftRadius.toFloat(),
                topRightRadius.toFloat(), topRightRadius.toFloat(),
                bottomRightRadius.toFloat(), bottomRightRadius.toFloat(),
                bottomLeftRadius.toFloat(), bottomLeftRadius.toFloat()
            )
            if (disabledFillSet || disabledStrokeSet) {
                val disabledDrawable: Drawable = createShape(
                    shape,
                    cornerRadius,
                    radiiTemp,
                    disabledFillColor,
                    strokeWidth,
                    disabledStrokeColor
                )
                // The negated attribute matches views that are not enabled.
                states.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
            }
            if (pressedFillSet || pressedStrokeSet) {
                val pressedDrawable: Drawable = createShape(
                    shape,
                    cornerRadius,
                    radiiTemp,
                    pressedFillColor,
                    strokeWidth,
                    pressedStrokeColor
                )
                states.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            }
            if (selectedFillSet || selectedStrokeSet) {
                val selectedDrawable: Drawable = createShape(
                    shape,
                    cornerRadius,
                    radiiTemp,
                    selectedFillColor,
                    strokeWidth,
                    selectedStrokeColor
                )
                states.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
            }
            if (focusedFillSet || focusedStrokeSet) {
                val disabledDrawable: Drawable = createShape(
                    shape,
                    cornerRadius,
                    radiiTemp,
                    focusedFillColor,
                    strokeWidth,
                    focusedStrokeColor
                )
                states.addState(intArrayOf(android.R.attr.state_focused), disabledDrawable)
            }
            if (checkedFillSet || checkedStrokeSet) {
                val checkedDrawable: Drawable = createShape(
                    shape,
                    cornerRadius,
                    radiiTemp,
                    checkedFillColor,
                    strokeWidth,
                    checkedStrokeColor
                )
                states.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
            }
            val defaultDrawable: Drawable = createShape(
                shape,
                cornerRadius,
                radiiTemp,
                normalFillColor,
                strokeWidth,
                normalStrokeColor
            )
            // An empty state set matches every state, so this default must stay last or it would
            // hide every entry added after it.
            states.addState(intArrayOf(), defaultDrawable)
            return states
        }

        /**
         * A value above 0 replaces the per-corner radii in every state, while 0 keeps them.
         */
        fun setCornerRadius(@Dimension cornerRadius: Int): SelectorDrawableBuilder {
            this.cornerRadius = cornerRadius
            return this
        }

        /**
         * Sets the normal fill and copies it to the disabled, pressed, selected and focused fills
         * whose flag is false, so a fill already marked as set keeps its own value. The copied
         * colors only appear for states that build() adds.
         */
        fun setSolidColor(@ColorInt solidColor: Int): SelectorDrawableBuilder {
            normalFillColor = solidColor
            if (!disabledFillSet) disabledFillColor = solidColor
            if (!pressedFillSet) pressedFillColor = solidColor
            if (!selectedFillSet) selectedFillColor = solidColor
            if (!focusedFillSet) focusedFillColor = solidColor
            return this
        }


    }
}
