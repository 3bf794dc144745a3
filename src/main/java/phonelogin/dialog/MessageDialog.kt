/*
 * Builds a centered message dialog with a title, content and either a left/right button pair or
 * one single button. Its setters return the dialog, so calls can be chained before show. Each
 * button setter replaces the default listener with one that runs the given callback and then
 * dismisses. The close icon always just dismisses.
 */
package phonelogin.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.tools.app.base.BaseDialog
import com.tools.app.common.setRoundCorners
import databinding.DialogMessageBinding

/**
 * 消息弹窗
 */
 internal class MessageDialog(context: Context) : BaseDialog(context) {

    private val binding = DialogMessageBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.root.setRoundCorners(15f)
        binding.ivClose.setOnClickListener { dismiss() }

        // These defaults make the pair buttons close the dialog even if no setter is ever called.
        binding.tvDialogBtnLeft.setOnClickListener { dismiss() }
        binding.tvDialogBtnRight.setOnClickListener { dismiss() }

        val window = window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable())
            window.setGravity(Gravity.CENTER)
            // The width comes from dialogWidth and the height wraps the content.
            window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setDialogTitle(title: String): MessageDialog {
        binding.tvTitle.text = title
        return this
    }

    /**
     * Newlines become <br /> because Html.fromHtml ignores raw line breaks, so "a\nb" renders on
     * two lines. A size of 0 or less keeps the layout's text size, while a positive size is read
     * in dp.
     */
    fun setContent(content: String, gravity: Int = Gravity.CENTER, size: Float = 0f): MessageDialog {
        binding.tvContent.gravity = gravity
        binding.tvContent.text = Html.fromHtml(content.replace("\n", "<br />"))
        if (size > 0) {
            binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
        }
        return this
    }

    /**
     * 富文本
     */
    fun setRichContent(content: CharSequence): MessageDialog {
        binding.tvContent.text = content
        // LinkMovementMethod lets clickable spans inside the content respond to taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    /**
     * Setting the left button hides the single button but does not touch the right one, so it is
     * normally paired with setRightButton. A null callback just dismisses.
     */
    fun setLeftButton(btnText: String, clicked: View.OnClickListener? = null): MessageDialog {
        binding.tvDialogBtnLeft.visibility = View.VISIBLE
        binding.tvDialogBtnOne.visibility = View.GONE
        binding.tvDialogBtnLeft.text = btnText
        binding.tvDialogBtnLeft.setOnClickListener {
            clicked?.onClick(it)
            dismiss()
        }
        return this
    }

    fun setOneButton(btnText: String, clicked: View.OnClickListener? = null): MessageDialog {
        // Showing the single button hides both pair buttons, whatever was set on them before.
        binding.tvDialogBtnLeft.visibility = View.GONE
        binding.tvDialogBtnRight.visibility = View.GONE
        binding.tvDialogBtnOne.visibility = View.VISIBLE
        binding.tvDialogBtnOne.text = btnText
        binding.tvDialogBtnOne.setOnClickListener {
            clicked?.onClick(it)
            dismiss()
        }
        return this
    }

    fun setRightButton(btnText: String, clicked: View.OnClickListener? = null): MessageDialog {
        binding.tvDialogBtnRight.visibility = View.VISIBLE
        binding.tvDialogBtnOne.visibility = View.GONE
        binding.tvDialogBtnRight.text = btnText
        binding.tvDialogBtnRight.setOnClickListener {
            clicked?.onClick(it)
            dismiss()
        }
        return this
    }

}
