/*
 * Shows a fixed text in a bottom panel that takes 90% of the screen height. createContentView
 * inflates and stores the binding, and initListeners reads it back to fill the input, doing
 * nothing while the binding is still null.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.TextInputBinding
import com.cysalio.translate.master.App
import com.tools.app.common.getScreenHeight
import kotlin.math.roundToInt

class TextDialog(context: Context, private val contentText: String) : BottomPanelDialog(context) {
    private var binding: TextInputBinding? = null

    override val panelHeight: Int
        get() = (getScreenHeight(App.instance) * 0.9).roundToInt()

    override fun createContentView(): View {
        binding = TextInputBinding.inflate(LayoutInflater.from(context))
        return binding!!.getRoot()
    }

    override fun initListeners() {
        val bind = binding
        if (bind != null) {
            bind.input.setText(contentText)
            bind.input.clearFocus()
        }
    }
}
