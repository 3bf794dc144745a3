/*
 * Shows a source text and its translation in a bottom sheet capped at 90% of the screen height.
 * All setup happens in onCreate rather than the constructor. It sets the content view, pads the
 * bottom by the navigation bar height, fills both texts and then sizes and anchors the window.
 */
package com.tools.app.v7ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.getFragmentActivity
import com.tools.app.common.getNavigationBarHeight
import com.tools.app.common.getScreenHeight
import app.ui.binding.TextShowDialogBinding
import kotlin.math.roundToInt

class TranslateResultDialog(context: Context, private val originText: String, private val transText: String) : BaseDialog(context, 0) {

    private val binding: TextShowDialogBinding = TextShowDialogBinding.inflate(LayoutInflater.from(context))

    /**
     * Recomputed on each read, for example a 2000 px screen gives 1800. It falls back to
     * wrap-content sizing when the result is not positive.
     */
    private val maxHeight: Int
        get() = (0.9 * getScreenHeight(App.instance)).roundToInt()

    private fun bindTexts(){
        binding.originText.setText(originText)
        binding.transText.setText(transText)
        // Clears focus after the text is set so the translation field does not start focused.
        binding.transText.clearFocus()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content fills its parent only when a positive cap exists. The window height set
        // below then bounds it to that cap.
        setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (maxHeight > 0) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT))
        binding.close.setOnClickListener(::onCloseClick)
        binding.root.run{
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom + (context.getFragmentActivity()?.getNavigationBarHeight() ?: 0)
            )
        }
        bindTexts()
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            @Suppress("DEPRECATION")
            setNavigationBarColor(Color.WHITE)
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(R.style.BottomInAndOutStyle)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = if (maxHeight > 0) maxHeight else ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }
}
