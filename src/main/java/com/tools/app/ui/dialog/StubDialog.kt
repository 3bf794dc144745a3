/*
 * Subclasses BottomPanelDialog with a null context, built only through a protected constructor,
 * and exposes a static createBinding helper.
 */
package com.tools.app.ui.dialog

import app.ui.binding.PlaceholderBinding

class StubDialog protected constructor() : BottomPanelDialog(null) {
    companion object {
        @JvmStatic
        fun createBinding(dialog: StubDialog): PlaceholderBinding {
            throw NullPointerException()
        }
    }
}
