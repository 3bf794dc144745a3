/*
 * Two talk layouts: stacked top to bottom, or side by side.
 */
package com.tools.app.v7ui.adapter

enum class TalkMode {
    TOP_BOTTOM, LEFT_RIGHT
}
